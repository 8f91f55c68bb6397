/*
 * Opens the profile screen with name, signature and portrait URL extras and checks that both texts
 * appear. It then taps the name and signature rows and inspects the intents they start, which must
 * target the matching editor and carry the current value. No network is used.
 */
package com.velnovel.fengyouhui.activity.personal;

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

/** The profile as settings open it: name and signature shown, each row opens its editor pre-filled. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsActivityTest {

    @Test
    public void showsNameAndSignatureAndOpensTheirEditors() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity.class)
                .putExtra("name", "小王").putExtra("signature", "每天走一万步").putExtra("portraitUrl", "http://img.example/a.png");
        PersonalDetailsActivity activity = Robolectric.buildActivity(PersonalDetailsActivity.class, intent).setup().get();
        assertEquals("小王", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("每天走一万步", ((TextView) activity.findViewById(R.id.signatureText)).getText().toString());

        activity.findViewById(R.id.nameLayout).performClick();
        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // takes the oldest recorded one, so each click's intent is read before the next click.
        Intent name = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalNameActivity.class.getName(), name.getComponent().getClassName());
        // The current name is handed on so the editor can open with it already filled in.
        assertEquals("小王", name.getStringExtra("name"));
        activity.findViewById(R.id.signatureLayout).performClick();
        Intent signature = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalSignatureActivity.class.getName(), signature.getComponent().getClassName());
        assertEquals("每天走一万步", signature.getStringExtra("signature"));
    }
}
