/*
 * Serializable holder for one share entry, with five string fields (title, description, url, image
 * url and channel), each behind a plain getter and setter. The nested ShareInfoBean holds the same
 * kinds of values under snake_case names. Nothing here converts one form into the other or checks
 * any value, so every field stays null until set. Because both classes implement Serializable,
 * instances can be stored in a Bundle or an Intent extra as long as all their fields remain
 * strings.
 */
package com.velnovel.fengyouhui.activity.movement;

import java.io.Serializable;

/**
 * One share entry per channel (weixin_friend, weixin_friend_circle, qq...).
 */
public class ShareInfoList implements Serializable {
    private String title;
    private String description;
    private String url;
    private String imageUrl;
    private String channel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Declared static, so an instance holds no reference to an outer ShareInfoList. It can be
     * created and serialized on its own, without serializing an enclosing object along with it.
     */
    public static class ShareInfoBean implements Serializable {
        private String share_link;
        private String share_title;
        private String share_describe;
        private String share_image;
        private String channel;

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_describe() {
            return share_describe;
        }

        public void setShare_describe(String share_describe) {
            this.share_describe = share_describe;
        }

        public String getShare_image() {
            return share_image;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}
