/*
 * Coupon picker screen. It takes the coupon list and coupon_flag from the launching intent and
 * shows each coupon with a check mark. The user can pick one coupon or toggle the use-coupon
 * control. Each change is posted as a CouponSelectEvent, and the click listener, onClick, the
 * adapter and finishWithResult all share the fields coupons, useCouponFlag, selectedCoupon, useId
 * and offsetPrice. On cancel or back, the chosen id, the offset, the coupon count and the flag are
 * returned to the caller through setResult with code 5116.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.CouponSelectEvent;
import com.velnovel.fengyouhui.activity.order.bean.CouponInfoBean;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipCouponsActivity extends BaseActivity{
    @BindView(R.id.cancel)
    ImageView mCancel;

    @BindView(R.id.couponList)
    ExtraListView couponList;
    @BindView(R.id.useCoupon)
    TextView useCoupon;

    private ArrayList<CouponInfoBean> coupons;
    /**
     * While true, every row shows the unselected image, useCoupon shows the "right" drawable, and
     * posted events carry 0; while false, the row marked "yes" shows as selected and events carry
     * 1.
     */
    private boolean useCouponFlag;
    private ClipCouponsAdapter couponAdapter;
    /**
     * Set by clone() of the chosen list item and posted with every CouponSelectEvent; it stays
     * null until some coupon is marked or picked.
     */
    private CouponInfoBean selectedCoupon;

    private String useId;
    /**
     * Stays 0.0 and useId stays null when no coupon arrives marked "yes" and none is picked.
     */
    private double offsetPrice = 0.00;
    private int couponsSize;

    /**
     * Returns the current choice to the caller in the extras use_id, offset_price, coupons_size
     * and coupon_flag, then finishes; the cancel button and the back key both go through here.
     */
    private void finishWithResult(){
        //将选中的优惠圈的信息反馈回去
        Intent intent = new Intent();
        intent.setPackage(ClipCouponsActivity.this.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("use_id",useId);//优惠圈id
        bundle.putDouble("offset_price",offsetPrice);//减免金额
        bundle.putInt("coupons_size",couponsSize);//可用优惠券
        bundle.putBoolean("coupon_flag",useCouponFlag);//是否使用优惠劵
        intent.putExtras(bundle);
        ClipCouponsActivity.this.setResult(5116,intent);
        finish();
    }

    private void initCoupons() {
        // When the extra is missing, coupons is null and nothing below runs: no drawable, no
        // adapter and no item listener are set, and finishWithResult returns the defaults.
        coupons = getIntent().getParcelableArrayListExtra("ClipCoupons");
        useCouponFlag = getIntent().getBooleanExtra("coupon_flag",false);

        if(coupons != null) {
            Drawable drawableRight ;
            if (useCouponFlag) {
                drawableRight = getResources().getDrawable(R.mipmap.ic_dialog_login_remember_right_new);
            } else {
                drawableRight = getResources().getDrawable(R.mipmap.ic_dialog_login_remember_wrong_new);
            }

            drawableRight.setBounds(0,0,drawableRight.getMinimumWidth(),drawableRight.getMinimumHeight());
            useCoupon.setCompoundDrawables(null,null,drawableRight,null);

            // An empty list sets no adapter and leaves couponsSize at 0, but the item click
            // listener is still attached.
            if(coupons != null && coupons.size() > 0){
                //初始化优惠圈列表
                Log.d("---","优惠券" + coupons.toString());
                couponsSize = coupons.size();
                // The loop does not stop at the first match, so if several coupons are marked
                // "yes", the last one sets selectedCoupon, useId and offsetPrice.
                for(CouponInfoBean coupon : coupons){
                    if("yes".equals(coupon.getSelFlag())){
                        //当前选中的位置
                        try {
                            selectedCoupon = (CouponInfoBean) coupon.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        //将该优惠圈的信息返回给扶去给他弄成默认的吧
                        useId = coupon.getUse_id();
                        offsetPrice = Double.parseDouble(coupon.getOffset_price());
                    }
                }
                couponAdapter = new ClipCouponsAdapter(this,R.layout.clipcouponsitem,coupons);
                couponList.setAdapter(couponAdapter);
                couponAdapter.notifyDataSetChanged();
            }

            couponList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every flag is cleared before the clicked row is marked, so exactly one
                    // coupon is "yes" after a click.
                    for(CouponInfoBean coupon : coupons){
                        coupon.setSelFlag("no");
                    }
                    try {
                        selectedCoupon = (CouponInfoBean) coupons.get(position).clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                    coupons.get(position).setSelFlag("yes");

                    //将该优惠圈的信息返回给扶去给他弄成默认的吧
                    useId = coupons.get(position).getUse_id();
                    offsetPrice = Double.parseDouble(coupons.get(position).getOffset_price());

                    // Picking a coupon turns the flag off if it is on and never turns it on, so
                    // every item click posts an event with 1.
                    if (useCouponFlag) {
                        useCouponFlag = !useCouponFlag;
                        Drawable drawableRight ;
                        if (useCouponFlag) {
                            drawableRight = getResources().getDrawable(R.mipmap.ic_dialog_login_remember_right_new);
                        } else {
                            drawableRight = getResources().getDrawable(R.mipmap.ic_dialog_login_remember_wrong_new);
                        }

                        drawableRight.setBounds(0,0,drawableRight.getMinimumWidth(),drawableRight.getMinimumHeight());
                        useCoupon.setCompoundDrawables(null,null,drawableRight,null);
                    }

                    couponAdapter.notifyDataSetChanged();

                    EventBus.getDefault().post(new CouponSelectEvent(useCouponFlag ? 0:1, selectedCoupon));
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds after the content view is set, and initCoupons runs after that because
        // it uses useCoupon and couponList.
        contentView(R.layout.activity_cliplistcoupons);

        ButterKnife.bind(this);
        hideTopBar();

        initCoupons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkClient.getInstance().cancelRequests(this);
    }

    @SensorsDataInstrumented
    @OnClick({R.id.cancel,R.id.useCoupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finishWithResult();
                break;
            case R.id.useCoupon:
                // Each branch flips the flag and redraws the icon to match, so a tap always
                // toggles: true becomes false and false becomes true.
                if (useCouponFlag) {
                    useCouponFlag = !useCouponFlag;
                    Drawable drawableRight ;
                    if (useCouponFlag) {
                        drawableRight = getResources().getDrawable(R.mipmap.ic_dialog_login_remember_right_new);
                    } else {
                        drawableRight = getResources().getDrawable(R.mipmap.ic_dialog_login_remember_wrong_new);
                    }

                    drawableRight.setBounds(0,0,drawableRight.getMinimumWidth(),drawableRight.getMinimumHeight());
                    useCoupon.setCompoundDrawables(null,null,drawableRight,null);
                } else {
                    useCouponFlag = !useCouponFlag;
                    Drawable drawableRight ;
                    if (useCouponFlag) {
                        drawableRight = getResources().getDrawable(R.mipmap.ic_dialog_login_remember_right_new);
                    } else {
                        drawableRight = getResources().getDrawable(R.mipmap.ic_dialog_login_remember_wrong_new);
                    }
                    drawableRight.setBounds(0,0,drawableRight.getMinimumWidth(),drawableRight.getMinimumHeight());
                    useCoupon.setCompoundDrawables(null,null,drawableRight,null);
                }
                // The rows are refreshed so their check images follow the new flag, and then the
                // event reports the flag together with the current selectedCoupon.
                couponAdapter.notifyDataSetChanged();

                EventBus.getDefault().post(new CouponSelectEvent(useCouponFlag ? 0:1, selectedCoupon));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private class ClipCouponsAdapter extends CommonAdapter<CouponInfoBean> {

        public ClipCouponsAdapter(Context context, int layoutId, ArrayList<CouponInfoBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CouponInfoBean coupon, int position) {
            TextView money = (TextView) holder.getView(R.id.tv_money);
            TextView condition = (TextView) holder.getView(R.id.tv_condition);
            TextView couponType = (TextView) holder.getView(R.id.tv_ClipCouponType);
            TextView tv_instruction = (TextView) holder.getView(com.dratezo.call.R.id.tv_title);
            TextView periodOfValidity = (TextView) holder.getView(R.id.tv_validity);
            LinearLayout moneyLayout = (LinearLayout) holder.getView(R.id.ll_money);
            ImageView checkbox = (ImageView) holder.getView(R.id.checkbox);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            // Coupons with is_free equal to 1 show the type label in place of the amount block.
            if(coupon.getIs_free() == 1){
                couponType.setVisibility(View.VISIBLE);
                moneyLayout.setVisibility(View.GONE);
            }else {
                couponType.setVisibility(View.GONE);
                moneyLayout.setVisibility(View.VISIBLE);
            }

            money.setText(coupon.getOffset_price() + "");        //设置优惠券金额
            // An empty or zero offset_price shows "任意金额"; any other value is shown as
            // "满<offset_price>可用", using the same field as the amount.
            if(TextUtils.isEmpty(coupon.getOffset_price()) || Double.parseDouble(coupon.getOffset_price()) == 0 ){
                //优惠券使用限制满多少减多少
                condition.setText("任意金额");
            }else {
                //优惠券使用限制满多少减多少
                condition.setText("满" + coupon.getOffset_price() + "可用");
            }

            tv_instruction.setText("" + coupon.getCoupon_name());     //设置优惠券的名字


            /**
             * 优惠券有效期
             */
            if(!TextUtils.isEmpty(coupon.getEffectBeginTime())){
                // The validity text is set only when both times are present; they are read as
                // seconds since the epoch and multiplied by 1000 for the millisecond formatter.
                if(!TextUtils.isEmpty(coupon.getEffectEndTime())){
                    String str = format.format(Long.parseLong(coupon.getEffectBeginTime()) * 1000L) + "至" + format.format(Long.parseLong(coupon.getEffectEndTime()) * 1000L);
                    periodOfValidity.setText(str.replace("","."). replace("T"," "));
                }
            }
            // While useCouponFlag is true, every row shows the plain image whatever its selFlag;
            // otherwise only the row marked "yes" shows the selected image.
            if (useCouponFlag) {
                checkbox.setBackgroundResource(R.mipmap.bg_coupon_choose_new);
            } else {
                if(!TextUtils.isEmpty(coupon.getSelFlag()) && coupon.getSelFlag().equals("yes")){
                    checkbox.setBackgroundResource(R.mipmap.bg_coupon_choose_selected_new);
                }else {
                    checkbox.setBackgroundResource(R.mipmap.bg_coupon_choose_new);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current choice through finishWithResult and reports the key as not
        // handled; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return false;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "使用优惠券");
        properties.put("preseat1", "健康购");
        properties.put("preseat2", "优惠券");
        properties.put("belongTo", "健康购");
        return properties;
    }
}
