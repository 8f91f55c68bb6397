/*
 * Holds one paged information-list response: a status part (state, msg, dataCount) plus a list of
 * InfoItemBean entries. It has no logic of its own. Each getter returns exactly the reference its
 * setter stored, so the list handed out is the same object that was set, and it is null until set.
 * Both classes are plain mutable holders, and their fields are filled and read one by one in any
 * order.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

/**
 * Outer envelope. Its state field is separate from the state field of each InfoItemBean, and
 * nothing here keeps the two in step.
 */
public class InfoBean {
    /**
     * Callers must check for null before iterating, because nothing here creates an empty list.
     */
    private List<InfoItemBean> data;
    /**
     * Kept as text, not a number, so any count arithmetic needs a parse by the caller, and a
     * non-numeric value would fail there, not here.
     */
    private String dataCount;
    private String msg;
    private String state;

    public List<InfoItemBean> getData() {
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

    public void setData(List<InfoItemBean> data) {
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
     * Static nested class, so an item can be created and filled without an InfoBean instance.
     */
    public static class InfoItemBean {
        /**
         * Every item field is a String, including the times, page numbers and states, so no format
         * is checked on setting.
         */
        private String allMultiFile;
        private String allMultiFileState;
        private String content;
        private String endtime;
        private String id;
        /**
         * pageNum and pageNumber are two independent fields; setting one leaves the other
         * unchanged.
         */
        private String pageNum;
        private String pageNumber;
        private String publishtime;
        private String responseState;
        private String shareData;
        private String state;
        /**
         * Name kept as it stands; it is a separate field from endtime and publishtime, with no
         * ordering between them enforced.
         */
        private String stattime;
        private String title;

        public String getAllMultiFile() {
            return allMultiFile;
        }

        public String getAllMultiFileState() {
            return allMultiFileState;
        }

        public String getContent() {
            return content;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getId() {
            return id;
        }

        public String getPageNum() {
            return pageNum;
        }

        public String getPageNumber() {
            return pageNumber;
        }

        public String getPublishtime() {
            return publishtime;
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

        public void setAllMultiFile(String allMultiFile) {
            this.allMultiFile = allMultiFile;
        }

        public void setAllMultiFileState(String allMultiFileState) {
            this.allMultiFileState = allMultiFileState;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageNumber(String pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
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
