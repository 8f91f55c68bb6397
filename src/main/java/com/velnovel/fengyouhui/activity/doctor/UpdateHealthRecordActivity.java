/*
 * Shows a health-record hub: it loads the record index through AreaDataLoader, fills in the
 * allergy, drink and smoking text, and sends each tapped row to the screen that handles that part
 * of the record. The record is fetched in onCreate. It is fetched again whenever a
 * HealthRecordRefreshEvent reaches the EventBus. Each fetch replaces recordIndex, baseInfo and the
 * two option lists, which the click handlers read later. Drink and smoking choices are made in
 * dialogs that are built on first use. Each choice is posted to the server with the stored token.
 * Requests carry the activity as their tag so that onDestroy can cancel them when it unregisters
 * from EventBus.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.home.CurveValueAC;
import com.velnovel.fengyouhui.activity.model.HealthRecordRefreshEvent;
import com.velnovel.fengyouhui.activity.personal.HealthRecordAllergenActivity;
import com.velnovel.fengyouhui.activity.personal.HealthRecordBaseInfoActivity;
import com.velnovel.fengyouhui.activity.personal.HealthRecordCheckListActivity;
import com.velnovel.fengyouhui.activity.personal.HealthRecordCompOrFamilyActivity;
import com.velnovel.fengyouhui.activity.personal.HealthRecordHWListActivity;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.DrinkOrSmokeBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordBaseInfoBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordIndexBean;
import com.velnovel.fengyouhui.bean.doctor.SaveResultBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.CustomFlowLayout;
import com.velnovel.fengyouhui.views.dialog.SingleTextChooseDialog;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHealthRecordActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvTitle, tvHwRecord, tvCheckRecord, tvCurveSystolic, tvCurveDiastolic, tvDrugAllergy, tvPastHistory, tvFamilyHistory, tvDrink, tvSmoking;
    private CustomFlowLayout flowTags;
    private RelativeLayout curveLayout;
    /**
     * Both lists are null until the first successful fetch, so taps on the drink or smoking row do
     * nothing before then.
     */
    private List<DrinkOrSmokeBean> drinkOptions, smokingOptions;
    private AreaDataLoader healthRecordModel;
    /**
     * Each dialog is built on its first tap and then reused. It keeps the list it was built with,
     * so a later fetch that replaces drinkOptions or smokingOptions does not reach a dialog that
     * already exists.
     */
    private SingleTextChooseDialog<DrinkOrSmokeBean> drinkDialog, smokingDialog;
    private PatientRecordBaseInfoBean baseInfo;   //基础信息
    private PatientRecordIndexBean recordIndex;  //档案主页

    /**
     * Supplies the screen name, title and module that the analytics SDK attaches to this screen's
     * events.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name","健康档案");
        object.put("$title","健康档案");
        object.put("belongTo","用户模块");
        return object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_health_record);
        if (isImmersionBarEnabled())
            initImmersionBar();
        // Runs whether or not the branch above ran. It makes the status bar white with dark icons
        // and pads the title bar cl_title_hr.
        setImmersionBar();
        // Registration is required for onRefreshHREvent to receive events. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.cl_title_hr).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(3).statusBarDarkFont(true).init();
    }

    /**
     * Rows that only need a click listener stay as locals. Only the text views written after a
     * fetch, plus curveLayout, are kept as fields.
     */
    private void initView(){
        ImageButton ivBack = findViewById(R.id.ivBack);
        RelativeLayout llPersonBasicInfo = findViewById(R.id.rl_hr_base_info);
        tvTitle = findViewById(R.id.tv_comp_fam_title);
        flowTags = findViewById(R.id.cfl_HealthRecord);
        LinearLayout llHealthWarehouse = findViewById(R.id.ll_health_warehouse);
        tvHwRecord = findViewById(R.id.tv_hr_hw_title);
        LinearLayout llCheckRecord = findViewById(R.id.ll_check_record);
        tvCheckRecord = findViewById(R.id.tv_hr_check_record_title);
        curveLayout = findViewById(R.id.rl_ac_user_curve);
        tvCurveSystolic = findViewById(R.id.tv_ac_user_curve_hp_sbp);
        tvCurveDiastolic = findViewById(R.id.tv_ac_user_curve_hp_dbp);
        RelativeLayout llDrugAllergy = findViewById(R.id.rl_hr_drug_allergy);
        tvDrugAllergy = findViewById(R.id.tv_hr_drug_allergy_content);
        RelativeLayout llPastHistory = findViewById(R.id.rl_hr_past_history);
        tvPastHistory = findViewById(R.id.tv_hr_past_history_content);
        RelativeLayout llFamilyHistory = findViewById(R.id.rl_hr_family_history);
        tvFamilyHistory = findViewById(R.id.tv_hr_family_history_content);
        RelativeLayout llDrink = findViewById(R.id.rl_hr_drink);
        tvDrink = findViewById(R.id.tv_hr_drink_content);
        RelativeLayout llSmoking = findViewById(R.id.rl_hr_smoking);
        tvSmoking = findViewById(R.id.tv_hr_smoking_content);

        ivBack.setOnClickListener(this);
        llPersonBasicInfo.setOnClickListener(this);
        llHealthWarehouse.setOnClickListener(this);
        llCheckRecord.setOnClickListener(this);
        curveLayout.setOnClickListener(this);
        llDrugAllergy.setOnClickListener(this);
        llPastHistory.setOnClickListener(this);
        llFamilyHistory.setOnClickListener(this);
        llDrink.setOnClickListener(this);
        llSmoking.setOnClickListener(this);

    }

    private void initData(){
        healthRecordModel = new AreaDataLoader();
        // Reuses the event handler for the first load. The handler never reads its argument, so
        // passing null is harmless.
        onRefreshHREvent(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHREvent(HealthRecordRefreshEvent event){
        healthRecordModel.getPatientRecord(this, "", new AreaDataLoader.ConsultCallback() {
            @Override
            public void success(Object infoBean) {
                // The callback delivers an Object. Anything other than a PatientRecordIndexBean
                // would throw ClassCastException here.
                recordIndex = (PatientRecordIndexBean) infoBean;
                baseInfo = recordIndex.getPatient_record();
                drinkOptions = recordIndex.getP_drink();
                smokingOptions = recordIndex.getP_smoking();
                // Only the allergy, drink and smoking text is refreshed. The other text views keep
                // whatever the layout gave them.
                if (baseInfo != null) {
                    tvDrugAllergy.setText(baseInfo.getDrug_allergy());
                    tvDrink.setText(baseInfo.getDrink_flag_name());
                    tvSmoking.setText(baseInfo.getSmoking_name());
                }
            }

            // Failures are ignored, so the screen keeps the values from the last successful fetch.
            @Override
            public void fail(Object errorBean) {
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.rl_hr_base_info:
                openBaseInfoRecord();
                break;
            case R.id.ll_health_warehouse:
                intent = new Intent(UpdateHealthRecordActivity.this, HealthRecordHWListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_check_record:
                intent = new Intent(UpdateHealthRecordActivity.this, HealthRecordCheckListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_ac_user_curve:
                intent = new Intent(UpdateHealthRecordActivity.this, CurveValueAC.class);
                startActivity(intent);
                break;
            // Passes an empty allergy string when the record has not loaded yet.
            case R.id.rl_hr_drug_allergy:
                String allergy = "";
                if(baseInfo!=null)
                    allergy = baseInfo.getDrug_allergy();
                intent = new Intent(UpdateHealthRecordActivity.this, HealthRecordAllergenActivity.class);
                intent.putExtra("hrAllergy",allergy);
                startActivity(intent);
                break;
            case R.id.rl_hr_past_history:
                openRecordCompOrFamily(1);
                break;
            case R.id.rl_hr_family_history:
                openRecordCompOrFamily(2);
                break;
            case R.id.rl_hr_drink:
                // If the options are missing or empty, the tap does nothing and no dialog is
                // created.
                if(drinkOptions!=null && drinkOptions.size()>0){
                    if(drinkDialog==null) {
                        drinkDialog = new SingleTextChooseDialog<>(UpdateHealthRecordActivity.this, drinkOptions, new SingleTextChooseDialog.OnItemClickListener<DrinkOrSmokeBean>() {
                            @Override
                            public void onItemClick(DrinkOrSmokeBean drinkBean) {
                                String drinkId = drinkBean.getId();
                                String drinkName = drinkBean.getName();
                                // The label changes before the save is sent. If the server rejects
                                // it, a toast appears but the label keeps the new choice until the
                                // next fetch.
                                tvDrink.setText(drinkName);
                                saveDrink(drinkId);
                            }
                        });
                    }
                    drinkDialog.show();
                }
                break;
            case R.id.rl_hr_smoking:
                if(smokingOptions!=null && smokingOptions.size()>0){
                    if(smokingDialog==null) {
                        smokingDialog = new SingleTextChooseDialog<>(UpdateHealthRecordActivity.this, smokingOptions, new SingleTextChooseDialog.OnItemClickListener<DrinkOrSmokeBean>() {
                            @Override
                            public void onItemClick(DrinkOrSmokeBean smokingBean) {
                                String smokingId = smokingBean.getId();
                                String smokingName = smokingBean.getName();
                                // Same pattern as the drink choice: the label updates first and
                                // saveSmoking then posts the option id.
                                tvSmoking.setText(smokingName);
                                saveSmoking(smokingId);
                            }
                        });
                    }
                    smokingDialog.show();
                }
                break;
            default:
                break;
        }
        // Every click is reported to analytics after the switch, including back and unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 跳转到既往史、家族遗传病列表
     * @param type  1 既往史  2 家族遗传病
     */
    private void openRecordCompOrFamily(int type){
        Bundle pushBundle = new Bundle();
        // recordIndex is still null if no fetch has succeeded, so the next screen can receive a
        // null "hr" entry.
        pushBundle.putSerializable("hr",recordIndex);
        pushBundle.putInt("type",type);
        Intent intent = new Intent(UpdateHealthRecordActivity.this, HealthRecordCompOrFamilyActivity.class);
        intent.putExtra("pushBundle",pushBundle);
        startActivity(intent);
    }

    /**
     * 跳转到基础信息
     */
    private void openBaseInfoRecord(){
        Bundle pushBundle = new Bundle();
        // Same bundle key "hr" as openRecordCompOrFamily, but without a type.
        pushBundle.putSerializable("hr",recordIndex);
        Intent intent = new Intent(UpdateHealthRecordActivity.this, HealthRecordBaseInfoActivity.class);
        intent.putExtra("pushBundle",pushBundle);
        startActivity(intent);
    }

    /**
     * 保存饮酒情况
     */
    private void saveDrink(String drink){
        // The token comes from shared preferences and defaults to an empty string.
        String token = (String) SpUtils.getPreference(UpdateHealthRecordActivity.this,AppConstants.tokenKey,"");
        NetworkClient.post().url(ApiUrls.SAVE_DRINK).addParams("token",token).addParams("drink",drink).tag(this).build().execute(new ResultCallback<SaveResultBean>() {
            @Override
            public void onResponse(boolean isSuccess, SaveResultBean response, Request request, Response resp) {
                // A null response produces no message. A status other than "200" shows the
                // server's error message as a toast.
                if(response != null){
                    if(!"200".equals(response.getResult_status())){
                        Toast.makeText(UpdateHealthRecordActivity.this, response.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 保存吸烟信息
     */
    private void saveSmoking(String smoking){
        String token = (String) SpUtils.getPreference(UpdateHealthRecordActivity.this,AppConstants.tokenKey,"");
        NetworkClient.post().url(ApiUrls.SAVE_SMOKING).addParams("token",token).addParams("smoking",smoking).tag(this).build().execute(new ResultCallback<SaveResultBean>() {
            @Override
            public void onResponse(boolean isSuccess, SaveResultBean response, Request request, Response resp) {
                if(response != null){
                    if(!"200".equals(response.getResult_status())){
                        Toast.makeText(UpdateHealthRecordActivity.this, response.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity before unregistering, so pending drink
        // and smoking saves are dropped with the screen.
        NetworkClient.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
