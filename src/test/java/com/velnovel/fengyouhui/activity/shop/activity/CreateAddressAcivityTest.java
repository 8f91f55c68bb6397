/*
 * Drives the address-creation screen under Robolectric against a stub backend that serves JSON
 * files. fill starts the backend and points the app's domain names at it. It then opens the screen
 * with an order id and the set-default flag, enters the form and presses save. The save test pumps
 * the main looper until the screen finishes, then checks the confirmation screen it started. The
 * phone test checks that no request was made, and the edit test checks how a stored address is
 * split into region and detail.
 */
package com.velnovel.fengyouhui.activity.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressManageBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** A new address made while correcting an order's address: saved, it goes on to be confirmed for that order. */
@RunWith(RobolectricTestRunner.class)
public class CreateAddressAcivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private CreateAddressAcivity fill(String phone) throws Exception {
        // Must run before loadDomainNames and before the activity is built, so the screen's
        // requests go to the started stub backend.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAddressAcivity.class)
                .putExtra("isShowSetDefault", true).putExtra("orderid", "7");
        // setup() runs the activity through create, start and resume, so the views exist before
        // they are filled.
        CreateAddressAcivity activity = Robolectric.buildActivity(CreateAddressAcivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.eit_Name)).setText("张三");
        ((EditText) activity.findViewById(R.id.eit_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.eit_address)).setText("文三路100号");
        // Sets the region text and its id on the activity directly. The saved address later begins
        // with this region text.
        activity.setAreaString("浙江 杭州 西湖", "5");
        // Save is pressed inside fill, so every caller sees the outcome of exactly one save
        // attempt.
        activity.findViewById(R.id.tv_save).performClick();
        return activity;
    }

    @Test
    public void aSavedAddressIsConfirmedForTheOrder() throws Exception {
        CreateAddressAcivity activity = fill("13800000000");
        // The save answer may arrive asynchronously, so the loop sleeps and drains the main looper
        // up to 40 times (about 2 seconds), stopping early once the screen finishes.
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The confirmation screen receives the order id passed in, and an address made of the
        // region text, a comma, then the detail line.
        assertEquals(ConfirmAddressCorrectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("orderid"));
        assertEquals("浙江 杭州 西湖,文三路100号", next.getStringExtra("address"));
    }

    @Test
    public void aPhoneThatIsNoMobileNumberIsRefusedWithoutSaving() throws Exception {
        fill("12345");
        assertEquals("手机格式不对，请重新输入", ShadowToast.getTextOfLatestToast());
        // The backend recorded no request paths, so the phone check rejected "12345" before any
        // save request was sent.
        assertEquals(0, backend.paths().size());
    }

    @Test
    public void editingAStoredAddressKeepsTheCommaInItsDetail() {
        AddressManageBean stored = new AddressManageBean();
        stored.addr_id = "9";
        stored.consignee = "张三";
        stored.phone_tel = "13800000000";
        // The stored address keeps region and detail apart with a semicolon, and the detail itself
        // contains a comma.
        stored.address = "浙江 杭州 西湖;文三路100号,2栋";
        stored.region_id = "5";
        stored.is_default_addr = "0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAddressAcivity.class)
                .putExtra("edit_address", "编辑地址").putExtra("addr_id", "9").putExtra("user", stored);
        CreateAddressAcivity activity = Robolectric.buildActivity(CreateAddressAcivity.class, intent).setup().get();
        assertEquals("浙江 杭州 西湖", ((TextView) activity.findViewById(R.id.address_name)).getText().toString());
        // The split happens at the semicolon, so the comma stays inside the detail text.
        assertEquals("文三路100号,2栋", ((EditText) activity.findViewById(R.id.eit_address)).getText().toString());
    }
}
