/*
 * Drives the chat screen in two modes. The consultation mode, type 3, receives its ids in a
 * "pushBundle". The quick-consult mode is opened from doctor 33's page. Before each test the
 * Backend is started, its address stored as the domain, and the token "u1" saved. Messages
 * delivered through the IM client are then expected to reach the screen through the listener that
 * MainActivity registers, and startTheApp resets that listener first. settle, layOut and shown let
 * the tests wait for answers, create row views and count the rows that display a given text. The
 * quick-consult test uses a TestServer and runs the intake twice.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.adapter3.ChatMessageAdapter;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.rongcloud.SendHeartSuccessMessage;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Backend;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * A consultation's chat, opened as the consultation page opens it: type 3, the ids in "pushBundle"; and the quick
 * consult (type 1) as doctor 33's consult button opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));
    /**
     * Used for intents, preferences and the popup check.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The token "u1" is also the target id used when IM messages are built in the tests below.
        SpUtils.putPreference(app, AppConstants.tokenKey, "u1");
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * This has no stop condition: it always runs twenty rounds of sleeping 50 ms and idling the
     * main looper, about one second in all.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Counts the laid-out text views of a view tree that show the given text. */
    private static int shown(View view, String text) {
        // A view counts once if it is a TextView whose text equals the given text. Its children
        // are then added recursively, so a list that shows a reply in one row gives 1, and the
        // same reply shown in two rows gives 2.
        int count = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += shown(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }

    /**
     * Builds the intent the way the consultation page does: doctor id "7", other id "12", document
     * id "3", the page to go back to, and consulting type 3. It waits for the answers before
     * returning.
     */
    private ChatDetailActivity open() throws Exception {
        Bundle ids = new Bundle();
        ids.putString(AppConstants.doctorIdKey, "7");
        ids.putString("otherId", "12");
        ids.putString("documentId", "3");
        ids.putString("backToPage", "历史咨询");
        Intent intent = new Intent(app, ChatDetailActivity.class).putExtra("pushBundle", ids).putExtra("consultingType", 3);
        ChatDetailActivity activity = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the main screen, which registers the IM listener as the app does. */
    private static void startTheApp() throws Exception {
        // The IM client keeps its listeners for the whole run; the app starts with none.
        Field listeners = RongIMClient.class.getDeclaredField("wrapperListeners");
        // The field is private and static, so access has to be granted before it can be read with
        // a null instance.
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        // Clearing both the wrapper list and the single listener means a message sent later is not
        // handled by listeners left over from earlier tests in the same run.
        RongIMClient.setOnReceiveMessageListener(null);
        // Building MainActivity registers the receive listener that the chat screen relies on.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * ListView only creates row views when it is laid out. An exact 1080 by 4000 size gives room
     * for every message row, so shown() can find them.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void sentTextIsPostedAndTheDoctorsReplyComesThroughTheImIntoTheListOnce() throws Exception {
        startTheApp();
        ChatDetailActivity activity = open();
        // The title shows the doctor's name from the answers for these ids.
        assertEquals("王医生", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.listview_consult);
        // The ListView wraps its adapter in a HeaderViewListAdapter, so the chat adapter has to be
        // unwrapped to read its rows.
        ChatMessageAdapter chat = (ChatMessageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Row 0 is the first message of the loaded chat history.
        assertEquals("您好，请说说症状", chat.getItem(0).getVisitChatInfo());

        ((EditText) activity.findViewById(R.id.edit_content)).setText("头痛三天");
        activity.findViewById(R.id.btn_send_text).performClick();
        settle();
        // Sending must post the text to /api/send_chat_info.
        assertTrue(backend.paths().contains("/api/send_chat_info"));
        // The sent message is added as the last row, and its status must be 1 after the post.
        TimeGroupListBean sent = chat.getItem(chat.getCount() - 1);
        assertEquals("头痛三天", sent.getVisitChatInfo());
        assertEquals(1, sent.getStatus());

        TextMessage reply = TextMessage.obtain("多喝水");
        // The extra carries catalogId "12", the same value as the bundle's otherId.
        reply.setExtra("{\"catalogId\":\"12\"}");
        // The message targets "u1", the token stored in start(), and is expected to reach the
        // listener registered by MainActivity.
        RongIMClient.getInstance().sendMessage(Message.obtain("u1", reply), null); // the doctor's side sends
        settle();
        TimeGroupListBean received = chat.getItem(chat.getCount() - 1);
        assertEquals("多喝水", received.getVisitChatInfo());
        // The reply is added as the last row with sender 2.
        assertEquals(2, received.getVisitChatSender());
        ImageMessage picture = ImageMessage.obtain(null);
        // The picture's path travels in the extra's imagePath field, and that path is what the new
        // row holds as its text.
        picture.setExtra("{\"catalogId\":\"12\",\"imagePath\":\"http://img/x.png\"}");
        int rows = chat.getCount();
        RongIMClient.getInstance().sendMessage(Message.obtain("u1", picture), null);
        settle();
        // The picture adds exactly one row, placed at the index that was the count before it
        // arrived.
        assertEquals(rows + 1, chat.getCount());
        assertEquals("http://img/x.png", chat.getItem(rows).getVisitChatInfo());
        layOut(list);
        // Each text must be shown by exactly one view, so neither the reply nor the sent text is
        // listed twice.
        assertEquals(1, shown(list, "多喝水"));
        assertEquals(1, shown(list, "头痛三天"));

        // Back finishes the chat screen.
        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * startTheApp is not called here, because no IM message is sent in this test.
     */
    @Test
    public void theAttachButtonShowsThePicturePanelWhoseAlbumOpensTheGallery() throws Exception {
        ChatDetailActivity activity = open();
        View panel = activity.findViewById(R.id.ll_emoji_rightpanel);
        // The picture panel is hidden until the exchange button is tapped.
        assertFalse(panel.isShown());
        activity.findViewById(R.id.ib_exchange).performClick();
        assertTrue(panel.isShown());
        assertTrue(activity.findViewById(R.id.ll_take_picture).isShown());
        View album = activity.findViewById(R.id.ll_album);
        assertTrue(album.isShown());
        album.performClick();
        // The album is opened for a result, so it appears in the shadow's started-for-result queue
        // rather than in plain started activities.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // The gallery is opened with request code 102.
        assertEquals(102, gallery.requestCode);
    }

    @Test
    public void aHeartSentToTheDoctorShowsItsCardWhosePopupGivesNameAndPrice() throws Exception {
        // startTheApp is needed so the heart message reaches the chat screen through the IM
        // listener.
        startTheApp();
        ChatDetailActivity activity = open();
        // The extra is a JSON string nested inside the content JSON. It carries catalogId "12",
        // the gift's name and its formatted price.
        JSONObject body = new JSONObject().put("content", "谢谢医生")
                .put("extra", new JSONObject().put("catalogId", "12").put("heart_name", "锦旗").put("heart_price_format", "9.90元").toString());
        // The message is built from the UTF-8 bytes of that JSON.
        SendHeartSuccessMessage heart = new SendHeartSuccessMessage(body.toString().getBytes(StandardCharsets.UTF_8));
        RongIMClient.getInstance().sendMessage(Message.obtain("u1", heart), null);
        settle();
        ListView list = activity.findViewById(R.id.listview_consult);
        layOut(list);
        // The heart card and the first history message must each appear exactly once.
        assertEquals(1, shown(list, "锦旗"));
        assertEquals(1, shown(list, "您好，请说说症状"));

        list.findViewById(2131298688).performClick(); // the card
        // The popup is the latest one recorded on the application's shadow, so the card click must
        // have shown one.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("9.90元", ((TextView) popup.findViewById(2131299924)).getText().toString());
        assertEquals("锦旗", ((TextView) popup.findViewById(2131299921)).getText().toString());
        // Closing the popup through its close view must dismiss it.
        popup.findViewById(R.id.iv_close).performClick();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /**
     * Doctor 33's page opens the quick consult, and the intake runs twice. The first time the
     * status answer says no doctor is on duty. The second time two doctors are on duty, and the
     * intake's answers are posted to create the consultation.
     */
    @Test
    public void quickConsultFromDoctor33TakesTheIntakeToTheDutyDoctors() throws Exception {
        // The status answer first gives doctorNum 0 with a message, which the first intake must
        // show as a reply.
        TestServer server = new TestServer().answer("/api/query_doctor_entrance", "{\"status\":200,\"data\":{\"catalogId\":0}}")
                .answer("/api/query_user_status", "{\"status\":200,\"data\":{\"doctorNum\":0,\"message\":\"暂无医生值班\"}}").start();
        try {
            // The login flag is set so that the consult button starts the chat instead of asking
            // the user to log in.
            SpUtils.putPreference(app, AppConstants.loginStateKey, true);
            Intent page = new Intent(app, DoctorIndexActivity.class).putExtra(AppConstants.doctorIdKey, 33);
            DoctorIndexActivity doctor = Robolectric.buildActivity(DoctorIndexActivity.class, page).setup().get();
            // The doctor page is used only after its schedule has been requested, which marks its
            // loading as started.
            server.waitFor("/api/query_doctor_schedule");
            doctor.findViewById(R.id.tvConsultTitle).performClick();
            // The intent started by the consult button is reused for both intakes, so both open
            // the chat in the same way.
            Intent consult = shadowOf(doctor).getNextStartedActivity();

            ActivityController<ChatDetailActivity> first = intake(consult);
            // The no-doctor reply is read only after the status request has arrived.
            server.waitFor("/api/query_user_status");
            ListView list = first.get().findViewById(R.id.listview_consult);
            ChatMessageAdapter chat = (ChatMessageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            TimeGroupListBean none = chat.getItem(chat.getCount() - 1);
            assertEquals("暂无医生值班", none.getVisitChatInfo());
            // The no-doctor message is added as the last row with sender 2, like a reply.
            assertEquals(2, none.getVisitChatSender());
            // The first screen is destroyed before the second intake, so its state and listeners
            // do not handle the second screen's traffic.
            first.pause().stop().destroy(); // as the next quick consult, which finishes this one, lets it go

            // Replacing the answer with doctorNum 2 lets the second intake go on to create the
            // consultation.
            server.answer("/api/query_user_status", "{\"status\":200,\"data\":{\"doctorNum\":2}}");
            intake(consult);
            // waitFor returns the request's text, here the posted consultation.
            String created = server.waitFor("/api/submit_consult_info");
            // The body must carry the patient tapped at the end of the intake, the description
            // that was accepted and that patient's age and archive id.
            assertTrue(created, created.contains("\"consultName\":\"李小红\"") && created.contains("\"illCondition\":\"头痛三天\""));
            assertTrue(created, created.contains("\"consultAge\":\"28\"") && created.contains("\"healthArchiveId\":\"5\""));
        } finally {
            server.stop();
        }
    }

    /** Opens the quick consult, is refused a one-character description, describes, then taps the second patient. */
    private ActivityController<ChatDetailActivity> intake(Intent consult) throws Exception {
        // The controller is returned so that the caller can take the screen through pause, stop
        // and destroy.
        ActivityController<ChatDetailActivity> screen = Robolectric.buildActivity(ChatDetailActivity.class, consult).setup();
        ChatDetailActivity activity = screen.get();
        settle();
        ListView list = activity.findViewById(R.id.listview_consult);
        ChatMessageAdapter chat = (ChatMessageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Layout is needed before shown() can find the greeting among the row views.
        layOut(list);
        // The intake starts with the question about symptoms, shown exactly once.
        assertEquals(1, shown(list, "请问您有什么不适？"));
        int rows = chat.getCount();
        EditText input = activity.findViewById(R.id.edit_content);
        // A one-character description has to be refused.
        input.setText("头");
        activity.findViewById(R.id.btn_send_text).performClick();
        // The refusal toast uses a custom view, so its text is read from that view's tip field.
        assertEquals("请完整输入您的问题", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_tip)).getText().toString());
        // A refused description adds no row.
        assertEquals(rows, chat.getCount());
        input.setText("头痛三天");
        activity.findViewById(R.id.btn_send_text).performClick();
        // An accepted description moves the intake on to asking for the patient's name.
        assertEquals("就诊人的姓名是？", chat.getItem(chat.getCount() - 1).getVisitChatInfo());
        // The patient list is found inside the cut-height layout by a raw id.
        RecyclerView people = activity.findViewById(R.id.cut_height_layout).findViewById(2131300648);
        assertEquals(List.of("王小明", "李小红"), TestServer.rowTexts(people, R.id.list_item_people_name));
        // Tapping row 1 picks the second patient, whose details the created consultation must
        // carry.
        people.getChildAt(1).performClick();
        return screen;
    }
}
