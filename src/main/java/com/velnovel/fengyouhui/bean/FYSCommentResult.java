/*
 * Holds current-user details, a comment count and two UgcComment lists, the second named
 * hot_comment.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class FYSCommentResult implements Serializable {
    public String current_user_id;
    public String current_user_name;
    public int comment_count;
    public List<UgcComment> comment_list;
    public List<UgcComment> hot_comment;
}
