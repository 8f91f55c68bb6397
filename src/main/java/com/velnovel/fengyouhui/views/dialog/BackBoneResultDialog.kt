/*
 * Shows a training result in a centered dialog that the back key cannot dismiss. The caller builds
 * it with newInstance(activity), sets data and calls show(); data is only read when convertView
 * fills the views. An empty score shows a message that AI coaching is off, with zero stars and a
 * back-to-list label. Otherwise the score and star rating are shown. The close and back buttons
 * both finish the hosting activity, not just the dialog.
 */
package com.velnovel.fengyouhui.views.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.blankj.utilcode.util.StringUtils
import com.dalbevio.tflite.socre.EndTrainData
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.views.ratingbar.ScaleRatingBarV2

/**
 * <pre>
 *     desc   : 脊椎矫正训练结果
 * </pre>
 */
class BackBoneResultDialog(context: FragmentActivity? = null): BaseDialogFragment() {

    /**
     * Both fields come from the constructor, so an instance the system re-creates without
     * arguments has neither.
     */
    private var mContext: FragmentActivity? = context
    private var mFragmentManager: FragmentManager? = context?.supportFragmentManager

    companion object {
        fun newInstance(context: FragmentActivity): BackBoneResultDialog {
            val fragment = BackBoneResultDialog(context)
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    var data: EndTrainData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Brought back by the system (rotation, restored process), the dialog has no result and no
        // activity to finish, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun convertView(holder: DialogViewHolder?, dialog: BaseDialogFragment?) {
        if (StringUtils.isEmpty(data?.score)) {
            holder?.getView<TextView>(R.id.v_text_evaluate_score)?.text = "AI陪练未开启"
            holder?.getView<ScaleRatingBarV2>(R.id.scaleRatingBar)?.rating = 0f
            // Only the label changes here; the button's click still finishes the activity, as in
            // the other branch.
            holder?.getView<TextView>(R.id.tv_back)?.text = "返回训练列表"
        }else{
            // A score such as "87.5" is parsed and truncated to 87. Text that is not a number
            // falls back to 60.
            val score = data?.score?.toDoubleOrNull()?.toInt() ?: 60
            holder?.getView<TextView>(R.id.v_text_evaluate_score)?.text = "${score}分"
            // starScore is divided by 20, so 100 gives 5 stars and 50 gives 2.5. A missing or
            // non-numeric value gives 0.
            holder?.getView<ScaleRatingBarV2>(R.id.scaleRatingBar)?.rating = (data?.starScore?.toFloatOrNull() ?: 0f) / 20f
        }
        //关闭按钮点击事件
        holder?.getView<View>(R.id.iv_close)?.setOnClickListener {
            mContext?.finish()
        }
        //返回按钮点击事件
        holder?.getView<View>(R.id.tv_back)?.setOnClickListener {
            mContext?.finish()
        }
        holder?.getView<TextView>(R.id.tv_result_tip)?.text = data?.tipMessage
    }

    fun show() {
        // With isCancelable false the back key cannot close the dialog, which leaves the two
        // buttons that finish the activity.
        isCancelable = false
        setOutCancel(false)
        // If the no-argument constructor was used, mFragmentManager is null and is passed as null
        // here.
        setGravity(Gravity.CENTER).setWidth(270).show(mFragmentManager)
    }

    override fun intLayoutId(): Int {
        return R.layout.dialog_backbone_result
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
