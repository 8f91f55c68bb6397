/*
 * Holds one content record as a flat set of fields: text, counts, int flags, user, doctor, video
 * and forward details. It is filled through setters and read through getters, with no logic,
 * checks or derived values between them. Accessor names keep the underscores of their fields, so
 * getCreate_time pairs with create_time. Unlike the familys beans, this class does not implement
 * Serializable. It keeps a FysShareInfo object imported from the infoFlowHomeIndexBean package.
 */
package com.velnovel.fengyouhui.bean.homeSearch;

import com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean.FysShareInfo;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists. A new Content therefore starts with every int
 * at 0 and every String, List and FysShareInfo at null, and code that reads an item must treat
 * those defaults as not filled in.
 */
public class Content {
    /**
     * recommedList is typed String although named as a list. Whatever it carries arrives as one
     * string, and nothing in this class splits or parses it.
     */
    private String recommedList;


    /**
     * create_time, comment_time and start_time are ints, while format_create_time is a separate
     * String. The class never derives one from another, so setting create_time leaves
     * format_create_time unchanged.
     */
    private int create_time;
    /**
     * sort is stored only. The class does not implement Comparable and has no ordering logic, so
     * any ordering by sort is up to the caller.
     */
    private int sort;
    private String article_url;
    private String article_url_describe;
    private String article_url_img;
    private String banner; //头图内容
    /**
     * circle_id and circle_name are set independently, and nothing keeps them in agreement.
     */
    private int circle_id;
    private String circle_name;
    private int comment_num;   //评论数
    private int comment_time;  //最后回帖时间
    /**
     * content_type, dynamic_type, img_type, video_style and user_role are plain ints. No constant
     * or enum here names their values, and every int is accepted.
     */
    private int content_type;
    private int current_user_id;
    /**
     * doctor and goods are single Strings, not objects, so any structure inside them is left
     * unparsed here. The class does not tie doctor to doctor_hospital, doctor_office or
     * doctor_positional.
     */
    private String doctor;
    private String doctor_hospital;  //医院
    private String doctor_office;  //科室
    private String doctor_positional; //医生职称

    private String dynamic_content;
    private String dynamic_digest;
    /**
     * dynamic_id is an int, while forward_id and user_id are Strings. Comparing ids across these
     * fields needs a conversion, e.g. the int 7 against the string "7".
     */
    private int dynamic_id;
    private String dynamic_img;
    private int dynamic_num;     //动态数量
    private String dynamic_title;  //主题名称
    private int dynamic_type;

    /**
     * The count fields follow_num, comment_num, dynamic_num, share_num, view_num and zan_num are
     * unchecked ints. A negative value set by a caller is returned as is, and an unset count reads
     * 0.
     */
    private int follow_num; //粉丝数量
    private String format_create_time; //多久前发表的
    private String forward_id;   //转发父类id
    private String forward_img;  //转发id的图片
    private String forward_title; //转发标题
    private String forward_url;   //转发链接

    /**
     * The only field typed as a bean. getFysShareInfo returns this same instance, so edits made
     * through it change this item, and it is null until set.
     */
    private FysShareInfo fysShareInfo;

    private String goods;   //商品
    private String illness_name;
    private int img_type;
    /**
     * imgs and term are the only List fields. Their setters keep the caller's list and their
     * getters return it uncopied, so a change on either side is seen by the other.
     */
    private List<String> imgs;//图片
    /**
     * The is_* fields are ints, not booleans. This class never maps them to true or false, so
     * every caller decides which values count as set.
     */
    private int is_attention_user; //是否关注
    private int is_collection;     //是否收藏
    private int is_daren;          //是否达人
    private int is_html;           //是否是网页链接
    private int is_jinghua;        //是否是精华
    private int is_vip; //vip信息
    private int is_zan;         //是否点赞
    /**
     * live_status is an int, and this class gives its values no meaning.
     */
    private int live_status;    //直播状态
    /**
     * reply_list is one String, like recommedList, not a List, and nothing here splits it.
     */
    private String reply_list;  //回复列表
    private int share_num;   //转发量

    private int start_time;  //开始时间
    private List<String> term;
    private int topic_id;  //话题id
    private String topic_name;  //话题名称
    /**
     * user_id is a String while current_user_id is an int. Checking whether the item's user is the
     * current one must convert one side, e.g. "12" against 12.
     */
    private String user_id;  //用户id
    private String user_intro;   //用户简介
    private String user_name;  //用户姓名
    private String user_portrait; // 用户头像

    private int user_role; //用户角色
    private int video_id;  //视频id
    /**
     * video_layout, video_size and video_time are Strings, so no size or duration arithmetic
     * happens in this class.
     */
    private String video_layout;
    private String video_size;  // 视频的大小
    private int video_style; //视频样式
    private String video_time;   //视频时长
    private String video_url;    //视频链接

    /**
     * view_info is kept apart from view_num, and neither is computed from the other.
     */
    private String view_info;

    private int view_num;

    private int zan_num;  //点赞数量

    public String getArticle_url() {
        return article_url;
    }

    public String getArticle_url_describe() {
        return article_url_describe;
    }

    public String getArticle_url_img() {
        return article_url_img;
    }

    public String getBanner() {
        return banner;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getComment_time() {
        return comment_time;
    }

    public int getContent_type() {
        return content_type;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getCurrent_user_id() {
        return current_user_id;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getDoctor_hospital() {
        return doctor_hospital;
    }

    public String getDoctor_office() {
        return doctor_office;
    }

    public String getDoctor_positional() {
        return doctor_positional;
    }

    public String getDynamic_content() {
        return dynamic_content;
    }

    public String getDynamic_digest() {
        return dynamic_digest;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public String getDynamic_img() {
        return dynamic_img;
    }

    public int getDynamic_num() {
        return dynamic_num;
    }

    public String getDynamic_title() {
        return dynamic_title;
    }

    public int getDynamic_type() {
        return dynamic_type;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public String getFormat_create_time() {
        return format_create_time;
    }

    public String getForward_id() {
        return forward_id;
    }

    public String getForward_img() {
        return forward_img;
    }

    public String getForward_title() {
        return forward_title;
    }

    public String getForward_url() {
        return forward_url;
    }

    public FysShareInfo getFysShareInfo() {
        return fysShareInfo;
    }

    public String getGoods() {
        return goods;
    }

    public String getIllness_name() {
        return illness_name;
    }

    public int getImg_type() {
        return img_type;
    }

    /**
     * Returns the stored list itself, or null if setImgs was never called. Callers iterating it
     * need a null check.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public int getIs_attention_user() {
        return is_attention_user;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public int getIs_daren() {
        return is_daren;
    }

    public int getIs_html() {
        return is_html;
    }

    public int getIs_jinghua() {
        return is_jinghua;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public int getLive_status() {
        return live_status;
    }

    public String getRecommedList() {
        return recommedList;
    }

    public String getReply_list() {
        return reply_list;
    }

    public int getShare_num() {
        return share_num;
    }

    public int getSort() {
        return sort;
    }

    public int getStart_time() {
        return start_time;
    }

    public List<String> getTerm() {
        return term;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_intro() {
        return user_intro;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_portrait() {
        return user_portrait;
    }

    public int getUser_role() {
        return user_role;
    }

    public int getVideo_id() {
        return video_id;
    }

    public String getVideo_layout() {
        return video_layout;
    }

    public String getVideo_size() {
        return video_size;
    }

    public int getVideo_style() {
        return video_style;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getView_info() {
        return view_info;
    }

    public int getView_num() {
        return view_num;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public void setArticle_url_describe(String article_url_describe) {
        this.article_url_describe = article_url_describe;
    }

    public void setArticle_url_img(String article_url_img) {
        this.article_url_img = article_url_img;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setComment_time(int comment_time) {
        this.comment_time = comment_time;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setCurrent_user_id(int current_user_id) {
        this.current_user_id = current_user_id;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public void setDoctor_hospital(String doctor_hospital) {
        this.doctor_hospital = doctor_hospital;
    }

    public void setDoctor_office(String doctor_office) {
        this.doctor_office = doctor_office;
    }

    public void setDoctor_positional(String doctor_positional) {
        this.doctor_positional = doctor_positional;
    }

    public void setDynamic_content(String dynamic_content) {
        this.dynamic_content = dynamic_content;
    }

    public void setDynamic_digest(String dynamic_digest) {
        this.dynamic_digest = dynamic_digest;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setDynamic_img(String dynamic_img) {
        this.dynamic_img = dynamic_img;
    }

    public void setDynamic_num(int dynamic_num) {
        this.dynamic_num = dynamic_num;
    }

    public void setDynamic_title(String dynamic_title) {
        this.dynamic_title = dynamic_title;
    }

    public void setDynamic_type(int dynamic_type) {
        this.dynamic_type = dynamic_type;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public void setFormat_create_time(String format_create_time) {
        this.format_create_time = format_create_time;
    }

    public void setForward_id(String forward_id) {
        this.forward_id = forward_id;
    }

    public void setForward_img(String forward_img) {
        this.forward_img = forward_img;
    }

    public void setForward_title(String forward_title) {
        this.forward_title = forward_title;
    }

    public void setForward_url(String forward_url) {
        this.forward_url = forward_url;
    }

    /**
     * A null argument is stored as given, after which getFysShareInfo returns null.
     */
    public void setFysShareInfo(FysShareInfo fysShareInfo) {
        this.fysShareInfo = fysShareInfo;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setIllness_name(String illness_name) {
        this.illness_name = illness_name;
    }

    public void setImg_type(int img_type) {
        this.img_type = img_type;
    }

    /**
     * setImgs(null) is accepted and makes getImgs return null. Passing an empty list instead keeps
     * later iteration free of null checks.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setIs_attention_user(int is_attention_user) {
        this.is_attention_user = is_attention_user;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public void setIs_daren(int is_daren) {
        this.is_daren = is_daren;
    }

    public void setIs_html(int is_html) {
        this.is_html = is_html;
    }

    public void setIs_jinghua(int is_jinghua) {
        this.is_jinghua = is_jinghua;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void setRecommedList(String recommedList) {
        this.recommedList = recommedList;
    }

    public void setReply_list(String reply_list) {
        this.reply_list = reply_list;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setTerm(List<String> term) {
        this.term = term;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_intro(String user_intro) {
        this.user_intro = user_intro;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_portrait(String user_portrait) {
        this.user_portrait = user_portrait;
    }

    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public void setVideo_layout(String video_layout) {
        this.video_layout = video_layout;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    public void setVideo_style(int video_style) {
        this.video_style = video_style;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setView_info(String view_info) {
        this.view_info = view_info;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }
}
