/*
 * Pairs a list of ArticleCommentBean with a comment_count array. Both element types are
 * Serializable, so the whole holder can be written in one serialization pass.
 */
package com.velnovel.fengyouhui.bean.classroom;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;

import java.io.Serializable;
import java.util.List;

public class ArticleCommentContentBean extends GetVerifyCodeBean implements Serializable{

    private static final long serialVersionUID = -2003006932635288362L;
    /**
     * An array rather than a single int; the class does not tie its length or contents to the size
     * of comment_list.
     */
    private int[] comment_count;
    private List<ArticleCommentBean> comment_list;

    public int[] getComment_count() {
        return comment_count;
    }

    public void setComment_count(int[] comment_count) {
        this.comment_count = comment_count;
    }

    public List<ArticleCommentBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<ArticleCommentBean> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * Static accessor for the constant. The same value is used in ArticleListByCourseBean, which
     * is allowed because serialization checks the UID per class name.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
