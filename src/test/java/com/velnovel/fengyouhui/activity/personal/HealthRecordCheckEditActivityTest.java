/*
 * Builds a check-report batch in memory, hands it to the edit screen through the launching intent
 * and checks what the screen shows once it is created. No server is involved: the batch travels as
 * a Serializable inside a nested Bundle.
 */
package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.ABatchCheckPaperBean;
import com.velnovel.fengyouhui.bean.doctor.CheckPaperBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A batch of check reports opened from the list fills the editor: its date, its pictures and the delete button. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordCheckEditActivityTest {

    @Test
    public void aBatchFromTheListFillsTheEditor() {
        List<CheckPaperBean> papers = new ArrayList<>();
        // Two papers, each holding only an image URL, so the photo grid should get one cell per
        // paper.
        for (String url : new String[] {"http://img.example/1.png", "http://img.example/2.png"}) {
            CheckPaperBean paper = new CheckPaperBean();
            paper.setCheck_img(url);
            papers.add(paper);
        }
        ABatchCheckPaperBean batch = new ABatchCheckPaperBean();
        batch.setBatch("b1");
        batch.setDate("2024-03-01");
        batch.setPatientCheckList(papers);
        // The batch goes under "hrABatchCheck" in an inner Bundle, and that Bundle goes under
        // "pushBundle" in the intent. Both keys must match what the activity reads, or none of the
        // batch's data reaches the views.
        Bundle bundle = new Bundle();
        bundle.putSerializable("hrABatchCheck", batch);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordCheckEditActivity.class).putExtra("pushBundle", bundle);
        // setup() runs create, start, post-create, resume and visible, so the views are filled
        // before the assertions run.
        HealthRecordCheckEditActivity activity = Robolectric.buildActivity(HealthRecordCheckEditActivity.class, intent).setup().get();
        assertEquals("2024-03-01", ((TextView) activity.findViewById(R.id.tv_check_date)).getText().toString());
        // The delete button is shown because the batch already exists.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_delete).getVisibility());
        // the two pictures and the tile that adds one more
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_check_photos)).getAdapter().getItemCount());
    }
}
