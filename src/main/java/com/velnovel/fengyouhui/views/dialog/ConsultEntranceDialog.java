/*
 * Shows a bottom-anchored, full-width dialog with two consultation entries for one doctor: a
 * picture-and-text consult and a phone consult. onCreate inflates the layout and positions the
 * window, then initView wires the click listeners and initData fills each entry's prices and open
 * state from the DoctorBean. Clicks on either entry pass through onClick, which dismisses the
 * dialog, then, if the user is logged in and the bean is non-null, either starts a consult through
 * ConsultEngine or opens OrderConsultTimeActivity, or shows a toast when the doctor does not offer
 * that type. A tracking event is sent on every entry click.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.OrderConsultTimeActivity;
import com.velnovel.fengyouhui.engine.ConsultEngine;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.model.ConsultOrderParams;
import com.velnovel.fengyouhui.utils.DebounceClickListener;
import com.velnovel.fengyouhui.utils.LoginChecker;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.views.ConsultEntranceView;

public class ConsultEntranceDialog extends Dialog implements View.OnClickListener {


    /**
     * Kept as an Activity, not just the Dialog's own context, because LoginChecker,
     * ConsultOrderParams, startConsult and startActivity are all given this object.
     */
    private Activity context;
    /**
     * May be null; initData and onClick then skip all doctor-dependent work.
     */
    private DoctorBean mDoctorBean;

    private ImageView mIvClose;
    private ConsultEntranceView mViewPicture;
    private ConsultEntranceView mViewPhone;

    /**
     * Created in initData, so it exists only after onCreate has run, which always happens before
     * any click can reach onClick.
     */
    private ConsultEngine mFindDoctorEngine;

    /**
     * Private so callers must go through the public constructor, which fixes the theme.
     */
    private ConsultEntranceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConsultEntranceDialog(Activity context, DoctorBean bean) {
        this(context, R.style.MMTheme_AnimTranslateDialog);

        this.context = context;
        this.mDoctorBean = bean;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_consult_entrance_layout);

        // Sets gravity on the window attributes and applies them via onWindowAttributesChanged,
        // then setLayout stretches the width to the screen while the height follows the content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // initView must run first because initData writes into the views it finds.
        initView();
        initData();
    }


    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mViewPicture = (ConsultEntranceView) findViewById(R.id.view_picture);
        mViewPhone = (ConsultEntranceView) findViewById(R.id.view_phone);

        mIvClose.setOnClickListener(this);
        // The two entries go through DebounceClickListener with this dialog as the target and 2000
        // as its argument, with an empty onAgain; the close icon uses this dialog directly.
        mViewPicture.setOnClickListener(new DebounceClickListener(this, 2000, new DebounceClickListener.DebounceCallback() {
            @Override
            public void onAgain() {

            }
        }));
        mViewPhone.setOnClickListener(new DebounceClickListener(this, 2000, new DebounceClickListener.DebounceCallback() {
            @Override
            public void onAgain() {

            }
        }));
    }

    private void initData() {
        mFindDoctorEngine = new ConsultEngine();

        // With a null bean the entries keep whatever the layout defines.
        if (mDoctorBean != null) {
            mViewPicture.setPrice(mDoctorBean.getTw_price());
            mViewPicture.setDiscountPrice(mDoctorBean.getDiscount_tw_price());
            // Only a flag value of exactly 1 marks the entry as open; any other value shows it
            // closed.
            mViewPicture.setIsOpen(mDoctorBean.getDoctor_is_support_twvisit() == 1);

            mViewPhone.setPrice(mDoctorBean.getTel_price());
            mViewPhone.setDiscountPrice(mDoctorBean.getDiscount_tel_price());
            mViewPhone.setIsOpen(mDoctorBean.getDoctor_is_support_telvisit() == 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.view_picture:
                // Dismissed before the login check, so the dialog closes even when the user is not
                // logged in or the bean is null.
                this.dismiss();
                if (LoginChecker.isLogin(context) && mDoctorBean != null) {
                    if (1 == mDoctorBean.getDoctor_is_support_twvisit()) {

                        // Type 1 with the page label and an empty final argument; the phone entry
                        // does not use this path.
                        ConsultOrderParams consultOrderParams = new ConsultOrderParams(context, 1, mDoctorBean, "医生首页", "");
                        mFindDoctorEngine.startConsult(context, consultOrderParams);
                    } else {
                        ToastUtil.show(getContext(), "该医生暂未开通图文咨询功能");
                    }
                }
                // Sent whether or not the login check passed or the doctor supports this type.
                sendSensorsData("seekBtnClick", "pageName", "医生首页", "seekType", "图文咨询");
                break;
            case R.id.view_phone:
                this.dismiss();
                if (LoginChecker.isLogin(context) && mDoctorBean != null) {
                    if (1 == mDoctorBean.getDoctor_is_support_telvisit()) {

                        //预约时间
                        Intent intent = new Intent(context, OrderConsultTimeActivity.class);
                        // The whole bean travels as an Intent extra, which compiles only because
                        // DoctorBean is Serializable or Parcelable.
                        intent.putExtra("doctorBean", mDoctorBean);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.show(getContext(), "该医生暂未开通电话咨询功能");
                    }
                }

                sendSensorsData("seekBtnClick", "pageName", "医生首页", "seekType", "电话咨询");
                break;
        }
    }

    /**
     * Forwards alternating key and value arguments, e.g. "pageName", page label, "seekType", entry
     * label, to the tracker unchanged.
     */
    protected void sendSensorsData(String enventName,Object... keyValues){
        SensorsTracker.getInstance().track(enventName,keyValues);
    }
}
