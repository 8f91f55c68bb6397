/*
 * Models a home screen payload as three lists: banner groups, family banners and tool groups.
 * Banners and tools are nested two levels deep, with each outer entry wrapping its own list of
 * BannersBean or ToolsBean items, so reaching one banner takes
 * getBanners().get(i).getBanners().get(j). FamilyBannerBean is flat, with only an image and a URL.
 * Every getter returns the stored reference, so lists read through it can be changed in place.
 */
package com.velnovel.fengyouhui.bean.yybhomebean;

import java.io.Serializable;
import java.util.List;

public class YYBHomeBean1 implements Serializable {
    /**
     * Each element is a group, not a single banner; an empty list and a null one are both possible
     * and kept as given.
     */
    private List<BannersBeanX> banners;
    private List<FamilyBannerBean> familyBanner;
    private List<ToolsBeanX> tools;

    public List<BannersBeanX> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBeanX> banners) {
        this.banners = banners;
    }

    public List<FamilyBannerBean> getFamilyBanner() {
        return familyBanner;
    }

    public void setFamilyBanner(List<FamilyBannerBean> familyBanner) {
        this.familyBanner = familyBanner;
    }

    public List<ToolsBeanX> getTools() {
        return tools;
    }

    public void setTools(List<ToolsBeanX> tools) {
        this.tools = tools;
    }

    /**
     * Wraps one list of BannersBean; the inner field shares the name banners with the outer one
     * but holds items, not groups.
     */
    public static class BannersBeanX implements Serializable {
        private List<BannersBean> banners;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersBean> banners) {
            this.banners = banners;
        }

        /**
         * Carries one banner's target data: two URL strings, a param, an appid, an int type and a
         * native-head flag, plus an image URL.
         */
        public static class BannersBean implements Serializable {
            private String xcxUrl;
            private String url;
            private String param;
            private String appid;
            private int type;
            private boolean nativeHeadRequired;
            /**
             * imgUrl has a getter but no setter here, so it can only be read through this class's
             * methods.
             */
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getXcxUrl() {
                return xcxUrl;
            }

            public void setXcxUrl(String xcxUrl) {
                this.xcxUrl = xcxUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isNativeHeadRequired() {
                return nativeHeadRequired;
            }

            public void setNativeHeadRequired(boolean nativeHeadRequired) {
                this.nativeHeadRequired = nativeHeadRequired;
            }
        }
    }

    /**
     * A flat pair of image and URL strings, without the type or param fields that the grouped
     * banners carry.
     */
    public static class FamilyBannerBean implements Serializable {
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
     * Mirrors BannersBeanX for tools, as one wrapper around a list of ToolsBean items.
     */
    public static class ToolsBeanX implements Serializable {
        private List<ToolsBean> tools;

        public List<ToolsBean> getTools() {
            return tools;
        }

        public void setTools(List<ToolsBean> tools) {
            this.tools = tools;
        }

        /**
         * Similar to BannersBean, but spells the id field appId and has no image or xcxUrl field,
         * so code moving data between the two types has to match appid to appId by hand.
         */
        public static class ToolsBean implements Serializable {
            private String url;
            private int type;
            private String param;
            private String appId;
            /**
             * False by default; type and param likewise read 0 and null until set.
             */
            private boolean nativeHeadRequired;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public boolean isNativeHeadRequired() {
                return nativeHeadRequired;
            }

            public void setNativeHeadRequired(boolean nativeHeadRequired) {
                this.nativeHeadRequired = nativeHeadRequired;
            }
        }
    }
}
