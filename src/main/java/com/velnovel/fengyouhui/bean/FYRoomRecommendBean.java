/*
 * Bundles error code and messages with Article and Knowledge lists in public fields.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class FYRoomRecommendBean {
    public String error_code;
    public String error_msg;
    public String msg;

    public List<Article> articlelist;
    public List<Knowledge> knowledge_list;
}
