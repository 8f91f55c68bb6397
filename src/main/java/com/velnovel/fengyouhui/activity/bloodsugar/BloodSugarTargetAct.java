/*
 * Shows the three glucose targets in tappable rows and opens ModifyBloodSugarTargetAct for the row
 * tapped, with the target and a type number. onResume calls loadTarget every time the screen
 * shows, so values edited on the other screen appear on return. onTargetLoaded stores the target
 * it is given and fills the three texts.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;

import org.json.JSONException;
import org.json.JSONObject;

public class BloodSugarTargetAct extends BaseBloodSugarAct implements View.OnClickListener {
    private LinearLayout bloodSugarLayout;
    private TextView bloodSugarText;
    private LinearLayout fastingLayout;
    private TextView fastingText;
    private LinearLayout postprandialLayout;
    private TextView postprandialText;

    /**
     * Null until a target is delivered; onClick uses it to choose between reloading and opening
     * the editor.
     */
    private BloodSugarTarget bloodSugarTarget;

    private void initViews() {
        bloodSugarLayout = findViewById(R.id.ll_blood_sugar);
        bloodSugarText = findViewById(R.id.tv_blood_sugar);
        fastingLayout = findViewById(R.id.ll_fasting_blood_sugar);
        fastingText = findViewById(R.id.tv_fasting_blood_sugar);
        postprandialLayout = findViewById(R.id.ll_postprandial_blood_sugar);
        postprandialText = findViewById(R.id.tv_postprandial_blood_sugar);
    }

    @Override
    protected void onTargetLoaded(BloodSugarTarget bloodSugarTarget) {
        // Stored before the null check, so a null result also drops an earlier target and the next
        // tap reloads instead of editing stale values.
        this.bloodSugarTarget = bloodSugarTarget;
        if (bloodSugarTarget == null) {
            return;
        }
        bloodSugarText.setText(String.valueOf(bloodSugarTarget.bloodSugar));
        fastingText.setText(String.valueOf(bloodSugarTarget.fastingBloodSugar));
        postprandialText.setText(String.valueOf(bloodSugarTarget.postprandialBloodGlucose));
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name","血糖目标");
        properties.put("belongTo","首页");
        return properties;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // With no target, a tap retries the load; the click is tracked here because the return
        // skips the tracking call at the end.
        if (bloodSugarTarget == null) {
            loadTarget();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intent intent = new Intent(getContext(), ModifyBloodSugarTargetAct.class);
        intent.putExtra("blood_sugar_target_key", bloodSugarTarget);
        // The type extra is 0 for blood sugar, 1 for fasting and 2 for postprandial; an unmatched
        // view id opens the editor with no type extra.
        switch (view.getId()) {
            case R.id.ll_blood_sugar:
                //血糖
                intent.putExtra("blood_sugar_target_type_key", 0);
                break;
            case R.id.ll_fasting_blood_sugar:
                //空腹血糖
                intent.putExtra("blood_sugar_target_type_key", 1);
                break;
            case R.id.ll_postprandial_blood_sugar:
                //餐后血糖
                intent.putExtra("blood_sugar_target_type_key", 2);
                break;
        }
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_blood_sugar_target);
        // initViews has to run after the layout is set and before the listeners below use the
        // fields it fills.
        initViews();
        ib_left.setImageResource(R.drawable.btn_back_selector);
        setTitleName("血糖目标");
        bloodSugarLayout.setOnClickListener(this);
        fastingLayout.setOnClickListener(this);
        postprandialLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the editor.
        loadTarget();
    }
}
