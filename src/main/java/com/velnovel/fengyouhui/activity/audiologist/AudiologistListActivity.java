/*
 * Shows the hearing specialists available for one consultation order, lets the user tick one, and
 * submits a referral to that specialist. onCreate reads the order id, recommending doctor,
 * document id and consult type from the launching intent and binds the views. Only when both ids
 * are present does it wire the adapter and start loadDoctorSchedule. That request appends the
 * returned doctors to doctorList, which the adapter shares by reference, and enables or disables
 * the referral button. The button's handler asks the adapter for the ticked doctor and calls
 * submitReferral, which on success hands the new ids back to the caller through setResult and
 * closes the screen.
 */
package com.velnovel.fengyouhui.activity.audiologist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dratezo.call.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.AudioLogistReturnBean;
import com.velnovel.fengyouhui.bean.doctor.AudiologistBean;
import com.velnovel.fengyouhui.bean.doctor.AudiologistReferralBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AudiologistListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.ib_back)
    ImageButton ibBack;//左上角返回按钮
    @BindView(R.id.ib_right_more)
    ImageButton ibRightMore;//右上方三个点
    @BindView(R.id.tv_consumer_goto)
    TextView tvConsumerGoto;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;//顶部布局
    @BindView(R.id.lv_show_list_right)
    ListView lvShowListRight;//显示专科医生列表
    @BindView(R.id.tv_goto_use)
    TextView tvGotoUse;//确定转诊按钮

    /**
     * Backing list for the adapter; the same instance is passed to AudiologistAdapter, so
     * appending here and calling notifyDataSetChanged is how rows appear.
     */
    private List<AudiologistBean> doctorList = new ArrayList<>();


    private AudiologistAdapter listAdapter;//医生列表的适配器

    /**
     * Consultation order id from the intent; when it is empty the list is never loaded.
     */
    private String consultOrderId = "";

    /**
     * Id of the recommending doctor, sent only with the schedule query; submitReferral takes its
     * own doctorId parameter instead.
     */
    private String doctorId = "";

    /**
     * Current recommendation document id, passed unchanged to createFollowUpOrder; it stays empty
     * if the intent lacks it.
     */
    private String documentId = "";

    /**
     * Last doctor whose checkbox row was tapped; the row click handler clears this doctor's flag
     * before toggling another, so tapping a new row unchecks the previous one.
     */
    private AudiologistBean checkedDoctor;//更新选中医生用

    /**
     * Stays -1 when the intent has no consultType, and is sent as is with the referral.
     */
    private int consultType = -1;
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiologist_list_activity);

        // Any exception while reading extras is swallowed, leaving the fields at their initial
        // values of an empty string and -1.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("consultOrderId")) { //获取咨询单id
                    consultOrderId = extras.getString("consultOrderId");
                }
                if (extras.containsKey("doctorId")) { //获取推荐医生id
                    doctorId = extras.getString("doctorId");
                }
                if (extras.containsKey("documentId")) {//获取当前推荐单id
                    documentId = extras.getString("documentId");
                }

                if (extras.containsKey("consultType"))//获取咨询单类型
                {
                    consultType = extras.getInt("consultType");
                }
            }
        } catch (Exception e) {

        }

        // Binding must follow setContentView because the generated binder looks the views up in
        // the inflated layout; ibBack and tvGotoUse are used right after.
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // Back is wired before the id checks so the user can still leave a screen that failed
        // them.
        ibBack.setOnClickListener(this);
        // On a missing id the screen stays open, but the adapter, the request and the referral
        // button listener are never set up.
        if (TextUtils.isEmpty(consultOrderId)) {
            PromptUtils.showToast(this, "咨询单id为空");
            return;
        }

        if (TextUtils.isEmpty(doctorId)) {
            PromptUtils.showToast(this, "医生id为空");
            return;
        }
        listAdapter = new AudiologistAdapter(doctorList);
        lvShowListRight.setAdapter(listAdapter);//加载listview的adapter

        loadDoctorSchedule();
        tvGotoUse.setOnClickListener(this);

    }

    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject trackProperties = new JSONObject();
        trackProperties.put("$screen_name", "听力咨询");
        trackProperties.put("$title", "听力师转诊");
        trackProperties.put("belongTo", "问诊模块");
        return trackProperties;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_goto_use://医生转诊
                // This local shadows the checkedDoctor field; the adapter's scan of doctorList
                // decides which doctor is sent, not the field.
                AudiologistBean checkedDoctor = listAdapter.getCheckedDoctor();
                if (checkedDoctor == null) {
                    PromptUtils.showToast(this, "请选择听力师");
                    return;
                }
                // getDoctorId is an int here, and submitReferral turns it into a string for the
                // request.
                submitReferral(checkedDoctor.getDoctorId());
                break;
            default:
                break;
        }
    }


    /**
     * Queries the specialists for this order and recommending doctor, showing a loading dialog
     * that either callback dismisses before doing anything else.
     */
    private void loadDoctorSchedule() {
        showLoadingDialog();

        ApiRequester.getInstance().queryDoctorConsult(consultOrderId, doctorId, new ResultCallback<BaseDataResponseBean<AudioLogistReturnBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<AudioLogistReturnBean> response, int id) {
                super.onResponse(response, id);
                dismissLoadingDialog();

                if (response == null) {
                    PromptUtils.showToast(AudiologistListActivity.this, "获取医生排班数据失败！");
                    return;
                }

                // A failed status only shows a toast; the body's data is still read below, so any
                // returned list and flag are applied anyway.
                if (!response.isSuccess()) {
                    PromptUtils.showToast(AudiologistListActivity.this, "获取医生排班数据失败！");
                }
                AudioLogistReturnBean data1 = response.getData();
                if (data1 != null) {
                    List<AudiologistBean> hearingDoctorVoList = data1.getHearingDoctorVoList();
                    if (hearingDoctorVoList != null && hearingDoctorVoList.size() > 0) {
                        // Rows are appended to whatever doctorList already holds; a null or empty
                        // list leaves the adapter untouched.
                        doctorList.addAll(hearingDoctorVoList);

                        listAdapter.notifyDataSetChanged();
                    }
                    // The server flag alone decides whether referral is allowed; when data is null
                    // the button keeps its current state.
                    boolean flag = data1.isFlag();
                    if (!flag) {
                        tvGotoUse.setEnabled(false);
                    } else {
                        tvGotoUse.setEnabled(true);
                    }


                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();

                PromptUtils.showToast(AudiologistListActivity.this, "数据请求失败，请稍后重试！");
            }
        });
    }

    /**
     * 提交转诊申请
     *
     * @param doctorId 医生id
     */
    private void submitReferral(final int doctorId) {
        // The parameter doctorId shadows the field of the same name: it is the chosen specialist,
        // and it is both sent and returned.
        showLoadingDialog();

        // documentId and consultType come unchanged from the intent, so a missing extra is sent as
        // an empty string or -1.
        ApiRequester.getInstance().createFollowUpOrder(consultOrderId, doctorId + "", documentId, consultType, new ResultCallback<BaseDataResponseBean<AudiologistReferralBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<AudiologistReferralBean> response, int id) {
                super.onResponse(response, id);

                dismissLoadingDialog();

                if (response == null) {
                    PromptUtils.showToast(AudiologistListActivity.this, "转诊失败！");
                    return;
                }

                if (!response.isSuccess()) {
                    PromptUtils.showToast(AudiologistListActivity.this, response.getMessage() + "");
                    return;
                }

                //返回推荐医生id
                Intent intent = new Intent();
                Bundle bundle = new Bundle();


                AudiologistReferralBean dataBean = response.getData();
                // Example: choosing a specialist with id 57 stores "57" under
                // AppConstants.doctorIdKey, alongside the server's catalogId as otherId and its
                // documentId.
                bundle.putString(AppConstants.doctorIdKey, String.valueOf(doctorId));
                bundle.putString("otherId", String.valueOf(dataBean.getCatalogId()));
                bundle.putString("documentId", String.valueOf(dataBean.getDocumentId()));

                intent.putExtra("pushBundle", bundle);
                // The caller receives result code 10020 with every value under the "pushBundle"
                // extra; finish follows, so the screen closes only after a successful referral.
                setResult(10020, intent);
                finish();


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();

                PromptUtils.showToast(AudiologistListActivity.this, "数据请求失败，请稍后重试！");
            }
        });
    }

    /**
     * 医生列表适配器
     */
    class AudiologistAdapter extends BaseAdapter {
        /**
         * Same list instance as doctorList, so the activity's additions show up here after
         * notifyDataSetChanged.
         */
        private List<AudiologistBean> doctors;

        public AudiologistAdapter(List<AudiologistBean> doctors) {
            this.doctors = doctors;
        }

        /**
         * Scans doctorList in order and returns the first non-null doctor flagged checked, or null
         * when the list is empty or nothing is ticked; it reads the outer list, which this adapter
         * shares.
         */
        public AudiologistBean getCheckedDoctor() {
            if (doctorList == null || doctorList.size() <= 0) {//没有选中的医生
                return null;
            }
            for (int i = 0; i < doctorList.size(); i++) {
                AudiologistBean doctor = doctorList.get(i);
                if (doctor != null && doctor.isCheck()) {
                    return doctor;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            if (doctors != null && doctors.size() > 0)
                return doctors.size();

            return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is given; the views are still looked up on every
            // call, and each field is set again so a recycled row shows the current doctor.
            if (convertView == null) {
                convertView = LayoutInflater.from(AudiologistListActivity.this).inflate(R.layout.layout_audiologist_item, null);
            }
            TextView tvAudlogistName = convertView.findViewById(R.id.tv_audlogist_name);
            ImageView tvAudlogistChecked = convertView.findViewById(R.id.tv_audlogist_checked);
            TextView tvAudlogistOffice = convertView.findViewById(R.id.tv_audlogist_office);
            TextView tvAudlogistDepartment = convertView.findViewById(R.id.tv_audlogist_department);
            LinearLayout llAudlogistChecked = convertView.findViewById(R.id.ll_audlogist_checked);
            CircleImageView civAudlogistHead = convertView.findViewById(R.id.civ_audlogist_head);

            final AudiologistBean doctor = doctors.get(position);
            // String.valueOf turns a null name into the text "null" instead of throwing.
            tvAudlogistName.setText(String.valueOf(doctor.getDoctorName()));//显示医生姓名
            if (doctor.isCheck()) {
                tvAudlogistChecked.setImageResource(R.drawable.choosed_icon);
            } else {
                tvAudlogistChecked.setImageResource(R.drawable.choosed_default);
            }

            tvAudlogistDepartment.setText(String.valueOf(doctor.getDepartmentName()));//所在科室

            tvAudlogistOffice.setText(String.valueOf(doctor.getDoctorPositional()));//职业

            String headImg = doctor.getDoctorPortrait();

            // 没有头像时显示默认头像
            Glide.with(AudiologistListActivity.this).load(TextUtils.isEmpty(headImg) ? R.drawable.default_header_img : headImg).error(R.drawable.default_header_img).into(civAudlogistHead);

            // A new listener is set on every bind, so it captures the doctor at the current
            // position even on a recycled row.
            llAudlogistChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: tap A, then B, and A is unchecked while B becomes checked and the
                    // field points to B. Tapping B again unchecks it through the field, then the
                    // toggle reads false and checks it again, so the same row stays checked.
                    if (checkedDoctor != null)
                        checkedDoctor.setCheck(false);
                    doctor.setCheck(!doctor.isCheck());
                    checkedDoctor = doctor;
                    // Rebinding every row redraws both the old and the new checkbox icons.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }


    }

}
