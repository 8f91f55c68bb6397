/*
 * Wraps one TopicBean with the current user id and a nested ShareInfoBean that holds title,
 * description, link and image strings. The nested type is static, so it can be built without an
 * outer instance. It differs from the ShareInfoBean nested in CouponShopcarListBean, which names
 * its fields describe, link and image instead of desc, url and img.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class TopicDetailBean extends GetVerifyCodeBean implements Serializable {
    private String current_user_id;
    /**
     * Means the TopicBean of this package, because no import here brings in another type of that
     * name.
     */
    private TopicBean topic_detail;
    private ShareInfoBean share_info;

    public String getCurrent_user_id() {
        return current_user_id;
    }

    public void setCurrent_user_id(String current_user_id) {
        this.current_user_id = current_user_id;
    }

    public TopicBean getTopic_detail() {
        return topic_detail;
    }

    public void setTopic_detail(TopicBean topic_detail) {
        this.topic_detail = topic_detail;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    /**
     * Each of its four fields reads null until set, and nothing checks that url or img hold a
     * valid address.
     */
    public static class ShareInfoBean implements Serializable {
        private String title;
        private String desc;
        private String url;
        private String img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
