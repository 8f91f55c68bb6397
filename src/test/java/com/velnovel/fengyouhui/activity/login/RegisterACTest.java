/*
 * Walks the old sign-up details screen from an avatar pick to the main screen, against the stub
 * backend. The phone and the checked code arrive as extras, and the avatar comes back through a
 * simulated picker result. The finish tap sends the sign-up, after which the app uploads a
 * registration id and opens the main screen.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.Backend;

/** The old sign-up details, opened by the registration form with the phone and its checked code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterACTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void registeringWithAnAvatarOpensTheMainScreen() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAC.class)
                .putExtra(LocalStr.loginAccount, "13812345678").putExtra(LocalStr.VerificationCode, "4321");
        RegisterAC activity = Robolectric.buildActivity(RegisterAC.class, intent).setup().get();
        ImageItem avatar = new ImageItem();
        avatar.path = Files.createTempFile("avatar", ".png").toString();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(avatar);
        // Returns an existing, empty temp .png as the picked avatar, in the same way the image
        // picker would for request code 100.
        shadowOf(activity).callOnActivityResult(100, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));

        ((EditText) activity.findViewById(R.id.et_nickname)).setText("小云");
        ((EditText) activity.findViewById(R.id.et_pasw)).setText("secret5");
        ((EditText) activity.findViewById(R.id.et_pswag)).setText("secret5");
        activity.findViewById(R.id.bt_finish).performClick();
        // The test waits only for this later call; the next line then checks that user_register
        // was also among the paths the stub recorded.
        BackendWait.answered(backend, "/api/upload_registration_id");
        assertTrue(backend.paths().contains("/api/user_register"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
