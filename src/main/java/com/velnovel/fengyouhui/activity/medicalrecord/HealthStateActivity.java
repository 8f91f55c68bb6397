/*
 * Loads one health-history record by the id passed in the launching intent, fills a form from it,
 * lets the user edit it, and posts the result back. loadHealthState stores the server's
 * ResultInfoBean in resultInfo, which then serves as the shared model. The four multi-select
 * dialogs mark its items chosen, the four lifestyle pickers read its option lists and turn a
 * picked name back into an id, and buildSaveList reads the chosen items out of it. Four int status
 * fields record whether each history section is unanswered, answered "none" or answered "has", and
 * four String fields hold lifestyle option ids. Submitting checks these in a fixed order, then
 * runs buildSaveList before saveHealthState, which sends the JSON and closes the screen on a "200"
 * status.
 */
package com.velnovel.fengyouhui.activity.medicalrecord;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.classroom.HistoryIllnessListBean;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthSaveBaseMessageBean;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthStateListBean;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthStateSaveBean;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.FlexboxLayout;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader;
import com.velnovel.fengyouhui.views.dialog.ChooseHealthStateDialog;
import com.velnovel.fengyouhui.views.dialog.ChooseHealthStateScrollviewDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseSingleListener;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the SpringView's refresh listener in initView, although initView also turns both
 * the header and the footer off.
 */
public class HealthStateActivity extends BaseActivity implements SpringView.OnFreshListener {

    private HealthStateActivity activity;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_department_bar_title)
    TextView tvDepartmentBarTitle;
    @BindView(R.id.ll_scrollview)
    MyScrollView llScrollview;
    @BindView(R.id.spring_message)
    SpringView springMessage;

    /**
     * Changed only by onRefresh and onLoadmore.
     */
    private int pageIndex;

    //过往病史
    @BindView(R.id.iv_no_illness_history)
    ImageView ivNoIllnessHistory;
    @BindView(R.id.tv_illness_history)
    TextView tvIllnessHistory;
    @BindView(R.id.iv_illness_history)
    ImageView ivIllnessHistory;
    @BindView(R.id.fl_illness_history)
    FlexboxLayout flIllnessHistory;
    @BindView(R.id.ll_no_illness_history)
    LinearLayout llNoIllnessHistory;
    @BindView(R.id.ll_illness_history)
    LinearLayout llIllnessHistory;
    @BindView(R.id.ll_isshow_illness_history)
    LinearLayout llIsshowIllnessHistory;


    //药物过敏
    @BindView(R.id.iv_no_history_of_drug_allergy)
    ImageView ivNoHistoryOfDrugAllergy;
    @BindView(R.id.tv_history_of_drug_allergy)
    TextView tvHistoryOfDrugAllergy;
    @BindView(R.id.iv_history_of_drug_allergy)
    ImageView ivHistoryOfDrugAllergy;
    @BindView(R.id.fl_history_of_drug_allergy)
    FlexboxLayout flHistoryOfDrugAllergy;
    @BindView(R.id.ll_no_history_of_drug_allergy)
    LinearLayout llNoHistoryOfDrugAllergy;
    @BindView(R.id.ll_history_of_drug_allergy)
    LinearLayout llHistoryOfDrugAllergy;
    @BindView(R.id.ll_isshow_history_of_drug_allergy)
    LinearLayout llIsshowHistoryOfDrugAllergy;


    //食物/接触过敏
    @BindView(R.id.iv_no_history_of_food_allergy)
    ImageView ivNoHistoryOfFoodAllergy;
    @BindView(R.id.tv_history_of_food_allergy)
    TextView tvHistoryOfFoodAllergy;
    @BindView(R.id.iv_history_of_food_allergy)
    ImageView ivHistoryOfFoodAllergy;
    @BindView(R.id.fl_history_of_food_allergy)
    FlexboxLayout flHistoryOfFoodAllergy;
    @BindView(R.id.ll_no_history_of_food_allergy)
    LinearLayout llNoHistoryOfFoodAllergy;
    @BindView(R.id.ll_history_of_food_allergy)
    LinearLayout llHistoryOfFoodAllergy;
    @BindView(R.id.ll_isshow_history_of_food_allergy)
    LinearLayout llIsshowHistoryOfFoodAllergy;


    //家族史
    @BindView(R.id.iv_no_family_history)
    ImageView ivNoFamilyHistory;
    @BindView(R.id.tv_family_history)
    TextView tvFamilyHistory;
    @BindView(R.id.iv_family_history)
    ImageView ivFamilyHistory;
    @BindView(R.id.fl_family_history)
    FlexboxLayout flFamilyHistory;
    @BindView(R.id.ll_no_family_history)
    LinearLayout llNoFamilyHistory;
    @BindView(R.id.ll_family_history)
    LinearLayout llFamilyHistory;
    @BindView(R.id.ll_isshow_family_history)
    LinearLayout llIsshowFamilyHistory;

    //过去史
    @BindView(R.id.tv_smoking)
    TextView tvSmoking;
    @BindView(R.id.ll_smoking)
    LinearLayout llSmoking;

    @BindView(R.id.tv_drinking)
    TextView tvDrinking;
    @BindView(R.id.ll_drinking)
    LinearLayout llDrinking;

    @BindView(R.id.tv_drink_ware)
    TextView tvDrinkWare;
    @BindView(R.id.ll_drink_ware)
    LinearLayout llDrinkWare;

    @BindView(R.id.tv_sleep)
    TextView tvSleep;
    @BindView(R.id.ll_sleep)
    LinearLayout llSleep;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;


    /**
     * Record id read from the "healthstateid" intent extra and sent as the id parameter on both
     * the load and the save request. It is never null after onCreate, because a missing extra
     * becomes an empty string.
     */
    private String healthStateId;

    private List<HistoryIllnessListBean.ResultInfoBean.ChiefComplaintListBean> chiefComplaintList = new ArrayList<>();

    /**
     * Null until loadHealthState gets a "200" reply that carries a result, and every click path
     * checks it before opening a dialog. The multi-select dialogs are built on its lists, and
     * their listeners write is_choice and other back into those lists, so buildSaveList reads the
     * user's choices from here.
     */
    private HealthStateListBean.ResultInfoBean resultInfo;

    /**
     * Rebuilt by each buildSaveList call. It is cleared first, so submitting again after a failed
     * save does not send items twice.
     */
    private List<HealthStateSaveBean> saveBeans= new ArrayList<>();

    /**
     * Each dialog is created on first use and then reused. Later opens only swap in a new
     * listener, so the list passed at creation is the one the dialog keeps working on.
     */
    private ChooseHealthStateDialog familyHistoryDialog;
    private ChooseHealthStateDialog drugAllergyDialog;
    private ChooseHealthStateDialog foodAllergyDialog;
    private ChooseHealthStateDialog pastHistoryDialog;

    /**
     * Single-choice pickers, created on first use with the option names known at that moment.
     * Later opens only reset the preselected item and the listener.
     */
    private ChooseHealthStateScrollviewDialog smokingDialog;
    private ChooseHealthStateScrollviewDialog drinkingDialog;
    private ChooseHealthStateScrollviewDialog drinkWareDialog;
    private ChooseHealthStateScrollviewDialog sleepDialog;

    /**
     * JSON produced by buildSaveList and sent as the datas parameter. It matches the form only
     * when buildSaveList has run just before saveHealthState.
     */
    private String savedDatas;
    /**
     * Lifestyle option ids held as strings. They start empty, are set from the loaded record, and
     * are replaced by the id of whatever name the user picks. Only the exact value "-1" blocks
     * submission, so a loaded smoking id of -1 keeps the smoking toast showing until the user
     * picks an option.
     */
    private String smokingType = "";
    private String drinkingType = "";
    private String drinkingWaterType = "";
    private String sleepType = "";

    // -1: 未填写, 0: 无, 1: 有
    private int familyHistoryStatus = -1;
    /**
     * A status becomes 1 when the loaded record has a non-empty summary string or the user taps
     * the "has" row. It becomes 0 when the server's section status is "1" or the user taps the
     * "none" row. Only 1 makes buildSaveList include that section's chosen items.
     */
    private int drugAllergyStatus = -1;
    private int foodAllergyStatus = -1;
    private int pastHistoryStatus = -1;

    private List<HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean> pastMedicalHistoryList = new ArrayList<>();

    /**
     * Returns a new JSON object on each call, holding fixed screen name, title and module values
     * that the base class's overridden hook asks for.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "历史病情页");
        properties.put("$title", "历史病情页");
        properties.put("belongTo", "问诊模块");

        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_state);
        // Binding has to come before initView and initData, because both use the @BindView fields.
        ButterKnife.bind(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // Runs whether or not isImmersionBarEnabled() is true, and it uses mImmersionBar from the
        // base class.
        setImmersionBar();

        activity = this;


        healthStateId = getIntent().getStringExtra("healthstateid");
        // A missing extra becomes an empty string, so the request builders always receive a
        // non-null id.
        if (healthStateId == null) {
            healthStateId = "";
        }
        // initView sets up the SpringView before initData starts the request, whose callback ends
        // with stopSpringRefresh.
        initView();

        initData();
    }


    @Override
    public void onRefresh() {
        // Only resets the page counter; no request is made here.
        pageIndex = 0;
    }

    @Override
    public void onLoadmore() {
        // Only advances the page counter; no request is made here.
        pageIndex++;
    }

    /**
     * Opens the family-history multi-select over resultInfo's family list. Every caller first
     * checks that resultInfo and that list are non-null, because the dialog is built directly on
     * the list.
     */
    private void showFamilyHistoryDialog() {
        ChooseHealthStateDialog.OnItemClickListener listener = new ChooseHealthStateDialog.OnItemClickListener<List<HealthStateListBean.ResultInfoBean.FamilyHistoryBean>>() {
            @Override
            public void onItemClick(List<HealthStateListBean.ResultInfoBean.FamilyHistoryBean> chooseItems) {
                // The callback closes the dialog itself before applying the returned choices to
                // resultInfo and the label.
                familyHistoryDialog.dismiss();

                String content = "";
                // The same index i is used on chooseItems and on resultInfo's list. The dialog
                // must therefore return items in the source list's order, and no more of them than
                // the source holds. For example, a chosen entry "A" followed by a chosen other
                // entry with text "B" gives content "A  B  " and marks both source entries chosen.
                for (int i = 0; i < chooseItems.size(); i++) {

                    // Free text of an "other" entry is copied back even when the entry is not
                    // chosen, so resultInfo holds the latest text either way.
                    if (chooseItems.get(i).getIs_other() == 1) {

                        resultInfo.getFamily_history().get(i).setOther(chooseItems.get(i).getOther());
                    }
                    if (chooseItems.get(i).getIs_choice() != 0) {
                        if (chooseItems.get(i).getIs_other() == 1) {
                            // A chosen "other" entry with null or empty text adds nothing to the
                            // label, but it is still marked chosen below. buildSaveList then sends
                            // it with other set to "".
                            if (chooseItems.get(i).getOther() != null && !chooseItems.get(i).getOther().equals("")) {
                                content = content + chooseItems.get(i).getOther() + "  ";
                            }
                        } else {
                            content = content + chooseItems.get(i).getParameter_name() + "  ";
                        }
                        resultInfo.getFamily_history().get(i).setIs_choice(1);
                    }
                }
                // The label lists each chosen name followed by two spaces. If nothing is chosen
                // the label becomes empty, but the section status set by the click stays 1.
                tvFamilyHistory.setText(content);
            }
        };
        // The dialog is built once on resultInfo's list; later calls only replace its listener
        // before showing it again.
        if (familyHistoryDialog == null) {
            familyHistoryDialog = new ChooseHealthStateDialog<>(this, resultInfo.getFamily_history(), listener, "请添加家族史", "请填写您的家族史");
        } else {
            familyHistoryDialog.setListener(listener);
        }
        familyHistoryDialog.show();
    }

    /**
     * Same flow as showFamilyHistoryDialog, applied to the drug-allergy list and the
     * tvHistoryOfDrugAllergy label.
     */
    private void showDrugAllergyDialog() {
        ChooseHealthStateDialog.OnItemClickListener listener = new ChooseHealthStateDialog.OnItemClickListener<List<HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean>>() {
            @Override
            public void onItemClick(List<HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean> chooseItems) {
                drugAllergyDialog.dismiss();

                String content = "";
                // Index i must line up between chooseItems and the drug-allergy list, as in the
                // family-history callback.
                for (int i = 0; i < chooseItems.size(); i++) {

                    if (chooseItems.get(i).getIs_other() == 1) {
                        resultInfo.getHistory_of_drug_allergy().get(i).setOther(chooseItems.get(i).getOther());
                    }

                    if (chooseItems.get(i).getIs_choice() != 0) {
                        if (chooseItems.get(i).getIs_other() == 1) {
                            if (chooseItems.get(i).getOther() != null && !chooseItems.get(i).getOther().equals("")) {
                                content = content + chooseItems.get(i).getOther() + "  ";
                            }
                        } else {
                            content = content + chooseItems.get(i).getParameter_name() + "  ";
                        }
                        resultInfo.getHistory_of_drug_allergy().get(i).setIs_choice(1);
                    }
                }
                tvHistoryOfDrugAllergy.setText(content);
            }
        };
        // Built once with the drug-allergy list, then reused with a new listener on each open.
        if (drugAllergyDialog == null) {
            drugAllergyDialog = new ChooseHealthStateDialog<>(this, resultInfo.getHistory_of_drug_allergy(), listener, "请添加药物过敏史", "请填写您的药物过敏史");
        } else {
            drugAllergyDialog.setListener(listener);
        }
        drugAllergyDialog.show();
    }
    /**
     * Same flow as showFamilyHistoryDialog, applied to the food or contact allergy list and the
     * tvHistoryOfFoodAllergy label.
     */
    private void showFoodAllergyDialog() {
        ChooseHealthStateDialog.OnItemClickListener listener = new ChooseHealthStateDialog.OnItemClickListener<List<HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean>>() {
            @Override
            public void onItemClick(List<HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean> chooseItems) {
                foodAllergyDialog.dismiss();

                String content = "";
                // Index i must line up between chooseItems and the food-allergy list.
                for (int i = 0; i < chooseItems.size(); i++) {

                    if (chooseItems.get(i).getIs_other() == 1) {
                        resultInfo.getHistory_of_food_allergy().get(i).setOther(chooseItems.get(i).getOther());
                    }

                    if (chooseItems.get(i).getIs_choice() != 0) {
                        if (chooseItems.get(i).getIs_other() == 1) {
                            if (chooseItems.get(i).getOther() != null && !chooseItems.get(i).getOther().equals("")) {
                                content = content + chooseItems.get(i).getOther() + "  ";
                            }
                        } else {
                            content = content + chooseItems.get(i).getParameter_name() + "  ";
                        }
                        resultInfo.getHistory_of_food_allergy().get(i).setIs_choice(1);
                    }
                }
                tvHistoryOfFoodAllergy.setText(content);
            }
        };
        if (foodAllergyDialog == null) {
            foodAllergyDialog = new ChooseHealthStateDialog<>(this, resultInfo.getHistory_of_food_allergy(), listener, "请添加食物/接触过敏史", "请填写您的食物/接触过敏史");
        } else {
            foodAllergyDialog.setListener(listener);
        }
        foodAllergyDialog.show();

    }
    /**
     * Same flow as showFamilyHistoryDialog, applied to the past medical history list and the
     * tvIllnessHistory label.
     */
    private void showPastHistoryDialog() {
        ChooseHealthStateDialog.OnItemClickListener listener = new ChooseHealthStateDialog.OnItemClickListener<List<HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean>>() {
            @Override
            public void onItemClick(List<HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean> chooseItems) {
                pastHistoryDialog.dismiss();

                String content = "";
                // Index i must line up between chooseItems and the past-history list.
                for (int i = 0; i < chooseItems.size(); i++) {

                    if (chooseItems.get(i).getIs_other() == 1) {
                        resultInfo.getPast_medical_history().get(i).setOther(chooseItems.get(i).getOther());
                    }

                    if (chooseItems.get(i).getIs_choice() != 0) {
                        if (chooseItems.get(i).getIs_other() == 1) {
                            if (chooseItems.get(i).getOther() != null && !chooseItems.get(i).getOther().equals("")) {
                                content = content + chooseItems.get(i).getOther() + "  ";
                            }
                        } else {
                            content = content + chooseItems.get(i).getParameter_name() + "  ";
                        }
                        resultInfo.getPast_medical_history().get(i).setIs_choice(1);
                    }
                }
                tvIllnessHistory.setText(content);
            }
        };
        if (pastHistoryDialog == null) {
            pastHistoryDialog = new ChooseHealthStateDialog<>(this, resultInfo.getPast_medical_history(), listener, "请添加过往病史", "请填写您的过往病史");
        } else {
            pastHistoryDialog.setListener(listener);
        }
        pastHistoryDialog.show();
    }

    /**
     * Returns a new list of the family entries whose is_choice is exactly 1, in source order. It
     * returns null, not an empty list, when resultInfo has no family list. resultInfo itself must
     * be non-null, which buildSaveList checks before calling.
     */
    private  List<HealthStateListBean.ResultInfoBean.FamilyHistoryBean> getSelectedFamilyHistory(){

        List<HealthStateListBean.ResultInfoBean.FamilyHistoryBean> selectItems = null;
        if(resultInfo.getFamily_history() != null){
            selectItems = new ArrayList<>();
            for (HealthStateListBean.ResultInfoBean.FamilyHistoryBean chooseBean : resultInfo.getFamily_history()) {
                if(chooseBean.getIs_choice() == 1){
                    selectItems.add(chooseBean);
                }
            }
        }

        return selectItems;
    }
    /**
     * Same filter as getSelectedFamilyHistory, over the drug-allergy list: null when that list is
     * missing, otherwise the entries with is_choice 1.
     */
    private  List<HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean> getSelectedDrugAllergy(){

        List<HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean> selectItems = null;
        if(resultInfo.getHistory_of_drug_allergy() != null){
            selectItems = new ArrayList<>();
            for (HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean chooseBean : resultInfo.getHistory_of_drug_allergy()) {
                if(chooseBean.getIs_choice() == 1){
                    selectItems.add(chooseBean);
                }
            }
        }

        return selectItems;
    }
    /**
     * Same filter over the food-allergy list: null when that list is missing, otherwise the
     * entries with is_choice 1.
     */
    private  List<HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean> getSelectedFoodAllergy(){

        List<HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean> selectItems = null;
        if(resultInfo.getHistory_of_food_allergy() != null){
            selectItems = new ArrayList<>();
            for (HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean chooseBean : resultInfo.getHistory_of_food_allergy()) {
                if(chooseBean.getIs_choice() == 1){
                    selectItems.add(chooseBean);
                }
            }
        }

        return selectItems;
    }
    /**
     * Same filter over the past medical history list: null when that list is missing, otherwise
     * the entries with is_choice 1.
     */
    private  List<HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean> getSelectedPastHistory(){

        List<HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean> selectItems = null;
        if(resultInfo.getPast_medical_history() != null){
            selectItems = new ArrayList<>();
            for (HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean chooseBean : resultInfo.getPast_medical_history()) {
                if(chooseBean.getIs_choice() == 1){
                    selectItems.add(chooseBean);
                }
            }
        }

        return selectItems;
    }


    /**
     * Called at the end of both network callbacks, whatever their outcome, to end any running
     * refresh or load animation.
     */
    private void stopSpringRefresh(){
        if(springMessage != null){
            springMessage.onFinishFreshAndLoad();
        }
    }


    /**
     * Requests the record detail for healthStateId, tagged with this activity. Only a bean whose
     * result_status is "200" is applied. Any other reply leaves resultInfo as it was, so on a
     * first load the form stays unfilled and the pickers will not open.
     */
    private void loadHealthState() {

        NetworkClient.request()
                .url(ApiUrls.HEALTH_STATE_DETAIL)
                .addParam("id", healthStateId)
                .tag(this)
                .build()
                .execute(new ResultCallback<HealthStateListBean>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, HealthStateListBean mListBean, Request request, Response response) {
                        if (mListBean != null && "200".equals(mListBean.getResult_status())) {

                            resultInfo = mListBean.getResult_info();
                            if(resultInfo != null){
                                resultInfo.getHistory_of_drug_allergy();
                                resultInfo.getPast_medical_history();
                                resultInfo.getHistory_of_food_allergy();
                                resultInfo.getFamily_history();
                                // Holds the string form of the server ids. For example, a smoking
                                // id of 3 becomes "3" and -1 becomes "-1", which tv_submit treats
                                // as unanswered.
                                smokingType = ""+resultInfo.getSmoking();
                                drinkingType = ""+resultInfo.getDrinking();
                                drinkingWaterType = ""+resultInfo.getDrinkingWater();
                                sleepType = ""+resultInfo.getSleep();
                                // tvDrinking pairs with the drinking-water fields and tvDrinkWare
                                // with the drinking fields. This matches the ll_drinking and
                                // ll_drink_ware click cases, which write drinkingWaterType and
                                // drinkingType respectively.
                                tvDrinking.setText(resultInfo.getDrinkingWaterType());
                                tvDrinkWare.setText(resultInfo.getDrinkingType());
                                tvSleep.setText(resultInfo.getSleepType());
                                tvSmoking.setText(resultInfo.getSmokingType());
                                // Each section has three outcomes. A non-empty summary string
                                // selects "has", shows the detail row and sets the status to 1.
                                // Otherwise a section status of "1" selects "none" with status 0.
                                // Otherwise the detail row is hidden and the status stays -1. For
                                // example, an empty summary with status "1" gives
                                // pastHistoryStatus 0.
                                if (resultInfo.getPast_medical_history_str() != null && !resultInfo.getPast_medical_history_str().equals("")) {
                                    llIsshowIllnessHistory.setVisibility(View.VISIBLE);
                                    tvIllnessHistory.setText(resultInfo.getPast_medical_history_str());
                                    ivNoIllnessHistory.setImageResource(R.drawable.icon_radio_false);
                                    ivIllnessHistory.setImageResource(R.drawable.icon_radio_true);
                                    pastHistoryStatus = 1;
                                } else {
                                    if (resultInfo.getPastMedicalHistoryStatus().equals("1")) {
                                        pastHistoryStatus = 0;
                                        ivNoIllnessHistory.setImageResource(R.drawable.icon_radio_true);
                                        ivIllnessHistory.setImageResource(R.drawable.icon_radio_false);
                                        llIsshowIllnessHistory.setVisibility(View.GONE);
                                    } else {

                                        llIsshowIllnessHistory.setVisibility(View.GONE);
                                    }
                                }
                                // Same three-way rule for drug allergy: a summary string gives 1,
                                // otherwise a status of "1" gives 0, otherwise the status stays
                                // -1.
                                if (resultInfo.getHistory_of_drug_allergy_str() != null && !resultInfo.getHistory_of_drug_allergy_str().equals("") ){
                                    llIsshowHistoryOfDrugAllergy.setVisibility(View.VISIBLE);

                                    tvHistoryOfDrugAllergy.setText(resultInfo.getHistory_of_drug_allergy_str());
                                    ivNoHistoryOfDrugAllergy.setImageResource(R.drawable.icon_radio_false);
                                    ivHistoryOfDrugAllergy.setImageResource(R.drawable.icon_radio_true);
                                    drugAllergyStatus = 1;
                                } else {
                                    if (resultInfo.getHistoryOfDrugAllergyStatus().equals("1")) {
                                        drugAllergyStatus = 0;
                                        ivNoHistoryOfDrugAllergy.setImageResource(R.drawable.icon_radio_true);
                                        ivHistoryOfDrugAllergy.setImageResource(R.drawable.icon_radio_false);
                                        llIsshowHistoryOfDrugAllergy.setVisibility(View.GONE);
                                    } else {

                                        llIsshowHistoryOfDrugAllergy.setVisibility(View.GONE);
                                    }
                                }
                                // Same three-way rule for food or contact allergy.
                                if (resultInfo.getHistory_of_food_allergy_str() != null && !resultInfo.getHistory_of_food_allergy_str().equals("") ){
                                    llIsshowHistoryOfFoodAllergy.setVisibility(View.VISIBLE);

                                    tvHistoryOfFoodAllergy.setText(resultInfo.getHistory_of_food_allergy_str());
                                    ivNoHistoryOfFoodAllergy.setImageResource(R.drawable.icon_radio_false);
                                    ivHistoryOfFoodAllergy.setImageResource(R.drawable.icon_radio_true);
                                    foodAllergyStatus = 1;
                                } else {
                                    if (resultInfo.getHistoryOfFoodAllergyStatus().equals("1")) {
                                        foodAllergyStatus = 0;
                                        ivNoHistoryOfFoodAllergy.setImageResource(R.drawable.icon_radio_true);
                                        ivHistoryOfFoodAllergy.setImageResource(R.drawable.icon_radio_false);
                                        llIsshowHistoryOfFoodAllergy.setVisibility(View.GONE);
                                    } else {

                                        llIsshowHistoryOfFoodAllergy.setVisibility(View.GONE);
                                    }
                                }
                                // Same three-way rule for family history.
                                if (resultInfo.getFamily_history_str() != null && !resultInfo.getFamily_history_str().equals("") ){
                                    llIsshowFamilyHistory.setVisibility(View.VISIBLE);

                                    tvFamilyHistory.setText(resultInfo.getFamily_history_str());
                                    ivNoFamilyHistory.setImageResource(R.drawable.icon_radio_false);
                                    ivFamilyHistory.setImageResource(R.drawable.icon_radio_true);
                                    familyHistoryStatus = 1;
                                } else {
                                    if (resultInfo.getFamilyHistoryStatus().equals("1")) {
                                        familyHistoryStatus = 0;
                                        ivNoFamilyHistory.setImageResource(R.drawable.icon_radio_true);
                                        ivFamilyHistory.setImageResource(R.drawable.icon_radio_false);
                                        llIsshowFamilyHistory.setVisibility(View.GONE);
                                    } else {

                                        llIsshowFamilyHistory.setVisibility(View.GONE);
                                    }
                                }

                            }


                        }
                        // Runs for every reply, including a non-"200" status and a null bean.
                        stopSpringRefresh();
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The only data step at creation is the detail load.
     */
    private void initData() {

        loadHealthState();


    }

    /**
     * Both header and footer are disabled, so pulling does nothing until they are turned on,
     * although the listener is still registered.
     */
    private void initView() {
        springMessage.setHeader(new AliHeader(this, true));
        springMessage.setFooter(new AliFooter(this, true));
        springMessage.setType(SpringView.Type.FOLLOW);
        springMessage.setListener(this);
        springMessage.setEnableFooter(false);
        springMessage.setEnableHeader(false);
    }

    /**
     * 构造保存数据list
     */
    private void buildSaveList() {
        // Clearing first means each call rebuilds the list from the current state only.
        saveBeans.clear();

        // Only sections answered "has" contribute items. A "none" section sends nothing even if
        // items were chosen in it earlier. Items appear in the array in the order family, drug
        // allergy, food allergy, past history.
        if(familyHistoryStatus == 1 && resultInfo != null){
            List<HealthStateListBean.ResultInfoBean.FamilyHistoryBean> selectFamilyHistory = getSelectedFamilyHistory();
            // The null check in the loop condition covers a section whose source list is missing.
            for (int i = 0; selectFamilyHistory != null && i < selectFamilyHistory.size(); i++) {
                HealthStateSaveBean saveBean = new HealthStateSaveBean();
                // A null other is replaced with an empty string before it is stored in the save
                // bean.
                if(selectFamilyHistory.get(i).getOther() == null){
                    saveBean.setOther("");
                }else{
                    saveBean.setOther(selectFamilyHistory.get(i).getOther());
                }

                saveBean.setId(selectFamilyHistory.get(i).getId());
                saveBean.setParameter_id(selectFamilyHistory.get(i).getParameter_id());
                saveBean.setType(selectFamilyHistory.get(i).getType());
                saveBean.setParameter_name(selectFamilyHistory.get(i).getParameter_name());

                saveBeans.add(saveBean);
            }

        }
        // Drug-allergy items are appended after family items, copied field by field the same way.
        if(drugAllergyStatus == 1 && resultInfo != null){
            List<HealthStateListBean.ResultInfoBean.HistoryOfDrugAllergyBean> selectDrugAllergy = getSelectedDrugAllergy();
            for (int i = 0; selectDrugAllergy != null && i < selectDrugAllergy.size(); i++) {
                HealthStateSaveBean saveBean = new HealthStateSaveBean();
                if(selectDrugAllergy.get(i).getOther() == null){
                    saveBean.setOther("");
                }else{
                    saveBean.setOther(selectDrugAllergy.get(i).getOther());
                }

                saveBean.setId(selectDrugAllergy.get(i).getId());
                saveBean.setParameter_id(selectDrugAllergy.get(i).getParameter_id());
                saveBean.setType(selectDrugAllergy.get(i).getType());
                saveBean.setParameter_name(selectDrugAllergy.get(i).getParameter_name());

                saveBeans.add(saveBean);
            }

        }
        // Food-allergy items follow, with the same null-to-empty handling of other.
        if(foodAllergyStatus == 1 && resultInfo != null){
            List<HealthStateListBean.ResultInfoBean.HistoryOfFoodAllergyBean> selectFoodAllergy = getSelectedFoodAllergy();
            for (int i = 0; selectFoodAllergy != null && i < selectFoodAllergy.size(); i++) {
                HealthStateSaveBean saveBean = new HealthStateSaveBean();
                if(selectFoodAllergy.get(i).getOther() == null){
                    saveBean.setOther("");
                }else{
                    saveBean.setOther(selectFoodAllergy.get(i).getOther());
                }

                saveBean.setId(selectFoodAllergy.get(i).getId());
                saveBean.setParameter_id(selectFoodAllergy.get(i).getParameter_id());
                saveBean.setType(selectFoodAllergy.get(i).getType());
                saveBean.setParameter_name(selectFoodAllergy.get(i).getParameter_name());

                saveBeans.add(saveBean);
            }

        }
        // Past-history items come last in the array.
        if(pastHistoryStatus == 1 && resultInfo != null){
            List<HealthStateListBean.ResultInfoBean.PastMedicalHistoryBean> selectPastHistory = getSelectedPastHistory();
            for (int i = 0; selectPastHistory != null && i < selectPastHistory.size(); i++) {
                HealthStateSaveBean saveBean = new HealthStateSaveBean();
                if(selectPastHistory.get(i).getOther() == null){
                    saveBean.setOther("");
                }else{
                    saveBean.setOther(selectPastHistory.get(i).getOther());
                }

                saveBean.setId(selectPastHistory.get(i).getId());
                saveBean.setParameter_id(selectPastHistory.get(i).getParameter_id());
                saveBean.setType(selectPastHistory.get(i).getType());
                saveBean.setParameter_name(selectPastHistory.get(i).getParameter_name());

                saveBeans.add(saveBean);
            }

        }

        // The serialized result replaces savedDatas; with every section at 0 it is built from an
        // empty list.
        savedDatas = JsonUtils.toJsonWithNulls(saveBeans);
    }

    /**
     * Posts healthStateId, the datas JSON and the four lifestyle ids as parameters. It must follow
     * buildSaveList, since it sends whatever savedDatas last held.
     */
    private void saveHealthState() {
        NetworkClient.request()
                .url(ApiUrls.SAVE_HEALTH_STATE)
                .addParam("id", healthStateId)
                .addParam("datas", savedDatas)
                .addParam("smokingType",smokingType)
                .addParam("drinkingType",drinkingType)
                .addParam("drinkingWaterType",drinkingWaterType)
                .addParam("sleepType",sleepType)
                .tag(this)
                .build()
                .execute(new ResultCallback<HealthSaveBaseMessageBean>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, HealthSaveBaseMessageBean mListBean, Request request, Response response) {
                        if (mListBean != null) {
                            // A "200" status shows a success toast and closes the screen. Any
                            // other status shows the server's error_msg and keeps the form open
                            // for another try. A null bean shows nothing.
                            if ("200".equals(mListBean.getResult_status())) {

                                PromptUtils.showCenteredToast(getApplicationContext(),"保存成功");
                                finish();

                            } else {
                                PromptUtils.showCenteredToast(getApplicationContext(),mListBean.getResult_info().getError_msg());
                            }
                        }
                        stopSpringRefresh();
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * One handler serves every clickable row. A "none" row sets its section status to 0 and hides
     * the detail row. A "has" row sets 1, shows the detail row and opens the picker. The detail
     * row and its text label reopen the picker without changing the status.
     */
    @OnClick({R.id.iv_back, R.id.ll_no_illness_history, R.id.ll_illness_history,R.id.ll_isshow_illness_history, R.id.ll_no_history_of_drug_allergy, R.id.ll_history_of_drug_allergy, R.id.ll_isshow_history_of_drug_allergy, R.id.ll_no_history_of_food_allergy, R.id.ll_history_of_food_allergy, R.id.ll_isshow_history_of_food_allergy, R.id.ll_no_family_history, R.id.ll_family_history, R.id.ll_isshow_family_history, R.id.ll_smoking, R.id.ll_drink_ware, R.id.ll_drinking, R.id.ll_sleep,R.id.tv_submit,R.id.tv_illness_history, R.id.tv_history_of_drug_allergy, R.id.tv_history_of_food_allergy, R.id.tv_family_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_no_illness_history:
                // Past history answered "none": buildSaveList will skip this section's items.
                pastHistoryStatus = 0;
                ivNoIllnessHistory.setImageResource(R.drawable.icon_radio_true );
                ivIllnessHistory.setImageResource(R.drawable.icon_radio_false);
                llIsshowIllnessHistory.setVisibility(View.GONE);
                break;
            case R.id.ll_illness_history:
                pastHistoryStatus = 1;
                ivNoIllnessHistory.setImageResource(R.drawable.icon_radio_false );
                ivIllnessHistory.setImageResource(R.drawable.icon_radio_true);
                llIsshowIllnessHistory.setVisibility(View.VISIBLE);
                // The picker opens only after a successful load. The status still flips to 1
                // before that, so submit passes this section with no items chosen.
                if(resultInfo != null && resultInfo.getPast_medical_history() != null){
                    showPastHistoryDialog();
                }

                break;
            // Reopens the picker without changing pastHistoryStatus.
            case R.id.ll_isshow_illness_history:
                if(resultInfo != null && resultInfo.getPast_medical_history() != null){
                    showPastHistoryDialog();
                }
                break;
            case R.id.ll_no_history_of_drug_allergy:
                drugAllergyStatus = 0;
                ivNoHistoryOfDrugAllergy.setImageResource(R.drawable.icon_radio_true );
                ivHistoryOfDrugAllergy.setImageResource(R.drawable.icon_radio_false);
                llIsshowHistoryOfDrugAllergy.setVisibility(View.GONE);
                break;
            case R.id.ll_history_of_drug_allergy:
                drugAllergyStatus = 1;
                ivNoHistoryOfDrugAllergy.setImageResource(R.drawable.icon_radio_false );
                ivHistoryOfDrugAllergy.setImageResource(R.drawable.icon_radio_true);
                llIsshowHistoryOfDrugAllergy.setVisibility(View.VISIBLE);
                // Same guard as the past-history case: no dialog until the drug-allergy list has
                // loaded.
                if(resultInfo != null && resultInfo.getHistory_of_drug_allergy() != null){
                    showDrugAllergyDialog();
                }

                break;
            case R.id.ll_isshow_history_of_drug_allergy:
                if(resultInfo != null && resultInfo.getHistory_of_drug_allergy() != null){
                    showDrugAllergyDialog();
                }
                break;
            case R.id.ll_no_history_of_food_allergy:
                foodAllergyStatus = 0;
                ivNoHistoryOfFoodAllergy.setImageResource(R.drawable.icon_radio_true );
                ivHistoryOfFoodAllergy.setImageResource(R.drawable.icon_radio_false);
                llIsshowHistoryOfFoodAllergy.setVisibility(View.GONE);
                break;
            case R.id.ll_history_of_food_allergy:
                foodAllergyStatus = 1;
                ivNoHistoryOfFoodAllergy.setImageResource(R.drawable.icon_radio_false );
                ivHistoryOfFoodAllergy.setImageResource(R.drawable.icon_radio_true);
                llIsshowHistoryOfFoodAllergy.setVisibility(View.VISIBLE);
                // No dialog until the food-allergy list has loaded, but the status is already 1.
                if(resultInfo != null && resultInfo.getHistory_of_food_allergy() != null){
                    showFoodAllergyDialog();
                }
                break;
            case R.id.ll_isshow_history_of_food_allergy:
                if(resultInfo != null && resultInfo.getHistory_of_food_allergy() != null){
                    showFoodAllergyDialog();
                }
                break;
            case R.id.ll_no_family_history:
                familyHistoryStatus = 0;
                ivNoFamilyHistory.setImageResource(R.drawable.icon_radio_true );
                ivFamilyHistory.setImageResource(R.drawable.icon_radio_false);
                llIsshowFamilyHistory.setVisibility(View.GONE);
                break;
            case R.id.ll_family_history:
                familyHistoryStatus = 1;
                ivNoFamilyHistory.setImageResource(R.drawable.icon_radio_false );
                ivFamilyHistory.setImageResource(R.drawable.icon_radio_true);
                llIsshowFamilyHistory.setVisibility(View.VISIBLE);
                // No dialog until the family list has loaded, but the status is already 1.
                if(resultInfo != null && resultInfo.getFamily_history() != null){
                    showFamilyHistoryDialog();
                }
                break;
            case R.id.ll_isshow_family_history:
                if(resultInfo != null && resultInfo.getFamily_history() != null){
                    showFamilyHistoryDialog();
                }
                break;
            case R.id.ll_smoking:
                // Options are the parameter names of smoking_list, in list order.
                ArrayList<String> list = new ArrayList<>();
                if(resultInfo != null && resultInfo.getSmoking_list() != null){
                    List<HealthStateListBean.ResultInfoBean.SmokingListBean> smoking_list = resultInfo.getSmoking_list();
                    for (int i = 0; i < smoking_list.size(); i++) {
                        list.add(smoking_list.get(i).getParameter_name());
                    }
                }

                // With no loaded list there are no options, so the case ends without showing a
                // dialog.
                if(list.isEmpty()){
                    break;
                }
                // The dialog keeps the option list from its first creation. Reopening only
                // preselects the current label text.
                if(smokingDialog == null){
                    smokingDialog = new ChooseHealthStateScrollviewDialog(getContext(),list, tvSmoking.getText().toString());
                }else{
                    smokingDialog.setCurrentItem(tvSmoking.getText().toString());
                }
                // The listener is replaced on every open.
                smokingDialog.setOnChooseSingleListener(new OnChooseSingleListener() {
                    @Override
                    public void chooseSingle(ArrayList<String> mSelectItems,int current) {

                        // The picked name is mapped back to an id by comparing names. If names
                        // repeat, the last match wins; with no match, smokingType keeps its old
                        // value. For example, picking a name whose entry has id 7 sets smokingType
                        // to "7".
                        String content = mSelectItems.get(current);
                        tvSmoking.setText(content);
                        List<HealthStateListBean.ResultInfoBean.SmokingListBean> smoking_list = resultInfo.getSmoking_list();
                        for (int i = 0; i < smoking_list.size(); i++) {
                            if(content.equals(smoking_list.get(i).getParameter_name())){
                                smokingType = ""+smoking_list.get(i).getId();
                            }
                        }

                    }
                });
                smokingDialog.show();
                break;
            // Fills tvDrinkWare and drinkingType from drinking_list, using the same flow as the
            // smoking case.
            case R.id.ll_drink_ware:
                ArrayList<String> drinkWareOptions = new ArrayList<>();
                if(resultInfo != null && resultInfo.getDrinking_list() != null){
                    List<HealthStateListBean.ResultInfoBean.DrinkingListBean> drinking_list = resultInfo.getDrinking_list();
                    for (int i = 0; i < drinking_list.size(); i++) {
                        drinkWareOptions.add(drinking_list.get(i).getParameter_name());
                    }
                }

                // An empty drinking list ends the case without a dialog.
                if(drinkWareOptions.isEmpty()){
                    break;
                }
                if(drinkWareDialog == null){
                    drinkWareDialog = new ChooseHealthStateScrollviewDialog(getContext(),drinkWareOptions, tvDrinkWare.getText().toString());
                }else{
                    drinkWareDialog.setCurrentItem(tvDrinkWare.getText().toString());
                }
                drinkWareDialog.setOnChooseSingleListener(new OnChooseSingleListener() {
                    @Override
                    public void chooseSingle(ArrayList<String> mSelectItems,int current) {
                        // The picked name becomes the label, and the matching entry's id becomes
                        // drinkingType.
                        String content = mSelectItems.get(current);
                        tvDrinkWare.setText(content);
                        List<HealthStateListBean.ResultInfoBean.DrinkingListBean> drinking_list = resultInfo.getDrinking_list();
                        for (int i = 0; i < drinking_list.size(); i++) {
                            if(content.equals(drinking_list.get(i).getParameter_name())){
                                drinkingType = ""+drinking_list.get(i).getId();
                            }
                        }

                    }
                });
                drinkWareDialog.show();


                break;
            // Fills tvDrinking and drinkingWaterType from drinking_water_list.
            case R.id.ll_drinking:
                ArrayList<String> drinkingOptions = new ArrayList<>();
                if(resultInfo != null && resultInfo.getDrinking_water_list() != null){
                    List<HealthStateListBean.ResultInfoBean.DrinkingWaterListBean> drinking_water_list = resultInfo.getDrinking_water_list();
                    for (int i = 0; i < drinking_water_list.size(); i++) {
                        drinkingOptions.add(drinking_water_list.get(i).getParameter_name());
                    }
                }

                if(drinkingOptions.isEmpty()){
                    break;
                }
                if(drinkingDialog == null){
                    drinkingDialog = new ChooseHealthStateScrollviewDialog(getContext(),drinkingOptions, tvDrinking.getText().toString());
                }else{
                    drinkingDialog.setCurrentItem(tvDrinking.getText().toString());
                }
                drinkingDialog.setOnChooseSingleListener(new OnChooseSingleListener() {
                    @Override
                    public void chooseSingle(ArrayList<String> mSelectItems,int current) {
                        // Name-to-id lookup as in the smoking case; an unmatched name leaves
                        // drinkingWaterType unchanged.
                        String content = mSelectItems.get(current);
                        tvDrinking.setText(content);
                        List<HealthStateListBean.ResultInfoBean.DrinkingWaterListBean> drinking_water_list = resultInfo.getDrinking_water_list();
                        for (int i = 0; i < drinking_water_list.size(); i++) {
                            if(content.equals(drinking_water_list.get(i).getParameter_name())){
                                drinkingWaterType = ""+drinking_water_list.get(i).getId();
                            }
                        }

                    }
                });
                drinkingDialog.show();

                break;
            // Fills tvSleep and sleepType from sleep_list.
            case R.id.ll_sleep:
                ArrayList<String> sleepOptions = new ArrayList<>();
                if(resultInfo != null && resultInfo.getSleep_list() != null){
                    List<HealthStateListBean.ResultInfoBean.SleepListBean> sleep_list = resultInfo.getSleep_list();
                    for (int i = 0; i < sleep_list.size(); i++) {
                        sleepOptions.add(sleep_list.get(i).getParameter_name());
                    }
                }

                if(sleepOptions.isEmpty()){
                    break;
                }
                if(sleepDialog == null){
                    sleepDialog = new ChooseHealthStateScrollviewDialog(getContext(),sleepOptions, tvSleep.getText().toString());
                }else{
                    sleepDialog.setCurrentItem(tvSleep.getText().toString());
                }
                sleepDialog.setOnChooseSingleListener(new OnChooseSingleListener() {
                    @Override
                    public void chooseSingle(ArrayList<String> mSelectItems,int current) {
                        // Name-to-id lookup as in the smoking case; an unmatched name leaves
                        // sleepType unchanged.
                        String content = mSelectItems.get(current);
                        tvSleep.setText(content);
                        List<HealthStateListBean.ResultInfoBean.SleepListBean> sleep_list = resultInfo.getSleep_list();
                        for (int i = 0; i < sleep_list.size(); i++) {
                            if(content.equals(sleep_list.get(i).getParameter_name())){
                                sleepType = ""+sleep_list.get(i).getId();
                            }
                        }

                    }
                });
                sleepDialog.show();
                break;
            // The text labels reopen the pickers in the same way as the detail rows, without
            // touching the status.
            case R.id.tv_illness_history:
                if(resultInfo != null && resultInfo.getPast_medical_history() != null){
                    showPastHistoryDialog();
                }
                break;
            case R.id.tv_history_of_drug_allergy:
                if(resultInfo != null && resultInfo.getHistory_of_drug_allergy() != null){
                    showDrugAllergyDialog();
                }
                break;
            case R.id.tv_history_of_food_allergy:
                if(resultInfo != null && resultInfo.getHistory_of_food_allergy() != null){
                    showFoodAllergyDialog();
                }
                break;
            case R.id.tv_family_history:
                if(resultInfo != null && resultInfo.getFamily_history() != null){
                    showFamilyHistoryDialog();
                }
                break;
            // Checks run in the order past history, drug allergy, food allergy, family history,
            // then smoking, drinking, drinking water and sleep. Only the first missing item is
            // reported. For the lifestyle fields only the exact string "-1" counts as missing.
            case R.id.tv_submit:

                if(pastHistoryStatus == -1 ){
                    PromptUtils.showCenteredToast(getApplicationContext(),"请填写过往病史");
                }else if(drugAllergyStatus == -1 ){
                    PromptUtils.showCenteredToast(getApplicationContext(),"请填写药物过敏史");
                }else if(foodAllergyStatus == -1 ){
                    PromptUtils.showCenteredToast(getApplicationContext(),"请填写食物/接触过敏史");
                }else if(familyHistoryStatus == -1 ){
                    PromptUtils.showCenteredToast(getApplicationContext(),"请填写家族史");
                }else if(smokingType.equals("-1") ){
                    PromptUtils.showCenteredToast(getApplicationContext(),"请填写吸烟史");
                }else if(drinkingType.equals("-1") ){
                    PromptUtils.showCenteredToast(getApplicationContext(),"请填写饮酒");
                }else if(drinkingWaterType.equals("-1") ){
                    PromptUtils.showCenteredToast(getApplicationContext(),"请填写饮水习惯");
                }else if(sleepType.equals("-1") ){
                    PromptUtils.showCenteredToast(getApplicationContext(),"请填写睡眠质量");
                }else{
                    // buildSaveList has to run first, so that savedDatas reflects the current
                    // choices when saveHealthState sends it.
                    buildSaveList();
                    saveHealthState();
                }
                break;
        }
    }

    /**
     * Configures the base class's mImmersionBar: rl_title_bar as the title bar, a white status bar
     * with dark font, and keyboard handling enabled. init() applies these settings.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }
}
