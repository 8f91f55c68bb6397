/*
 * Binds doctor cards through the row holder of BaseAdapter2. Each card fills the avatar, name,
 * title, hospital, office, specialty, rating, service count and reply speed, hides the level view,
 * and builds a price line. setShowType decides whether that price line may include the phone
 * consult price. It triggers no rebind itself, so cards already on screen change only when they
 * are next bound.
 */
package com.velnovel.fengyouhui.adapter.doctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * One doctor card per DoctorBean. Show type 1 (the default) prices the picture consult only; show
 * type 2 adds the phone price for doctors who take phone consults, as adapter3.DoctorAdapter does
 * outside its mode 1.
 */
public class DoctorCardAdapter extends BaseAdapter2<DoctorBean> {
    private Context context;
    /**
     * 1 shows only the picture price. 2 adds the phone price for doctors whose telvisit flag is 1.
     * Any other value behaves like 1.
     */
    private int showType = 1;

    public DoctorCardAdapter(Context context, int layoutResourceId, List<DoctorBean> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        DoctorBean doctor = getData(position);
        CircleImageView head = holder.getView(R.id.doctor_head);
        ImageLoader.loadImage(context, doctor.getDoctor_headimgurl(), head, 0);
        setText(holder.getView(R.id.doctor_name), doctor.getDoctor_name());
        setText(holder.getView(R.id.doctor_specialty_name), doctor.getDoctor_positional());
        setText(holder.getView(R.id.doctor_hospital_name), doctor.getDoctor_hospital());
        setText(holder.getView(R.id.doctor_category_name), doctor.getDoctor_office());
        TextView goodAt = holder.getView(R.id.doctor_in_good_at);
        // A null or empty specialty leaves only the label 擅长:.
        goodAt.setText("擅长:" + (TextUtils.isEmpty(doctor.getDoctor_good_at()) ? "" : doctor.getDoctor_good_at()));
        TextView praise = holder.getView(R.id.doctor_praise_rate);
        // An empty rate shows --. Any other text follows the label unchanged.
        praise.setText("好评: " + (TextUtils.isEmpty(doctor.getEvaluateRate()) ? "--" : doctor.getEvaluateRate()));
        TextView serveNum = holder.getView(R.id.doctor_serve_num);
        // A count of 0 is shown as --. For example, 37 shows 服务人次:37.
        serveNum.setText("服务人次:" + (doctor.getZx_user_num() == 0 ? "--" : String.valueOf(doctor.getZx_user_num())));
        TextView serveSpeed = holder.getView(R.id.doctor_serve_speed);
        serveSpeed.setText("回复速度:" + (TextUtils.isEmpty(doctor.getDoctor_reply_percent_text()) ? "--" : doctor.getDoctor_reply_percent_text()));
        holder.getView(R.id.doctor_cllevel_name).setVisibility(View.GONE);

        String price = "图文：" + priceText(doctor.getTw_price());
        // Example: show type 2, telvisit flag 1, tw price 0 and tel price 29.9 give 图文：免费  电话：29元.
        // With show type 1 the same doctor shows only 图文：免费.
        if (showType == 2 && doctor.getDoctor_is_support_telvisit() == 1) {
            price += "  电话：" + priceText(doctor.getTel_price());
        }
        ((TextView) holder.getView(R.id.doctor_tw_price)).setText(price);

        // itemClickListener is inherited from BaseAdapter2 and may be unset. The position reported
        // is the one captured at this bind.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(position, v);
            }
        });
    }

    /**
     * Null or empty text is shown as an empty string. The view is cast, so it must be a TextView.
     */
    private static void setText(View view, String text) {
        ((TextView) view).setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /** 0 is free; any other price is shown in whole yuan, cut down like the other doctor lists. */
    private static String priceText(double price) {
        // The int cast drops the fraction: 29.9 gives 29元 and 0.5 gives 0元, since only exactly 0
        // counts as free.
        return price == 0 ? "免费" : (int) price + "元";
    }
}
