/*
 * Describes a banner response: a list of banner pictures plus count, message and state strings,
 * with the picture type nested as a static Serializable class. Every accessor on both classes
 * reads or writes one String or list field as is, so all parsing of counts, times or states falls
 * to callers.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBannerBean implements Serializable {
    /**
     * A serialVersionUID of 1L; changing it makes previously serialized HomeBannerBean objects
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private List<HomeBannerPic> data;
    /**
     * The count arrives as a String, so comparing it with data.size() needs Integer.parseInt,
     * which throws on null or non-numeric text.
     */
    private String dataCount;
    private String msg;
    private String state;

    public List<HomeBannerPic> getData() {
        return data;
    }

    public String getDataCount() {
        return dataCount;
    }

    public String getMsg() {
        return msg;
    }

    public String getState() {
        return state;
    }

    public void setData(List<HomeBannerPic> data) {
        this.data = data;
    }

    public void setDataCount(String dataCount) {
        this.dataCount = dataCount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Static nested, so pictures exist independently of any HomeBannerBean and serialize on their
     * own with their own version id.
     */
    public static class HomeBannerPic implements Serializable {
        private static final long serialVersionUID = 1L;

        private String allMultiFile;
        private String allMultiFileState;
        /**
         * endtime is a plain String, so comparing it with another time requires parsing.
         */
        private String endtime;
        private String id;
        private String image;
        private String linke;
        /**
         * pageNum and pageNumber are separate fields; setting one leaves the other unchanged.
         */
        private String pageNum;
        private String pageNumber;
        private String responseState;
        private String shareData;
        private String state;
        private String stattime;
        private String title;


        /**
         * Getters return the raw strings, which may be null for any field absent from the source.
         */
        public String getAllMultiFile() {
            return allMultiFile;
        }

        public String getAllMultiFileState() {
            return allMultiFileState;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getLinke() {
            return linke;
        }

        public String getPageNum() {
            return pageNum;
        }

        public String getPageNumber() {
            return pageNumber;
        }

        public String getResponseState() {
            return responseState;
        }

        public String getShareData() {
            return shareData;
        }

        public String getState() {
            return state;
        }

        public String getStattime() {
            return stattime;
        }

        public String getTitle() {
            return title;
        }


        /**
         * Setters store values without trimming or checking, so empty strings pass through as
         * given.
         */
        public void setAllMultiFile(String allMultiFile) {
            this.allMultiFile = allMultiFile;
        }

        public void setAllMultiFileState(String allMultiFileState) {
            this.allMultiFileState = allMultiFileState;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLinke(String linke) {
            this.linke = linke;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageNumber(String pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setResponseState(String responseState) {
            this.responseState = responseState;
        }

        public void setShareData(String shareData) {
            this.shareData = shareData;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStattime(String stattime) {
            this.stattime = stattime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
