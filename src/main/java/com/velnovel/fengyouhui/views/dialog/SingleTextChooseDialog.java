/*
 * A bottom sheet listing items as one line of text each. Tapping a row dismisses the sheet and
 * passes that item to the OnItemClickListener; the cancel text only dismisses. The public
 * constructor stores the owning Activity, the list and the listener. onCreate pins the window to
 * the bottom at full width and content height, binds the views, then builds a CommonAdapter over
 * the list. Row text comes from getContent, which handles only DrinkOrSmokeBean, SickRelBean and
 * String items.
 */
package com.velnovel.fengyouhui.views.dialog;

import com.velnovel.fengyouhui.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.bean.doctor.DrinkOrSmokeBean;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordBean.ResultInfoBean.SickRelBean;
import com.velnovel.fengyouhui.utils.ListHeightUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Description：单列内容选择列表
 */

public class SingleTextChooseDialog<T> extends Dialog implements View.OnClickListener {
    private ListView mLv;
    private TextView mTvCancel;
    /**
     * Shown as given; it must be non-null, since initData reads its size.
     */
    private List<T> mData;
    private OnItemClickListener<T> mListener;
    private Activity context;

    private SingleTextChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SingleTextChooseDialog(Activity context, List<T> data, OnItemClickListener<T> listener) {
        this(context, R.style.AppUpdateProgressDialogTheme);
        this.context = context;
        this.mData = data;
        this.mListener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_text_choose);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        initView();
        initData();
    }

    /**
     * Any other type, and null (instanceof is false for null), shows as an empty string.
     */
    private String getContent(T t) {
        if (t instanceof DrinkOrSmokeBean)
            return ((DrinkOrSmokeBean) t).getName();
        if (t instanceof SickRelBean)
            return ((SickRelBean) t).getName();
        if (t instanceof String) {
            return (String) t;
        }
        return "";
    }

    private void initData() {
        // Only lists longer than five items get their height set through ListHeightUtils with a
        // count of 5; lists of five or fewer keep the layout's height.
        if (mData.size() > 5) {
            ListHeightUtils.setListViewHeight(mLv, 5);
        }

        CommonAdapter<T> mAdapter = new CommonAdapter<T>(context, R.layout.list_item_single_text_choose, mData) {

            @Override
            protected void convert(ViewHolder holder, final T t, int position) {
                // The divider above the first row is hidden but keeps its space (INVISIBLE, not
                // GONE), so every row is laid out the same.
                holder.getView(R.id.view_divider).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                holder.setText(R.id.tv_content, getContent(t));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Dismisses before the callback; with a null listener the tap only closes
                        // the sheet.
                        dismiss();
                        if (mListener != null)
                            mListener.onItemClick(t);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mLv.setAdapter(mAdapter);
    }

    private void initView() {
        mLv = findViewById(R.id.lv_single_choose);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces the constructor's listener. Row clicks read mListener when tapped, so a change
     * takes effect even after the sheet is shown.
     */
    public void setListener(OnItemClickListener<T> listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t);
    }
}
