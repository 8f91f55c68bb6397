/*
 * Plain fragment base that forwards resume, pause, view creation, hidden changes and the
 * user-visible hint to an analytics tracking helper, with no lazy-loading or immersion logic. It
 * also exposes a dialogManager field for subclasses, which starts as null.
 */
package com.velnovel.fengyouhui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

@SuppressLint("NewApi")
public class TrackedFragment extends Fragment {


    protected LoadingDialogManager dialogManager = null;

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // Each override calls super first and then notifies the helper, so the fragment's own
        // lifecycle handling stays unchanged.
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }


    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view, savedInstanceState);
    }
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only forwards the hint to the helper; unlike the lazy bases, it triggers no load or
        // visibility change here.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
