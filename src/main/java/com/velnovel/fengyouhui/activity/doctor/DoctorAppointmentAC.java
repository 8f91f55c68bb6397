/*
 * Shows one doctor's profile and lets the user start a picture-text or telephone consultation, or
 * view past consultations. The Doctor passed in the intent supplies the id. Each onResume
 * re-fetches the doctor's details, which replace that Doctor and set the support flags. It also
 * separately fetches a BefoVisitBean that the consult screens receive. Both consult entries stay
 * closed until that bean has arrived and the matching support flag is on.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BefoVisitBean;
import com.velnovel.fengyouhui.bean.Doctor;
import com.velnovel.fengyouhui.bean.DoctorDetailsBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.GosnUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.CircleImageView;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:医生咨询预约界面
 */
public class DoctorAppointmentAC extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_1)
    private TextView tv1;
    @ViewInject(R.id.tv_3)
    private TextView tv3;
    @ViewInject(R.id.civ_head)
    private CircleImageView civhead;
    @ViewInject(R.id.tv_name)
    private TextView tname;
    @ViewInject(R.id.tv_title)
    private TextView ttitle;
    @ViewInject(R.id.tv_hospital)
    private TextView thospital;
    @ViewInject(R.id.tv_office)
    private TextView toffic;
    @ViewInject(R.id.ll_pictext)
    private LinearLayout picAsk;
    @ViewInject(R.id.ll_tel)
    private LinearLayout telAsk;

    /**
     * Both default to true until a detail response sets them: a support value of 0 turns a flag
     * off, and any other value turns it on.
     */
    boolean isTel = true, isPic = true;
    /**
     * Starts as the intent's Doctor and is replaced by the server's copy in setZixun; both
     * requests read its id, so the intent must carry a Doctor.
     */
    Doctor doctor;
    /**
     * Stays null until beforeSubmitVisit succeeds; while it is null, both consult entries only
     * show a toast.
     */
    BefoVisitBean bean = null;//提交咨询前判断返回的bean

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_doc1_detail);
        ViewUtils.inject(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("医生详情 (咨询预约)");
        MobclickAgent.onResume(this);
        // Running both on every resume refreshes the flags and the bean after returning from a
        // consult or history screen; they fill separate fields, so their order of arrival does not
        // matter.
        doctorDetail();//医生详情
        beforeSubmitVisit();//提交咨询之前的判断
    }

    private void init() {
        doctor = (Doctor) getIntent().getSerializableExtra(LocalStr.WVISIT);
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.doctor2));
        tv1.setOnClickListener(DoctorAppointmentAC.this);
        tv3.setOnClickListener(DoctorAppointmentAC.this);
        picAsk.setOnClickListener(this);
        telAsk.setOnClickListener(this);
    }

    private void setZixun(Doctor doct) {//赋值
        // A null doctor from the server leaves the previous doctor, flags and views untouched.
        if (doct == null) return;
        doctor = doct;
        if (doct != null) {
            //判断是否支持电话和图文
            if (doct.getDoctor_is_support_telvisit() == 0)
                isTel = false;
            else isTel = true;
            if (doct.getDoctor_is_support_twvisit() == 0)
                isPic = false;
            else isPic = true;
        }
        setValue(doct);
    }

    /**
     * Description:对布局控件赋值
     */
    private void setValue(Doctor doct) {
        // The doctor's name replaces the screen title that init set.
        setTitleName(doct.getDoctor_name());
        // Falls back to R.drawable.photoh when the head image cannot be loaded.
        Glide.with(this).load(doct.getDoctor_headimgurl()).error(R.drawable.photoh).diskCacheStrategy(DiskCacheStrategy.ALL).into(civhead);
        tname.setText(doct.getDoctor_name());//名字
        ttitle.setText(doct.getDoctor_positional());
        thospital.setText(doct.getDoctor_hospital());
        toffic.setText(doct.getDoctor_office());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1://返回
                finish();
                break;
            case R.id.tv_3://历史咨询
                if (doctor != null) {
                    // History opens only when the doctor's visit flag is set, and it carries the
                    // doctor id and name.
                    if (doctor.getVisit_flag())
                        startActivity(new Intent(this, ConsultingHistoryAC.class).putExtra(LocalStr.DOCTORID, doctor.getDoctor_id()).putExtra(LocalStr.NICKNAME, doctor.getDoctor_name()));
                    else toast("您还没有图文咨询，请先图文咨询。");
                } else {
                    toast("信息错误，请返回重试");
                }
                break;
            case R.id.ll_pictext://图文问诊
                // Needs both the support flag and the prefetched bean; the name passed along comes
                // from the latest detail response, or from the intent's Doctor before one arrives.
                if (isPic && bean != null)
                    startActivity(new Intent(this, PicConsultAC.class).putExtra(LocalStr.BEANCLASS, bean).putExtra(LocalStr.NICKNAME, doctor.getDoctor_name()));
                else toast("该医生暂时无法图文咨询");
                break;
            case R.id.ll_tel://电话问诊
                // Same gate as picture-text, but it uses the telephone support flag and opens
                // TelConsultAC.
                if (isTel && bean != null)
                    startActivity(new Intent(this, TelConsultAC.class).putExtra(LocalStr.BEANCLASS, bean).putExtra(LocalStr.NICKNAME, doctor.getDoctor_name()));
                else toast("该医生暂时无法电话咨询");
                break;
        }
    }
    /**
     * Description:提交咨询前判断
     */
    private void beforeSubmitVisit() {
        String doctorId = doctor.getDoctor_id();
        // An empty doctor id skips the check and leaves bean as it was.
        if (!Util.isNull(doctorId)) {
            OkHttpUtils.post(Urls.beforeSubmitVisit).params("doctor_id", "" + doctorId).params("token", (String) SpUtils.get(this, LocalStr.token, "")).tag(this).execute(new ResultCallback<RootBean<BefoVisitBean>>(this, progressDialog) {
                @Override
                public void onResponse(boolean isSuccess, RootBean<BefoVisitBean> result, Request request, Response response) {
                    // On success the bean is stored for the consult entries; on failure it keeps
                    // its previous value, which is null before any success.
                    if (Urls.success.equals(result.getResult_status())) {
                        bean = result.getResult_info();
                    } else {
                        toast(result.getResult_info().getError_msg());
                        // Error code WB0015 clears the stored login through SpUtils.setOutLogin
                        // and closes the screen.
                        if ("WB0015".equals(result.getResult_info().getError_code())) {
                            SpUtils.setOutLogin(DoctorAppointmentAC.this);
                            finish();
                        }
                    }
                }
            });
        }
    }
    /**
     * Description:医生详情
     */
    private void doctorDetail() {//医生详情
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        // With no stored token nothing is requested, so the profile views stay unfilled and both
        // flags keep their defaults.
        if (!Util.isNull(token)) {
            String doctorId = doctor.getDoctor_id();
            if (Util.isNull(doctorId)) {
                toast("解析错误，返回重试");
            } else
                OkHttpUtils.post(Urls.myDoctorDetail).params("doctor_id", "" + doctorId).params("token", token).tag(this).execute(new ResultCallback<RootBean<DoctorDetailsBean>>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<DoctorDetailsBean> result, Request request, Response response) {
                        if (Urls.success.equals(result.getResult_status())) {
                            Log.d("JSON-医生详情", GosnUtils.getInstance().objectToString(result));
                            // Only the success path updates the screen; on failure a toast is
                            // shown and the current doctor and flags are kept.
                            setZixun(result.getResult_info().getDoctor());
                        } else toast(result.getResult_info().getError_msg());
                    }
                });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("医生详情 (咨询预约)");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity so their callbacks do not reach the
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
