/*
 * A full-screen publish menu with enter and exit animations. show() calls super.show and then
 * inputDialog, which slides the panel in, rotates the button, reveals the dynamic item at once and
 * the topic item 100 ms later. outputDialog reverses this: it starts the out animations, hides the
 * dynamic item at once and the topic item after 50 ms, and dismisses after 400 ms. The close row,
 * the background layout and any key pressed while showing all go through outputDialog. The layout
 * is set in the constructor, so the item listeners can be chained right after construction.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratezo.call.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PublishDialog extends Dialog {
    private Activity mActivity;
    private RelativeLayout mRlPublishDialog;
    private LinearLayout mLlPublishDynamic;
    private LinearLayout mLlPublishTopic;
    private LinearLayout mLlClosePublishDialog;
    private ImageView mIvPublish2;
    /**
     * new Handler() binds to the looper of the thread that builds the dialog, and all delayed
     * steps run on that thread.
     */
    private Handler mHandler;

    public PublishDialog(Activity context) {
        this(context, R.style.PublishDialogTheme);
    }

    /**
     * init runs here rather than in onCreate, so the views exist before show() and the setters
     * below work right after construction.
     */
    private PublishDialog(Activity context, int style) {
        super(context, style);
        mActivity = context;
        init();
    }

    private void init() {
        mHandler = new Handler();
        setContentView(R.layout.dialog_publish);
        mRlPublishDialog = findViewById(R.id.rl_publish_dialog);
        mLlPublishDynamic = findViewById(R.id.ll_publish_dynamic);
        mLlPublishTopic = findViewById(R.id.ll_publish_topic);
        mLlClosePublishDialog = findViewById(R.id.ll_close_publish_dialog);
        mIvPublish2 = findViewById(R.id.iv_publish2);
        mLlClosePublishDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                outputDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A tap on the root layout also closes the menu, so it acts as the backdrop.
        mRlPublishDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                outputDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Both items are set to INVISIBLE first so they do not appear in place before their own
     * animations start; the topic item waits 100 ms to stagger the entry.
     */
    private void inputDialog() {
        mLlPublishDynamic.setVisibility(View.INVISIBLE);
        mLlPublishTopic.setVisibility(View.INVISIBLE);
        mRlPublishDialog.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.publish_dialog_in));
        mIvPublish2.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.publish_button_rotate));
        mLlPublishDynamic.setVisibility(View.VISIBLE);
        mLlPublishDynamic.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.publish_item_in));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLlPublishTopic.setVisibility(View.VISIBLE);
                mLlPublishTopic.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.publish_item_in));
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        // MATCH_PARENT in both directions, and the status bar is hidden so the dialog covers the
        // whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // ImmersionBar hides the status bar for this dialog, which is how the dialog covers the
        // whole screen.
        ImmersionBar.with(mActivity, this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).keyboardEnable(true).init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, is consumed while the dialog is showing and starts the closing
        // animation instead of an instant dismiss.
        if (this.isShowing()) {
            outputDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Public so callers can close the menu with its animation instead of calling dismiss directly.
     */
    public void outputDialog() {
        mRlPublishDialog.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.publish_dialog_out));
        mIvPublish2.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.publish_button_rotate_back));
        // dismiss is delayed 400 ms so the out animations can play on the still-visible window
        // first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 400);
        mLlPublishDynamic.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.publish_item_out));
        // A view with a running animation is still drawn by its parent, so the out animation plays
        // and the item stays hidden when it ends.
        mLlPublishDynamic.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLlPublishTopic.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.publish_item_out));
                mLlPublishTopic.setVisibility(View.INVISIBLE);
            }
        }, 50);
    }

    /**
     * Returns this for chaining; a later call replaces the earlier listener.
     */
    public PublishDialog setDynamicClickListener(View.OnClickListener l) {
        mLlPublishDynamic.setOnClickListener(l);
        return this;
    }

    public PublishDialog setTopicClickListener(View.OnClickListener l) {
        mLlPublishTopic.setOnClickListener(l);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // inputDialog runs after super.show, which on the first call also runs onCreate, so the
        // animations start on an attached, full-screen window.
        inputDialog();
    }
}
