/*
 * The form menu passes a "type" string extra to ModelFromDemo1Activity, which chooses the form
 * from it. The tests capture the started intent and build the form from that same intent, so it
 * sees the menu's extras. Image state is compared by the drawable resource each ImageView was
 * loaded from.
 */
package com.dratezo.model_dialog.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.dratezo.model_dialog.R;
import com.dratezo.model_dialog.form.ui.ModelFromDemo1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The form demo menu as the demo menu opens it, and the forms it opens by type. */
@RunWith(RobolectricTestRunner.class)
public class ModelFormActivityTest {

    /**
     * Returns the resource id the ImageView's current drawable was created from, using
     * Robolectric's drawable shadow; this tells which of the two background images is showing.
     */
    private static int shown(ModelFromDemo1Activity form, int id) {
        return shadowOf(((ImageView) form.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFourthEntryOpensTheChoiceFormWhoseTwoOptionsExcludeEachOther() {
        ModelFormActivity menu = Robolectric.buildActivity(ModelFormActivity.class).setup().get();
        // tv4 starts the form with type "4", the choice form.
        menu.findViewById(R.id.tv4).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ModelFromDemo1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("type"));

        ModelFromDemo1Activity form = Robolectric.buildActivity(ModelFromDemo1Activity.class, next).setup().get();
        // Tapping tv1 sets a starting state: iv_item5 shows icon_form_bg1 and iv_item6 shows
        // icon_form_bg2; tapping iv_item6 swaps the pair, so the two options never show the same
        // image.
        form.findViewById(R.id.tv1).performClick();
        assertEquals(R.drawable.icon_form_bg1, shown(form, R.id.iv_item5));
        assertEquals(R.drawable.icon_form_bg2, shown(form, R.id.iv_item6));
        form.findViewById(R.id.iv_item6).performClick();
        assertEquals(R.drawable.icon_form_bg2, shown(form, R.id.iv_item5));
        assertEquals(R.drawable.icon_form_bg1, shown(form, R.id.iv_item6));
    }

    @Test
    public void theFirstEntryOpensTheTextFormWhoseFieldsFoldToOneLineOnLeaving() {
        ModelFormActivity menu = Robolectric.buildActivity(ModelFormActivity.class).setup().get();
        // tv1 opens the text form; the form is built from the intent the menu just started.
        menu.findViewById(R.id.tv1).performClick();
        ModelFromDemo1Activity form = Robolectric.buildActivity(ModelFromDemo1Activity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        EditText first = form.findViewById(R.id.ed1);
        // Focusing ed1 and then ed3 takes focus away from ed1; on losing focus ed1 is set to one
        // line ending in an ellipsis.
        first.requestFocus();
        form.findViewById(R.id.ed3).requestFocus();
        assertEquals(TextUtils.TruncateAt.END, first.getEllipsize());
        assertEquals(1, first.getMaxLines());
    }
}
