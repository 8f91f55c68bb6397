/*
 * Shows two reading-reward tip switches whose states are stored as string preferences,
 * "rewardtime" and "rewardcount". A stored "1" shows the open icon and any other value shows the
 * sleep icon; a missing key counts as "1". onCreate binds the icons through ButterKnife, sets up
 * the bar and title, then paints each icon from its stored value. A tap flips that preference
 * between "1" and "2" and swaps the icon to match.
 */
package com.velnovel.fengyouhui.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadRewardTips extends BaseActivity {

    @BindView(R.id.read_reward_time_tips)
    ImageView readRewardTimeTips;
    @BindView(R.id.read_reward_count_tips)
    ImageView readRewardCountTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the two icons in it.
        contentView(R.layout.readrewardtips_ac);
        ButterKnife.bind(this);
        // The immersion bar is set up only when the base class enables it.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
            setImmersionBar();
        }
        init();

        // Default "1" means a fresh install shows the time switch as open.
        String readRewardTime = (String) SpUtils.getPreference(this, "rewardtime", "1");
        if (readRewardTime.equals("1")) {
            readRewardTimeTips.setImageDrawable(this.getResources().getDrawable(R.mipmap.open_status));
        } else {
            readRewardTimeTips.setImageDrawable(this.getResources().getDrawable(R.mipmap.sleep_status));
        }

        String readRewardCount = (String) SpUtils.getPreference(this, "rewardcount", "1");
        if (readRewardCount.equals("1")) {
            readRewardCountTips.setImageDrawable(this.getResources().getDrawable(R.mipmap.open_status));
        } else {
            readRewardCountTips.setImageDrawable(this.getResources().getDrawable(R.mipmap.sleep_status));
        }
    }

    protected void setImmersionBar() {
        // Pins the title bar to top_layout and uses a white status bar with dark font;
        // keyboardEnable is also turned on.
        mImmersionBar.titleBar(R.id.top_layout).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    private void init() {
        ib_left.setImageResource(R.mipmap.nav_back);
        // ib_left is used here without a local assignment, so it must already be set when init
        // runs after binding.
        setTitleName("阅读反馈");

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.read_reward_time_tips, R.id.read_reward_count_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.read_reward_time_tips:
                // The old value drives both the write and the icon, so they agree: "1" stores "2"
                // and shows sleep; anything else stores "1" and shows open.
                String rewardtime = (String) SpUtils.getPreference(this, "rewardtime", "1");
                if (rewardtime.equals("1")) {
                    SpUtils.putPreference(ReadRewardTips.this, "rewardtime", "2");
                } else {
                    SpUtils.putPreference(ReadRewardTips.this, "rewardtime", "1");

                }
                if (rewardtime.equals("1")) {
                    readRewardTimeTips.setImageDrawable(this.getResources().getDrawable(R.mipmap.sleep_status));

                } else {
                    readRewardTimeTips.setImageDrawable(this.getResources().getDrawable(R.mipmap.open_status));

                }
                break;
            case R.id.read_reward_count_tips:
                // Same toggle as the time switch, using the "rewardcount" key; an unset key reads
                // as "1" and flips to "2".
                String rewardcount = (String) SpUtils.getPreference(this, "rewardcount", "1");
                if (rewardcount.equals("1")) {
                    SpUtils.putPreference(ReadRewardTips.this, "rewardcount", "2");
                } else {
                    SpUtils.putPreference(ReadRewardTips.this, "rewardcount", "1");
                }
                if (rewardcount.equals("1")) {
                    readRewardCountTips.setImageDrawable(this.getResources().getDrawable(R.mipmap.sleep_status));
                } else {
                    readRewardCountTips.setImageDrawable(this.getResources().getDrawable(R.mipmap.open_status));
                }
                break;
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "阅读反馈");
        jsonObject.put("belongTo", "内容模块");
        return jsonObject;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
