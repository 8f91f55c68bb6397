/*
 * Binds one illness article row: the cover image, title, illness name and read count. The owning
 * adapter supplies the total row count through setItemCount, and the delegate uses it to hide the
 * split line under the last row. The delegate claims only items whose item type is 1.
 */
package com.velnovel.fengyouhui.adapter.classroom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.classroom.IllnessArticleBean;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class IllnessArticleDelegate implements ItemViewDelegate<IllnessArticleBean> {

    private Context context = null;
    /**
     * Row count set by the owning adapter. It is read only to find the last position, so a stale
     * value hides the line on the wrong row.
     */
    private int itemCount;

    public IllnessArticleDelegate(Context context) {
        this.context = context;
    }



    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_illness_article;
    }

    @Override
    public boolean isForViewType(IllnessArticleBean item, int position) {
        // Only beans with item type 1 are bound here. Any other type needs another registered
        // delegate, or the list has no layout for it.
        return item.getItemType() == 1;                                         //表明外部数据的类型
    }

    @Override
    public void convert(ViewHolder holder, IllnessArticleBean articleBean, int position) {

        if (articleBean instanceof IllnessArticleBean){

            ImageView articleCover = (ImageView) holder.getView(R.id.iv_article_cover);
            TextView articleTitle = (TextView) holder.getView(R.id.tv_article_title);
            TextView illnessName = (TextView) holder.getView(R.id.tv_illness_name);
            TextView articleReadNum = (TextView) holder.getView(R.id.tv_illness_article_read_num);

            // The image load is skipped when the context fails ImageLoader's validity check, and
            // the cover view then keeps whatever it last showed. When the load runs, the
            // placeholder drawable shows until the image arrives and cross-fades in.
            if (ImageLoader.isContextValid(context)){
                Glide.with(context)
                        .load(articleBean.getImg())
                        .centerCrop()
                        .placeholder(R.drawable.mrtx)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(articleCover);
            }

            articleTitle.setText(articleBean.getTitle());
            illnessName.setText(articleBean.getIllnessName());
            articleReadNum.setText("阅读" + articleBean.getViewNum());
            View spaceLine = holder.getView(R.id.tv_article_item_split_line);
            // With 5 rows, itemCount is 5, so position 4 hides the line. INVISIBLE keeps the
            // line's space, so the last row has the same height as the others.
            spaceLine.setVisibility(position == itemCount - 1 ? View.INVISIBLE : View.VISIBLE);

        }

    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
