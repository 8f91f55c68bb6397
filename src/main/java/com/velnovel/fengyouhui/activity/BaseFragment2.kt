/*
 * Base fragment that builds its view through createView and decorateView and keeps the host
 * activity and the application context. It forwards hidden, visible-hint, view-created, pause and
 * resume events to the Sensors Analytics fragment tracker. Subclasses set up views in initViews,
 * which runs inside onViewCreated before the tracker call, so in BaseFragment it finishes before
 * initData.
 */
package com.velnovel.fengyouhui.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

abstract class BaseFragment2 : Fragment() {
    /**
     * Both are assigned in onCreate; reading them earlier throws an uninitialized-property error.
     */
    protected lateinit var mActivity: Activity
    protected lateinit var mContext: Context

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    protected open fun decorateView(view: View): View {
        return view
    }

    abstract fun createView(parent: ViewGroup?): View

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The supplied inflater is not used; the subclass inflates against parent, and
        // decorateView may wrap or replace the result, returning it unchanged by default.
        return decorateView(createView(container))
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    protected open fun initViews(rootView: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = requireActivity()
        // Kept apart from mActivity because the application context outlives the activity.
        mContext = requireActivity().applicationContext
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

}
