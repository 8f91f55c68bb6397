/*
 * Binds DoctorNewBean entries into list rows through BaseAdapter2's bindItem hook, writing every
 * text field on each bind so recycled rows are fully reset. Hospital level codes are turned into
 * grade labels by getHospitalLevelText. Each row's click is sent to onItemClick, which notifies
 * any registered itemClickListener and then records the click with the Sensors Analytics helper.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.DoctorNewBean;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.NumberFormatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DoctorNewAdapter extends BaseAdapter2<DoctorNewBean> {

    /**
     * Used for loading the header image.
     */
    private Context context;
    private int mode = 0;

    /**
     * The base class receives only the layout id and data, so the context is stored here for image
     * loading.
     */
    public DoctorNewAdapter(Context context, int mLayoutId, List<DoctorNewBean> mDatas) {
        super(mLayoutId, mDatas);
        this.context = context;
    }

    /**
     * Codes 1 to 8 map to fixed hospital grade labels; any other code falls through and returns
     * the number itself as text, for example 0 gives "0".
     */
    private String getHospitalLevelText(int hospitalLevel) {
        String text = hospitalLevel + "";
        switch (hospitalLevel) {
            case 1:
                text = "三级甲等";
                break;
            case 2:
                text = "三级乙等";
                break;
            case 3:
                text = "三级丙等";
                break;
            case 4:
                text = "二级甲等";
                break;
            case 5:
                text = "二级乙等";
                break;
            case 6:
                text = "二级丙等";
                break;
            case 7:
                text = "一级医院";
                break;
            case 8:
                text = "专科医院";
                break;
        }
        return text;
    }

    /**
     * Called for each position; every field is set in both its present and absent cases so that
     * text from a previous item cannot remain on a reused holder.
     */
    @Override
    protected void bindItem(BaseViewHolder2 holder, int i) {
        DoctorNewBean mData = getData(i);

        View divider = holder.getView(io.rong.imlib.R.id.divider);
        // The divider is hidden only under the last item.
        divider.setVisibility(i == getDatas().size() - 1 ? View.GONE : View.VISIBLE);
        CircleImageView doctorHeaderIg = holder.getView(R.id.doctor_item_header_ig);
        ImageLoader.load(context, mData.getHeadPortrait(), doctorHeaderIg, 0);
        TextView doctorItemNameTv = holder.getView(R.id.doctor_item_name_tv);
        TextView doctorItemPositionTv = holder.getView(R.id.doctor_item_position_tv);
        TextView doctorItemHospitalTv = holder.getView(R.id.doctor_item_hospital_tv);
        TextView doctorItemDepartmentTv = holder.getView(R.id.doctor_item_department_tv);
        TextView doctorItemJianjieTv = holder.getView(R.id.doctor_item_jianjie_tv);
        TextView doctorItemPingfenTv = holder.getView(R.id.doctor_item_pingfen_tv);
        TextView doctorItemRenciTv = holder.getView(R.id.doctor_item_renci_tv);
        TextView doctorItemHaopingTv = holder.getView(R.id.doctor_item_haoping_tv);
        TextView doctor_item_hospital_level_tv = holder.getView(R.id.doctor_item_hospital_level_tv);
        String name = mData.getName();
        // An empty name writes "" explicitly to clear any earlier text.
        if (!TextUtils.isEmpty(name)) {
            doctorItemNameTv.setText(name);
        } else {
            doctorItemNameTv.setText("");
        }

        String professionalName = mData.getProfessionalName();
        if (!TextUtils.isEmpty(professionalName)) {
            doctorItemPositionTv.setText(professionalName);
        } else {
            doctorItemPositionTv.setText("");
        }

        //医院等级
        int hospital_level = mData.getHospitalLevel();
        // The level label is always written, even for an unmapped code.
        doctor_item_hospital_level_tv.setText("" + getHospitalLevelText(hospital_level));

        String hospitalName = mData.getHospitalName();
        if (!TextUtils.isEmpty(hospitalName)) {
            doctorItemHospitalTv.setText(hospitalName);
        } else {
            doctorItemHospitalTv.setText("");
        }

        String deparmentName = mData.getDeparmentName();
        if (!TextUtils.isEmpty(deparmentName)) {
            doctorItemDepartmentTv.setText(deparmentName);
        } else {
            doctorItemDepartmentTv.setText("");
        }

        String goodAt = mData.getGoodAt();
        if (!TextUtils.isEmpty(goodAt)) {
            doctorItemJianjieTv.setText("擅长:" + goodAt);
        } else {
            // The label stays visible with no value when the speciality is empty, unlike
            // DoctorAdapter, which hides the line.
            doctorItemJianjieTv.setText("擅长:");
        }


        //好评
        String feedback = mData.getFeedback();
        if (!TextUtils.isEmpty(feedback)) {
            String evaluate = "好评: " + feedback;
            SpannableString spannableString = new SpannableString(evaluate);
            // "好评: " is 4 characters, so only the feedback value is coloured; it is shown in the
            // view with the pingfen id.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6232")), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            doctorItemPingfenTv.setText(spannableString);
        } else {
            doctorItemPingfenTv.setText("好评: " + "--");
        }

        //服务人次
        int serveNum = mData.getServeNum();
        //不为0时显示人次
        if (serveNum != 0) {
            // The count is shown in full, with no thousands abbreviation.
            String numStr = serveNum + "";

            String personTime = "服务人次:" + numStr;
            SpannableString spannableString = new SpannableString(personTime);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6232")), 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            doctorItemRenciTv.setText(spannableString);
        } else {
            doctorItemRenciTv.setText("服务人次:" + "--");
        }

        //回复速度
        String speed = mData.getServeSpeed();
        if (!TextUtils.isEmpty(speed)) {
            String speedStr = "回复速度:" + speed;
            SpannableString spannableString = new SpannableString(speedStr);
            // "回复速度:" is 5 characters, so the span colours only the speed value.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6232")), 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            doctorItemHaopingTv.setText(spannableString);
        } else {
            doctorItemHaopingTv.setText("回复速度:" + "--");
        }

        //图文价格
        TextView doctorItemTuwenPriceTv = holder.getView(R.id.doctor_item_tuwen_price_tv);
        // There is no support flag here, so a price line is always shown; exactly 0.0 means free.
        if (mData.getTwPrice() == 0.0) {
            doctorItemTuwenPriceTv.setText("图文:免费");
        } else {
            doctorItemTuwenPriceTv.setText("图文:" + NumberFormatUtils.formatPrice(mData.getTwPrice()) + "元");
        }

        // The listener is replaced on every bind and captures i, the position at bind time.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(i, v);
        });

    }

    /**
     * The annotation is from the Sensors Analytics SDK, whose helper is called at the end of this
     * method.
     */
    @SensorsDataInstrumented
    private void onItemClick(int position, View itemView) {
        // Without a listener the click is not forwarded, but it is still tracked below.
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClicked(position, itemView);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(itemView);
    }
}
