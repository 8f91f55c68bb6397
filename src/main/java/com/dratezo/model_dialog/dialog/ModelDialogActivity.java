/*
 * Shows a list of demo entries, each of which opens one variant of a modal dialog through the
 * shared ModelDialogManager instance, and reports every tap to the analytics helper. onCreate
 * loads the layout, keeps the activity as the context and makes this activity the click listener
 * of twelve views. onClick then branches on the tapped view's id, sets the message text and passes
 * a title, button labels, hex colors and listeners to the manager. The button listeners only show
 * a toast with their label. The ids tv7, tv8 and tv12 show a "无UI" toast instead of a dialog.
 */
package com.dratezo.model_dialog.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dratezo.model_dialog.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ModelDialogActivity extends Activity implements View.OnClickListener {
    /**
     * Set in onCreate and read by the dialog calls in onClick, so those calls depend on onCreate
     * having run first.
     */
    Context context;
    /**
     * Overwritten by each dialog branch just before its manager call; the toast-only branches
     * leave the previous text in place.
     */
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog);
        context = this;
        //默认
        findViewById(R.id.tv1).setOnClickListener(this);
        //文案较长
        findViewById(R.id.tv2).setOnClickListener(this);
        //单个按钮
        findViewById(R.id.tv3).setOnClickListener(this);
        //单个按钮，文案较长
        findViewById(R.id.tv4).setOnClickListener(this);
        //无抬头，单个按钮
        findViewById(R.id.tv5).setOnClickListener(this);
        //文案较长，无抬头，单个按钮
        findViewById(R.id.tv6).setOnClickListener(this);
        // tv7 and tv8 get the same listener, but their branches below only show a toast.
        findViewById(R.id.tv7).setOnClickListener(this);
        findViewById(R.id.tv8).setOnClickListener(this);
        //无抬头，单个按钮，主按钮颜色改变
        findViewById(R.id.tv9).setOnClickListener(this);
        //文案较长，无抬头，主按钮颜色改变
        findViewById(R.id.tv10).setOnClickListener(this);
        //滚动提示框
        findViewById(R.id.tv11).setOnClickListener(this);
        // tv12 is handled like tv7 and tv8, with a toast only.
        findViewById(R.id.tv12).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // All twelve ids go through this one if-else chain; an id not listed opens nothing and
        // only reaches the tracking call at the end.
        int id = v.getId();
        if (id == R.id.tv1) {
            message = "告知当前状态，信息和解决方法告知";
            // Two-button form. The arguments are the secondary label and color, the primary label
            // and color, then the secondary listener followed by the primary listener. The boolean
            // fourth argument is true in every createMessageDialog call here.
            ModelDialogManager.getInstance().createMessageDialog(context,
                    "系统提示", message,
                    true, "辅助操作", "#333333",
                    "主操作", "#2173F9", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Each button listener reports its own click after the toast,
                            // separately from the report for the demo entry that opened the
                            // dialog.
                            Toast.makeText(ModelDialogActivity.this, "辅助操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "主操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else if (id == R.id.tv2) {
            // The message is the tv1 text written twice; every other argument matches tv1.
            message = "告知当前状态，信息和解决方法告知告知当前状态，信息和解决方法告知";
            ModelDialogManager.getInstance().createMessageDialog(context,
                    "系统提示", message,
                    true, "辅助操作", "#333333",
                    "主操作", "#2173F9", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "辅助操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "主操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else if (id == R.id.tv3) {
            message = "告知当前状态，信息和解决方法告知";
            // Single-button form: the secondary label, color and listener are all null, while the
            // primary label, color and listener are set.
            ModelDialogManager.getInstance().createMessageDialog(context,
                    "系统提示", message,
                    true, null, null,
                    "主操作", "#2173F9", null, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "主操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else if (id == R.id.tv4) {
            // Same as tv3 but with the doubled message.
            message = "告知当前状态，信息和解决方法告知告知当前状态，信息和解决方法告知";
            ModelDialogManager.getInstance().createMessageDialog(context,
                    "系统提示", message,
                    true, null, null,
                    "主操作", "#2173F9", null, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "主操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else if (id == R.id.tv5) {
            message = "告知当前状态，信息和解决方法告知";
            // Differs from tv3 by an empty title and an empty, not null, secondary label; the
            // secondary color and listener stay null.
            ModelDialogManager.getInstance().createMessageDialog(context,
                    "", message,
                    true, "", null,
                    "主操作", "#2173F9", null, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "主操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else if (id == R.id.tv6) {
            message = "告知当前状态，信息和解决方法告知告知当前状态，信息和解决方法告知";
            // Same arguments as tv5, with the doubled message.
            ModelDialogManager.getInstance().createMessageDialog(context,
                    "", message,
                    true, "", null,
                    "主操作", "#2173F9", null, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "主操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else if (id == R.id.tv7) {
            //无UI
            Toast.makeText(this, "无UI", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.tv8) {
            //无UI
            Toast.makeText(this, "无UI", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.tv9) {
            message = "告知当前状态，信息和解决方法告知";
            // Same as tv5 except that the primary color is #F14631 instead of #2173F9.
            ModelDialogManager.getInstance().createMessageDialog(context,
                    "", message,
                    true, "", null,
                    "主操作", "#F14631", null, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "主操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else if (id == R.id.tv10) {
            message = "告知当前状态，信息和解决方法告知告知当前状态，信息和解决方法告知";
            // Two buttons again, with an empty title, the doubled message and #F14631 as the
            // primary color; the secondary button keeps #333333 and its own listener.
            ModelDialogManager.getInstance().createMessageDialog(context,
                    "", message,
                    true, "辅助操作", "#333333",
                    "主操作", "#F14631", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "辅助操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "主操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else if (id == R.id.tv11) {
            // Sixteen identical lines joined by newline characters, with no newline after the last
            // one, so the text is much taller than in the other branches.
            message = "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知\n" +
                    "4、告知当前状态，信息和解决方法告知告知信息和解决方法告知告知";
            // This is the only branch that calls createScrollableDialog and the only one passing
            // false as the fourth argument. The remaining arguments follow the same order and
            // values as tv1.
            ModelDialogManager.getInstance().createScrollableDialog(context,
                    "系统提示", message,
                    false, "辅助操作", "#333333",
                    "主操作", "#2173F9", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "辅助操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Toast.makeText(ModelDialogActivity.this, "主操作", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else if (id == R.id.tv12) {
            Toast.makeText(this, "无UI", Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch, including the toast-only ones, so each tap on any entry is
        // reported exactly once here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After the default handling, the intent given to an already running instance is also
        // handed to the push tracking helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
