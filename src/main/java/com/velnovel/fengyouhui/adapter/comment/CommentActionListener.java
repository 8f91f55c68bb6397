package com.velnovel.fengyouhui.adapter.comment;

/**
 * Told when a comment action (a new comment or reply, a deletion) changed the comment count by the
 * given amount.
 */
public interface CommentActionListener {
    void onAction(int countChange);
}
