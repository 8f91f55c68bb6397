/*
 * Shows a popup listing the fixed gift amounts in nums as a single column, with the amount equal
 * to count highlighted. Tapping a row stores its amount in count and redraws the list. When a
 * listener is set, the tap also reports the amount and closes the popup. count starts as the
 * constructor's num and is shared between the popup and its inner adapter.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 选择礼物数量的弹框
 */
public class GiftChooseNumPop extends PopupWindow {
    /**
     * num need not be one of nums; if it is not, no row is highlighted until a row is tapped.
     */
    public GiftChooseNumPop(Context context, int num) {
        mContext = context;

        count = num;
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_gift_choose_num, null, false);
        ListView lv_num = inflate.findViewById(R.id.lv_num);
        lv_num.setAdapter(new GiftChooseNumAdapter());
        //设置弹出窗体的View
        this.setContentView(inflate);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(false);

    }

    private int count = 1;

    /**
     * Rows appear in this order, largest first, and the row count is the array length.
     */
    public static final int[] nums = {888, 168, 66, 30, 10, 1};

    private Context mContext;

    private class GiftChooseNumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return nums.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call, so each row's listener and background are set
            // from scratch.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_gift_num, parent, false);
            TextView tvNum = inflate.findViewById(R.id.tv_num);

            final int num = nums[position];
            tvNum.setText(String.valueOf(num));

            // For example, with count 66 only the third row gets the #f5f5f5 background. The other
            // rows have theirs cleared, since every row is drawn again after each tap.
            if (count == num) {
                tvNum.setBackgroundColor(Color.parseColor("#f5f5f5"));
            } else {
                tvNum.setBackground(null);
            }

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    count = num;
                    GiftChooseNumAdapter.this.notifyDataSetChanged();
                    // Without a listener, the tap still moves the highlight but leaves the popup
                    // open.
                    if (onGiftChooseCountListener != null) {
                        onGiftChooseCountListener.chooseCount(num);
                        GiftChooseNumPop.this.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return inflate;
        }
    }

    OnGiftChooseCountListener onGiftChooseCountListener;

    public void setOnGiftChooseCountListener(OnGiftChooseCountListener onGiftChooseCountListener) {
        this.onGiftChooseCountListener = onGiftChooseCountListener;
    }

    public interface OnGiftChooseCountListener {
        void chooseCount(int count);
    }
}
