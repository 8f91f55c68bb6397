/*
 * Groups two sharing targets, friends and friendsCircle, each a static nested bean holding a
 * description, link and logo picture. Only the friends target also carries a title. Callers reach
 * a target through its getter and then read its text fields. Either target is null until its
 * setter is called.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class ShareMessageCenterBean implements Serializable {

    /**
     * desc :
     * href :
     * logoPic :
     */

    private FriendsBean friends;
    /**
     * desc : 风有汇，值得信赖的专业痛风健康管理专家！
     * href :
     * logoPic :
     */

    private FriendsCircleBean friendsCircle;

    /**
     * Returns null until setFriends is called, so a caller reading getFriends().getDesc() must
     * check for null first.
     */
    public FriendsBean getFriends() {
        return friends;
    }

    /**
     * Same null rule as getFriends; the object returned here has no title field.
     */
    public FriendsCircleBean getFriendsCircle() {
        return friendsCircle;
    }

    public void setFriends(FriendsBean friends) {
        this.friends = friends;
    }

    public void setFriendsCircle(FriendsCircleBean friendsCircle) {
        this.friendsCircle = friendsCircle;
    }

    /**
     * Static, so it can be created without an outer ShareMessageCenterBean; it differs from
     * FriendsCircleBean only by the extra title.
     */
    public static class FriendsBean {
        private String desc;
        private String href;
        private String logoPic;

        /**
         * Exists only on this target; FriendsCircleBean has no counterpart field.
         */
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getHref() {
            return href;
        }

        public String getLogoPic() {
            return logoPic;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setLogoPic(String logoPic) {
            this.logoPic = logoPic;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static nested holder for the second target, with description, link and logo picture but no
     * title.
     */
    public static class FriendsCircleBean {
        private String desc;
        private String href;
        private String logoPic;

        public String getDesc() {
            return desc;
        }

        public String getHref() {
            return href;
        }

        public String getLogoPic() {
            return logoPic;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setLogoPic(String logoPic) {
            this.logoPic = logoPic;
        }
    }
}
