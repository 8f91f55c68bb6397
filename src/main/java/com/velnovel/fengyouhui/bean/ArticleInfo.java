/*
 * Holds one Article with its share info, comment count and ArticleComment list, plus a user id and
 * error message and code strings.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.activity.movement.ShareInfoList;

import java.util.List;

public class ArticleInfo {

    public String user_id;
    public int comment_count;
    public Article article;
    public ShareInfoList share_info;
    public List<ArticleComment> comment_list;

    public String error_msg;
    public String error_code;

}
