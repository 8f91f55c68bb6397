/*
 * Shows the app's name with the installed version. The version name is cut at its first "-".
 * getTrackProperties gives the screen name and section for tracking.
 */
package com.velnovel.fengyouhui.activity.center;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutAC extends BaseActivity {


    /**
     * Set by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.textView5)
    TextView textView5;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_about);
        // Must follow contentView so the bound views already exist.
        ButterKnife.bind(this);
        setupViews();

    }

    private void setupViews() {
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName("关于");
        try {
            // Looked up by a fixed package name; if it is not found, the catch block shows the
            // name without a version.
            versionName = getPackageManager().getPackageInfo("com.velnovel.fengyouhui", 0).versionName;
            // "1.2.3-beta" shows as "V1.2.3"; a name without "-" is shown whole.
            String[] split = versionName.split("-");
            textView5.setText("康途助手" +"  V"+split[0]);
        } catch (PackageManager.NameNotFoundException e) {
            textView5.setText("康途助手"+"  ");
            e.printStackTrace();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "关于我们");
        jsonObject.put("belongTo", "我的");
        return jsonObject;
    }
}
