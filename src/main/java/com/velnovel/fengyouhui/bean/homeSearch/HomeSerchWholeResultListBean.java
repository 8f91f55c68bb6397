/*
 * Holds one whole-search response split into four result groups: articles, goods, doctors and
 * illnesses. Each group is a list of its own nested bean type, paired with a boolean flag. The
 * class only stores and returns values. Setters assign references and getters hand them back
 * unchanged, so a caller that changes a returned list changes the stored one. Unset lists stay
 * null and unset flags stay false, so callers must check each list for null before iterating.
 * Every nested type implements Serializable along with the outer class, so the whole object can be
 * written as one serialized graph, provided the list instances are serializable too.
 */
package com.velnovel.fengyouhui.bean.homeSearch;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes. The serialization runtime
 * therefore derives one from each class's structure, so adding, removing or retyping a field
 * changes it, and previously serialized forms no longer read back.
 */
public class HomeSerchWholeResultListBean implements Serializable {

    /**
     * Each ...More flag pairs with the list of the same name, but nothing here checks that they
     * agree. For example, a flag of true alongside an empty or null list is accepted as is.
     */
    private boolean articleMore;
    private boolean goodsMore;
    private boolean doctorMore;
    private boolean illnessMore;
    private List<ArticleBean> article;
    private List<GoodsBean> goods;
    private List<DoctorBean> doctor;
    private List<IllnessBean> illness;

    public List<ArticleBean> getArticle() {
        return article;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<DoctorBean> getDoctor() {
        return doctor;
    }

    public List<IllnessBean> getIllness() {
        return illness;
    }

    public boolean isArticleMore() {
        return articleMore;
    }

    public boolean isGoodsMore() {
        return goodsMore;
    }

    public boolean isDoctorMore() {
        return doctorMore;
    }

    public boolean isIllnessMore() {
        return illnessMore;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    public void setArticleMore(boolean articleMore) {
        this.articleMore = articleMore;
    }

    public void setDoctor(List<DoctorBean> doctor) {
        this.doctor = doctor;
    }

    public void setDoctorMore(boolean doctorMore) {
        this.doctorMore = doctorMore;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoodsMore(boolean goodsMore) {
        this.goodsMore = goodsMore;
    }

    public void setIllness(List<IllnessBean> illness) {
        this.illness = illness;
    }

    public void setIllnessMore(boolean illnessMore) {
        this.illnessMore = illnessMore;
    }

    /**
     * One article hit. authorId, contentType, id and pageView are plain ints that read 0 when
     * never set, while the String fields read null. videoLength is kept as text, so nothing here
     * parses it into a number.
     */
    public static class ArticleBean implements Serializable {

        private String author;
        private int authorId;
        private int contentType;
        private String htmlUrl;
        private int id;
        private String masterImg;
        private int pageView;
        private String title;
        private String videoLength;
        /**
         * Stored and returned as the same list reference, and null when unset.
         */
        private List<String> imgList;

        public String getAuthor() {
            return author;
        }

        public int getAuthorId() {
            return authorId;
        }

        public int getContentType() {
            return contentType;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public int getId() {
            return id;
        }

        public String getMasterImg() {
            return masterImg;
        }

        public int getPageView() {
            return pageView;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthorId(int authorId) {
            this.authorId = authorId;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public void setMasterImg(String masterImg) {
            this.masterImg = masterImg;
        }

        public void setPageView(int pageView) {
            this.pageView = pageView;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoLength(String videoLength) {
            this.videoLength = videoLength;
        }
    }

    /**
     * One product hit. This nested GoodsBean is a separate type from
     * com.velnovel.fengyouhui.bean.common.GoodsBean, which FindGoodsList uses, so instances of one
     * cannot be passed where the other is expected.
     */
    public static class GoodsBean implements Serializable {

        private String commonName;
        private double degreePraise;
        private int feedback;
        private int goodId;
        private int goodsKind;
        private String goodsName;
        private String htmlUrl;
        /**
         * isCoupon and isCrossBorder are ints rather than booleans, and this class attaches no
         * meaning to their values. Both read 0 when never set.
         */
        private int isCoupon;
        private int isCrossBorder;
        private String mainPic;
        /**
         * Boxed Double, so an absent promotion price stays null, unlike retailPrice, which falls
         * back to 0.0. Unboxing a null getPromotionPrice() into a double throws
         * NullPointerException.
         */
        private Double promotionPrice;
        private double retailPrice;
        private int selfTag;
        /**
         * skuId is text while goodId is an int, so the two identifiers cannot be compared
         * directly.
         */
        private String skuId;
        private int stock;

        public String getCommonName() {
            // TextUtils.isEmpty is true for both null and zero-length strings, so callers get ""
            // instead of null. A null commonName yields "", while "Aspirin" passes through
            // unchanged. This is the only getter in the document that substitutes a value.
            if (TextUtils.isEmpty(commonName)) {
                return "";
            }
            return commonName;
        }

        public double getDegreePraise() {
            return degreePraise;
        }

        public int getFeedback() {
            return feedback;
        }

        public int getGoodId() {
            return goodId;
        }

        public int getGoodsKind() {
            return goodsKind;
        }

        /**
         * Unlike getCommonName, this returns null when goodsName was never set.
         */
        public String getGoodsName() {
            return goodsName;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public int getIsCoupon() {
            return isCoupon;
        }

        public int getIsCrossBorder() {
            return isCrossBorder;
        }

        public String getMainPic() {
            return mainPic;
        }

        public Double getPromotionPrice() {
            return promotionPrice;
        }

        public double getRetailPrice() {
            return retailPrice;
        }

        public int getSelfTag() {
            return selfTag;
        }

        public String getSkuId() {
            return skuId;
        }

        public int getStock() {
            return stock;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public void setDegreePraise(double degreePraise) {
            this.degreePraise = degreePraise;
        }

        public void setFeedback(int feedback) {
            this.feedback = feedback;
        }

        public void setGoodId(int goodId) {
            this.goodId = goodId;
        }

        public void setGoodsKind(int goodsKind) {
            this.goodsKind = goodsKind;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        public void setIsCoupon(int isCoupon) {
            this.isCoupon = isCoupon;
        }

        public void setIsCrossBorder(int isCrossBorder) {
            this.isCrossBorder = isCrossBorder;
        }

        public void setMainPic(String mainPic) {
            this.mainPic = mainPic;
        }

        public void setPromotionPrice(Double promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
        }

        public void setSelfTag(int selfTag) {
            this.selfTag = selfTag;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }

    /**
     * One doctor hit. Its feedback field is a String, whereas GoodsBean.feedback is an int, so
     * code handling both cannot treat the field as one numeric type.
     */
    public static class DoctorBean implements Serializable {

        /**
         * The field and its accessors share this spelling, so keep all three in step if it is ever
         * renamed.
         */
        private String deparmentName;
        private String doctorOpenid;
        private String feedback;
        private String goodAt;
        private String headPortrait;
        /**
         * hospitalLevel is an int and reads 0 when never set. This class gives its values no
         * meaning.
         */
        private int hospitalLevel;
        private String hospitalName;
        private int id;
        private String name;
        private String professionalName;
        private int serveNum;
        private String serveSpeed;
        /**
         * A primitive double, so a missing price reads 0.0 rather than null, and cannot be told
         * apart from a real zero.
         */
        private double twPrice;

        public String getDeparmentName() {
            return deparmentName;
        }

        public String getDoctorOpenid() {
            return doctorOpenid;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getGoodAt() {
            return goodAt;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public int getHospitalLevel() {
            return hospitalLevel;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProfessionalName() {
            return professionalName;
        }

        public int getServeNum() {
            return serveNum;
        }

        public String getServeSpeed() {
            return serveSpeed;
        }

        public double getTwPrice() {
            return twPrice;
        }

        public void setDeparmentName(String deparmentName) {
            this.deparmentName = deparmentName;
        }

        public void setDoctorOpenid(String doctorOpenid) {
            this.doctorOpenid = doctorOpenid;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public void setGoodAt(String goodAt) {
            this.goodAt = goodAt;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public void setHospitalLevel(int hospitalLevel) {
            this.hospitalLevel = hospitalLevel;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfessionalName(String professionalName) {
            this.professionalName = professionalName;
        }

        public void setServeNum(int serveNum) {
            this.serveNum = serveNum;
        }

        public void setServeSpeed(String serveSpeed) {
            this.serveSpeed = serveSpeed;
        }

        public void setTwPrice(double twPrice) {
            this.twPrice = twPrice;
        }
    }

    /**
     * One illness hit that carries both id and diseaseId as separate ints. Nothing here ties one
     * to the other, and both read 0 when unset.
     */
    public static class IllnessBean implements Serializable {

        private String contentText;
        private int diseaseId;
        private String diseaseName;
        private String icon;
        private int id;

        public String getContentText() {
            return contentText;
        }

        public int getDiseaseId() {
            return diseaseId;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public void setDiseaseId(int diseaseId) {
            this.diseaseId = diseaseId;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
