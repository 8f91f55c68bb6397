/*
 * Shows today's step count by binding to the local StepService. onCreate loads the layout, finds
 * the count view and binds. Once connected, the service's current count is written to the view,
 * and a listener rewrites it on each later change. The flag recorded at bind time decides whether
 * onDestroy unbinds.
 */
package com.velnovel.fengyouhui.activity.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.stepcount.step.StepCountListener;
import com.velnovel.fengyouhui.stepcount.step.service.StepService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计步界面
 */
public class StepsHealthActivity extends BaseActivity{

    private TextView stepCountView;
    /**
     * Holds the return value of bindService. False means no binding was made, so onDestroy must
     * skip unbindService, which throws for a connection that was never bound.
     */
    private boolean isServiceBound = false;

    /**
     * Supplies fixed screen-name and section properties for tracking; the values never vary.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name","今日步数");
        jsonObject.put("belongTo","首页");
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps_health);
        stepCountView = findViewById(R.id.tv_today_step_count);

        bindStepService();
    }


    /**
     * 绑定本地计步服务
     */
    private void bindStepService() {
        Intent stepIntent = new Intent(this,StepService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, so binding works even when
        // nothing else started it.
        isServiceBound = bindService(stepIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder to be StepService's LocalBinder, so the service must
            // run in this process.
            StepService stepService = ((StepService.LocalBinder) service).getService();

            int currentStep = stepService.getStepCount();
            // Shows the count read now, before any listener callback. For example, 1200 displays
            // as "1200步".
            stepCountView.setText(currentStep+"步");
            stepService.setStepCountListener(new StepCountListener() {
                @Override
                public void onStepCountChanged(int count) {
                    stepCountView.setText(count+"步");
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isServiceBound){
            unbindService(serviceConnection);
        }
    }
}
