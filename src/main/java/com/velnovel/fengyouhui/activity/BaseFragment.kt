/*
 * Runs a page's lazyLoad once the page is actually shown. That can happen through
 * setUserVisibleHint, through being unhidden, or by already being visible when its activity is
 * created. onViewCreated always runs initData, after the parent's initViews. The loaded flag
 * guards the visible-hint path and is cleared when the view is destroyed. The needLoad flag guards
 * the unhidden path and is reset only when the fragment itself is destroyed.
 */
package com.velnovel.fengyouhui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : BaseFragment2() {

    private var viewCreated: Boolean = false //UI 是否初始化完全
    private var loaded: Boolean = false //布置懒加载的加载状态
    private var forceLoad: Boolean = false   //是否强制加载,用户可设置

    /**
     * 标志判断是切换到该页面,还是该页面销毁后重新创建了
     */
    private var needLoad = true

    /**
     * Set by a page on its first resume, after which a resume reloads only when its input changed.
     */
    var isLoaded: Boolean = false

    abstract fun getLayoutId(): Int

    abstract fun initData()

    abstract fun lazyLoad()

    override fun createView(parent: ViewGroup?): View {
        return layoutInflater.inflate(getLayoutId(), parent, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loads at once only if this fragment, and its parent when nested, are both not hidden and
        // hinted visible; a hidden child of a visible parent waits for onHiddenChanged instead.
        if (isFragmentVisible(this) && isAdded) {
            if (parentFragment == null || isFragmentVisible(parentFragment)) {
                lazyLoad()
                loaded = true
                if (needLoad) {
                    needLoad = false
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
        loaded = false
    }

    override fun onDestroy() {
        super.onDestroy()
        viewCreated = false
        loaded = false
        needLoad = true
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Loads on being shown only while resumed, and only the first time since creation, since
        // needLoad is restored only in onDestroy.
        if (hidden || isResumed) {
            if (!hidden && needLoad && isAdded) {
                lazyLoad()
                needLoad = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        initData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isFragmentVisible(this)) {
            // A hint that arrives before onViewCreated does nothing; once onDestroyView resets
            // loaded, the next visible hint loads again.
            if (!loaded && viewCreated && isAdded) {
                lazyLoad()
                loaded = true
            }
        }
    }

    /**
     * 判断fragment的显示状态
     *
     * @param fragment Fragment
     * @return Boolean
     */
    private fun isFragmentVisible(fragment: Fragment?): Boolean {
        return !fragment!!.isHidden && fragment.userVisibleHint
    }

    fun getForceLoad(): Boolean {
        return forceLoad
    }

    fun setForceLoad(forceLoad: Boolean) {
        this.forceLoad = forceLoad
    }
}
