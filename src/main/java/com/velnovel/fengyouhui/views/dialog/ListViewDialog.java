/*
 * Centered dialog that shows a title, a list of order items (cover image, name and quantity) and
 * two buttons whose taps go to a caller-supplied listener. The constructor stores the data and
 * title, builds the view, and then attaches the list adapter. The window size is applied each time
 * the window gains focus, because the decor height it checks is only known after layout. The
 * buttons close the dialog only when a listener is set.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dratezo.call.R;
import com.liaoinstan.springview.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.order.bean.OrderCreateBean;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.views.GoodsCoverImageView;
import com.velnovel.fengyouhui.views.TagTextView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 带列表的对话框
 */
public class ListViewDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private ListView mListView;
    private List<OrderCreateBean.DataBean> mDataList;
    private TextView btn_close;
    private TextView btn_delete;
    private ListAdapter listAdapter;
    private String mtitle;
    private TextView tv_title;

    /**
     * The list is kept by reference. mtitle is assigned before initView so that the title view
     * receives it.
     */
    public ListViewDialog(Context context, List<OrderCreateBean.DataBean> dataList, String title) {
        super(context);
        mContext = context;
        mDataList = dataList;
        mtitle =title;
        initView();
        initListView();
    }


    private void initListView() {

        // A null or empty list leaves the ListView without an adapter, so it shows no rows.
        if (mDataList!= null && mDataList.size()>0){
            listAdapter = new ListAdapter(mContext, R.layout.item_list_view_dialog, mDataList);
            mListView.setAdapter(listAdapter);
        }

    }
    private class ListAdapter extends CommonAdapter<OrderCreateBean.DataBean> {


        public ListAdapter(Context context, int layoutId, List<OrderCreateBean.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final OrderCreateBean.DataBean data, int position) {
            LinearLayout.LayoutParams linearParams;
            GoodsCoverImageView iv_goods_shop_cover = holder.getView(R.id.iv_goods_shop_cover);
            TextView tv_goods_shop_num = holder.getView(R.id.tv_goods_shop_num);
            TagTextView tv_order_goods_shop_name = holder.getView(R.id.tv_order_goods_shop_name);

            ImageLoader.load(mContext, data.goods_image, iv_goods_shop_cover);
            holder.setText(R.id.tv_order_goods_shop_name, data.goods_name);
            // The quantity is prefixed with x; for example, num 3 shows "x3".
            holder.setText(R.id.tv_goods_shop_num, "x" + data.num);

            // The cover is a 59 dp square with a 21 dp left margin, centered vertically in its
            // row. At density 3 that is 177 px with a 63 px margin.
            int width = SizeUtils.dp2px(59f);
            int height = SizeUtils.dp2px(59f);

            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.width = width;
            linearParams.height = height;
            linearParams.gravity = Gravity.CENTER_VERTICAL;
            linearParams.leftMargin = SizeUtils.dp2px(21f);

            iv_goods_shop_cover.setLayoutParams(linearParams);
            iv_goods_shop_cover.setCenterImgShow(true);

        }

    }

    private void initView() {
        // A transparent window background means only the inflated layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(mContext, R.layout.dialog_list_view, null);
        mListView = view.findViewById(R.id.gallery_listview);
        btn_close = view.findViewById(R.id.btn_close);
        btn_delete = view.findViewById(R.id.btn_delete);
        tv_title = view.findViewById(R.id.tv_title);
        // The listeners are attached after the content is set, and the title comes from mtitle
        // captured in the constructor.
        setContentView(view);

        btn_close.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        tv_title.setText(mtitle);


    }

    /**
     * 设置对话框大小
     */
    private void setHeight() {
        // The decor height is only known after layout, so this runs on focus gain. Height is set
        // to DensityUtil.dp2px(355f) only when the decor is at least that tall; otherwise it is left unchanged.
        // Width is the screen width minus DensityUtil.dp2px(58f).
        Window dialogWindow = getWindow();
        //无论是什么情况都让dialog居中
        dialogWindow.setGravity(Gravity.CENTER);
        //获取屏幕的高宽
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();

        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        // At density 3 the cap is about 1065 px. A decor 1200 px tall is shrunk to that, while one
        // 800 px tall keeps its own height.
        if (dialogWindow.getDecorView().getHeight() >= DensityUtil.dp2px(355f)) {
            params.height = (int) (DensityUtil.dp2px(355f));
        }

        // At density 3 on a 1080 px wide screen, this gives about 1080 - 174 = 906 px.
        params.width = d.widthPixels - DensityUtil.dp2px(58f);
        dialogWindow.setAttributes(params);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener, neither button dismisses the dialog; the tap is only tracked.
        if (onListViewDialogClickListener != null) {
            switch (v.getId()) {
                // The delete button maps to onConfirmClicked, and the listener runs before the
                // dialog is dismissed.
                case R.id.btn_delete:
                    onListViewDialogClickListener.onConfirmClicked();
                    this.dismiss();
                    break;
                // The close button maps to onCancelClicked, again before the dialog is dismissed.
                case R.id.btn_close:
                    onListViewDialogClickListener.onCancelClicked();
                    this.dismiss();
                    break;

                default:
                    break;
            }
        }else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus changes nothing. Each time focus is regained the size is applied again, for
        // example after returning from another window.
        if (!hasFocus) {
            return;
        }
        setHeight();
    }

    private OnListViewDialogClickListener onListViewDialogClickListener;

    /**
     * Callbacks for the two buttons. The listener must be set before the user taps, or the buttons
     * will not close the dialog.
     */
    public interface OnListViewDialogClickListener {
        public void onConfirmClicked();
        public void onCancelClicked();
    }

    public void setOnListViewDialogClickListener(OnListViewDialogClickListener onListViewDialogClickListener) {
        this.onListViewDialogClickListener = onListViewDialogClickListener;
    }


}
