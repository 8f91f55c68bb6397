/*
 * Exercises the tool-kit screen against two kinds of fake server: the shared JSON stub backend,
 * and a TestServer that answers one path with a fixed body. The first test waits for the kit to
 * load and lays out the section list so its rows exist as views. It then checks the group head and
 * tool names, and fires the adapter's item click to see which screen each tool starts. The other
 * tests check two things: edit mode adds a tapped tool to the my-tools grid and cancelling empties
 * it, and an answer without result_info leaves the screen open.
 */
package com.velnovel.fengyouhui.activity.tookiit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.activity.bloodsugar.RecordBloodSugarHomeAct;
import com.velnovel.fengyouhui.activity.home.CurveValueAC;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/** The tool kit as the home's "more tools" opens it: the groups from the backend, each tool opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolKitActivityTest {
    /**
     * Only the first test starts this backend, but stop() runs after every test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheGroupsToolsAndOpensTheChosenOne() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        ToolKitActivity activity = Robolectric.buildActivity(ToolKitActivity.class).setup().get();
        // Twenty rounds of a 50 ms sleep plus a looper drain give the kit request about a second
        // to answer and its callback to reach the views.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView sections = activity.findViewById(R.id.rv_tools_section_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) sections.getAdapter();
        // one header row and two tools
        assertEquals(3, adapter.getData().size());
        // A RecyclerView creates child views only on layout, so the list is measured and laid out
        // at 1080 by 2000 before getChildAt is used.
        sections.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 1080, 2000);
        // the row after the kit's own header is the group's head, then its tools
        assertEquals("健康记录", ((TextView) sections.getChildAt(1).findViewById(R.id.section)).getText().toString());
        assertEquals("记血糖", ((TextView) sections.getChildAt(2).findViewById(R.id.tool_name)).getText().toString());
        assertEquals("记尿酸", ((TextView) sections.getChildAt(3).findViewById(R.id.tool_name)).getText().toString());

        // Click positions index the adapter data of three items: 0 is the group head, 1 and 2 are
        // the two tools. The two tools open the blood-sugar record screen and the curve screen.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        assertEquals(RecordBloodSugarHomeAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        adapter.getOnItemClickListener().onItemClick(adapter, null, 2);
        assertEquals(CurveValueAC.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * One group holding one tool. The second test wraps it in a result that has no myTool list.
     */
    private static final String GROUP = "\"tools\":[{\"classify_name\":\"健康记录\",\"toolVo\":[{\"toolId\":3,\"toolName\":\"记血糖\",\"skipPage\":\"addBloodSugar\"}]}]";

    @Test
    public void aKitWithoutMyToolsCanBeEditedAndTheEditCancelled() throws Exception {
        // The path is bound to its body before start, so the screen's kit request gets this
        // answer.
        TestServer server = new TestServer().answer("/api/get_tool_kit",
                "{\"result_status\":\"200\",\"result_info\":{" + GROUP + "}}").start();
        try {
            ToolKitActivity activity = Robolectric.buildActivity(ToolKitActivity.class).setup().get();
            server.waitFor("/api/get_tool_kit");
            RecyclerView sections = activity.findViewById(R.id.rv_tools_section_list);
            BaseQuickAdapter adapter = (BaseQuickAdapter) sections.getAdapter();
            TestServer.rowTexts(sections, R.id.tool_name);
            // With edit mode on, tapping the tool at position 1 puts it into the my-tools grid,
            // taking its count from 0 to 1.
            activity.findViewById(R.id.tv_mine_header_edit).performClick();
            adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
            GridView myTools = activity.findViewById(R.id.grid_tool_kit_my_tools);
            assertEquals(1, myTools.getAdapter().getCount());

            // Cancelling the edit drops the tool added during it, leaving the grid at 0.
            activity.findViewById(R.id.tv_tool_kit_cancel).performClick();
            assertEquals(0, myTools.getAdapter().getCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aKitAnsweredWithoutItsResultStaysOpen() throws Exception {
        // The answer has a success status but no result_info, and the screen must not finish on
        // it.
        TestServer server = new TestServer().answer("/api/get_tool_kit", "{\"result_status\":\"200\"}").start();
        try {
            ToolKitActivity activity = Robolectric.buildActivity(ToolKitActivity.class).setup().get();
            server.waitFor("/api/get_tool_kit");
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
