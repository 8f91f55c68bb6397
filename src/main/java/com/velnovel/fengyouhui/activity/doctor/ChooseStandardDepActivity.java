/*
 * Shows a list of standard departments loaded from the server and, when one is tapped, either
 * creates a free image-text consultation at once or sends the user on to a payment screen.
 * onCreate builds the list first, then initData reads what the previous screen passed in
 * (submitted content, patient, images, flags) and starts the load. The response is appended to
 * depList, the list handed to the adapter, after which the adapter is refreshed and joinDepNames
 * rebuilds deduplicated department and illness name strings. The isFree flag from the intent
 * decides which branch a row click takes.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.SubmitContentBean;
import com.velnovel.fengyouhui.bean.doctor.ChooseStandardDepBean;
import com.velnovel.fengyouhui.bean.doctor.ImageTextConsultBean;
import com.velnovel.fengyouhui.bean.doctor.StandardDepBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：选择标准科室
 */
public class ChooseStandardDepActivity extends BaseActivity {
    private ImageView backButton;
    private RecyclerView recyclerView;
    private BaseAdapter2<StandardDepBean> adapter;
    /**
     * Backing list given to the adapter; only ever appended to, so a second load would add rows
     * after the first.
     */
    private List<StandardDepBean> depList = new ArrayList<>();

    private SubmitContentBean submitContent;               //之前的页面所提交的数据
    private String fromPage;                //从哪个界面过来
    /**
     * Defaults to free, and initData also reads it with a default of true, so a missing extra
     * means the free branch.
     */
    private boolean isFree = true;                 //是否是免费的 true 免费   false 付费的
    /**
     * Read with a default of true and passed only to the free consult call; the paid branch always
     * sends false instead.
     */
    private boolean isNoFile;

    /**
     * First map from the "imglist" extra; stays null when that extra is missing or empty.
     */
    private Map<Integer, String> imageMap;
    private String sickDescribe;

    /**
     * Set by joinDepNames, or to "无" when the server returns no departments.
     */
    private String depNames;
    private String illnessNames;
    String isSeeDoctor;
    String illIds;
    PatientItemBean patientItem;
    /**
     * These sets live as long as the activity and are never cleared, so names from every call of
     * joinDepNames accumulate.
     */
    private Set<String> depNameSet = new HashSet<>();                         //存放科室名称的集合，用来去重
    private Set<String> illnessNameSet = new HashSet<>();                //存放专病名称的集合，用来去重

    /**
     * 根据所有的科室重新拼接科室名称和疾病名称
     */
    private void joinDepNames(){
        // Example: departments A (illness "x，y") and B (illness "y") give depNames "A，B" and
        // illnessNames "x，y", in HashSet iteration order rather than list order.
        StringBuilder depNameBuilder = new StringBuilder();
        StringBuilder illnessNameBuilder = new StringBuilder();


        //遍历集合，拼接
        for(StandardDepBean item : depList){
            depNameSet.add(item.getName());
            if(!TextUtils.isEmpty(item.getIllnessName())){
                // Illness names arrive as one string split on the full-width comma "，", so a
                // repeated illness is counted once.
                illnessNameSet.addAll(Arrays.asList(item.getIllnessName().split("，")));
            }
        }


        //进行拼接
        List<String> depList = new ArrayList<>(depNameSet);
        for(int i = 0 ; i < depList.size() ; i++){
            depNameBuilder.append(depList.get(i));
            // The separator goes between items only, never after the last one.
            if(i != depList.size()-1){
                depNameBuilder.append("，");
            }
        }
        depNames = depNameBuilder.toString();

        //判断疾病集合大小
        if(illnessNameSet == null || illnessNameSet.size() <= 0){
            illnessNames = "无";
        }else{
            List<String> illnessList = new ArrayList<>(illnessNameSet);
            for(int i = 0 ; i  < illnessList.size() ; i++){
                illnessNameBuilder.append(illnessList.get(i));
                if(i != illnessList.size()-1){
                    illnessNameBuilder.append("，");
                }
            }
            illnessNames = illnessNameBuilder.toString();
        }
    }

    /**
     * 获取标准科室列表
     */
    private void loadStandardDeps() {
        // Token comes from preferences with "" as default, and is sent as a request parameter.
        String token = (String) SpUtils.get(getContext(), AppConstants.tokenKey, "");

        // Tagging the request with this activity lets onDestroy cancel it by the same tag.
        NetworkClient.newRequest().url(ApiUrls.STANDARD_DEP_LIST)
                .addParams("token", token)
                .tag(this)
                .build()
                .execute(new ProgressResultCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String responseString, Request request, @Nullable Response response) {

                        // An empty body is ignored silently, leaving the list empty and both name
                        // strings unset.
                        if (TextUtils.isEmpty(responseString)) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String resultStatus = jsonObject.getString("result_status");
                            // Status is compared as the string "200"; any other value is handled
                            // as an error.
                            if ("200".equals(resultStatus)) {
                                ChooseStandardDepBean chooseStandardDepBean = JsonUtils.fromJson3(responseString, ChooseStandardDepBean.class);

                                List<StandardDepBean> tempList = chooseStandardDepBean.getResult_info();
                                // A null or empty result skips joinDepNames and sets both names to
                                // "无".
                                if(tempList != null && tempList.size() > 0){
                                    depList.addAll(tempList);
                                    joinDepNames();
                                }else{
                                    depNames = "无";
                                    illnessNames = "无";
                                }
                                // Refresh runs on both branches, after depList has been updated.
                                adapter.notifyDataSetChanged();
                            } else {
                                // Error details are read from the result_info object; if that
                                // object or its keys are missing, the JSONException below is
                                // caught.
                                String errorMsg = jsonObject.getJSONObject("result_info").getString("error_msg");
                                PromptUtils.showToastReplacing(getContext(), errorMsg);
                                String errorCode = jsonObject.getJSONObject("result_info").getString("error_code");
                                // Code "WB0015" additionally triggers the stored login-state
                                // check.
                                if ("WB0015".equals(errorCode)) {
                                    SpUtils.checkLoginState(getContext());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_standard_dep);
        if (this.isImmersionBarEnabled()) {
            initImmersionBar();
        }

        setImmersionBar();
        // The inherited receiver is registered under the action name "PhoneConsultActivity", the
        // same string later passed to close() after a free consult is created.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PhoneConsultActivity");
        registerReceiver(logout, intentFilter);
        // initView must run before initData, because the load callback calls notifyDataSetChanged
        // on the adapter built here.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests carrying this activity's tag, as set in loadStandardDeps.
        NetworkClient.getInstance().cancelTag(this);
    }

    protected void setImmersionBar() {
        this.mImmersionBar.titleBar(R.id.top_layout).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    private void initData() {
        try {
            Intent intent = getIntent();
            submitContent = (SubmitContentBean) intent.getSerializableExtra("submitContent");
            fromPage = intent.getStringExtra("fromPage");
            // Missing "isNoFile" is treated as true.
            isNoFile = intent.getBooleanExtra("isNoFile",true);
            isFree = intent.getBooleanExtra("isFree", true);
            isSeeDoctor = intent.getStringExtra("isSeeDoctor");
            illIds = intent.getStringExtra("illIds");
            patientItem = (PatientItemBean) intent.getSerializableExtra("PatientItemBean");
            // Raw casts: the extra is assumed to be a list of Integer-to-String maps, and only its
            // first element is kept.
            ArrayList<Map<Integer, String>> imglist = (ArrayList) getIntent().getSerializableExtra("imglist");
            if (imglist != null && imglist.size() > 0) {
                imageMap = (Map) imglist.get(0);
            }


            // If submitContent is null this throws, the empty catch swallows it, and
            // loadStandardDeps is never called, leaving an empty list.
            sickDescribe = submitContent.getmSickDescribe();
            loadStandardDeps();
        } catch (Exception ex) {
        }
    }

    private void initView(){
        backButton = findViewById(R.id.back_button);
        recyclerView = findViewById(R.id.recyclerView);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL , false);
        recyclerView.setLayoutManager(layoutManager);


        // Each entry is bound to the item_choose_std_dep row layout.
        adapter = new BaseAdapter2<StandardDepBean>(R.layout.item_choose_std_dep, depList) {
            @Override
            protected void bindItem(BaseViewHolder2 holder, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_logo);
                TextView depView = (TextView) holder.getView(R.id.tv_depName);
                LinearLayout illnessLayout = (LinearLayout) holder.getView(R.id.layout_illness);
                TextView illnessView = (TextView) holder.getView(R.id.tv_illnessTitle);
                View bottomView = holder.getView(R.id.v_bottom_divider);


                final StandardDepBean dep = getData(position);

                // The same icon is used both while the logo loads and when loading fails.
                Glide.with(ChooseStandardDepActivity.this.getContext())
                        .load(dep.getImage())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.icon_pic)
                        .error(R.drawable.icon_pic)
                        .into(imageView);
                depView.setText(dep.getName());

                // The illness row is hidden when the department has no illness names.
                illnessLayout.setVisibility(TextUtils.isEmpty(dep.getIllnessName()) ? View.GONE : View.VISIBLE);
                // The stored "，" separators are shown as "、".
                illnessView.setText(TextUtils.isEmpty(dep.getIllnessName()) ? "" : dep.getIllnessName().replace("，","、"));

                // The divider is made invisible on the last row only, keeping its space but hiding
                // the line.
                bottomView.setVisibility(position == depList.size()-1 ? View.INVISIBLE : View.VISIBLE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The department id is the only value taken from the tapped row;
                        // everything else comes from the intent extras.
                        int depId = dep.getId();

                        if(isFree){                 //创建免费的图文问诊
                            AreaDataLoader areaDataLoader = new AreaDataLoader();
                            // patientItem must be non-null here since its id is read; isSeeDoctor
                            // and illIds are concatenated with "", so a null becomes the text
                            // "null".
                            areaDataLoader.createImageTextConsult(ChooseStandardDepActivity.this.getContext(), depId, sickDescribe, "0", false, false, imageMap,isNoFile, 1,patientItem.getId()+"","" + isSeeDoctor,"" + illIds, new AreaDataLoader.ConsultCallback() {

                                @Override
                                public void success(Object data) {
                                    // On success the returned bean's id opens the chat screen,
                                    // flagged as a quick consult, before close() is called.
                                    ImageTextConsultBean bean = (ImageTextConsultBean) data;
                                    startActivity(new Intent(ChooseStandardDepActivity.this, ChatDetailActivity.class)
                                            .putExtra("fromPage", fromPage)
                                            .putExtra("isQuickConsult", true)
                                            .putExtra("PatientItemBean", patientItem)
                                            .putExtra("chatId", bean.getId()));
                                    close("PhoneConsultActivity");
                                }

                                @Override
                                public void fail(Object data) {
                                    // Failure data is also cast to ImageTextConsultBean to read
                                    // its error message and code.
                                    ImageTextConsultBean bean = (ImageTextConsultBean) data;
                                    toast(bean.getError_msg());
                                    String errorCode = bean.getError_code();
                                    if ("WB0015".equals(errorCode)) {
                                        SpUtils.checkLoginState(ChooseStandardDepActivity.this);
                                    }
                                }
                            });

                        }else{          //创建付费的图文问诊
                            // The paid branch creates nothing itself; it forwards the collected
                            // data and the chosen department to the payment screen.
                            Intent intent = new Intent(ChooseStandardDepActivity.this.getContext(), ConsultOrderPayActivity.class);

                            intent.putExtra("submitContent", submitContent);
                            intent.putExtra("consultType", 1);
                            intent.putExtra("isNoFile", false);
                            intent.putExtra("fromPage", fromPage);
                            intent.putExtra("isSeeDoctor", isSeeDoctor);
                            intent.putExtra("PatientItemBean", patientItem);
                            intent.putExtra("illIds", illIds);
                            // imageMap is rewrapped as a one-item list so the extra has the same
                            // shape it was read from; the item may be null.
                            List<Map<Integer , String>> imglist = new ArrayList();
                            imglist.add(imageMap);
                            intent.putExtra("imglist", (Serializable) imglist);

                            intent.putExtra("depId", depId);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name","选择咨询科室页");
        properties.put("belongTo","问诊模块");
        return properties;
    }
}
