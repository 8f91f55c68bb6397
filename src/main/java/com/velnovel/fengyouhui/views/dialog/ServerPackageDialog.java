/*
 * A full-width dialog anchored to the bottom that lists ServerPackageBean items in a horizontal
 * RecyclerView. The order of calls matters: showDialog stores the list and calls show(), whose
 * first call runs onCreate to inflate and look up the views; only then does initData build the
 * adapter. dialogType chooses the window height, which is the item height plus 40dp for type 1 and
 * plus 50dp otherwise. Most views are handed out through getters for callers to fill, and only the
 * close icon has a handler here.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter3.ServerPackageAdapter;
import com.velnovel.fengyouhui.bean.doctor.ServerPackageBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsReceiveCouponBean;
import com.velnovel.fengyouhui.api2.ShareHelper;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.views.ItemDecorationPowerful;

import java.util.List;

import q.rorbin.badgeview.DisplayUtil;

public class ServerPackageDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private RecyclerView mRvChild;
    private ServerPackageAdapter mAdapter;
    private List<ServerPackageBean> serverPackageBeanAllList;

    private List<GoodsReceiveCouponBean.CouponInfosBean> mCouponList;
    private GoodsReceiveCouponBean.ShareInfoBean mShareInfo;
    private ImageView mIvClose;
    /**
     * 1 by default; any other value makes the window 10dp taller.
     */
    private int dialogType = 1;

    private LinearLayout llServicePackageIntroduce;
    private ListView lvShowList;
    private TextView tvServerTitle;
    private TextView tvGotoLeft;
    private TextView tvGotoRight;
    private TextView tvTitle;
    private TextView tvServerPackageDetailed;
    private ImageView ivServerPackageDetailed;

    /**
     * Each view getter returns null until onCreate has run, which happens on the first showDialog.
     */
    public ImageView getIvServerPackageDetailed() {
        return ivServerPackageDetailed;
    }

    public LinearLayout getLlServicePackageIntroduce() {
        return llServicePackageIntroduce;
    }

    public ListView getLvShowList() {
        return lvShowList;
    }

    public TextView getTvGotoLeft() {
        return tvGotoLeft;
    }

    public TextView getTvGotoRight() {
        return tvGotoRight;
    }

    public TextView getTvServerPackageDetailed() {
        return tvServerPackageDetailed;
    }

    public TextView getTvServerTitle() {
        return tvServerTitle;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Null until initData runs, and each showDialog replaces it with a new adapter.
     */
    public ServerPackageAdapter getmAdapter() {
        return mAdapter;
    }

    private ShareHelper mShareEngine;

    /**
     * Private, so every instance gets the AppUpdateProgressDialogTheme style through the public
     * constructor.
     */
    private ServerPackageDialog(Context context) {
        super(context, R.style.AppUpdateProgressDialogTheme);
    }

    public ServerPackageDialog(Activity context, int dialogType) {
        this(context);
        this.context = context;
        this.dialogType = dialogType;
        mShareEngine = new ShareHelper(context);
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvChild.setLayoutManager(manager);
        ItemDecorationPowerful decorationPowerful = new ItemDecorationPowerful(0, context.getResources().getColor(R.color.white), 30);
        // The guard stops repeated showDialog calls from stacking a new spacing decoration each
        // time, although the adapter is still rebuilt.
        if (mRvChild.getItemDecorationCount() == 0) mRvChild.addItemDecoration(decorationPowerful);
        // ScreenUtils.getPackageItemHeight also feeds the window height in onCreate, so the item
        // size and the dialog height stay in step.
        mAdapter = new ServerPackageAdapter(context, R.layout.item_server_packager_dialog_layout, serverPackageBeanAllList, ScreenUtils.getPackageItemHeight());
        mRvChild.setAdapter(mAdapter);
    }

    private void initView() {
        mRvChild = findViewById(R.id.rv_child);
        mIvClose = findViewById(R.id.iv_close);
        tvServerTitle = findViewById(R.id.tv_server_title);
        tvGotoLeft = findViewById(R.id.tv_goto_left);
        tvGotoRight = findViewById(R.id.tv_goto_right);
        tvTitle = findViewById(R.id.tv_title);
        lvShowList = findViewById(R.id.lv_show_list);
        llServicePackageIntroduce = findViewById(R.id.ll_service_package_introduce);
        tvServerPackageDetailed = findViewById(R.id.tv_server_package_detailed);
        ivServerPackageDetailed = findViewById(R.id.iv_server_package_detailed);

        mIvClose.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_server_package_layout);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(attributes);
        if (dialogType == 1) {
            // -1 is MATCH_PARENT for the width, and the height is the item height plus 40dp; other
            // dialog types add 50dp.
            getWindow().setLayout(-1, ScreenUtils.getPackageItemHeight() + DisplayUtil.dp2px(context, 40));
        } else {
            getWindow().setLayout(-1, ScreenUtils.getPackageItemHeight() + DisplayUtil.dp2px(context, 50));
        }
        initView();

    }

    /**
     * Example: showDialog(list) stores the list, and then show() runs onCreate on its first call
     * so that initData finds mRvChild. Calling initData before show would dereference a null
     * RecyclerView.
     */
    public void showDialog(List<ServerPackageBean> serverPackageBeanAllList) {
        this.serverPackageBeanAllList = serverPackageBeanAllList;
        show();

        initData();
    }
}
