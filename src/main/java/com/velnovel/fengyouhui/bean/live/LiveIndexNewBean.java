/*
 * Models a live index reply in three layers: an int code plus a DataBean, which in turn holds a
 * live URL and a list of VideoListBean rows. Reaching a row goes through
 * getData().getVideoList().get(i). getData() and getVideoList() each return null until set, so
 * each step needs its own null check.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;
import java.util.List;

public class LiveIndexNewBean implements Serializable {
    /**
     * A primitive, so it reads 0 both when set to 0 and when never set.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an outer instance. It is Serializable because the outer
     * bean writes it along with itself when serialized.
     */
    public static class DataBean implements Serializable {
        private String liveUrl;
        private List<VideoListBean> videoList;

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoListBean> videoList) {
            this.videoList = videoList;
        }

        public static class VideoListBean implements Serializable {
            private String imgOfList;
            private String title;
            /**
             * An int that reads 0 until set; nothing here gives its values a meaning.
             */
            private int liveStatus;
            private String liveDetailUrl;

            public String getImgOfList() {
                return imgOfList;
            }

            public void setImgOfList(String imgOfList) {
                this.imgOfList = imgOfList;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(int liveStatus) {
                this.liveStatus = liveStatus;
            }

            public String getLiveDetailUrl() {
                return liveDetailUrl;
            }

            public void setLiveDetailUrl(String liveDetailUrl) {
                this.liveDetailUrl = liveDetailUrl;
            }
        }
    }
}
