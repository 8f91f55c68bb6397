package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.ChatMessageAdapter;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.rongcloud.MyReceiveMessageListener;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** A consultation's chat, opened as the consultation page opens it: type 3, the ids in "pushBundle". */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sentTextIsPostedAndTheDoctorsReplyComesThroughTheImIntoTheList() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(app, AppConstants.tokenKey, "u1");
        RongIMClient.setOnReceiveMessageListener(new MyReceiveMessageListener(app)); // as MainActivity registers it
        Bundle ids = new Bundle();
        ids.putString(AppConstants.doctorIdKey, "7");
        ids.putString("otherId", "12");
        ids.putString("documentId", "3");
        ids.putString("backToPage", "历史咨询");
        Intent intent = new Intent(app, ChatDetailActivity.class).putExtra("pushBundle", ids).putExtra("consultingType", 3);
        ChatDetailActivity activity = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("王医生", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.listview_consult);
        ChatMessageAdapter chat = (ChatMessageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals("您好，请说说症状", chat.getItem(0).getVisitChatInfo());

        ((EditText) activity.findViewById(R.id.edit_content)).setText("头痛三天");
        activity.findViewById(R.id.btn_send_text).performClick();
        settle();
        assertTrue(backend.paths().contains("/api/send_chat_info"));
        TimeGroupListBean sent = chat.getItem(chat.getCount() - 1);
        assertEquals("头痛三天", sent.getVisitChatInfo());
        assertEquals(1, sent.getStatus());

        TextMessage reply = TextMessage.obtain("多喝水");
        reply.setExtra("{\"catalogId\":\"12\"}");
        RongIMClient.getInstance().sendMessage(Message.obtain("u1", reply), null); // the doctor's side sends
        settle();
        TimeGroupListBean received = chat.getItem(chat.getCount() - 1);
        assertEquals("多喝水", received.getVisitChatInfo());
        assertEquals(2, received.getVisitChatSender());

        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
