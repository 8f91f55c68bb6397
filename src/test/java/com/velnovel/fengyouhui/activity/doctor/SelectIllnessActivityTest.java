/*
 * Checks that the illness picker loads the departments and then the first department's illnesses,
 * and that its search entry passes the current choice on. It builds a private answers folder: the
 * department answer is copied from the shared stubs, and the illness answer is written inline.
 * That way this test's illness data leaves the shared folder unchanged for other tests. Each file
 * is named after the request path it answers.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import backend.Backend;

/** Picking an illness, as the health record opens it: departments, then the first one's illnesses; search keeps the choice. */
@RunWith(RobolectricTestRunner.class)
public class SelectIllnessActivityTest {

    @Test
    public void listsTheFirstDepartmentsIllnessesAndSearchKeepsTheChoice() throws Exception {
        // This screen reads the illnesses of a department as a plain list, under the same path.
        File answers = Files.createTempDirectory("answers").toFile();
        Files.copy(new File("stubs/backend/json/api_find_standard_department.json").toPath(),
                new File(answers, "api_find_standard_department.json").toPath());
        // Three illnesses with ids 12, 40 and 41; the first two match the illnessIds passed in.
        Files.write(new File(answers, "api_find_department_illness.json").toPath(), ("{\"result_status\":\"200\",\"result_info\":"
                + "[{\"id\":\"12\",\"name\":\"高血压\"},{\"id\":\"40\",\"name\":\"糖尿病\"},{\"id\":\"41\",\"name\":\"痛风\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        // This backend serves only the two files above.
        Backend backend = new Backend(answers);
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectIllnessActivity.class)
                    .putExtra("illnessIds", "12,40").putExtra("fromPage", "健康档案").putExtra("type", 1);
            SelectIllnessActivity activity = Robolectric.buildActivity(SelectIllnessActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Checks the exact order and count: the department request first, then exactly one
            // illness request, with no others.
            assertEquals(Arrays.asList("/api/find_standard_department", "/api/find_department_illness"), backend.paths());
            // Two departments come from the copied stub, and three illnesses from the inline
            // answer.
            assertEquals(2, ((RecyclerView) activity.findViewById(R.id.departmentList)).getAdapter().getItemCount());
            assertEquals(3, ((RecyclerView) activity.findViewById(R.id.illnessList)).getAdapter().getItemCount());

            activity.findViewById(R.id.searchLayout).performClick();
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals(IllnessSearchActivity.class.getName(), search.getComponent().getClassName());
            // The id list reaches search as the same string.
            assertEquals("12,40", search.getStringExtra("illnessIds"));
            assertEquals(1, search.getIntExtra("type", 0));
        } finally {
            // Stopped in finally because this backend belongs to the test alone, and there is no
            // @After to stop it.
            backend.stop();
        }
    }
}
