/*
 * Shows a doctor's profile with follow, picture-consult and phone-consult actions, for the doctor
 * id passed in the intent. initview binds the views and posts to Urls.doctorDetailInfo, and
 * onResume posts again while no doctor has been stored. setDoctorInfo keeps the returned
 * DoctorBean and fills the header, the follow badge and the price labels. onClick checks login
 * through Utils.JudgmentLanding and, for consults, the stored bean and its support flags before
 * starting another screen. doctorAttention posts toggle 1 or 2 and restyles the follow badge when
 * the server reports success.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.login.LoginAC;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorDetailInfo;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.interfaces.CallBack;
import com.velnovel.fengyouhui.jpush.JPushUtil;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.utils.Utils;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 医生详情页
 */

public class DoctorDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Each view is bound by findViewById in initview, which runs from onCreate after the layout is
     * set.
     */
    private ImageButton ibBack;
    private RelativeLayout rl_doctorinfo;
    private CircleImageView civ_head;
    private TextView tv_name;
    private TextView tv_office;
    private TextView tv_hospt;
    private TextView tv_depart;
    private TextView tv_attention;
    private TextView tv_chatennable;
    private TextView tv_phoneennabel;
    private TextView tv_doctorsay;
    private RelativeLayout rl_chatconsult;
    private RelativeLayout rl_phoneconsult;
    /**
     * Read from the intent in onCreate before initview sends the first request; if the extra is
     * missing, doctorAttention sends nothing.
     */
    private String doctorId;
    /**
     * Chooses whether the follow badge follows at once or asks to confirm an unfollow;
     * setDoctorInfo and a successful doctorAttention both set it.
     */
    private boolean isFollow = false;
    /**
     * Null until a detail request succeeds; onResume uses null to mean "load again", and the intro
     * and consult clicks do nothing while it is null.
     */
    private DoctorDetailInfo.ResultInfoBean.DoctorBean doctorBean;

    /**
     * Intent key under which the whole DoctorBean goes to DoctorIntroActivity and
     * OrderConsultTimeActivity.
     */
    public static final String DOCTOR="doctorBean";
    public static final String DOCTORID="DOCTORID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.fg_doctor_detail);
        // Must be set before initview, because initview sends the detail request with this id.
        doctorId=getIntent().getStringExtra(LocalStr.DOCTORID);
        initview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again, with the progress dialog shown, whenever no doctor has been stored,
        // which covers an earlier load that failed or has not answered yet. Once setDoctorInfo has
        // run, resuming does not reload.
        if(doctorBean==null){
            progressDialog.show();
            getDoctorDetailInfo();
        }
    }

    private void initview() {
        // The layout supplies its own back button (ib_back), which onClick handles by finishing.
        hideTop();
        ibBack= findViewById(R.id.ib_back);
        rl_doctorinfo= findViewById(R.id.rl_doctorinfo);
        civ_head= findViewById(R.id.civ_head);
        tv_name= findViewById(R.id.tv_name);
        tv_office= findViewById(R.id.tv_office);
        tv_hospt= findViewById(R.id.tv_hospt);
        tv_depart= findViewById(R.id.tv_depart);
        tv_attention= findViewById(R.id.tv_attention);
        tv_chatennable= findViewById(R.id.tv_chatennable);
        tv_phoneennabel= findViewById(R.id.tv_phoneennabel);
        tv_doctorsay= findViewById(R.id.tv_doctorsay);
        // This field is bound to the rl_pictureconsult id, which is the case onClick handles for
        // picture consults.
        rl_chatconsult= findViewById(R.id.rl_pictureconsult);
        rl_phoneconsult= findViewById(R.id.rl_phoneconsult);
        ibBack.setOnClickListener(this);
        rl_doctorinfo.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        rl_chatconsult.setOnClickListener(this);
        rl_phoneconsult.setOnClickListener(this);
        getDoctorDetailInfo();
    }

    private void getDoctorDetailInfo() {
        // An empty stored token is still sent for guests.
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        PostRequest post = OkHttpUtils.post(Urls.doctorDetailInfo)
                .params("token", token).params("doctor_id", doctorId);
        Object tag = this;
        post.tag(tag)
                .execute(new ResultCallback<DoctorDetailInfo>(this, progressDialog) {

                             @Override
                             public void onResponse(boolean isSuccess, DoctorDetailInfo result, Request request, Response response) {
                                 // Only a success status hides the dialog and fills the page; on
                                 // failure doctorBean stays null, so the next onResume tries
                                 // again.
                                 if (Urls.success.equals(result
                                         .getResult_status())) {
                                     progressDialog.hide();
                                     setDoctorInfo(result.getResult_info().getDoctor());

                                 } else {
                                    ToastUtil.show(DoctorDetailActivity.this,result.getResult_status());
                                     // WB0015 clears the stored login, but this page stays open.
                                     if("WB0015".equals(result.getResult_status())){
                                         SpUtils.setOutLogin(DoctorDetailActivity.this);
                                     }
                                 }
                             }

                         }
                );
    }

    /**
     * Stores the bean for the click handlers, then fills the header and works out the follow badge
     * and both consult prices.
     */
    private void setDoctorInfo(DoctorDetailInfo.ResultInfoBean.DoctorBean result_info) {
        doctorBean=result_info;
        Glide.with(this).load(result_info.getDoctor_headimgurl()).error(R.drawable.photoh)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_head);
        tv_name.setText(result_info.getDoctor_name());
        tv_office.setText(result_info.getDoctor_positional());
        tv_hospt.setText(result_info.getDoctor_hospital());
        tv_depart.setText(result_info.getDoctor_office());
        // Only 1 counts as followed; any other value gives the blue "+关注" style.
        if (result_info.getWhether_attention()==1) {// 已关注的
            isFollow = true;
            tv_attention.setText("已关注");
            tv_attention.setTextColor(Color.GRAY);
            tv_attention.setBackgroundResource(R.drawable.attention_true_bg_shape);
        } else {
            isFollow = false;
            tv_attention.setText("+关注");
            tv_attention.setTextColor(Color.parseColor("#75a6f5"));
            tv_attention.setBackgroundResource(R.drawable.attention_bg_shape);
        }
        // A support flag of 1 shows the price per session, for example a score of 20 gives
        // "20风友币/次"; any other flag shows "期待开通". The phone line below follows the same rule.
        tv_chatennable.setText(1 == result_info.getDoctor_is_support_twvisit() ? result_info.getTwvisit_use_score() + "风友币/次" : "期待开通");
        tv_phoneennabel.setText(1 == result_info.getDoctor_is_support_telvisit() ? result_info.getTelvisit_use_score() + "风友币/次" : "期待开通");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_doctorinfo:
                if(doctorBean!=null){
                    Intent intent=new Intent(this,DoctorIntroActivity.class);
                    // The whole bean goes in as an extra, which Android accepts only for
                    // Serializable or Parcelable values.
                    intent.putExtra(DOCTOR,doctorBean);
                    startActivity(intent);
                }
                break;
            case R.id.tv_attention:
                // The if has no braces, so the else below belongs to the inner isFollow check;
                // this action needs login but not a loaded doctorBean.
                if (Utils.JudgmentLanding(this))
                    if(!isFollow){
                        doctorAttention(1);}
                    else {
                        ToastUtil.showDialgo2(this, new CallBack() {

                            @Override
                            public void callback(int position, Object object,
                                                 String string) {
                                doctorAttention(2);
                            }
                        }, "确定要取消关注？", "确定");
                    }
                break;
            case R.id.rl_pictureconsult:
                // JudgmentLanding runs first, and the bean check short-circuits after it, so the
                // support flag is read only from a loaded bean.
                if (Utils.JudgmentLanding(this)&&doctorBean!=null){
                    if(1==doctorBean.getDoctor_is_support_twvisit()){
                        Intent pictureConsultIntent=new Intent(this,PictureConsultActivity.class);
                        pictureConsultIntent.putExtra(LocalStr.DOCTORID,doctorBean.getDoctor_id());
                        startActivity(pictureConsultIntent);
                    }else {
                        ToastUtil.showShort(this,"该医生暂未开通图文咨询功能");
                    }
                }

                break;
            case R.id.rl_phoneconsult:
                if(Utils.JudgmentLanding(this)&&doctorBean!=null){
                    // Only a phone-visit flag of 1 opens time booking; any other value shows a
                    // toast and stays on the page.
                    if(1==doctorBean.getDoctor_is_support_telvisit()){
                        Intent consultTimeIntent=new Intent(this,OrderConsultTimeActivity.class);
                        consultTimeIntent.putExtra(DOCTOR,doctorBean);
                        startActivity(consultTimeIntent);
                    }else {
                        ToastUtil.showShort(this,"该医生暂未开通电话咨询功能");
                    }
                }
                break;
        }
    }
    /**
     * Shows the not-logged-in message, then opens LoginAC 1000 ms later through a Handler on the
     * calling thread's looper, so the toast can appear before the screen changes.
     */
    public void onLogin() {
        ToastUtil.showShort(this,getString(R.string.unlogin));
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent mIntent = new Intent(DoctorDetailActivity.this,
                        LoginAC.class);
                startActivity(mIntent);
            }
        }, 1000);
    }
    /**
     * 关注医生
     *
     * @param toggle 1表示关注，2表示取消关注
     */
    private void doctorAttention(final int toggle) {
        // Checks the stored token again inside the method and sends the user to login when it is
        // empty.
        String token = (String) SpUtils.get(this,
                LocalStr.token, "");
        if (Util.isNull(token)) {
            startActivity(new Intent(this, LoginAC.class));
        } else {
            if (!Util.isNull(doctorId)) {
                PostRequest post = OkHttpUtils.post(Urls.doctorAttention)
                        .params("doctor_id", "" + doctorId)
                        .params("token", token)
                        .params("toggle", toggle + "");
                Object tag = this;
                post.tag(tag)
                        .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
                                     @Override
                                     public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                                         if (Urls.success.equals(result
                                                 .getResult_status())) {
                                             // toggle is final, so the callback restyles the badge
                                             // to match what was sent: 1 gives the grey followed
                                             // style and registers the doctor's id as a push tag,
                                             // 2 gives the blue style.
                                             if (toggle == 1) {
                                                 isFollow = true;
                                                 tv_attention.setText("已关注");
                                                 tv_attention.setTextColor(Color.GRAY);
                                                 tv_attention.setBackgroundResource(R.drawable.attention_true_bg_shape);
                                                 ToastUtil.showShort(DoctorDetailActivity.this, "关注成功");
                                                 // 关注医生后给对应的doctor_id设置tag
                                                 Set<String> tags = new HashSet<String>();
                                                 tags.add(doctorId);
                                                 JPushUtil
                                                         .setTagsByDoctorId(getApplicationContext(),tags);
                                             } else {
                                                 isFollow = false;
                                                 tv_attention.setText("+关注");
                                                 tv_attention.setTextColor(Color.parseColor("#75a6f5"));
                                                 tv_attention.setBackgroundResource(R.drawable.attention_bg_shape);
                                                 ToastUtil.showShort(DoctorDetailActivity.this, "取消关注成功");
                                             }
                                         } else {
                                             // On failure the badge and isFollow stay unchanged,
                                             // and WB0015 also clears the stored login.
                                             ToastUtil.showShort(DoctorDetailActivity.this, result.getResult_info().getError_msg());
                                             if("WB0015".equals(result.getResult_status())){
                                                 SpUtils.setOutLogin(DoctorDetailActivity.this);
                                             }
                                         }
                                     }
                                 }
                        );
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Dismisses a still-visible progress dialog before the activity is torn down, so no dialog
        // window remains attached to a destroyed activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

}
