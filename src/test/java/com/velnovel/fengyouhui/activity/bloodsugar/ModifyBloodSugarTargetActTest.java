/*
 * Opens the target editor in lower-limit mode (type 0) with a 4.4 target and checks the title and
 * the prefilled value. It then saves twice: an empty input gives a toast and a range hint, and 5.8
 * gives a dialog naming the 3.9-5.6 range. The editor stays open after both refusals.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The lower-limit editor as the targets screen opens it (type 0): an empty value and one above 5.6 are refused. */
@RunWith(RobolectricTestRunner.class)
public class ModifyBloodSugarTargetActTest {

    @Test
    public void anEmptyLowerLimitAndOneOver5Point6AreRefused() {
        BloodSugarTarget target = new BloodSugarTarget();
        // 4.4f is shown as "4.4", so the float is printed without trailing zeros or rounding
        // noise.
        target.bloodSugar = 4.4f;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyBloodSugarTargetAct.class)
                .putExtra("blood_sugar_target_key", target).putExtra("blood_sugar_target_type_key", 0);
        ModifyBloodSugarTargetAct editor = Robolectric.buildActivity(ModifyBloodSugarTargetAct.class, intent).setup().get();
        TextView input = editor.findViewById(R.id.input);
        assertEquals("4.4", input.getText().toString());
        assertEquals("血糖低限", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());

        // An empty input is refused with a toast before any range check. The hint then shows the
        // allowed range.
        input.setText("");
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("设置范围3.9-5.6", input.getHint().toString());

        // 5.8 is above the 5.6 ceiling, so saving shows a dialog instead of a toast.
        input.setText("5.8");
        editor.findViewById(R.id.tv_save).performClick();
        // findViewsWithText searches the dialog's whole view tree for the exact message, and
        // exactly one view must hold it.
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found,
                "您设置的血糖低限不在有效的范围（3.9-5.6），可向您的医生咨询控制血糖目标", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // Neither refusal saves anything, so the editor is not finishing.
        assertFalse(editor.isFinishing());
    }
}
