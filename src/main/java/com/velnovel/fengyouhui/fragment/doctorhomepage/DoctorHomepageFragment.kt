/*
 * Lazy-loading fragment that only inflates the doctor homepage layout; initData loads nothing, and
 * the view lifecycle overrides just call super.
 */
package com.velnovel.fengyouhui.fragment.doctorhomepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.base.LazyFragment

class DoctorHomepageFragment : LazyFragment() {

    override fun createView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The !! throws if inflater is null, because this override must return a non-null View.
        return inflater?.inflate(R.layout.fragment_doctor_homepage, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
