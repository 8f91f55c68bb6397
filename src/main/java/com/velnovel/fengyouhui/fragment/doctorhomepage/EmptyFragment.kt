/*
 * Shows a pager page with only the fragment_empty layout; it loads nothing lazily, and its
 * view-created and destroy hooks only call BaseLazyPagerFragment.
 */
package com.velnovel.fengyouhui.fragment.doctorhomepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment

class EmptyFragment : BaseLazyPagerFragment() {

    override fun lazyLoad() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The override must return a non-null View, so a null inflater throws here.
        return inflater!!.inflate(R.layout.fragment_empty, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
