/*
 * Holds one home page reply as plain state: a sign flag, a step URL and nine lists, six of whose
 * element types are declared inside this class as static nested beans. Each field is set and read
 * on its own. No method ties one field to another or checks what is stored, so any field may be
 * null or empty regardless of the rest. No serialVersionUID is declared, so the default one is
 * computed from the class shape. Adding, removing or retyping a member changes it and makes
 * earlier serialized copies unreadable.
 */
package com.velnovel.fengyouhui.bean.homebean;

import com.velnovel.fengyouhui.bean.FYHTool;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

/**
 * The old home page data. tools is read as a field, the rest through getters.
 */
public class OldHomeBean extends GetVerifyCodeBean implements Serializable {
    /**
     * Primitive, so it reads false until setSign is called, and an unset flag cannot be told from
     * an explicit false.
     */
    private boolean sign;
    /**
     * The only single String entry among the top-level fields; it is null until set.
     */
    private String step_url;
    /**
     * The getter and setter pass this reference straight through without copying, so editing the
     * returned list edits the bean's own list. The same holds for every list field in this class.
     */
    private List<LiveListBean> live_list;
    private List<BannerBean> banner_list;
    /**
     * Uses the same BannerBean element type as banner_list, but the two are separate fields, and
     * setting one leaves the other untouched.
     */
    private List<BannerBean> activity_entrance;
    private List<RecommendDoctorListBean> recommend_doctor_list;
    private List<GoutArticlesBean> gout_articles;
    /**
     * Spelled in camelCase while most neighbours use underscores. Each getter and setter follows
     * its own field's spelling, so renaming a field also renames its accessors.
     */
    private List<CircleListBean> circleList;
    private List<RecommendListBean> recommendList;
    private List<ActivityListBean> activity_list;

    /**
     * Public and without a getter or setter, so every read and write goes straight to the field.
     * When the bean is serialized this list is written like the private ones, and each element
     * must then be Serializable, or writing throws NotSerializableException.
     */
    public List<FYHTool> tools;

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public String getStep_url() {
        return step_url;
    }

    public void setStep_url(String step_url) {
        this.step_url = step_url;
    }

    public List<LiveListBean> getLive_list() {
        return live_list;
    }

    public void setLive_list(List<LiveListBean> live_list) {
        this.live_list = live_list;
    }

    public List<BannerBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerBean> banner_list) {
        this.banner_list = banner_list;
    }

    public List<BannerBean> getActivity_entrance() {
        return activity_entrance;
    }

    public void setActivity_entrance(List<BannerBean> activity_entrance) {
        this.activity_entrance = activity_entrance;
    }

    public List<RecommendDoctorListBean> getRecommend_doctor_list() {
        return recommend_doctor_list;
    }

    public void setRecommend_doctor_list(List<RecommendDoctorListBean> recommend_doctor_list) {
        this.recommend_doctor_list = recommend_doctor_list;
    }

    public List<GoutArticlesBean> getGout_articles() {
        return gout_articles;
    }

    public void setGout_articles(List<GoutArticlesBean> gout_articles) {
        this.gout_articles = gout_articles;
    }

    public List<CircleListBean> getCircleList() {
        return circleList;
    }

    public void setCircleList(List<CircleListBean> circleList) {
        this.circleList = circleList;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<ActivityListBean> activity_list) {
        this.activity_list = activity_list;
    }

    /**
     * One activity entry made of four Strings, none checked or parsed here. is_share is text
     * rather than a boolean, so callers have to compare its contents.
     */
    public static class ActivityListBean implements Serializable {
        private String is_share;
        private String url;
        private String img;
        private String msg;

        public String getIs_share() {
            return is_share;
        }

        public void setIs_share(String is_share) {
            this.is_share = is_share;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * One circle row whose five fields are all Strings. article_num and circle_person_num are held
     * as text, so a caller that needs a number must parse them and handle null or non-digit values
     * itself.
     */
    public static class CircleListBean implements Serializable {
        private String circle_id;
        private String circle_name;
        private String article_num;
        private String circle_person_num;
        private String circle_image;

        public String getCircle_id() {
            return circle_id;
        }

        public void setCircle_id(String circle_id) {
            this.circle_id = circle_id;
        }

        public String getCircle_name() {
            return circle_name;
        }

        public void setCircle_name(String circle_name) {
            this.circle_name = circle_name;
        }

        public String getArticle_num() {
            return article_num;
        }

        public void setArticle_num(String article_num) {
            this.article_num = article_num;
        }

        public String getCircle_person_num() {
            return circle_person_num;
        }

        public void setCircle_person_num(String circle_person_num) {
            this.circle_person_num = circle_person_num;
        }

        public String getCircle_image() {
            return circle_image;
        }

        public void setCircle_image(String circle_image) {
            this.circle_image = circle_image;
        }
    }

    /**
     * One article row. article_id is an int that reads 0 until set, so a missing id looks the same
     * as a real 0, while is_video is kept as text.
     */
    public static class GoutArticlesBean implements Serializable {
        private int article_id;
        private String url;
        private String is_video;
        private String article_imgurl;
        private String article_title;
        private String tag_name;
        private String apply_count_deceive;

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIs_video() {
            return is_video;
        }

        public void setIs_video(String is_video) {
            this.is_video = is_video;
        }

        public String getArticle_imgurl() {
            return article_imgurl;
        }

        public void setArticle_imgurl(String article_imgurl) {
            this.article_imgurl = article_imgurl;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getApply_count_deceive() {
            return apply_count_deceive;
        }

        public void setApply_count_deceive(String apply_count_deceive) {
            this.apply_count_deceive = apply_count_deceive;
        }
    }

    /**
     * One live row. type and status are ints that read 0 until set, num is text, and item_id is a
     * String even though the article ids elsewhere in this class are ints.
     */
    public static class LiveListBean implements Serializable {
        private String cover_img;
        private int type;
        private int status;
        private String num;
        private String title;
        private String item_id;

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }
    }

    /**
     * One doctor row of five Strings. doctor_id is text here, so matching it against an int id
     * elsewhere needs a conversion.
     */
    public static class RecommendDoctorListBean implements Serializable {
        private String doctor_headimgurl;
        private String doctor_name;
        private String doctor_positional;
        private String doctor_hospital;
        private String doctor_id;

        public String getDoctor_headimgurl() {
            return doctor_headimgurl;
        }

        public void setDoctor_headimgurl(String doctor_headimgurl) {
            this.doctor_headimgurl = doctor_headimgurl;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getDoctor_positional() {
            return doctor_positional;
        }

        public void setDoctor_positional(String doctor_positional) {
            this.doctor_positional = doctor_positional;
        }

        public String getDoctor_hospital() {
            return doctor_hospital;
        }

        public void setDoctor_hospital(String doctor_hospital) {
            this.doctor_hospital = doctor_hospital;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }
    }

    /**
     * One post row whose counters comment_num and zan_num are ints, unlike the text counts in
     * CircleListBean. Primitives default to 0 and false, so an unset row shows zero counts and zan
     * as false.
     */
    public static class RecommendListBean implements Serializable {
        private int article_id;
        private String article_content;
        private String username;
        private String userportrait;
        private String belong_person_id;
        /**
         * Kept apart from zan_num: setZan does not change zan_num, so a caller that flips one must
         * update the other itself.
         */
        private boolean zan;
        private int comment_num;
        private int zan_num;

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public String getArticle_content() {
            return article_content;
        }

        public void setArticle_content(String article_content) {
            this.article_content = article_content;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserportrait() {
            return userportrait;
        }

        public void setUserportrait(String userportrait) {
            this.userportrait = userportrait;
        }

        public String getBelong_person_id() {
            return belong_person_id;
        }

        public void setBelong_person_id(String belong_person_id) {
            this.belong_person_id = belong_person_id;
        }

        public boolean isZan() {
            return zan;
        }

        public void setZan(boolean zan) {
            this.zan = zan;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getZan_num() {
            return zan_num;
        }

        public void setZan_num(int zan_num) {
            this.zan_num = zan_num;
        }
    }
}
