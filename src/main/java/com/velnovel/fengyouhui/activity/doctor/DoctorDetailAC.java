/*
 * Shows one doctor's profile, looked up by the id passed in the intent, and lets the user follow
 * or unfollow that doctor or move on to related screens. Each onResume posts to
 * Urls.myDoctorDetail, and on success setValue fills the injected views and stores the three
 * pieces of page state: doctor, chat_IsCan and isFollow. onClick reads that state to choose
 * between chat history, shared posts, the fan list, appointment booking and login or quick
 * registration. The follow button posts toggle 1 or 2 through doctorAttention and changes the
 * button only after the server reports success. Both requests are tagged with the activity, and
 * onDestroy cancels them.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.login.LoginAC;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.Doctor;
import com.velnovel.fengyouhui.bean.DoctorDetailsBean;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.interfaces.CallBack;
import com.velnovel.fengyouhui.jpush.JPushUtil;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.GosnUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述:医生详情页面
 */
public class DoctorDetailAC extends BaseActivity implements View.OnClickListener {
    /**
     * Each annotated view is filled by ViewUtils.inject in onCreate and stays null until then, so
     * nothing may touch these fields before that call.
     */
    @ViewInject(R.id.civ_head)
    private CircleImageView civhead;
    @ViewInject(R.id.tv_name)
    private TextView tname;
    @ViewInject(R.id.tv_num)
    private TextView num;
    @ViewInject(R.id.tv_title)
    private TextView ttitle;
    @ViewInject(R.id.tv_hospital)
    private TextView thospital;
    @ViewInject(R.id.tv_department)
    private TextView tdepartment;
    @ViewInject(R.id.tv_begoodat)
    private TextView tbegoodat;
    @ViewInject(R.id.tv_introduction)
    private TextView tintroduction;
    @ViewInject(R.id.bt_one)
    private Button bone;
    @ViewInject(R.id.bt_two)
    private Button btwo;
    @ViewInject(R.id.tv_num1)
    private TextView num1;
    @ViewInject(R.id.bt_three)
    private Button bthree;
    @ViewInject(R.id.tv_2)
    private TextView t2;
    @ViewInject(R.id.tv_3)
    private TextView tvsay;
    /**
     * Empty until init reads the intent extra; if the extra is missing it becomes null, and the
     * Util.isNull guards then skip both network calls.
     */
    String doctorId = "";
    /**
     * Null until the first successful detail response, so click handlers that read it must check
     * for null first.
     */
    Doctor doctor;
    /**
     * Chooses what the follow button does: false sends a follow, true asks for confirmation and
     * then unfollows. Both setValue and a successful doctorAttention write it.
     */
    boolean isFollow = false;
    /**
     * Filled from the intent in doctorAttention; a missing extra becomes the empty string.
     */
    private String codevalue = "";
    /**
     * Copied from the doctor's visit flag in setValue; it only gates the chat-history link.
     */
    boolean chat_IsCan = false;// true 表示可以聊天

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, because injection looks up each
        // annotated id in the inflated views; init then relies on those fields.
        contentView(R.layout.ac_doc_detail);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        doctorId = getIntent().getStringExtra(LocalStr.DOCTORID);
        // ib_left comes from BaseActivity; only its icon is set here.
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.doctor2));
        bone.setOnClickListener(this);
        btwo.setOnClickListener(this);
        bthree.setOnClickListener(this);
        t2.setOnClickListener(this);
        num.setOnClickListener(this);
        num1.setOnClickListener(this);
        tvsay.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("医生详情"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // Reloads on every resume, not only the first, so the follow state and fan count shown are
        // fresh each time the page comes back to the front.
        responseJson();// 刷新数据
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_2:// 点击进入历史聊天记录页面
                // chat_IsCan can only become true inside setValue, which also stores doctor, so
                // doctor is non-null inside this branch.
                if (chat_IsCan) {
                    startActivity(new Intent(DoctorDetailAC.this,
                            ConsultingHistoryAC.class).putExtra(
                            LocalStr.DOCTORID, doctor.getDoctor_id()).putExtra(
                            LocalStr.NICKNAME, doctor.getDoctor_name()));
                } else {
                    this.toast("您还没有图文咨询，请先图文咨询。");
                }
                break;
            case R.id.tv_3:// 点击进入医生分享详情页面
                if (doctor == null)
                    break;
                startActivity(new Intent(DoctorDetailAC.this, AllDoctorTalkActivity.class)
                        .putExtra(LocalStr.DOCTORID, doctor.getDoctor_id())
                        .putExtra(LocalStr.NICKNAME, doctor.getDoctor_name()));
                break;
            // Both the fan-count view and its second label open the same fan list.
            case R.id.tv_num:
            case R.id.tv_num1:
                if (doctor == null)
                    break;
                startActivity(new Intent(DoctorDetailAC.this, DocFansAC.class)
                        .putExtra(LocalStr.DOCTORID, doctor.getDoctor_id()));
                break;
            case R.id.bt_one:// 关注医生
                // If the button is pressed before any data has loaded, isFollow is still false, so
                // the press tries to follow.
                if (!isFollow) {
                    doctorAttention(1);
                } else {
                    // Unfollowing needs the user to confirm in a dialog; doctorAttention(2) runs
                    // only from the dialog's callback.
                    ToastUtil.showDialgo2(this, new CallBack() {

                        @Override
                        public void callback(int position, Object object,
                                             String string) {
                            doctorAttention(2);
                        }
                    }, "确定要取消关注？", "确定");
                }
                break;
            case R.id.bt_two:// 点击预约
                if (doctor == null)
                    this.toast("该医生暂时无法咨询");
                else
                    startActivity(new Intent(this, DoctorAppointmentAC.class)
                            .putExtra(LocalStr.WVISIT, doctor));
                break;
            case R.id.bt_three:// 未登录先登录，已登录进入快速注册
                // An empty stored token, the default, counts as not logged in and sends the user
                // to the login screen instead.
                String loginToken = (String) SpUtils.get(
                        DoctorDetailAC.this, LocalStr.token, "");
                if (Util.isNull(loginToken)) {
                    startActivity(new Intent(DoctorDetailAC.this, LoginAC.class));
                } else {
                    startActivity(new Intent(DoctorDetailAC.this, FastRegisterAC.class));
                }
                break;
        }
    }

    /**
     * Stores the doctor for the click handlers, writes each field to its view, and works out
     * chat_IsCan and isFollow. The title changes from the generic string set in init to the
     * doctor's name.
     */
    private void setValue(Doctor doctor) {
        this.doctor = doctor;
        System.out
                .println("擅长：" + doctor.getDoctor_good_at());
        System.out.println("fensiu：" + doctor.getDoctor_fans_num());
        setTitleName(doctor.getDoctor_name());
        Glide.with(this).load(doctor.getDoctor_headimgurl()).error(R.drawable.photoh)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(civhead);
        tname.setText(doctor.getDoctor_name());
        // Appending "" hands setText a string; if the count is an int, setText(int) would instead
        // treat it as a resource id.
        num.setText(doctor.getDoctor_fans_num() + "");
        ttitle.setText(doctor.getDoctor_positional());
        thospital.setText(doctor.getDoctor_hospital());
        tdepartment.setText(doctor.getDoctor_office());
        tbegoodat.setText(doctor.getDoctor_good_at());
        tintroduction.setText(doctor.getDoctor_detail_info());
        chat_IsCan = doctor.getVisit_flag();
        if (doctor.getDoctor_source_type() == 2) {// 已关注的
            isFollow = true;
            bone.setTextColor(this.getResources().getColor(R.color.lightgreen));
            bone.setText(getResources().getString(R.string.follow));
        } else {
            isFollow = false;
            bone.setTextColor(this.getResources().getColor(R.color.textHblack));
            bone.setText(getResources().getString(R.string.followN));
        }
    }

    /**
     * 获取数据
     */
    private void responseJson() {
        // With no doctor id the request is skipped, and the page keeps its empty views.
        if (!Util.isNull(doctorId)) {
            // A guest has an empty token, and it is still sent with the request.
            final String token = (String) SpUtils.get(
                    DoctorDetailAC.this, LocalStr.token, "");
            PostRequest post = OkHttpUtils.post(Urls.myDoctorDetail)
                    .params("doctor_id", "" + doctorId)
                    .params("token", token);
            Object tag = this;
            // Tagging with the activity lets onDestroy cancel this request through cancelTag.
            post.tag(tag)
                    .execute(new ResultCallback<RootBean<DoctorDetailsBean>>(this, progressDialog) {

                                 @Override
                                 public void onResponse(boolean isSuccess, RootBean<DoctorDetailsBean> result, Request request, Response response) {
                                     // Comparing from the constant's side means a null status
                                     // falls to the error branch without throwing.
                                     if (Urls.success.equals(result.getResult_status())) {
                                         Log.d("JSON-医生详情", GosnUtils.getInstance().objectToString(result));
                                         setValue(result.getResult_info().getDoctor());

                                     } else {
                                         toast(result.getResult_info().getError_msg());
                                         // Error code WB0015 clears the stored login through
                                         // SpUtils.setOutLogin and closes this page.
                                         if ("WB0015".equals(result.getResult_info().getError_code())) {
                                             SpUtils.setOutLogin(DoctorDetailAC.this);
                                             finish();
                                         }
                                     }
                                 }
                             }
                    );
        }
    }

    /**
     * 关注医生
     *
     * @param toggle 1表示关注，2表示取消关注
     */
    private void doctorAttention(final int toggle) {
        // With no stored token the user goes to login and no follow request is sent.
        String token = (String) SpUtils.get(DoctorDetailAC.this,
                LocalStr.token, "");
        if (Util.isNull(token)) {
            startActivity(new Intent(DoctorDetailAC.this, LoginAC.class));
        } else {
            if (!Util.isNull(doctorId)) {
                codevalue = getIntent().getStringExtra(
                        LocalStr.codevalue);
                // A missing intent extra gives null, which is replaced with the empty string.
                if (codevalue == null)
                    codevalue = "";
                // toggle is sent as text, so 1 becomes "1" and 2 becomes "2"; the same value later
                // picks the success branch.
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
                                             // toggle is final, so the callback sees the value
                                             // that was sent; the button changes only after the
                                             // server confirms.
                                             if (toggle == 1) {
                                                 isFollow = true;
                                                 bone.setText(getResources().getString(
                                                         R.string.follow));
                                                 bone.setTextColor(getResources().getColor(
                                                         R.color.lightgreen));
                                                 toast("关注成功！");
                                                 // 关注医生后给对应的doctor_id设置tag
                                                 Set<String> tags = new HashSet<String>();
                                                 tags.add(doctorId);
                                                 JPushUtil
                                                         .setTagsByDoctorId(
                                                                 getApplicationContext(),
                                                                 tags);
                                             } else {
                                                 isFollow = false;
                                                 bone.setText(getResources().getString(
                                                         R.string.followN));
                                                 bone.setTextColor(getResources().getColor(
                                                         R.color.textHblack));
                                                 toast("取消关注成功！");
                                             }
                                         } else {
                                             // On failure isFollow and the button stay as they
                                             // were, and the server's error message is shown.
                                             toast(result.getResult_info().getError_msg());
                                         }
                                     }
                                 }

                        );
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart and onResume in onResume so the page-view and time counts close.
        MobclickAgent.onPageEnd("医生详情"); //统计页面
        MobclickAgent.onPause(this);          //统计时长
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, so its callbacks no longer run
        // against views that are gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
