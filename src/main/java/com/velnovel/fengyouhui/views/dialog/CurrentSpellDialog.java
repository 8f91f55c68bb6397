/*
 * Wraps a plain Dialog that lists spell groups in a ListView through a SpellGroupAdapter, rather
 * than being a Dialog itself. The constructor inflates the layout, creates the Dialog, finds the
 * views and binds the adapter to the mData list. Callers then use setData, the two time setters
 * and the count and width setters before calling show. A tap on a row's button closes the dialog
 * and is forwarded to the listener from setOnSpellBtnClickListener. The close icon and row buttons
 * both close through dismiss, which stops the adapter's timers first.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.mall.SpellGroupAdapter;
import com.velnovel.fengyouhui.bean.mallbean.SpellGroupBean;
import com.velnovel.fengyouhui.callback.SpellGroupClickListener;
import com.velnovel.fengyouhui.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

public class CurrentSpellDialog implements View.OnClickListener, SpellGroupClickListener {
    private Dialog dialog;
    protected View contentView;
    private Context context;
    private ListView mLv;
    private TextView mTvTip;
    private View mViewDivider;
    private ImageView mIvClose;
    private SpellGroupAdapter mAdapter;
    private long mLatestLocalTime;
    private long mCollageSysTime;
    /**
     * This is the same list object that is handed to the adapter; setData refills it in place
     * instead of replacing it.
     */
    private List<SpellGroupBean> mData = new ArrayList<>();
    private SpellGroupClickListener mListener;

    public CurrentSpellDialog(Context context) {
        this.context = context;
        //通过LayoutInflater的inflate方法获取layout的view
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_current_collage, null);
        // Order matters: initView must find mLv before initData sets the adapter on it.
        initWindow();
        initView();
        initData();
    }

    private void initData() {
        mAdapter = new SpellGroupAdapter(context, R.layout.list_item_current_spell, mData);
        mLv.setAdapter(mAdapter);
        mAdapter.setOnBtnClickListener(this);
    }


    private void initView() {
        mIvClose = contentView.findViewById(R.id.iv_close);
        mLv = contentView.findViewById(R.id.lv_collage);
        mTvTip = contentView.findViewById(R.id.tv_tip);
        mViewDivider = contentView.findViewById(R.id.view);
        mIvClose.setOnClickListener(this);
    }

    public void dismiss() {
        // Cancels the adapter's timers before the window closes.
        mAdapter.cancelAllTimers();
        dialog.dismiss();
    }

    protected void initWindow() {
        dialog = new Dialog(context, R.style.popupDialog);
        dialog.setContentView(contentView);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onBtnClick(SpellGroupBean bean) {
        // Closes the dialog first, then forwards the chosen group if a listener is set.
        dismiss();
        if (mListener != null) {
            mListener.onBtnClick(bean);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCollageListCount(int size) {
        // The tip and divider appear only when there are more than 10 groups: 11 shows them, 10
        // hides them.
        mViewDivider.setVisibility(size > 10 ? View.VISIBLE : View.GONE);
        mTvTip.setVisibility(size > 10 ? View.VISIBLE : View.GONE);
    }

    public void setData(List<SpellGroupBean> data) {
        mData.clear();
        mData.addAll(data);
        // With more than five groups, the list is capped to five rows' height so it scrolls. With
        // five or fewer, its layout height is left unchanged.
        if (mData.size() > 5) {
            setListViewHeightBasedOnChildren(mLv);
        }
    }

    public void setDialogWidth(float width) {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is a fraction of the display width: 0.8 on a 1080px screen gives 864px. A negative
        // y offset also lifts the window by 20dp.
        lp.width = (int) (d.getWidth() * width);
        lp.y = -DensityUtils3.dp2px(20);
        dialog.getWindow().setAttributes(lp);
    }

    public void setLatestLocalTime(long latestLocalTime) {
        mLatestLocalTime = latestLocalTime;
    }

    public void setLatestServerTime(long latestServerTime) {
        mCollageSysTime = latestServerTime;
    }

    /**
     * 动态设置ListView的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        // Measures only the first five rows with unspecified specs, so the adapter needs at least
        // five items. setData calls this only when the list holds more than five.
        for (int i = 0; i < 5; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds the four gaps between five rows: rows of 60px with 1px dividers give 300 + 4 =
        // 304px.
        params.height = totalHeight + (listView.getDividerHeight() * (5 - 1));
        listView.setLayoutParams(params);
    }

    public void setOnSpellBtnClickListener(SpellGroupClickListener listener) {
        mListener = listener;
    }

    public void show() {
        // Passes the two stored timestamps to the adapter, refreshes it with whatever setData put
        // in mData, and scrolls back to the first row before showing.
        mAdapter.setServerTime(mLatestLocalTime);
        mAdapter.setLocalTime(mCollageSysTime);
        mAdapter.notifyDataSetChanged();
        mLv.smoothScrollToPosition(0);
        dialog.show();
    }
}
