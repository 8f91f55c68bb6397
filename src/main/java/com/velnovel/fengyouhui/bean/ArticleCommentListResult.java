/*
 * Adds an ArticleComment list under result_info to the fields inherited from ResultStatus.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class ArticleCommentListResult extends ResultStatus {
    public  List<ArticleComment> result_info;

}
