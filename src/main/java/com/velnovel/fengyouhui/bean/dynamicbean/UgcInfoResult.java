/*
 * Holds a detail response in public fields: an error code and message, a Ugc detail, share data in
 * ShareInfoBean and read data in ReadInfoBean.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import com.velnovel.fengyouhui.bean.Ugc;

import java.io.Serializable;

public class UgcInfoResult implements Serializable {

    /**
     * error_code : ""
     * error_msg : ""
     * dynamic_detail : {}
     * share_info : {}
     * read_info : {}
     */

    private static final long serialVersionUID = -6394612794313930353L;
    public String error_code;
    public String error_msg;
    public Ugc dynamic_detail;
    public ShareInfoBean share_info;
    public ReadInfoBean read_info;

    /**
     * The nested classes declare no serialVersionUID, so Java derives one from their structure,
     * and any change to their fields breaks reading copies serialized before.
     */
    public static class ShareInfoBean implements Serializable {
        public String title;
        public String desc;
        public String img;
        public String url;
    }

    public static class ReadInfoBean implements Serializable {
        /**
         * id : 25
         * msg : 赞赏成功
         * num : 12
         * status : 1
         */

        public String id;
        public String msg;
        /**
         * These keys match ReadRewardBean's, but num and status are Strings here rather than ints.
         */
        public String num;
        public String status;
    }
}
