/*
 * Checks under Robolectric that the points-rules screen loads the page address it gets in its
 * "url" extra into its web view. It also checks that the title bar shows the integral_rule string.
 */
package com.velnovel.fengyouhui.activity.points;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntegralRuleActivityTest {

    @Test
    public void theRulesPageFromThePointsScreenIsShownUnderItsTitle() {
        // As the points screen starts it: the rules page comes in the "url" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralRuleActivity.class)
                .putExtra("url", "https://points.example/rule.html");
        // setup() takes the activity through create, start and resume, so the web view has already
        // been asked to load its page before the assertions run.
        IntegralRuleActivity activity = Robolectric.buildActivity(IntegralRuleActivity.class, intent).setup().get();

        assertEquals("https://points.example/rule.html", shadowOf(activity.mWebView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.integral_rule), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
