/*
 * Builds the main login page with no extras and no backend, and checks that the WeChat button is
 * refused until the on-page agreement box is ticked.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main login page (no login_way) offers WeChat; the entry is refused until the agreement is ticked. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityWeChatEntryTest {

    @Test
    public void weChatEntryWaitsForTheAgreement() {
        // The stored acceptance alone is not enough: with it set and the box unticked, the tap
        // below still shows the refusal toast.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.agreeAgreementKey, true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wechat_image_bottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.password_login_radio).getVisibility());

        activity.findViewById(R.id.wechat_image_bottom).performClick();
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        // A null here means no screen was launched for WeChat.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
