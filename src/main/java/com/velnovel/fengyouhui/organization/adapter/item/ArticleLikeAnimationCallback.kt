/*
 * Sends a like to the article delegate's listener when the like overlay finishes counting.
 */
package com.velnovel.fengyouhui.organization.adapter.item

import android.view.View
import com.velnovel.fengyouhui.bean.OrganizationDetailBean.ListBean
import com.velnovel.fengyouhui.utils.ClickCountOverlay
import kotlinx.android.synthetic.main.item_organization_detail_article.view.*

/**
 *<pre>
 * desc   : 机构详情 设置点赞,点赞飞屏完毕回调
 *</pre>
 */

class ArticleLikeAnimationCallback(private val bean: ListBean, private val delegate: ArticleItemDelegate, private val itemView: View) : ClickCountOverlay.Listener {

    // Acts only while bean.is_zan is still 0, sending "1" with the article row's like icon and
    // count views. An entry already marked liked sends nothing.
    override fun onCountEnded() {
        if (bean.is_zan == 0) {
            val listenerInner = delegate.listener
            listenerInner?.onFabulousClick("1", bean, itemView.ivFabulousCount, itemView.tvFabulousCount)
        }
    }
}
