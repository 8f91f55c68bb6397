/*
 * Binds article search results into rows showing the title, author, page-view count and a rounded
 * cover that is hidden when there is no main image. A click reads the stored login flag, and
 * content type 2 sends a logged-out user to login instead of opening the article. Otherwise the
 * click notifies the optional listener and opens the article's HTML URL in a web page titled
 * "内容详情", or shows a toast when the URL is empty. Every path through the click handler calls
 * trackViewOnClick once.
 */
package com.velnovel.fengyouhui.adapter.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.List;

public class SearchArticleAdapter extends BaseAdapter2<HomeSerchWholeResultListBean.ArticleBean> {
    private Context context;


    public SearchArticleAdapter(Context context, int layoutId, List<HomeSerchWholeResultListBean.ArticleBean> dataSource) {
        super(layoutId, dataSource);
        this.context = context;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindItem(BaseViewHolder2 viewHolder, final int index) {
        final HomeSerchWholeResultListBean.ArticleBean data = getData(index);
        // For a null item nothing is rebound, so the row keeps its previous text, image and click
        // listener.
        if (data != null) {
            TextView tv_title = (TextView) viewHolder.getView(R.id.tv_title);
            tv_title.setText(String.valueOf(data.getTitle()));
            TextView tv_Author = (TextView) viewHolder.getView(R.id.tv_fighters);
            // Concatenating with "" renders a null author as the text "null".
            tv_Author.setText(String.valueOf("" + data.getAuthor()));

            TextView tv_PageView = (TextView) viewHolder.getView(R.id.tv_hits);
            // For example, a page view count of 120 shows "120 浏览".
            tv_PageView.setText(String.valueOf(data.getPageView() + " 浏览"));
            // The id comes from the ninegrid library's R class, so the item layout must declare
            // its image view with that id.
            ImageView iv_illness = (ImageView) viewHolder.getView(com.lzy.ninegrid.R.id.image);
            if (TextUtils.isEmpty(data.getMasterImg())) {
                iv_illness.setVisibility(View.GONE);
            } else {
                iv_illness.setVisibility(View.VISIBLE);
                ImageLoader.loadRoundedImage(context, data.getMasterImg(), iv_illness, 6);
            }
            viewHolder.itemView.setOnClickListener(v -> {
                onArticleClick(data, index, v);
            });
        }

    }

    @SensorsDataInstrumented
    private void onArticleClick(HomeSerchWholeResultListBean.ArticleBean bean, int index, View v) {
        if (bean != null) {
            // The cast requires the stored value to be a Boolean. An absent key falls back to
            // false, so it counts as logged out.
            boolean loginState = (boolean) SpUtils.getPreference(context, AppConstants.loginStateKey, false);

            // Only content type 2 is gated behind login. The listener is not notified for gated
            // clicks.
            if (bean.getContentType() == 2 && !loginState) {
                ClassroomUtils.toLogin(context, "normal");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //如果绑定了事件
            if (itemClickListener != null) {
                // The listener fires before the URL check, so it is also called when the empty-URL
                // toast is shown.
                itemClickListener.onItemClicked(index, null);
            }
            if (TextUtils.isEmpty(bean.getHtmlUrl())) {
                PromptUtils.showToast(context, "h5地址为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            PageJumper.openWebPage(context, "内容详情", bean.getHtmlUrl());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
