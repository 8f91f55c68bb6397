/*
 * Checks the comment list screen when it is started with a talk id and a stored token. Its web
 * view is given a javascript call for that talk's comments, and the right-hand button starts the
 * comment editor with the same id.
 */
package com.velnovel.fengyouhui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A talk's comments, opened from a user's page with the talk id: the page is asked for them, the write button opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class CommentListACTest {

    @Test
    public void asksThePageForTheCommentsAndWriteOpensTheEditor() {
        // The token is read while the activity starts up, so it must be stored before the activity
        // is built.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListAC.class)
                .putExtra(AppConstants.htmlIdKey, "12");
        CommentListAC activity = Robolectric.buildActivity(CommentListAC.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webview);
        // The id and token from the setup are the first two arguments, followed by the fixed '0'
        // and '5'.
        assertEquals("javascript:getCommentDetail('12','t1','0','5')", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.ib_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishCommentAC.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra(AppConstants.htmlIdKey));
    }
}
