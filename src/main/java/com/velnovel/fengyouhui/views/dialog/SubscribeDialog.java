/*
 * A bottom sheet two thirds of the screen tall that only hosts views: a title, two action texts
 * and two lists. All are exposed through getters so the caller can fill and wire them. onCreate
 * sets the layout, pins the window to the bottom at full width, binds the views and hooks the
 * close icon to dismiss. The getters return null until onCreate runs on the first show, so callers
 * should configure the views after show().
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.utils.ScreenUtils;

public class SubscribeDialog extends Dialog implements View.OnClickListener {
    private ImageView mIvClose;
    private Context context;
    private TextView tvGotoLeft;
    private TextView tvGotoRight;
    private TextView tvTitle;
    private ListView lvShowListLeft;
    private ListView lvShowListRight;

    public SubscribeDialog(Context context) {
        super(context, R.style.AppUpdateProgressDialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_subscribe);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        // Integer division runs first: a 2340 px screen gives 2340 / 3 = 780, times 2 = 1560 px. A
        // 2000 px screen rounds down to 666 * 2 = 1332.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 3 * 2);
        initView();
    }

    public ListView getLvShowListLeft() {
        return lvShowListLeft;
    }

    public ListView getLvShowListRight() {
        return lvShowListRight;
    }

    public TextView getTvGotoLeft() {
        return tvGotoLeft;
    }

    public TextView getTvGotoRight() {
        return tvGotoRight;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    private void initView() {
        mIvClose = findViewById(R.id.iv_close);
        tvGotoLeft = findViewById(R.id.tv_subscribe_goto_left);
        tvGotoRight = findViewById(R.id.tv_subscribe_goto_right);
        tvTitle = findViewById(R.id.tv_title);
        lvShowListLeft = findViewById(R.id.ly_people_attention);
        lvShowListRight = findViewById(R.id.lv_subscribe_right);
        mIvClose.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close icon is registered with this listener; the other views get their
        // listeners from the caller.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
