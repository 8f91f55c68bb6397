/*
 * Shows a toolbox screen with a four-column list of tools grouped by category, topped by a header
 * row of the user's chosen tools, plus an edit mode with a grid where chosen tools are added,
 * removed and saved. onCreate binds the views, then initData fetches the toolkit with the stored
 * token; a successful reply fills result and builds the grid and section adapters through
 * refreshViews. result.getMyTool() holds the last saved selection, while the grid adapter holds a
 * separate working copy that toggleTool changes and saveMyTools sends. Leaving edit mode re-seeds
 * both adapters from a fresh copy of the saved selection, and onDestroy posts that selection on
 * EventBus.
 */
package com.velnovel.fengyouhui.activity.tookiit;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.huxq17.handygridview.HandyGridView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarDetectingActivity;
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarFirstDetectActivity;
import com.velnovel.fengyouhui.activity.bloodsugar.RecordBloodSugarHomeAct;
import com.velnovel.fengyouhui.activity.classroom.IllnessCollectionActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorIndexActivity;
import com.velnovel.fengyouhui.activity.home.CurveValueAC;
import com.velnovel.fengyouhui.activity.message.HealthServiceActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.activity.tookiit.decoration.ToolItemDecoration;
import com.velnovel.fengyouhui.activity.tookiit.adapter.SectionAdapter;
import com.velnovel.fengyouhui.activity.tookiit.adapter.ToolGridAdapter;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.bean.mychannel.MyToolsEventBean;
import com.velnovel.fengyouhui.bean.toolkit.MySection;
import com.velnovel.fengyouhui.bean.toolkit.ToolKitResultBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.ToastUtils2;
import com.velnovel.fengyouhui.views.toolkit.TagImageLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolKitActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backView;
    private TextView cancelView;
    private TextView saveView;
    private TextView titleView;
    private HandyGridView myToolsGrid;
    private RecyclerView sectionRecycler;
    private RelativeLayout editLayout;
    private RelativeLayout emptyLayout;
    /**
     * Server reply from initData; null until the first successful load, and its myTool list is the
     * saved selection that cancel restores and save replaces.
     */
    private ToolKitResultBean result;
    private TagImageLayout tagLayout;
    /**
     * True while the edit panel is shown; the section click handler reads it to choose between
     * toggling a tool and opening it.
     */
    private boolean editMode;

    private SectionAdapter sectionAdapter;
    /**
     * Flat list of header and tool entries built by buildSections; click positions from the
     * section adapter index into it.
     */
    private List<SectionEntity<ToolKitResultBean.ToolBean>> sections;
    /**
     * Scratch working list: toggleTool rebuilds it from the grid adapter before each change, then
     * hands it to both adapters; switchEditMode(true) reads it to choose grid or empty
     * placeholder.
     */
    private List<ToolKitResultBean.ToolBean> myTools = new ArrayList<>();
    private ToolGridAdapter gridAdapter;

    /**
     * Inflates a new header, drops any existing one so headers never stack, and binds it; does
     * nothing before setupSections has created the adapter.
     */
    private void refreshHeader() {
        if (sectionAdapter != null) {
            View headView = LayoutInflater.from(this).inflate(R.layout.footer_tool_kit_section_header, null);
            sectionAdapter.removeAllHeaderView();
            sectionAdapter.addHeaderView(headView);
            bindHeader(headView);
        }
    }

    /**
     * Round-trips the list through Java serialization so the result and its elements are separate
     * objects from the source; editing the copy leaves the saved selection untouched. Elements
     * must be Serializable, and on IOException or ClassNotFoundException the trace is printed and
     * null is returned.
     */
    public static <T> List<T> deepCopy(List<T> src) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<T>) in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Disables save while the request is in flight so it cannot be sent twice; the callback
     * re-enables it whatever the outcome.
     */
    private void saveMyTools() {
        if (saveView != null) {
            saveView.setEnabled(false);
        }
        String token = (String) SpUtils.get(getApplicationContext(), AppConstants.TOKEN, "");

        OkHttpUtils.post().url(ApiUrls.SAVE_MY_TOOLS)
                .addParams("token", token)
                .addParams("ids", buildToolIds())
                .tag(getApplicationContext())
                .build()
                .execute(new ResultCallback<RootBean<ToolKitResultBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ToolKitResultBean> rootBean, Request request, @Nullable Response response) {
                        // Re-enabled before the status checks, so a null reply or an unknown
                        // status still leaves the button usable.
                        if (saveView != null) {
                            saveView.setEnabled(true);
                        }

                        if (rootBean != null) {
                            // On success the grid's working list becomes the saved selection, and
                            // switchEditMode(false) then re-seeds both adapters from a copy of it
                            // and rebuilds the header row.
                            if ("200".equals(rootBean.getResult_status())) {
                                editMode = false;
                                List<ToolKitResultBean.ToolBean> changedTools = gridAdapter.getTools();
                                result.setMyTool(changedTools);
                                switchEditMode(false);
                            } else if ("FAIL".equals(rootBean.getResult_status())) {
                                ToastUtils2.showToast(getContext(), "请求失败,请重试");
                            }
                        }
                    }
                });
    }

    /**
     * Adds the tool to the working selection if absent, removes it if present, then pushes the
     * list to both adapters. Default tools (isDefault 1) are ignored.
     */
    private void toggleTool(ToolKitResultBean.ToolBean tool) {
        if (tool != null && tool.getIsDefault() == 1) {
            return;
        }
        // Starts from the grid adapter's current list rather than the old myTools, so the toggle
        // applies to what the grid shows now.
        if (myTools != null) {
            myTools.clear();
            myTools.addAll(gridAdapter.getTools());
        }

        if (myTools != null && tool != null) {
            boolean existed = false;
            for (int i = 0; i < myTools.size(); i++) {
                // Matched by tool id; only the first match is removed.
                if (myTools.get(i).getToolId() == tool.getToolId()) {
                    myTools.remove(i);
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                // Nine is the cap: with nine chosen, tapping a tenth only shows the toast and
                // leaves the adapters as they were, while tapping one of the nine removes it and
                // leaves eight.
                if (myTools.size() == 9) {
                    ToastUtils2.showMessage(this, "最多添加9个定制服务");
                    return;
                }
                myTools.add(tool);
            }
            gridAdapter.setTools(myTools);
            sectionAdapter.setTools(myTools);
            sectionAdapter.notifyDataSetChanged();

            // Swaps the grid for the empty placeholder when the last tool has been removed.
            if (myTools == null || myTools.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                myToolsGrid.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                myToolsGrid.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Joins the grid's tool ids in display order with commas and no trailing comma; ids 3, 7 and
     * 12 give "3,7,12". An empty list or missing adapter gives an empty string.
     */
    private String buildToolIds() {
        List<ToolKitResultBean.ToolBean> tools = gridAdapter != null ? gridAdapter.getTools() : null;
        String ids = "";
        if (tools != null && tools.size() > 0) {
            for (int i = 0; i < tools.size(); i++) {
                int toolId = tools.get(i).getToolId();
                // An empty string means no id has been written yet, so the first id goes in
                // without a leading comma.
                if (TextUtils.isEmpty(ids)) {
                    ids += toolId;
                } else {
                    ids = ids + "," + toolId;
                }
            }
        }
        return ids;
    }

    /**
     * Opens the local blood sugar database, then routes to a web guide on the first use ever, or
     * to a device screen chosen from the user's stored device records.
     */
    private void openDynamicBloodSugar(ToolKitResultBean.ToolBean tool) {
        BloodSugarDatabase.init(getContext(), "FYHDynamicBloodSugar");
        BloodSugarDatabase.getOrm().setDebugged(false);

        // The preference defaults to true, so a user who never opened this tool gets the web
        // guide.
        boolean isFirstClick = (boolean) SpUtils.get(getContext(), "firstClickDycBloodSugar", true);

        if (isFirstClick) {
            // The flag is cleared before the page starts, so the guide shows once even if the user
            // leaves it at once.
            SpUtils.put(getContext(), "firstClickDycBloodSugar", false);
            startActivityForResult(new Intent(getContext(), MovementActivity.class)
                    .putExtra("url", tool.getSkipUrl() + "")
                    .putExtra("urlFlag", true)
                    .putExtra("fromFlag", 9)
                    .putExtra("isShare", false)
                    .putExtra("isShowClose", false)
                    .putExtra("from", "首页动态血糖"), 3333);

        } else {
            // Device records are looked up by the user id kept in preferences.
            String currentUserId = (String) SpUtils.get(getContext(), "stepCountUserFlag", "");
            List<DynamicBloodSugarDeviceData> userIdList = BloodSugarDatabase.queryWhere(DynamicBloodSugarDeviceData.class, "userid", new String[]{currentUserId});
            // No record: first-detect screen with status 0. One record without a fasting value:
            // first-detect with status 1 plus its connect time and record id. One record with a
            // value, or several: the detecting screen.
            if (userIdList == null || userIdList.size() == 0) {
                startActivity(new Intent(getContext(), DynamicBloodSugarFirstDetectActivity.class)
                        .putExtra("status", 0));
            } else if (userIdList.size() == 1) {
                DynamicBloodSugarDeviceData mBloodSugarDeviceData;
                Collections.sort(userIdList);
                mBloodSugarDeviceData = userIdList.get(0);
                if (TextUtils.isEmpty(mBloodSugarDeviceData.getEmptyBloodSugarValue())) {
                    startActivity(new Intent(getContext(), DynamicBloodSugarFirstDetectActivity.class)
                            .putExtra("status", 1)
                            .putExtra("firstConnectTime", mBloodSugarDeviceData.getFirstConnectTime())
                            .putExtra("currentRecordId", mBloodSugarDeviceData.getRecordId()));
                } else {
                    startActivity(new Intent(getContext(), DynamicBloodSugarDetectingActivity.class));
                }
            } else {
                Collections.sort(userIdList);
                startActivity(new Intent(getContext(), DynamicBloodSugarDetectingActivity.class));
            }
        }
    }

    /**
     * Wires the header's edit button to enter edit mode and fills the tag row from the saved
     * selection, not the working copy.
     */
    private void bindHeader(View headerView) {
        tagLayout = headerView.findViewById(R.id.layout_tag_layout);
        TextView editBtn = headerView.findViewById(R.id.tv_mine_header_edit);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = true;
                switchEditMode(editMode);
            }
        });

        tagLayout.addTags(result.getMyTool());
    }

    /**
     * Only back, cancel and save use this activity as their click listener; onClick dispatches
     * them by id.
     */
    private void initViews() {
        backView = findViewById(R.id.iv_tool_kit_back);
        cancelView = findViewById(R.id.tv_tool_kit_cancel);
        saveView = findViewById(R.id.tv_tool_kit_save);
        titleView = findViewById(R.id.tv_tool_kit_title);

        myToolsGrid = findViewById(R.id.grid_tool_kit_my_tools);
        sectionRecycler = findViewById(R.id.rv_tools_section_list);
        editLayout = findViewById(R.id.rl_tool_kit_my_section);
        emptyLayout = findViewById(R.id.rl_tool_kit_empty);

        backView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    /**
     * Returns to the main screen with the goMall extra set to 1 and closes this screen.
     */
    private void openMall(int index) {
        startActivity(new Intent(this, MainActivity.class).putExtra("goMall", 1));
        finish();
    }

    /**
     * Edit mode hides the header row, shows the edit panel and swaps back for cancel and save;
     * leaving it rebuilds the header and throws away unsaved changes by reloading the saved
     * selection.
     */
    private void switchEditMode(boolean edit) {
        if (edit) {
            editLayout.setVisibility(View.VISIBLE);
            sectionAdapter.removeAllHeaderView();
            // Grid or empty placeholder is chosen from myTools, the last working list.
            if (myTools != null && myTools.size() > 0) {
                myToolsGrid.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                myToolsGrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            cancelView.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.GONE);
        } else {
            editLayout.setVisibility(View.GONE);
            refreshHeader();
            cancelView.setVisibility(View.GONE);
            saveView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
            //退出编辑模式，恢复原数据
            List<ToolKitResultBean.ToolBean> myToolListCopy = deepCopy(result.getMyTool());
            gridAdapter.setTools(myToolListCopy);
            sectionAdapter.setTools(myToolListCopy);
            sectionAdapter.notifyDataSetChanged();


        }
        // Tells the section adapter which mode to draw in, on both paths.
        if (sectionAdapter != null) {
            sectionAdapter.setEditMode(edit);
        }
    }

    /**
     * Loads the toolkit with the stored token; views are built only when the reply status is 200
     * and its payload is present.
     */
    private void initData() {
        String token = (String) SpUtils.get(getApplicationContext(), AppConstants.TOKEN, "");

        OkHttpUtils.post().url(ApiUrls.GET_TOOL_KIT)
                .addParams("token", token)
                .tag(getApplicationContext())
                .build()
                .execute(new ResultCallback<RootBean<ToolKitResultBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ToolKitResultBean> rootBean, Request request, @Nullable Response response) {
                        if (rootBean != null) {
                            if ("200".equals(rootBean.getResult_status())) {
                                result = rootBean.getResult_info();
                                if (result != null) {
                                    // A missing my-tool list counts as an empty one.
                                    if (result.getMyTool() == null) {
                                        result.setMyTool(new ArrayList<>());
                                    }
                                    // myTools gets its own copy so the working list and the saved
                                    // selection start equal but never share objects.
                                    myTools = deepCopy(result.getMyTool());
                                    refreshViews();
                                }
                            } else if ("FAIL".equals(rootBean.getResult_status())) {
                                ToastUtils2.showToast(getContext(), "请求失败");
                            }
                        }
                    }
                });
    }

    /**
     * Both steps read result, so this runs only after initData has stored it.
     */
    private void refreshViews() {
        setupGrid();
        setupSections();
    }

    /**
     * The first call builds the grid adapter on its own copy of the saved selection and attaches
     * listeners; later calls only refresh it.
     */
    private void setupGrid() {
        if (result != null && result.getMyTool() != null) {
            if (gridAdapter == null) {
                List<ToolKitResultBean.ToolBean> myToolListCopy = deepCopy(result.getMyTool());
                gridAdapter = new ToolGridAdapter(this, myToolListCopy);
                myToolsGrid.setAdapter(gridAdapter);
                // Set through setGridMode so the adapter's touch flag matches the grid's mode,
                // false for LONG_PRESS.
                setGridMode(HandyGridView.MODE.LONG_PRESS);

                myToolsGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // Long press is refused in touch or none mode, or when the position
                        // is fixed.
                        if (myToolsGrid.isTouchMode() || myToolsGrid.isNoneMode() || gridAdapter.isFixed(position)) {
                            // Returning false declines the long press; returning true consumes it.
                            return false;
                        }
                        return true;
                    }
                });

                myToolsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Guards against clicks on an empty list before reading the tool at that
                        // position.
                        if (gridAdapter.getTools() != null && gridAdapter.getTools().size() > 0) {
                            ToolKitResultBean.ToolBean toolBean = gridAdapter.getTools().get(position);
                            //如果是固定的tool就不能删除
                            if (toolBean.getIsDefault() == 0) {
                                toggleTool(toolBean);
                            }
                        }
                    }
                });
            } else {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Tells the server the tool's change marker is seen; on success it clears the flag locally and
     * redraws the list.
     */
    private void clearToolChange(ToolKitResultBean.ToolBean tool, int position) {
        String token = (String) SpUtils.get(getApplicationContext(), AppConstants.TOKEN, "");

        OkHttpUtils.post().url(ApiUrls.CLEAR_TOOL_CHANGE)
                .addParams("token", token)
                .addParams("id", tool.getToolId() + "")
                .tag(getApplicationContext())
                .build()
                .execute(new ResultCallback<RootBean<ToolKitResultBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ToolKitResultBean> rootBean, Request request, @Nullable Response response) {
                        if (rootBean != null) {
                            if ("200".equals(rootBean.getResult_status())) {
                                // The flag change and redraw are posted to the UI thread because
                                // they touch the adapter.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tool.setChange(0);
                                        sectionAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else if ("FAIL".equals(rootBean.getResult_status())) {
                                // Only "FAIL" shows a toast; other statuses are ignored.
                                ToastUtils2.showToast(getContext(), "请求失败,请重试");
                            }
                        }
                    }
                });
    }

    /**
     * Flattens the groups into a header entry per category followed by one entry per tool; groups
     * that are null or have no tools are left out. Groups A(2 tools), B(0) and C(1) give [A, a1,
     * a2, C, c1], five entries.
     */
    private List<SectionEntity<ToolKitResultBean.ToolBean>> buildSections() {
        List<SectionEntity<ToolKitResultBean.ToolBean>> sections = new ArrayList<>();
        if (result != null && result.getTools() != null) {
            for (int i = 0; i < result.getTools().size(); i++) {
                ToolKitResultBean.ToolGroupBean toolGroupBean = result.getTools().get(i);
                if (toolGroupBean != null && toolGroupBean.getToolVo() != null && toolGroupBean.getToolVo().size() > 0) {
                    sections.add(new MySection(true, toolGroupBean.getClassify_name()));
                    for (int j = 0; j < toolGroupBean.getToolVo().size(); j++) {
                        ToolKitResultBean.ToolBean toolBean = toolGroupBean.getToolVo().get(j);
                        sections.add(new MySection(toolBean));
                    }
                }
            }
        }
        return sections;
    }

    /**
     * The first call builds the four-column section list, its header and click handling; later
     * calls only refresh it.
     */
    private void setupSections() {
        if (sectionAdapter == null) {
            sectionRecycler.setLayoutManager(new GridLayoutManager(this, 4));
            sectionRecycler.addItemDecoration(new ToolItemDecoration(6F, 11F, 15F, 0F));
            sections = buildSections();
            // Gets the saved selection as well as the sections, so it can mark which tools are
            // chosen.
            sectionAdapter = new SectionAdapter(R.layout.item_section_content, R.layout.item_section_head, sections, result.getMyTool());
            // Header is attached after the adapter exists, since refreshHeader does nothing while
            // it is null.
            refreshHeader();
            sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MySection section = (MySection) sections.get(position);
                    // Category headers are not clickable.
                    if (section.isHeader) {
                        return;
                    }
                    if (editMode) {
                        toggleTool((ToolKitResultBean.ToolBean) section.t);
                    } else {
                        // A tool with change 1 has its marker cleared on the server, and it opens
                        // either way.
                        if (section != null && section.t != null && ((ToolKitResultBean.ToolBean) section.t).getChange() == 1) {
                            clearToolChange((ToolKitResultBean.ToolBean) section.t, position);
                        }
                        openTool((ToolKitResultBean.ToolBean) section.t);
                    }
                }
            });

            sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });

            sectionRecycler.setAdapter(sectionAdapter);
        } else {
            sectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the grid's mode and the adapter's touch flag in step: TOUCH sets the flag true, any
     * other mode false.
     */
    private void setGridMode(HandyGridView.MODE mode) {
        myToolsGrid.setMode(mode);
        gridAdapter.setTouchMode(mode == HandyGridView.MODE.TOUCH);
    }

    /**
     * Records a click event with the tool name, then picks a destination by the skipPage string; a
     * value matching no branch does nothing.
     */
    private void openTool(ToolKitResultBean.ToolBean tool) {
        sendSensorsData("toolClick", "toolName", tool.getToolName(), "pageName", "工具箱");
        String skipPage = tool.getSkipPage();
        if (TextUtils.equals(skipPage, "queryPurine")) {//查询嘌呤
            PageJumper.openUrl(getContext(), "", ApiUrls.PURINE_QUERY_PAGE + "");
        } else if (TextUtils.equals(skipPage, "addUric")) {//记录尿酸
            Intent intent = new Intent(getContext(), CurveValueAC.class);
            startActivity(intent);
        } else if (TextUtils.equals(skipPage, "sickClass")) {//疾病课堂
            startActivity(new Intent(this, IllnessCollectionActivity.class));
        } else if (TextUtils.equals(skipPage, "sign")) {//首页签到
            String token = (String) SpUtils.get(getContext(), AppConstants.TOKEN, "");//获取token
            Intent intent = new Intent(getContext(), MovementActivity.class);
            // The token is added as a query parameter: skip URL "u" and token "T" give
            // "u?token=T".
            intent.putExtra("url", tool.getSkipUrl() + "?token=" + token);
            intent.putExtra("urlFlag", true);
            intent.putExtra("isShowShareDialog", false)
                    .putExtra("from", "首页签到");
            startActivity(intent);
        } else if (TextUtils.equals(skipPage, "addBloodSugar")) {//记录血糖
            Intent intent = new Intent(getContext(), RecordBloodSugarHomeAct.class);
            startActivity(intent);
        } else if (TextUtils.equals(skipPage, "dynamicBloodSugar")) {//动态血糖
            // Dynamic blood sugar needs API level 18 or newer; older systems get a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.openDynamicBloodSugar(tool);
            } else {
                ToastUtils2.showToast(getContext(), "您的手机系统版本过低,暂不支持动态血糖监测");
            }
        } else if (TextUtils.equals(skipPage, "findDoctor")) {//找医生
            startActivity(new Intent(getContext(), FindDoctorIndexActivity.class));
        } else if (TextUtils.equals(skipPage, "shopping")) {//去商城
            // Leaves this screen, since openMall finishes the activity.
            openMall(2);
        } else if (TextUtils.equals(skipPage, "banner")) {//Banner
            new JumpDispatcher().openSkipBean(this, tool.getBanner(), "首页小工具");
        } else if (TextUtils.equals(skipPage, "healthRecord")) {//健康档案
            startActivity(new Intent(getContext(), HealthServiceActivity.class));
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "工具箱");
        properties.put("belongTo", "首页模块");
        return properties;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tool_kit_back:
                finish();
                break;
            case R.id.tv_tool_kit_cancel:
                // Cancel discards unsaved edits by reloading the saved selection in
                // switchEditMode(false).
                editMode = false;
                switchEditMode(false);
                break;
            case R.id.tv_tool_kit_save:
                // Save leaves edit mode only after the server answers 200.
                saveMyTools();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tool_kit);
        // Views are bound before the request starts, because initData's callback builds adapters
        // on them.
        initViews();
        initPlaceholder();
        initData();
    }

    private void initPlaceholder() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The grid adapter exists only after a successful load, so result is set when the saved
        // selection is posted.
        if (gridAdapter != null) {
            EventBus.getDefault().post(new MyToolsEventBean(result.getMyTool()));
        }
    }
}
