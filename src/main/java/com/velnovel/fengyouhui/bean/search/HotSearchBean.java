/*
 * Holds a hot-search response: a total, an entrance id and a list of keyword entries. Each entry
 * pairs a keyword with new and hot flags and with jump settings for app pages, H5 pages and WeChat
 * pages. Field names mirror the keys in the sample JSON below. The outer bean owns the list of
 * entries. Each entry is a static nested class, so it can be built without an outer instance.
 */
package com.velnovel.fengyouhui.bean.search;

import java.io.Serializable;
import java.util.List;

public class HotSearchBean implements Serializable {

    /**
     * total : 1
     * entranceId : 1
     * hotListVOList : [{"keyword":"测试热搜","isNew":false,"isHot":true,"appPageType":0,"appPageParam":"","h5PageType":0,"h5PageUrl":"","wechatAppid":"","wechatPageType":"","wechatPageUrl":"","jumpType":1}]
     */

    private int total;
    private int entranceId;
    /**
     * Null until setHotListVOList is called, since no empty list is created here; callers that
     * iterate it must check for null first.
     */
    private List<HotListVOListBean> hotListVOList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(int entranceId) {
        this.entranceId = entranceId;
    }

    public List<HotListVOListBean> getHotListVOList() {
        return hotListVOList;
    }

    public void setHotListVOList(List<HotListVOListBean> hotListVOList) {
        this.hotListVOList = hotListVOList;
    }

    /**
     * Also Serializable because instances sit inside the outer bean's list; serializing the outer
     * bean with a non-serializable element in that list would throw NotSerializableException.
     */
    public static class HotListVOListBean implements Serializable {
        /**
         * keyword : 测试热搜
         * isNew : false
         * isHot : true
         * appPageType : 0
         * appPageParam :
         * h5PageType : 0
         * h5PageUrl :
         * wechatAppid : 
         * wechatPageType : 
         * wechatPageUrl : 
         * jumpType : 1
         */

        private String keyword;
        /**
         * The accessors are named isIsNew and setIsNew, so bean-introspection tools derive the
         * property name isNew from them; the same holds for isHot below.
         */
        private boolean isNew;
        private boolean isHot;
        private int appPageType;
        private String appPageParam;
        private int h5PageType;
        private String h5PageUrl;
        private String wechatAppid;
        /**
         * Held as a String, unlike the int appPageType and h5PageType, so checks against it must
         * compare text rather than numbers.
         */
        private String wechatPageType;
        private String wechatPageUrl;
        private int jumpType;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public boolean isIsNew() {
            return isNew;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }

        public boolean isIsHot() {
            return isHot;
        }

        public void setIsHot(boolean isHot) {
            this.isHot = isHot;
        }

        public int getAppPageType() {
            return appPageType;
        }

        public void setAppPageType(int appPageType) {
            this.appPageType = appPageType;
        }

        public String getAppPageParam() {
            return appPageParam;
        }

        public void setAppPageParam(String appPageParam) {
            this.appPageParam = appPageParam;
        }

        public int getH5PageType() {
            return h5PageType;
        }

        public void setH5PageType(int h5PageType) {
            this.h5PageType = h5PageType;
        }

        public String getH5PageUrl() {
            return h5PageUrl;
        }

        public void setH5PageUrl(String h5PageUrl) {
            this.h5PageUrl = h5PageUrl;
        }

        public String getWechatAppid() {
            return wechatAppid;
        }

        public void setWechatAppid(String wechatAppid) {
            this.wechatAppid = wechatAppid;
        }

        public String getWechatPageType() {
            return wechatPageType;
        }

        public void setWechatPageType(String wechatPageType) {
            this.wechatPageType = wechatPageType;
        }

        public String getWechatPageUrl() {
            return wechatPageUrl;
        }

        public void setWechatPageUrl(String wechatPageUrl) {
            this.wechatPageUrl = wechatPageUrl;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }
    }
}
