/*
 * Displays a block of department text taken from the fragment arguments, and makes an empty-notice
 * layout visible when there is none. The text is set in onViewCreated from what handleArguments
 * stored, so lazyLoad has nothing to load.
 */
package com.velnovel.fengyouhui.fragment.department

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment

import kotlinx.android.synthetic.main.fragment_department_text.*

class DepartmentDetailTextFragment : BaseLazyPagerFragment() {
    private var savedArgs: Bundle? = null
    private var textContent: String? = null

    override fun handleArguments(args: Bundle?) {
        super.handleArguments(args)
        savedArgs = args

        if (args != null) {
            textContent = args.getString("textContent")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing and empty text both show the notice; the text view is then set to an empty
        // string, not left unset.
        if (textContent.isNullOrEmpty()) {
            layout_empty_notice_content.visibility = View.VISIBLE
        }

        tv_content.setText(textContent ?: "")
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater?.inflate(R.layout.fragment_department_text, container, false)!!
    }

    override fun lazyLoad() {

    }
}
