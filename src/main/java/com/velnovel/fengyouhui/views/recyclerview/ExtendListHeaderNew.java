/*
 * Pull-down header for the home list that animates an ExpendPoint dot and slides a content panel
 * as the user drags. The panel shows either a prompt or the user's interest tags as chips.
 * createLoadingView and bindView build and wire the views, and onPull turns each drag distance
 * into translations, alpha and dot progress. Half the panel's measured height splits the drag into
 * a dot phase and a reveal phase. onArrivedListHeight stops the dot animation until onReset
 * restores every translation, plus the dot's visibility and alpha. Tapping the prompt or the tag
 * panel opens the topic chooser.
 */
package com.velnovel.fengyouhui.views.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.login.ChooseTopicInterestedActivity;
import com.velnovel.fengyouhui.bean.homebean.HomeBean;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.views.CustomFlowLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendListHeaderNew extends ExtendLayout {
    private FrameLayout mFlContent;//首页下拉要响应的 布局

    private LinearLayout mLlEmptyInterest;//空布局 这是初始化显示的案件
    private TextView mTvConcernInterest;

    private LinearLayout mLlExistInterest;   //已存在的兴趣布局

    private CustomFlowLayout mFlIllness;

    private RecyclerView mRecyclerView;

    private ExpendPoint mExpendPoint;

    /**
     * Starts at 60dp, but each onPull replaces it with half the header height, which also changes
     * what getContentSize reports.
     */
    float containerHeight = DensityUtils3.dpToPx(60f);
    float listHeight = DensityUtils3.dpToPx(120f);
    /**
     * Set by onArrivedListHeight and cleared by onReset. While it is true, onPull skips the whole
     * dot phase.
     */
    boolean arrivedListHeight = false;

    public ExtendListHeaderNew(Context context) {
        super(context);
    }

    public ExtendListHeaderNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears old chips first, so repeated calls never duplicate tags. A null or empty list shows
     * the prompt instead. Each tag inflates its own chip, with attachToRoot false, and is then
     * added explicitly.
     */
    public void addFlowLayoutChildView(List<HomeBean.UserTagListBean> userTagList) {
        mFlIllness.removeAllViews();
        if (userTagList == null || userTagList.isEmpty()) {
            mLlExistInterest.setVisibility(View.GONE);
            mLlEmptyInterest.setVisibility(View.VISIBLE);
        } else {
            mLlEmptyInterest.setVisibility(View.GONE);
            mLlExistInterest.setVisibility(View.VISIBLE);
            for (int i = 0; i < userTagList.size(); i++) {
                View child = LayoutInflater.from(getContext()).inflate(R.layout.item_illness_flow_layout, mFlIllness, false);
                TextView tvChild = (TextView) child.findViewById(R.id.tv_item_flow_layout);
                String userTagName = userTagList.get(i).getTagName();
                tvChild.setText(userTagName);
                mFlIllness.addView(child);
            }
        }
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.head_home_new, null);
        return contentView;
    }
    @Override
    public void onPull(int currentHeight) {
        // Uses the absolute drag, so pulls of either sign behave the same. With a 240px header,
        // containerHeight is 120: a drag of 60 gives fraction1 0.5, a half-size dot, and the panel
        // held at -120.
        containerHeight = (getHeaderHeight()/2);
        if(!arrivedListHeight){
            mExpendPoint.setVisibility(VISIBLE);
            float fraction1 =  Math.abs(currentHeight)/containerHeight;
            int extraDistance = Math.abs(currentHeight) - (int)containerHeight;
            if(fraction1<=1){
                mExpendPoint.setPercent(fraction1);
                mExpendPoint.setTranslationY(-(Math.abs(currentHeight))/2 + mExpendPoint.getHeight()/2);
                mFlContent.setTranslationY(-containerHeight);
            } else{//大于1
                // A drag of 180 gives extraDistance 60 and fraction2 60/(240-120)=0.5. The dot
                // fades to alpha max(1-1,0)=0 and the panel rises to -60. At 240 the panel sits at
                // 0.
                float fraction2 = Math.min(1,extraDistance / (getHeaderHeight() - containerHeight));
                mExpendPoint.setTranslationY(-(int)containerHeight/2 + mExpendPoint.getHeight()/2 + (int)containerHeight*fraction2/2);
                mExpendPoint.setPercent(1);
                mExpendPoint.setAlpha(Math.max(1-fraction2*2,0));
                mFlContent.setTranslationY(-(1-fraction2)*containerHeight);
            }
        }

        // Past the full header height the dot is hidden. The panel moves up by half the overshoot,
        // using int division: a drag of 300 with a 240px header gives -30.
        if(Math.abs(currentHeight) >= getHeaderHeight()){
            mExpendPoint.setVisibility(INVISIBLE);
            mFlContent.setTranslationY(-((Math.abs(currentHeight) - getHeaderHeight())/2));
        }
    }

    @Override
    protected void onRefreshing() {

    }

    @Override
    public int getContentSize() {
        return (int) containerHeight;
    }

    @Override
    protected void onPullToRefresh() {

    }

    @Override
    protected void onReleaseToRefresh() {

    }

    @Override
    public void onReset() {
        // Undoes everything onPull may have changed, so the next pull starts from a visible,
        // opaque, untranslated dot and panel.
        mExpendPoint.setVisibility(VISIBLE);
        mExpendPoint.setAlpha(1);
        mExpendPoint.setTranslationY(0);
        mFlContent.setTranslationY(0);
        arrivedListHeight = false;
    }

    @Override
    public void onArrivedListHeight() {
        arrivedListHeight =true;
    }

    @Override
    protected void bindView(View contentView) {
        mFlContent = (FrameLayout) findViewById(R.id.fl_home_head_container);

        mLlEmptyInterest = (LinearLayout) findViewById(R.id.ll_home_head_empty_concern);
        mTvConcernInterest = (TextView) findViewById(R.id.tv_home_head_interested_button);

        mLlExistInterest = (LinearLayout) findViewById(R.id.ll_home_head_exist_interest);
        mFlIllness = (CustomFlowLayout) findViewById(R.id.flowLayout_home_item_illness);
        mFlIllness.setHorizontalSpacing(DensityUtils3.dpToPx(15f));
        mFlIllness.setVerticalSpacing(DensityUtils3.dpToPx(10f));
        // 设置下划线
        mTvConcernInterest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvConcernInterest.getPaint().setAntiAlias(true);
        // Both listeners start ChooseTopicInterestedActivity with 3 under the "flag" extra, so the
        // started page gets the same extra from either entry point. The click is reported to
        // Sensors only after the start call.
        mTvConcernInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 跳转选择页面(前往关注兴趣)//设置flag  代表点击从哪个位置点击的
                JSONObject properties = new JSONObject();
                try {
                    properties.put("pageName", "APP首页");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Bundle data = new Bundle();
                int flag_conerntInterest = 3;
                data.putInt("flag", flag_conerntInterest);
                getContext().startActivity(new Intent(getContext(), ChooseTopicInterestedActivity.class).putExtras(data));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mLlExistInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 跳转选择页面(前往关注兴趣)//设置flag  代表点击从哪个位置点击的
                JSONObject properties = new JSONObject();
                try {
                    properties.put("pageName", "APP首页");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Bundle data = new Bundle();
                int flag_conerntInterest = 3;
                data.putInt("flag", flag_conerntInterest);
                getContext().startActivity(new Intent(getContext(), ChooseTopicInterestedActivity.class).putExtras(data));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mExpendPoint = (ExpendPoint) findViewById(R.id.ep_home_head);

    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Reads the measured height, so it returns 0 before the panel is measured. onPull then derives
     * containerHeight as 0 from it.
     */
    @Override
    public int getHeaderHeight() {
        return mFlContent.getMeasuredHeight();
    }

    public void notifyDataSetChange(List<HomeBean.UserTagListBean> tagList) {
        addFlowLayoutChildView(tagList);
    }
}
