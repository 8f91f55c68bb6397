/*
 * Binds search-result article rows: each row shows a rounded thumbnail, a title, an author and a
 * read count, and opens the article's web page when tapped. bindItem takes the bean for the
 * position and picks the first image as the thumbnail. It fills the text views with HTML-parsed
 * values and installs a click handler that first reports the position to the item click listener,
 * then either navigates or shows a toast when the URL is empty. The item count comes from the list
 * kept in the articles field, which is the same reference the constructor hands to the base class.
 */
package com.velnovel.fengyouhui.adapter.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dratezo.call.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.PromptUtils;

import java.util.List;

public class SearchArticleAdapter2 extends BaseAdapter2<HomeSerchWholeResultListBean.ArticleBean> {

    private Context context;

    /**
     * Public so callers can read the list; getItemCount counts this field, so it must not be null.
     */
    public List<HomeSerchWholeResultListBean.ArticleBean> articles;

    private String keyword;

    public SearchArticleAdapter2(Context context, int layoutId, List<HomeSerchWholeResultListBean.ArticleBean> articles) {
        super(layoutId, articles);
        this.articles = articles;
        this.context = context;
    }

    @Override
    protected void bindItem(BaseViewHolder2 bvh, int position) {
        HomeSerchWholeResultListBean.ArticleBean articleBean = getData(position);

        View topLineView = bvh.getView(R.id.view_item_search_article_top_line);
        // Only the first row shows the top divider and every other row hides it, which also resets
        // recycled views that were last used at position 0.
        if (position == 0) {
            topLineView.setVisibility(View.VISIBLE);
        } else {
            topLineView.setVisibility(View.GONE);
        }

        // Rebuilt on each bind: 4 dp on every corner, converted to pixels for the image view's
        // shape.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(DensityUtils3.dipToPx(4.0F))
                .build();

        List<String> imgList = articleBean.getImgList();
        String thumbnail = "";
        if (imgList != null && imgList.size() > 0) {
            thumbnail = imgList.get(0);
        }
        // A single entry may hold several URLs joined by commas, and only the part before the
        // first comma is used, so "a.jpg,b.jpg" becomes "a.jpg".
        if (!TextUtils.isEmpty(thumbnail) && thumbnail.contains(",")) {
            String[] split = thumbnail.split("\\,");
            if (split != null && split.length > 0) {
                thumbnail = split[0];
            }
        }

        TextView titleView = (TextView) bvh.getView(R.id.tv_title);
        TextView authorView = (TextView) bvh.getView(R.id.tv_item_search_article_author);
        TextView pageViewView = (TextView) bvh.getView(R.id.tv_item_search_article_page_view);
        ShapeableImageView ivArticle = (ShapeableImageView) bvh.getView(R.id.iv_article);
        ivArticle.setShapeAppearanceModel(shapeAppearanceModel);

        titleView.setTypeface(FontManager.getInstance().getTypeface());

        Glide.with(context)
                .load(thumbnail)
                .centerCrop()
                .placeholder(R.drawable.icon_default)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivArticle);

        // A null value, an empty value or the literal text "null" all show a blank title;
        // otherwise the text is parsed as HTML, so tags in it are rendered rather than shown.
        if (articleBean.getTitle() != null && !TextUtils.isEmpty(articleBean.getTitle()) && !"null".equals(articleBean.getTitle())) {
            titleView.setText(Html.fromHtml(String.valueOf(articleBean.getTitle())));
        } else {
            titleView.setText("");
        }

        if (articleBean.getAuthor() != null && !TextUtils.isEmpty(articleBean.getAuthor()) && !"null".equals(articleBean.getAuthor())) {
            authorView.setText(Html.fromHtml(String.valueOf(articleBean.getAuthor())));
        } else {
            authorView.setText("");
        }
        // The read count gets the label prefix and is passed through HTML parsing like the other
        // fields.
        pageViewView.setText(Html.fromHtml("阅读 " + String.valueOf(articleBean.getPageView())));

        // 设置监听
        bvh.itemView.setOnClickListener(v -> {

            // The base listener is told first, with the position captured at bind time and no
            // payload, whether or not the page can open.
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(position, null);
            }
            String htmlUrl = articleBean.getHtmlUrl();
            // Without a URL, only a toast appears; the click is still tracked before returning, so
            // both paths record it.
            if (TextUtils.isEmpty(htmlUrl)) {
                PromptUtils.showToast(context, "H5地址为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            PageJumper.openWebPage(context, "文章", htmlUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        // Counts the articles field rather than anything held by the base class.
        return articles.size();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
