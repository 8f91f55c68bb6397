/*
 * Collects a star rating, tag labels and two free-text answers about a consultation with a doctor,
 * then posts them and leaves the screen. Each rating change fetches the labels for that level
 * through loadEvaluation and renders them as selectable chips. The same change switches between
 * inline text boxes, below four stars, and a full-screen popup editor, at four stars and up. Both
 * editors share the cached evaluationContent and suggestContent strings, so text typed in one
 * reappears in the other. A keyboard listener resizes the active scroll area and finishes focusing
 * whichever box focusTarget names. Submit builds the request from the current mode and then
 * returns to the caller, or to VideoCallingActivity when taskId is positive.
 */
package com.velnovel.fengyouhui.activity.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.video.VideoCallingActivity;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorEvBean;
import com.velnovel.fengyouhui.bean.doctor.LabelList;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.rongcloud.RongPlaceholder;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.KeyboardHelper;
import com.velnovel.fengyouhui.views.EditTextWithScrollView;
import com.velnovel.fengyouhui.views.ratingbar.BaseRatingBar;
import com.velnovel.fengyouhui.views.ratingbar.ScaleRatingBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view registered with this listener routes its clicks through onClick: back, the edit bar,
 * the inline and popup box switches, and submit.
 */
public class CommentDoctorAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.tv_desc_content)
    TextView tvDescContent;
    @BindView(R.id.et_msg1_in)
    EditTextWithScrollView etMsg1In;
    @BindView(R.id.et_msg2_in)
    EditTextWithScrollView etMsg2In;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_in_ev)
    LinearLayout llInEv;
    @BindView(R.id.tv_more_ev)
    TextView tvMoreEv;
    @BindView(R.id.iv_head_small)
    CircleImageView ivHeadSmall;
    @BindView(R.id.view_line_black)
    TextView viewLineBlack;
    @BindView(R.id.nsv_act)
    NestedScrollView nsvAct;
    @BindView(R.id.srb_rate_bar)
    ScaleRatingBar srbRateBar;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_nuber_show1)
    TextView tvNuberShow1;
    @BindView(R.id.tv_nuber_show2)
    TextView tvNuberShow2;
    @BindView(R.id.rl_msg1)
    RelativeLayout rlMsg1;
    @BindView(R.id.rl_msg2)
    RelativeLayout rlMsg2;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    /**
     * Whole-star rating taken from the rating bar. It stays 0 until the user rates, and 4 is the
     * threshold that selects the popup editor and makes labels optional.
     */
    private int starLevel = 0;

    private String doctorName;
    private String consultId;
    private String doctorPhotoUrl;

    /**
     * Answers shared by both editors. The inline watchers update them as the user types, and the
     * popup writes them through saveInputs. togglePopup and the rating listener copy them back
     * into the boxes.
     */
    String evaluationContent = "";
    String suggestContent = "";

    /**
     * Read from the launching intent. A positive value makes back, the back arrow and a successful
     * submit open VideoCallingActivity for consultId instead of only finishing.
     */
    private int taskId = 0;
    /**
     * List position of the caller that opened this screen, handed back on success. It is -1 when
     * the intent carried none.
     */
    private int refreshIndex = -1;
    /**
     * Only picks the helper text under the title, chosen once in initData.
     */
    private boolean isConsumerList = false;

    /**
     * 弹出输入框相关
     */
    private boolean keyboardVisible = false;
    /**
     * True while the popup editor is up. The keyboard listener reads it to choose between resizing
     * the popup's scroll area and the page's.
     */
    private boolean popupShowing = false;
    /**
     * Created once in setupPopup and reused on every open. Its views are bound into the fields
     * below by bindPopupViews.
     */
    private PopupWindow inputPopup;
    EditTextWithScrollView popupEtMsg1;
    EditTextWithScrollView popupEtMsg2;
    TextView tvSaveInPopup;
    RelativeLayout msg1Layout;
    RelativeLayout msg2Layout;
    TextView tvEditMsg1;
    TextView tvEditMsg2;
    NestedScrollView scrollContainer = null;

    private boolean isEvaluated = false;
    /**
     * Which box should take focus once the keyboard opens: 1 and 2 are the inline first and second
     * boxes, 3 and 4 are the popup's, and -1 means none has been chosen yet. Clicks and popup
     * focus changes set it, and keyBoardShow reads it.
     */
    private int focusTarget = -1;
    /**
     * Popup view that takes focus first, so the box being left gives up focus before the target
     * box is enabled and focused.
     */
    TextView focusHolder;

    /**
     * Colours the status bar white with dark icons, pads the title bar below it, and turns on the
     * bar library's keyboard handling for this window.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarColor(R.color.white)
                .titleBar(R.id.rl_title_bar)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onBackPressed() {
        setResult(100);
        super.onBackPressed();

        // With a task attached, back reopens the call screen with the consultation id. The
        // transition animation is suppressed so the swap shows no animation.
        if (taskId > 0) {
            Intent intent2Calling = new Intent(CommentDoctorAct.this, VideoCallingActivity.class);
            intent2Calling.putExtra("consultOrderId", consultId);
            startActivity(intent2Calling);
            setResult(100);
            finish();
            overridePendingTransition(0, 0);
        } else {
            setResult(100);
            finish();
        }
    }

    /**
     * Labels for the current star level, in display order. TagFlowLayout reports selections as
     * positions, and submit turns those positions into ids through this list, so it must be
     * refilled in the same order the chips are rendered.
     */
    private List<LabelList> labelList = new ArrayList<>();

    @Override
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("doctorName", doctorName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Mirrors onBackPressed, so the arrow and the system back key leave the screen the
                // same way.
                if (taskId > 0) {
                    Intent intent2Calling = new Intent(CommentDoctorAct.this, VideoCallingActivity.class);
                    intent2Calling.putExtra("consultOrderId", consultId);
                    startActivity(intent2Calling);
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    setResult(100);
                    finish();
                }
                break;
            // Opens or closes the popup editor. The edit bar is only visible at four stars and
            // above.
            case R.id.ll_edit:
                togglePopup();
                break;
            // Swaps the two inline switch buttons and targets the first inline box. If the
            // keyboard is closed, opening it is enough, because keyBoardShow finishes the scroll
            // and focus for target 1. Otherwise the same steps run here directly.
            case R.id.tv_one:
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.VISIBLE);
                focusTarget = 1;
                if (!keyboardVisible) {
                    KeyboardUtils.showSoftInput();
                } else {
                    // Focus is parked on etInput first and the other box is disabled, so that box
                    // cannot keep focus while the page scrolls. The scroll runs after 50 ms and
                    // the focus after 100 ms, so the scroll lands before the box is enabled.
                    etInput.requestFocus();
                    etMsg2In.setEnabled(false);
                    nsvAct.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nsvAct.scrollTo(0, viewLineBlack.getTop());
                        }
                    }, 50);
                    etMsg1In.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etMsg1In.setEnabled(true);
                            etMsg1In.requestFocus();
                            etMsg1In.setFocusable(true);
                            etMsg1In.setFocusableInTouchMode(true);
                        }
                    }, 100);
                }
                break;
            // Same flow as the first-box case but for the second inline box, scrolling the page to
            // its end instead of to the divider line.
            case R.id.tv_two:
                focusTarget = 2;
                tvTwo.setVisibility(View.GONE);
                tvOne.setVisibility(View.VISIBLE);
                if (!keyboardVisible) {
                    KeyboardUtils.showSoftInput(etMsg1In);
                } else {
                    etInput.requestFocus();
                    // Both boxes are disabled here, and only the second one is re-enabled after
                    // 100 ms.
                    etMsg1In.setEnabled(false);
                    etMsg2In.setEnabled(false);
                    nsvAct.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nsvAct.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    }, 50);
                    etMsg2In.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etMsg2In.setEnabled(true);
                            etMsg2In.requestFocus();
                            etMsg2In.setFocusable(true);
                            etMsg2In.setFocusableInTouchMode(true);
                        }
                    }, 100);
                }
                break;
            // Popup counterpart of the first inline case. Target 3 scrolls the popup to the first
            // box's layout and focuses that box, either here or in keyBoardShow when the keyboard
            // is closed.
            case R.id.tv_edit_msg1:
                tvEditMsg1.setVisibility(View.GONE);
                tvEditMsg2.setVisibility(View.VISIBLE);
                focusTarget = 3;
                if (!keyboardVisible) {
                    KeyboardUtils.showSoftInput();
                } else {
                    focusHolder.requestFocus();
                    popupEtMsg2.setEnabled(false);
                    scrollContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollContainer.scrollTo(0, msg1Layout.getTop());
                        }
                    }, 50);
                    popupEtMsg1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupEtMsg1.setEnabled(true);
                            popupEtMsg1.requestFocus();
                            popupEtMsg1.setFocusable(true);
                            popupEtMsg1.setFocusableInTouchMode(true);
                        }
                    }, 100);
                }
                break;
            // Target 4 is the popup's second box. Unlike the other cases, it parks focus and
            // disables both boxes even before asking for the keyboard, and keyBoardShow later
            // re-enables only the second box after 300 ms.
            case R.id.tv_edit_msg2:
                focusTarget = 4;
                tvEditMsg2.setVisibility(View.GONE);
                tvEditMsg1.setVisibility(View.VISIBLE);
                if (!keyboardVisible) {
                    focusHolder.requestFocus();
                    popupEtMsg1.setEnabled(false);
                    popupEtMsg2.setEnabled(false);
                    KeyboardUtils.showSoftInput(popupEtMsg2);
                } else {
                    focusHolder.requestFocus();
                    popupEtMsg1.setEnabled(false);
                    popupEtMsg2.setEnabled(false);
                    scrollContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollContainer.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    }, 50);
                    popupEtMsg2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupEtMsg2.setEnabled(true);
                            popupEtMsg2.requestFocus();
                            popupEtMsg2.setFocusable(true);
                            popupEtMsg2.setFocusableInTouchMode(true);
                        }
                    }, 100);
                }
                break;
            case R.id.tv_submit:

                //获取标签id列表
                List<Integer> labelIds = new ArrayList<>();
                // Selected chip positions are mapped back to label ids through labelList. For
                // example, positions {0, 2} over labels with ids 11, 12 and 13 give [11, 13].
                Set<Integer> pitchOnList = idFlowlayout.getSelectedList();

                if (pitchOnList != null && pitchOnList.size() > 0) {
                    Iterator<Integer> iterator = pitchOnList.iterator();
                    while (iterator.hasNext()) {
                        Integer next = iterator.next();
                        LabelList labelList = CommentDoctorAct.this.labelList.get(next);
                        if (labelList != null) {
                            labelIds.add(labelList.getId());
                        }
                    }
                }

                Map<String, Object> map = new HashMap<>();
                map.put("consultOrderId", consultId);

                // At four stars and up, the cached answers are sent as they are, mostly filled
                // from the popup, and the label list may be empty. Empty answers are left out of
                // the map rather than sent as blanks.
                if (starLevel >= 4) {
                    if (!TextUtils.isEmpty(evaluationContent)) {
                        map.put("evaluationContent", evaluationContent);
                    }
                    if (!TextUtils.isEmpty(suggestContent)) {
                        map.put("suggestContent", suggestContent);
                    }
                    map.put("labelIdList", labelIds);

                } else {
                    //使用内部编辑框
                    evaluationContent = etMsg1In.getText().toString();
                    suggestContent = etMsg2In.getText().toString();
                    if (!TextUtils.isEmpty(evaluationContent)) {
                        map.put("evaluationContent", evaluationContent);
                    }
                    if (!TextUtils.isEmpty(suggestContent)) {
                        map.put("suggestContent", suggestContent);
                    }
                    // The return skips the tracking call at the end of onClick, so that call is
                    // made here before leaving.
                    if (labelIds.size() <= 0) {
                        PromptUtils.showToast(this, "请选择标签");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    map.put("labelIdList", labelIds);
                }

                // The rating goes out as the whole-star value the rating listener stored. For
                // example, a bar value of 3.5 was already cut to 3 there.
                map.put("starLevel", starLevel);
                //来源
                map.put("evaluationSource", 3);

                // Both callbacks dismiss the loading dialog and then report the outcome. A null
                // response and a network error give the same failure toast, while a server refusal
                // shows the server's own message.
                ApiRequester.getInstance().submitPost(map, new ResultCallback<BaseDataResponseBean>() {
                    @Override
                    public void onResponse(BaseDataResponseBean response, int id) {
                        super.onResponse(response, id);
                        dismissLoadingDialog();
                        if (response != null) {
                            if (response.isSuccess()) {
                                PromptUtils.showToast(CommentDoctorAct.this, "评价成功");

                                // With a task, the call screen is opened with isRefreshEv and the
                                // caller's row index. A RongPlaceholder event is then posted on
                                // the default EventBus before this screen closes.
                                if (taskId > 0) {
                                    Intent intent2Calling = new Intent(CommentDoctorAct.this, VideoCallingActivity.class);
                                    intent2Calling.putExtra("consultOrderId", consultId);
                                    intent2Calling.putExtra("isRefreshEv", true);
                                    intent2Calling.putExtra("refreshIndex", refreshIndex);
                                    startActivity(intent2Calling);

                                    RongPlaceholder rongPlaceholder = new RongPlaceholder();
                                    EventBus.getDefault().post(rongPlaceholder);

                                    finish();
                                    overridePendingTransition(0, 0);
                                } else {
                                    Intent intent = new Intent(CommentDoctorAct.this, VideoCallingActivity.class);
                                    intent.putExtra("refreshIndex", refreshIndex);
                                    setResult(100, intent);
                                    finish();
                                }
                            } else {
                                PromptUtils.showToast(CommentDoctorAct.this, response.getMessage());
                            }
                        } else {
                            PromptUtils.showToast(CommentDoctorAct.this, "评价失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();

                        PromptUtils.showToast(CommentDoctorAct.this, "评价失败");
                    }
                });
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 根据评分等级获取评分标签
     *
     * @param starLevel
     */
    private void loadEvaluation(int starLevel) {
        // Shows the loading dialog, then requests the description and labels for the given level,
        // sent as a string; for example, 4 becomes "4".
        showLoadingDialog();

        ApiRequester.getInstance().queryLabels(starLevel + "", new ResultCallback<BaseDataResponseBean<DoctorEvBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<DoctorEvBean> response, int id) {
                super.onResponse(response, id);
                dismissLoadingDialog();

                // On success with data, the level description replaces the old one and is blank
                // when absent, and labelList and the chips are rebuilt. A failed or null response,
                // or a success without data, leaves the previous labels on screen.
                if (response != null) {
                    if (response.isSuccess()) {
                        DoctorEvBean data = response.getData();
                        if (data != null) {

                            String levelContent = data.getLevelContent();
                            if (!TextUtils.isEmpty(levelContent)) {
                                tvDescContent.setText(levelContent);
                            } else {
                                tvDescContent.setText("");
                            }

                            // The old labels are dropped even when the response has none. An
                            // empty response renders an empty set of labels.
                            if (labelList != null) {
                                labelList.clear();
                            }

                            // The labels are copied into labelList before rendering, so submit can
                            // later map chip positions to ids in the same order.
                            List<LabelList> tempLabelList = data.getLabelList();
                            if (tempLabelList != null && tempLabelList.size() > 0) {
                                labelList.addAll(tempLabelList);
                                renderLabels(tempLabelList);
                            } else {
                                renderLabels(new ArrayList<>());
                            }
                        }
                    } else {
                        PromptUtils.showToast(CommentDoctorAct.this, response.getMessage());
                    }
                } else {
                    PromptUtils.showToast(CommentDoctorAct.this, "数据获取失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                PromptUtils.showToast(CommentDoctorAct.this, "数据获取失败");
            }
        });
    }

    /**
     * 根据列表渲染标签
     */
    private void renderLabels(List<LabelList> labels) {
        // Installs a new adapter over the given list. Each chip is inflated from the grey tag
        // layout, and long names are ellipsized at the end.
        idFlowlayout.setVisibility(View.VISIBLE);
        TagAdapter tagAdapter = new TagAdapter<LabelList>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, LabelList labelList) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_grey, idFlowlayout, false);
                if (labelList != null) {
                    tv.setText(labelList.getLabelName() + "");
                }
                tv.setEllipsize(TextUtils.TruncateAt.END);
                return tv;
            }
        };

        //自选标签添加到FlowLayout上
        idFlowlayout.setAdapter(tagAdapter);

        // Submit stays enabled at four stars and up. Below that, it follows whether any chip is
        // selected; for example, deselecting the last chip at three stars disables it again.
        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                if (starLevel >= 4) {
                    tvSubmit.setEnabled(true);
                } else {
                    if (selectPosSet != null && selectPosSet.size() > 0) {
                        tvSubmit.setEnabled(true);
                    } else {
                        tvSubmit.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before the title is formatted, because it fills doctorName. A missing
        // extra would show as the text "null" in the title.
        setContentView(R.layout.activity_comment_doctor);
        ButterKnife.bind(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        initView();
        initData();

        tvName.setText(String.format("%s医生的问诊体验如何？", doctorName));

        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        llEdit.setOnClickListener(this);
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvName.setTypeface(FontManager.getInstance().getTypeface());
        tvDesc.setTypeface(FontManager.getInstance().getTypeface());

        // The popup is built before the keyboard listener is registered, because the listener
        // reads the popup's scroll container and save button.
        setupPopup();
        KeyboardHelper.setKeyboardListener(this, new KeyboardHelper.KeyboardListener() {
            @Override
            public void keyBoardHide(int height) {
                keyboardVisible = false;
                // On hide, the active scroll area again fills its share of the layout by weight, 8
                // in the popup and 1 on the page, and the save or submit button at its bottom
                // reappears.
                if (popupShowing) {
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    params1.weight = 8;
                    scrollContainer.setLayoutParams(params1);
                    if (tvSaveInPopup != null) {
                        tvSaveInPopup.setVisibility(View.VISIBLE);
                    }
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    params.weight = 1;
                    nsvAct.setLayoutParams(params);
                    tvSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardShow(int height) {
                // On show, the active scroll area gets a fixed height derived from the keyboard
                // height, and the button at its bottom is hidden.
                if (popupShowing) {
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    // The popup's height is the keyboard height plus the status bar; for example,
                    // a 800 px keyboard and a 75 px status bar give 875 px.
                    params1.height = height + getStatusBarHeight();
                    scrollContainer.setLayoutParams(params1);
                    // Finishes the focus that a click deferred while the keyboard was closed. The
                    // second box waits 300 ms, longer than the first box's 50 ms, before it takes
                    // focus.
                    if (focusTarget == 3) {
                        scrollContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollContainer.scrollTo(0, msg1Layout.getTop());
                            }
                        }, 50);
                        popupEtMsg1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popupEtMsg1.setEnabled(true);
                                popupEtMsg1.requestFocus();
                                popupEtMsg1.setFocusable(true);
                                popupEtMsg1.setFocusableInTouchMode(true);
                            }
                        }, 50);
                    } else if (focusTarget == 4) {
                        scrollContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollContainer.fullScroll(NestedScrollView.FOCUS_DOWN);
                            }
                        }, 50);
                        popupEtMsg2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popupEtMsg2.setEnabled(true);
                                popupEtMsg2.requestFocus();
                                popupEtMsg2.setFocusable(true);
                                popupEtMsg2.setFocusableInTouchMode(true);
                            }
                        }, 300);
                    }
                    if (tvSaveInPopup != null) {
                        tvSaveInPopup.setVisibility(View.GONE);
                    }
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    // The page adds 112 dp to the keyboard and status bar heights. For example, an
                    // 800 px keyboard, 112 dp at 3x density (336 px) and a 75 px status bar give
                    // 1211 px.
                    params.height = height + com.liaoinstan.springview.utils.DensityUtil.dp2px(112.0F) + getStatusBarHeight();
                    nsvAct.setLayoutParams(params);
                    tvSubmit.setVisibility(View.GONE);
                    if (focusTarget == 1) {
                        nsvAct.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nsvAct.scrollTo(0, viewLineBlack.getTop());
                            }
                        }, 50);
                        etMsg1In.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                etMsg1In.setEnabled(true);
                                etMsg1In.requestFocus();
                                etMsg1In.setFocusable(true);
                                etMsg1In.setFocusableInTouchMode(true);
                            }
                        }, 50);
                    } else if (focusTarget == 2) {
                        nsvAct.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nsvAct.fullScroll(NestedScrollView.FOCUS_DOWN);
                            }
                        }, 50);
                        etMsg2In.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                etMsg2In.setEnabled(true);
                                etMsg2In.requestFocus();
                                etMsg2In.setFocusable(true);
                                etMsg2In.setFocusableInTouchMode(true);
                            }
                        }, 300);
                    }
                }
                keyboardVisible = true;
            }
        });
        // The inline boxes send their clicks to onClick, where they match no case and are only
        // tracked.
        etMsg1In.setOnClickListener(this);
        etMsg2In.setOnClickListener(this);
    }

    private void initData() {
        // Missing extras leave doctorName, consultId and doctorPhotoUrl null.
        Intent intent1 = getIntent();
        doctorName = intent1.getStringExtra("doctorName");
        consultId = intent1.getStringExtra("consultId");
        doctorPhotoUrl = intent1.getStringExtra("doctorPhotoUrl");

        // Any exception while reading the bundle is ignored, and the defaults remain: taskId 0,
        // refreshIndex -1, and not a consumer list.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("isConsumerList")) {
                isConsumerList = bundle.getBoolean("isConsumerList", false);
            }

            if (bundle != null && bundle.containsKey("taskId")) {
                taskId = bundle.getInt("taskId");
            }

            if (isConsumerList) {
                tvDesc.setText("您的评价将会匿名化处理");
            } else {
                tvDesc.setText("好的，继续告诉我们更多吧");
            }

            // 获取调用本页面的列表位置，用以返回刷新
            if (bundle != null && bundle.containsKey("refreshIndex")) {
                refreshIndex = bundle.getInt("refreshIndex", -1);
            }
        } catch (Exception e) {
        }

        //头像显示
        Glide.with(this).load(String.valueOf(doctorPhotoUrl)).error(R.drawable.default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHeadSmall);
    }

    private void initView() {
        // Each rating change truncates the value to whole stars, picks the editor for that level
        // and reloads its labels. At four stars and up, submit is enabled at once and the edit bar
        // replaces the inline boxes. Below four, submit waits for a label, and the cached answers
        // are copied into the inline boxes so text written in the popup carries over.
        srbRateBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float v) {
                starLevel = (int) v;

                if (starLevel >= 4) {
                    tvSubmit.setEnabled(true);
                    llEdit.setVisibility(View.VISIBLE);
                    llInEv.setVisibility(View.GONE);
                } else {
                    tvSubmit.setEnabled(false);
                    llEdit.setVisibility(View.GONE);
                    llInEv.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(evaluationContent)) {
                        etMsg1In.setText(evaluationContent);
                    } else {
                        etMsg1In.setText("");
                    }

                    if (!TextUtils.isEmpty(suggestContent)) {
                        etMsg2In.setText(suggestContent);
                    } else {
                        etMsg2In.setText("");
                    }
                }

                //调用网络请求，获取评论标签
                loadEvaluation(starLevel);
            }
        });

        // Both inline boxes are capped at 300 characters, matching the counters below them.
        etMsg1In.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        etMsg2In.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});

        etMsg1In.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length out of 300; for example, 42 characters give
                // "42/300". The cache is updated on each change within the limit, so it mirrors
                // the box, including text set by the rating listener.
                tvNuberShow1.setText(etMsg1In.getText().toString().length() + "/300");
                if (etMsg1In.getText().toString().length() > 300) {
                    PromptUtils.showToast(CommentDoctorAct.this, "最多可输入300字");
                } else {
                    evaluationContent = etMsg1In.getText().toString();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etMsg2In.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvNuberShow2.setText(etMsg2In.getText().toString().length() + "/300");
                if (etMsg2In.getText().toString().length() > 300) {
                    PromptUtils.showToast(CommentDoctorAct.this, "最多可输入300字");
                } else {
                    suggestContent = etMsg2In.getText().toString();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The scroll view is allowed to take focus before its children and requests it on every
        // touch, which pulls focus out of a box when the user touches elsewhere. Returning false
        // lets the touch still scroll the view.
        nsvAct.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        nsvAct.setFocusable(true);
        nsvAct.setFocusableInTouchMode(true);
        nsvAct.setOnTouchListener((v, event) -> {
            v.requestFocusFromTouch();
            return false;
        });
    }

    /**
     * Both getters return the cached answer, or an empty string when nothing is cached.
     */
    public String getEvaluationText() {
        if (!TextUtils.isEmpty(evaluationContent)) {
            return evaluationContent;
        }
        return "";
    }

    public String getSuggestText() {
        if (!TextUtils.isEmpty(suggestContent)) {
            return suggestContent;
        }
        return "";
    }

    /**
     * Stores the popup's texts as the shared answers. It runs both from the save button and from
     * the dismiss listener, so the same text can be stored twice.
     */
    public void saveInputs(String eval, String sugg) {
        evaluationContent = eval;
        suggestContent = sugg;
        if (!TextUtils.isEmpty(eval)) {
        }
        if (!TextUtils.isEmpty(sugg)) {
        }
    }

    private void setupPopup() {
        // Builds the full-screen popup once from its own layout. measure(0, 0) sizes the content
        // with unspecified specs before it is first shown.
        View root = View.inflate(this, R.layout.dialog_comment_input, null);
        TextView titleStart = root.findViewById(R.id.tv_dia_title_start);

        bindPopupViews(root);
        inputPopup = new PopupWindow(root,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inputPopup.getContentView().measure(0, 0);

        // The title's start view closes the popup, and the dismiss listener then saves the texts.
        titleStart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupShowing = false;
                inputPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The popup takes focus so its boxes can receive typing, touches outside do not close it,
        // and clipping is off so it may extend past the screen edges.
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        inputPopup.setClippingEnabled(false);
        inputPopup.setOutsideTouchable(false);
        inputPopup.setFocusable(true);
        inputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                saveInputs(popupEtMsg1.getText().toString(), popupEtMsg2.getText().toString());
            }
        });
        // Back key events that reach the root are consumed, so back does not close the popup from
        // here; the title view, the save button and togglePopup do.
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    private void bindPopupViews(View root) {
        // Binds the popup's views into the shared fields used by onClick and the keyboard
        // listener. The two counters stay local because only the watchers below use them.
        popupEtMsg1 = root.findViewById(R.id.et_msg1);
        popupEtMsg2 = root.findViewById(R.id.et_msg2);
        TextView countView1 = root.findViewById(R.id.tv_nuber_show1);
        TextView countView2 = root.findViewById(R.id.tv_nuber_show2);
        tvSaveInPopup = root.findViewById(R.id.tv_save);
        msg1Layout = root.findViewById(R.id.rl_input_msg1);
        msg2Layout = root.findViewById(R.id.rl_input_msg2);
        scrollContainer = root.findViewById(R.id.sr_scroll);

        tvEditMsg1 = root.findViewById(R.id.tv_edit_msg1);
        tvEditMsg2 = root.findViewById(R.id.tv_edit_msg2);
        focusHolder = root.findViewById(R.id.et_focus);

        tvEditMsg1.setOnClickListener(this);
        tvEditMsg2.setOnClickListener(this);

        // When a popup box gains focus, it becomes the focus target. If the keyboard is already
        // up, the container scrolls to it at once; otherwise keyBoardShow does so when the
        // keyboard opens.
        popupEtMsg1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    focusTarget = 3;
                    if (keyboardVisible) {
                        scrollContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollContainer.scrollTo(0, msg1Layout.getTop());
                            }
                        });
                    }
                }

            }
        });

        popupEtMsg2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    focusTarget = 4;
                    if (keyboardVisible) {
                        scrollContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollContainer.fullScroll(NestedScrollView.FOCUS_DOWN);
                                Log.e("==", "keyBoardShow:  滚动到底部");
                            }
                        });
                    }
                }
            }
        });

        // Closes the popup and stores the texts.
        tvSaveInPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (inputPopup != null) {
                    popupShowing = false;
                    inputPopup.dismiss();
                }
                saveInputs(popupEtMsg1.getText().toString(), popupEtMsg2.getText().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Same 300-character cap and counter as the inline boxes. These watchers only update the
        // counter, and the texts reach the shared answers when the popup closes or is saved.
        popupEtMsg1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        popupEtMsg2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        popupEtMsg1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countView1.setText(popupEtMsg1.getText().toString().length() + "/300");
                if (popupEtMsg1.getText().toString().length() > 300) {
                    PromptUtils.showToast(CommentDoctorAct.this, "最多可输入300字");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        popupEtMsg2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countView2.setText(popupEtMsg2.getText().toString().length() + "/300");
                if (popupEtMsg2.getText().toString().length() > 300) {
                    PromptUtils.showToast(CommentDoctorAct.this, "最多可输入300字");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Closing only dismisses the popup, which saves the texts through the dismiss listener.
     * Opening first loads the cached answers into the popup boxes and then shows the popup at the
     * top of the window that holds the back arrow.
     */
    private void togglePopup() {
        if (inputPopup != null) {
            if (inputPopup.isShowing()) {
                inputPopup.dismiss();
                popupShowing = false;
            } else {
                if (popupEtMsg1 != null) {
                    popupEtMsg1.setText(getEvaluationText());
                }
                if (popupEtMsg2 != null) {
                    popupEtMsg2.setText(getSuggestText());
                }
                inputPopup.showAtLocation(ivBack, Gravity.TOP, 0, 0);
                inputPopup.getContentView().setTag(ivBack);
                popupShowing = true;

                // Both switch buttons are shown again on each open, undoing whichever one the last
                // popup click hid.
                if (tvEditMsg1 != null) {
                    tvEditMsg1.setVisibility(View.VISIBLE);
                }
                if (tvEditMsg2 != null) {
                    tvEditMsg2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "服务评价页");
        object.put("$title", "服务评价页");
        object.put("belongTo", "问诊模块");
        return object;
    }
}
