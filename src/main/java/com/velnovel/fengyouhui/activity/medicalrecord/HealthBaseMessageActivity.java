/*
 * Shows and edits one health base record: it loads the record by id, fills the form, lets the user
 * edit it or pick from lists, and posts it back. onCreate reads the id and calls initView and then
 * initData; initData starts loadBaseMessage and wires the input watchers. The load callback stores
 * resultInfo, which the pickers, ID-card validation and save all read. Submitting either saves at
 * once or first validates the typed ID card, and saves only if that check passes. Flags shared by
 * the ID-card filter, watcher and keyboard listener decide when validation may run and show its
 * prompt.
 */
package com.velnovel.fengyouhui.activity.medicalrecord;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.activity.shop.activity.view.SelectAddressDialog;
import com.velnovel.fengyouhui.activity.shop.activity.view.myinterface.SelectAddressInterface;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthBaseMessageListBean;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthSaveBaseMessageBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.IdCardChecker;
import com.velnovel.fengyouhui.utils.KeyboardVisibilityListener;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ClearEditText;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader;
import com.velnovel.fengyouhui.views.dialog.ChooseHealthStateScrollviewDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseSingleListener;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthBaseMessageActivity extends BaseActivity implements SpringView.OnFreshListener, SelectAddressInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_department_bar_title)
    TextView tvDepartmentBarTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.ll_scrollview)
    MyScrollView llScrollview;
    @BindView(R.id.spring_message)
    SpringView springMessage;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    ClearEditText etIdCard;
    @BindView(R.id.tv_marriage)
    TextView tvMarriage;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;

    @BindView(R.id.ll_choose_address)
    LinearLayout llChooseAddress;
    @BindView(R.id.ll_choose_birth)
    LinearLayout llChooseBirth;

    @BindView(R.id.ll_choose_weight)
    LinearLayout llChooseWeight;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.ll_choose_height)
    LinearLayout llChooseHeight;
    @BindView(R.id.ll_choose_marriage)
    LinearLayout llChooseMarriage;

    /**
     * Record id from the launching intent; onCreate turns a missing extra into "" so the id param
     * of load and save is never null.
     */
    private String healthBaseMessageId;
    /**
     * Region code from the address picker, set in setAreaString and sent as the region param; it
     * is null until a pick and sent as "".
     */
    private String region;
    /**
     * True until the first ID-card text change or the first keyboard close, so the first change to
     * the field does not arm validation.
     */
    private boolean initialIdCardInput = true;  // 标记是否为第一次输入身份证号
    /**
     * Gate for validateIdCard: text edits set it, each validation run clears it, and submit sets
     * it. Closing the keyboard again without an edit therefore shows no second prompt.
     */
    private boolean canValidateIdCard = true;
    /**
     * Upper limit for height and weight, taken from the loaded record's count. -1 means no limit
     * and turns off the clamping in both watchers.
     */
    private int maxCount = -1;
    /**
     * Value that height or weight is reset to when the entry is below 1; it is also the lowest
     * count that loadBaseMessage accepts as a limit.
     */
    private int minValue = 1;
    /**
     * Last loaded record. It stays null until loadBaseMessage succeeds, and validateIdCard,
     * saveBaseMessage and the pickers read it.
     */
    private HealthBaseMessageListBean.ResultInfoBean resultInfo;

    /**
     * Status ids sent on save. They stay -1 until the load or a picker sets them.
     */
    private int maritalStatus = -1; //婚姻状态
    private int fertilityStatus = -1; //生育状态

    /**
     * Both dialogs are built on first use and reused. loadBaseMessage sets them to null so the
     * next open rebuilds them from the new lists.
     */
    private ChooseHealthStateScrollviewDialog marriageDialog;  //婚姻状态选择
    private ChooseHealthStateScrollviewDialog fertilityDialog; //生育状态选择

    /**
     * Built once on the first address click with the region known then; later picks arrive through
     * setAreaString.
     */
    SelectAddressDialog addressDialog;

    /**
     * Set only while submit runs validateIdCard, so a valid card saves right away. Submit resets
     * it at once, so a later validation on keyboard close never saves.
     */
    private int pendingAction = -1; // 1 - 身份证校验通过后提交

    /**
     * Returns a new JSON object of page-tracking properties: the screen name, the title and the
     * module the page belongs to.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("$screen_name", "历史病情页");
        json.put("$title", "历史病情页");
        json.put("belongTo", "问诊模块");
        return json;
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInputFrom() {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        View view = getCurrentFocus();
        InputMethodManager inputManger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view != null) {
            inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_base_message);
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // An absent extra becomes "" before initData starts the load.
        healthBaseMessageId = getIntent().getStringExtra("healthbasemessageid");
        if (healthBaseMessageId == null) {
            healthBaseMessageId = "";
        }
        initView();
        initData();
    }


    /**
     * Sets up the title bar with the status bar library: a white status bar with dark icons, and
     * keyboardEnable so the layout adjusts when the keyboard opens.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {
        //头部样式
        springMessage.setHeader(new AliHeader(this, true));
        springMessage.setFooter(new AliFooter(this, true));
        springMessage.setType(SpringView.Type.FOLLOW);
        springMessage.setListener(this);
        springMessage.setEnableFooter(false); //是否启动上拉刷新
        springMessage.setEnableHeader(false); //是否开启下拉刷新
    }


    /**
     * Checks the typed ID card only when a record is loaded, the field is not empty and
     * canValidateIdCard is set. The flag is cleared first, so each edit or submit gets one check.
     * An 18-character value goes to IdCardChecker, and any non-zero result counts as invalid. A
     * valid value saves only if submit set pendingAction to 1. Any other length shows the same
     * prompt.
     */
    private void validateIdCard() {
        // 身份证验证
        if (resultInfo == null) {
            return;
        }

        String originIdCard = etIdCard.getText().toString().trim();

        if (originIdCard.length() != 0 && canValidateIdCard) {
            canValidateIdCard = false;
            if (originIdCard.length() == 18) {
                IdCardChecker idCardChecker = new IdCardChecker(originIdCard);

                // 检验身份证
                if (idCardChecker.validate() != 0) {
                    PromptUtils.showCenteredToast(getApplicationContext(), "请填写正确的身份证号");
                    return;
                } else {
                    if (pendingAction == 1) {
                        pendingAction = -1;
                        saveBaseMessage();
                    }
                }
            } else {
                PromptUtils.showCenteredToast(getApplicationContext(), "请填写正确的身份证号");
            }
        }
    }

    /**
     * Limits ID-card input to one less than the constructor argument. initData passes 19, so the
     * limit is 18 characters.
     */
    class IdCardLengthFilter implements InputFilter {
        private int maxLength;

        public IdCardLengthFilter(int maxLength) {
            this.maxLength = maxLength - 1;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The check on allowed characters only warns and never blocks. A typed "a" shows a
            // toast but still goes on to the length logic. A deletion has an empty source, which
            // the string contains, so it gives no toast.
            if (source.toString().length() != 18 && !"0123456789X".contains(source.toString())) {
                //当用户输入的字符不是数字且不是字母X
                PromptUtils.showCenteredToast(getApplicationContext(), "身份证号应为数字或字母X组成的18位字符");
            }

            // 获取即将增加的字数,舍去被替换的字数
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep < (end - start)) {
                PromptUtils.showCenteredToast(getApplicationContext(), "身份证号最多18位");
            }

            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep); // keep [0 - keep]
            }
        }
    }

    /**
     * Ends the spring header or footer state after each request. The null check covers a callback
     * that arrives after the views are gone.
     */
    private void finishRefresh() {
        if (springMessage != null) {
            springMessage.onFinishFreshAndLoad();
        }
    }


    /**
     * 加载健康基本信息
     */
    private void loadBaseMessage() {

        // The stored token is read with "" as the default; the request below does not send it.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        NetworkClient.request().url(ApiUrls.HEALTH_BASE_MESSAGE_INFO)
                .addParam("id", healthBaseMessageId)
                .tag(this)
                .build()
                .execute(new ResultCallback<HealthBaseMessageListBean>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, HealthBaseMessageListBean s, Request request, Response response) {
                        if (s != null) {
                            // Only a result status of "200" with a non-null result_info updates
                            // the form. In every other case the form is left as it was, and only
                            // the refresh state ends.
                            if ("200".equals(s.getResult_status())) {
                                if (s.getResult_info() != null) {
                                    resultInfo = s.getResult_info();
                                    // A count below 1 turns off clamping. For example, 0 gives -1
                                    // and 280 gives 280.
                                    maxCount = resultInfo.getCount() < minValue ? -1 : resultInfo.getCount();
                                    maritalStatus = resultInfo.getMaritalStatus();
                                    fertilityStatus = resultInfo.getFertilityStatus();
                                    tvMarriage.setText(resultInfo.getMarital());
                                    tvBirth.setText(resultInfo.getFertility());
                                    etPhone.setText(resultInfo.getTel());

                                    // Sex 1 hides the fertility row; any other value shows it.
                                    if (resultInfo.getSex() == 1) {
                                        llChooseBirth.setVisibility(View.GONE);
                                    } else {
                                        llChooseBirth.setVisibility(View.VISIBLE);
                                    }

                                    //身高
                                    if (resultInfo.getHeight() > 0) {
                                        etHeight.setText(resultInfo.getHeight() + "");
                                    }

                                    //体重
                                    if (resultInfo.getWeight() > 0) {
                                        etWeight.setText(resultInfo.getWeight() + "");
                                    }

                                    //1实名认证；其他未认证；
                                    if (resultInfo.getAttestationStatus() == 1) {
                                        tvName.setVisibility(View.VISIBLE);
                                        tvIdCard.setVisibility(View.VISIBLE);
                                        etName.setVisibility(View.GONE);
                                        etIdCard.setVisibility(View.GONE);
                                        tvLine.setVisibility(View.VISIBLE);
                                        tvName.setText(resultInfo.getInquirerName());
                                        tvIdCard.setText(resultInfo.getIdCard());
                                    } else {
                                        tvName.setVisibility(View.GONE);
                                        tvIdCard.setVisibility(View.GONE);
                                        etName.setVisibility(View.VISIBLE);
                                        etIdCard.setVisibility(View.VISIBLE);
                                        tvLine.setVisibility(View.GONE);
                                        etName.setText(resultInfo.getInquirerName());
                                        etIdCard.setText(resultInfo.getIdCard());
                                    }

                                    tvAddress.setText(resultInfo.getAddress());

                                    s.getResult_info().getFertilityList();
                                    s.getResult_info().getMarriageList();
                                    // The status lists may have changed, so the cached dialogs are
                                    // dropped and rebuilt on their next open.
                                    marriageDialog = null;
                                    fertilityDialog = null;
                                }
                            }
                        }
                        finishRefresh();
                    }

                });
        // This runs right after the request is queued, in the same call, not when the response
        // arrives.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * 保存健康基本信息
     */
    private void saveBaseMessage() {
        if (region == null) {
            region = "";
        }
        String name = "";
        String idCard = "";
        // Verified records send the server's name and ID card, not the hidden edit fields,
        // whatever those contain.
        if (resultInfo.getAttestationStatus() == 1) {
            name = resultInfo.getInquirerName();
            idCard = resultInfo.getIdCard();
        } else {
            name = etName.getText().toString();
            idCard = etIdCard.getText().toString();
        }

        NetworkClient.request().url(ApiUrls.SAVE_HEALTH_BASE_MESSAGE)
                .addParam("id", healthBaseMessageId)
                .addParam("inquirerName", name)
                .addParam("tel", etPhone.getText().toString())
                .addParam("idCard", idCard)
                .addParam("address", tvAddress.getText().toString() + "")
                .addParam("maritalStatus", maritalStatus + "")  //婚姻状态
                .addParam("fertilityStatus", fertilityStatus + "")  //生育状态
                .addParam("height", etHeight.getText().toString())
                .addParam("weight", etWeight.getText().toString())
                .addParam("region", region)
                .tag(this)
                .build()
                .execute(new ResultCallback<HealthSaveBaseMessageBean>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, HealthSaveBaseMessageBean s, Request request, Response response) {
                        if (s != null) {
                            if ("200".equals(s.getResult_status())) {
                                PromptUtils.showCenteredToast(HealthBaseMessageActivity.this.getApplicationContext(), "保存成功");
                                finish();
                            } else {
                                PromptUtils.showCenteredToast(HealthBaseMessageActivity.this.getApplicationContext(), s.getResult_info().getError_msg());
                            }
                        }
                        finishRefresh();
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }


    /**
     * Starts the load first, then wires the ID-card flags and filter, the keyboard listeners that
     * hide the submit bar, and the height and weight clamping.
     */
    private void initData() {
        loadBaseMessage();

        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The first change does not arm validation, for example when the stored number is
                // filled in. Every later edit sets canValidateIdCard so the next keyboard close
                // checks the card again.
                if (initialIdCardInput) {
                    canValidateIdCard = false;
                    initialIdCardInput = false;
                } else {
                    canValidateIdCard = true;
                }
            }
        });

        // The length filter replaces all filters the field had before.
        etIdCard.setFilters(new InputFilter[]{new IdCardLengthFilter(19)});

        // Each edit field hides the submit bar while the keyboard is open and shows it again when
        // the keyboard closes, so the bar does not ride above the keyboard.
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(this);
        keyboardVisibilityListener.setListener(etIdCard, new KeyboardVisibilityListener.OnKeyboardListener() {
            @Override
            public void onOpen() {
                llSubmit.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                // 键盘关闭时执行校验
                if (etIdCard.hasFocus()) {
                    validateIdCard();
                }
                llSubmit.setVisibility(View.VISIBLE);
                // After the first keyboard close, every ID-card edit arms validation, even if no
                // text changed before.
                initialIdCardInput = false;
            }
        });


        KeyboardVisibilityListener keyboardVisibilityListener2 = new KeyboardVisibilityListener(this);
        keyboardVisibilityListener2.setListener(etName, new KeyboardVisibilityListener.OnKeyboardListener() {
            @Override
            public void onOpen() {
                llSubmit.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                llSubmit.setVisibility(View.VISIBLE);
            }
        });

        KeyboardVisibilityListener keyboardVisibilityListener3 = new KeyboardVisibilityListener(this);
        keyboardVisibilityListener3.setListener(etPhone, new KeyboardVisibilityListener.OnKeyboardListener() {
            @Override
            public void onOpen() {
                llSubmit.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                llSubmit.setVisibility(View.VISIBLE);
            }
        });

        KeyboardVisibilityListener keyboardVisibilityListener4 = new KeyboardVisibilityListener(this);
        keyboardVisibilityListener4.setListener(etHeight, new KeyboardVisibilityListener.OnKeyboardListener() {
            @Override
            public void onOpen() {
                llSubmit.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                llSubmit.setVisibility(View.VISIBLE);
            }
        });

        KeyboardVisibilityListener keyboardVisibilityListener5 = new KeyboardVisibilityListener(this);
        keyboardVisibilityListener5.setListener(etWeight, new KeyboardVisibilityListener.OnKeyboardListener() {
            @Override
            public void onOpen() {
                llSubmit.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                llSubmit.setVisibility(View.VISIBLE);
            }
        });


        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int strat, int i1, int i2) {
                // The start index is never negative, so in practice only maxCount decides whether
                // to clamp. With maxCount 280, typing "300" writes "280". That write runs this
                // watcher again, but 280 is in range, so it stops there. "0" becomes "1". Empty or
                // non-numeric text throws NumberFormatException, which is ignored, so the field is
                // left as typed.
                if (strat >= 0 && maxCount != -1) {
                    try {
                        int value = Integer.parseInt(charSequence.toString());
                        if (value > maxCount) {
                            etHeight.setText(maxCount + "");
                            Toast.makeText(HealthBaseMessageActivity.this, "请输入1-280之间数字", Toast.LENGTH_SHORT).show();
                        } else if (value < 1) {
                            Toast.makeText(HealthBaseMessageActivity.this, "请输入1-280之间数字", Toast.LENGTH_SHORT).show();
                            etHeight.setText(minValue + "");
                        }
                    } catch (NumberFormatException e) {

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int strat, int i1, int i2) {
                // Weight uses the same maxCount as height and follows the same steps: above the
                // limit it is clamped down, below 1 it is set to minValue, and text that does not
                // parse is left alone.
                if (strat >= 0 && maxCount != -1) {
                    try {
                        int value = Integer.parseInt(charSequence.toString());
                        if (value > maxCount) {
                            etWeight.setText(maxCount + "");
                            Toast.makeText(HealthBaseMessageActivity.this, "请输入1-280之间数字", Toast.LENGTH_SHORT).show();
                        } else if (value < 1) {
                            Toast.makeText(HealthBaseMessageActivity.this, "请输入1-280之间数字", Toast.LENGTH_SHORT).show();
                            etWeight.setText(minValue + "");
                        }
                    } catch (NumberFormatException e) {

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @OnClick({R.id.iv_back, R.id.ll_choose_address, R.id.ll_choose_marriage, R.id.ll_choose_birth, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Handles back, the address, marriage and fertility pickers, and submit.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_choose_address://选择地址
                //隐藏键盘
                hideSoftInputFrom();

                if (addressDialog == null) {
                    if (region == null) {
                        region = "";
                    }
                    addressDialog = new SelectAddressDialog(HealthBaseMessageActivity.this, HealthBaseMessageActivity.this, 3, null, region);
                }
                addressDialog.showDialog();
                break;
            case R.id.ll_choose_marriage://婚姻状态选择
                // 获取婚姻状态列表
                ArrayList<String> marriageStateList = new ArrayList<>();
                HealthBaseMessageListBean.ResultInfoBean marriageInfo = resultInfo;
                if (marriageInfo != null && marriageInfo.getMarriageList() != null) {
                    List<HealthBaseMessageListBean.ResultInfoBean.MarriageListBean> marriageStateBeanList = resultInfo.getMarriageList();
                    for (int i = 0; i < marriageStateBeanList.size(); i++) {
                        marriageStateList.add(marriageStateBeanList.get(i).getName());
                    }
                }

                if (marriageDialog == null){
                    marriageDialog = new ChooseHealthStateScrollviewDialog(getContext(), marriageStateList, tvMarriage.getText().toString());
                } else {
                    marriageDialog.setCurrentItem(tvMarriage.getText().toString());
                }
                // The listener is replaced on each open. The chosen name is mapped back to its id
                // by matching the name. With duplicate names the last match wins, and with no
                // match maritalStatus keeps its old value.
                marriageDialog.setOnChooseSingleListener(new OnChooseSingleListener() {
                    @Override
                    public void chooseSingle(ArrayList<String> listBeans, int currentItem) {
                        String curText = listBeans.get(currentItem);
                        tvMarriage.setText(curText);
                        if (resultInfo != null && resultInfo.getMarriageList() != null) {
                            List<HealthBaseMessageListBean.ResultInfoBean.MarriageListBean> marriageListStateBeanList = resultInfo.getMarriageList();
                            for (int i = 0; i < marriageListStateBeanList.size(); i++) {
                                if (curText.equals(marriageListStateBeanList.get(i).getName())) {
                                    maritalStatus = marriageListStateBeanList.get(i).getId();
                                }
                            }
                        }
                    }
                });
                marriageDialog.show();
                break;
            case R.id.ll_choose_birth:
                // 获取生育状态列表
                ArrayList<String> fertilityStateList = new ArrayList<>();
                HealthBaseMessageListBean.ResultInfoBean fertilityInfo = resultInfo;
                if (fertilityInfo != null && fertilityInfo.getFertilityList() != null) {
                    List<HealthBaseMessageListBean.ResultInfoBean.MarriageListBean> fertilityStateBeanList = resultInfo.getFertilityList();
                    for (int i = 0; i < fertilityStateBeanList.size(); i++) {
                        fertilityStateList.add(fertilityStateBeanList.get(i).getName());
                    }
                }

                if (fertilityDialog == null){
                    fertilityDialog = new ChooseHealthStateScrollviewDialog(getContext(), fertilityStateList, tvBirth.getText().toString());
                } else {
                    fertilityDialog.setCurrentItem(tvBirth.getText().toString());
                }
                // Same steps as the marriage picker: the name is shown, then turned back into
                // fertilityStatus by the last entry with the same name.
                fertilityDialog.setOnChooseSingleListener(new OnChooseSingleListener() {
                    @Override
                    public void chooseSingle(ArrayList<String> listBeans, int currentItem) {
                        String curText = listBeans.get(currentItem);
                        tvBirth.setText(curText);

                        if (resultInfo != null && resultInfo.getFertilityList() != null) {
                            List<HealthBaseMessageListBean.ResultInfoBean.MarriageListBean> fertilityListStateBeanList = resultInfo.getFertilityList();
                            for (int i = 0; i < fertilityListStateBeanList.size(); i++) {
                                if (curText.equals(fertilityListStateBeanList.get(i).getName())) {
                                    fertilityStatus = fertilityListStateBeanList.get(i).getId();
                                }
                            }
                        }
                    }
                });
                fertilityDialog.show();
                break;
            case R.id.tv_submit:
                // A name counts as missing only when both the edit field and the fixed text are
                // empty, so verified users pass on the fixed text.
                if (etName.getText().toString().equals("") && tvName.getText().toString().equals("")) {
                    PromptUtils.showCenteredToast(getApplicationContext(), "请输入真实姓名");
                    return;
                }

                if (etIdCard.getText().toString().equals("") && tvIdCard.getText().toString().equals("")) {
                    PromptUtils.showCenteredToast(getApplicationContext(), "请填写身份证号");
                    return;
                }

                // Empty fixed ID text means the unverified path: submit forces a check and saves
                // only if the typed card is valid. When the fixed ID is shown, the save goes ahead
                // without a check.
                if (tvIdCard.getText().toString().equals("")) {
                    pendingAction = 1;
                    canValidateIdCard = true;
                    validateIdCard();
                    // validateIdCard runs in the same call and has already saved or failed by now.
                    // Resetting here keeps a failed check from saving later on a keyboard close.
                    pendingAction = -1;
                } else {
                    saveBaseMessage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setAreaString(String s, String hid) {
        region = hid;
        tvAddress.setText(s);
    }
}
