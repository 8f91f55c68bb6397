/*
 * Gathers the data for a home screen into one object: six display texts, two URLs, doctor and
 * health-service flags, a next service time, one topic, and eleven lists of doctors, tags, menus,
 * tools, activities, services, banners, recommended goods, live items, articles and goods. It
 * extends GetVerifyCodeBean and declares static nested types for several of the list items. Each
 * list is stored and returned by reference and may be null, so code that iterates one must guard
 * against null and gets no copy.
 */
package com.velnovel.fengyouhui.bean.homebean;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.common.DoctorBean;
import com.velnovel.fengyouhui.bean.common.GoodsBean;
import java.io.Serializable;
import java.util.List;

public class HomeBean extends GetVerifyCodeBean implements Serializable {
    /**
     * First of six display strings; no other member here reads or changes any of them.
     */
    private String defaultText;
    /**
     * Plain text kept apart from internetHospitalUrl, and the two are set separately.
     */
    private String internetHospital;
    private String recommendGoodsText;
    private String liveText;
    private String topicText;
    private String goodsText;
    private String internetHospitalUrl;
    /**
     * A string that nothing here validates as a URL.
     */
    private String signUrl;
    /**
     * Set independently of myDoctorList, so true does not ensure that list is non-empty, and false
     * does not ensure it is null.
     */
    private boolean haveMyDoctor;
    /**
     * Reads false until set, and nothing here ties it to healthServiceVoList or
     * nextHealthServiceTime.
     */
    private boolean healthServiceFlag;
    /**
     * A long, so millisecond timestamps fit. It reads 0 until set, and readers must tell that
     * default apart from a real time.
     */
    private long nextHealthServiceTime;
    /**
     * DoctorBean comes from the common package, and this bean only holds the list reference.
     */
    private List<DoctorBean> myDoctorList;
    private List<UserTagListBean> userTagList;
    private List<ConsultMenuListBean> consultMenuList;
    private List<ToolListBean> toolList;
    private List<NewUserActivityBean> newUserActivity;
    /**
     * Holds the same HealthServiceBean items that CalendarDayHealthServiceBean groups by date,
     * here as one flat list.
     */
    private List<HealthServiceBean> healthServiceVoList;
    /**
     * Both this list and recommendGoodsList use CommonSkipBean, so each item carries the routing
     * fields of BaseSkipBean.
     */
    private List<CommonSkipBean> bannerList;
    private List<CommonSkipBean> recommendGoodsList;
    private List<IndexLiveVideoItemListBean> indexLiveVideoItemList;
    /**
     * Means the nested HomeBean.TopicBean, with an int id and camelCase userNum. The dynamicbean
     * TopicBean is not imported here.
     */
    private TopicBean topic;
    private List<RecommendArticleListBean> recommendArticleList;
    /**
     * GoodsBean comes from the common package and is unrelated to the homeSearch Goods class.
     */
    private List<GoodsBean> goodsList;

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public String getInternetHospital() {
        return internetHospital;
    }

    public void setInternetHospital(String internetHospital) {
        this.internetHospital = internetHospital;
    }

    public String getRecommendGoodsText() {
        return recommendGoodsText;
    }

    public void setRecommendGoodsText(String recommendGoodsText) {
        this.recommendGoodsText = recommendGoodsText;
    }

    public String getLiveText() {
        return liveText;
    }

    public void setLiveText(String liveText) {
        this.liveText = liveText;
    }

    public String getTopicText() {
        return topicText;
    }

    public void setTopicText(String topicText) {
        this.topicText = topicText;
    }

    public String getGoodsText() {
        return goodsText;
    }

    public void setGoodsText(String goodsText) {
        this.goodsText = goodsText;
    }

    public String getInternetHospitalUrl() {
        return internetHospitalUrl;
    }

    public void setInternetHospitalUrl(String internetHospitalUrl) {
        this.internetHospitalUrl = internetHospitalUrl;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public boolean isHaveMyDoctor() {
        return haveMyDoctor;
    }

    public void setHaveMyDoctor(boolean haveMyDoctor) {
        this.haveMyDoctor = haveMyDoctor;
    }

    public boolean isHealthServiceFlag() {
        return healthServiceFlag;
    }

    public void setHealthServiceFlag(boolean healthServiceFlag) {
        this.healthServiceFlag = healthServiceFlag;
    }

    public long getNextHealthServiceTime() {
        return nextHealthServiceTime;
    }

    public void setNextHealthServiceTime(long nextHealthServiceTime) {
        this.nextHealthServiceTime = nextHealthServiceTime;
    }

    public List<DoctorBean> getMyDoctorList() {
        return myDoctorList;
    }

    public void setMyDoctorList(List<DoctorBean> myDoctorList) {
        this.myDoctorList = myDoctorList;
    }

    /**
     * Returns the stored list itself, so adding to it adds to this bean.
     */
    public List<UserTagListBean> getUserTagList() {
        return userTagList;
    }

    public void setUserTagList(List<UserTagListBean> userTagList) {
        this.userTagList = userTagList;
    }

    public List<ConsultMenuListBean> getConsultMenuList() {
        return consultMenuList;
    }

    public void setConsultMenuList(List<ConsultMenuListBean> consultMenuList) {
        this.consultMenuList = consultMenuList;
    }

    public List<ToolListBean> getToolList() {
        return toolList;
    }

    public void setToolList(List<ToolListBean> toolList) {
        this.toolList = toolList;
    }

    public List<NewUserActivityBean> getNewUserActivity() {
        return newUserActivity;
    }

    public void setNewUserActivity(List<NewUserActivityBean> newUserActivity) {
        this.newUserActivity = newUserActivity;
    }

    public List<HealthServiceBean> getHealthServiceVoList() {
        return healthServiceVoList;
    }

    public void setHealthServiceVoList(List<HealthServiceBean> healthServiceVoList) {
        this.healthServiceVoList = healthServiceVoList;
    }

    public List<CommonSkipBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<CommonSkipBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<CommonSkipBean> getRecommendGoodsList() {
        return recommendGoodsList;
    }

    public void setRecommendGoodsList(List<CommonSkipBean> recommendGoodsList) {
        this.recommendGoodsList = recommendGoodsList;
    }

    public List<IndexLiveVideoItemListBean> getIndexLiveVideoItemList() {
        return indexLiveVideoItemList;
    }

    public void setIndexLiveVideoItemList(List<IndexLiveVideoItemListBean> indexLiveVideoItemList) {
        this.indexLiveVideoItemList = indexLiveVideoItemList;
    }

    /**
     * Returns null until setTopic runs.
     */
    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public List<RecommendArticleListBean> getRecommendArticleList() {
        return recommendArticleList;
    }

    public void setRecommendArticleList(List<RecommendArticleListBean> recommendArticleList) {
        this.recommendArticleList = recommendArticleList;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Wraps a single tag name; a tag carries no id or other data.
     */
    public static class UserTagListBean implements Serializable {
        private String tagName;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

    /**
     * One consultation menu item with icon, title and digest. Its target lives in the nested
     * JumpTypeBean, not in BaseSkipBean.
     */
    public static class ConsultMenuListBean implements Serializable {
        private String icon;
        private String title;
        private String digest;
        /**
         * May be null, and then the item has no type or url to jump with.
         */
        private JumpTypeBean jump_type;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public JumpTypeBean getJump_type() {
            return jump_type;
        }

        public void setJump_type(JumpTypeBean jump_type) {
            this.jump_type = jump_type;
        }

        /**
         * An int type paired with a url. The type reads 0 until set, and the class gives no
         * meaning to any value.
         */
        public static class JumpTypeBean implements Serializable {
            private int type;
            private String url;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * An image and a url, both plain strings; the link is not a BaseSkipBean, so it has no type or
     * arguments.
     */
    public static class NewUserActivityBean implements Serializable {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One live or video entry with cover image, int type and status, a num string, title and a
     * string item_id. Because num is text, showing it needs no parse, but sorting by it does,
     * since "9" sorts after "10" as text.
     */
    public static class IndexLiveVideoItemListBean implements Serializable {
        private String cover_img;
        private int type;
        private int status;
        private String num;
        private String title;
        /**
         * A string id, while the id of the nested TopicBean in this class is an int.
         */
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
     * A reduced topic with int id, name, img and userNum. Unlike the dynamicbean TopicBean, its id
     * is numeric and it has no content, author or is_attention fields.
     */
    public static class TopicBean implements Serializable {
        private int id;
        private String name;
        private String img;
        /**
         * A string count in camelCase, where the dynamicbean TopicBean uses user_num.
         */
        private String userNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUserNum() {
            return userNum;
        }

        public void setUserNum(String userNum) {
            this.userNum = userNum;
        }
    }
}
