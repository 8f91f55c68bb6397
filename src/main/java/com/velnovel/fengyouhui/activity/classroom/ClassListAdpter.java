/*
 * List adapter that fills each row of a hot-article list with the article's image, its title, and
 * a popularity line made from a string resource followed by the article's apply count.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.content.Context;
import android.widget.ImageView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.classroom.HotArticleListBean;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ClassListAdpter extends CommonAdapter<HotArticleListBean.HotarticleListBean> {
    private Context context;

    public ClassListAdpter(Context context, int layoutId, List<HotArticleListBean.HotarticleListBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, HotArticleListBean.HotarticleListBean bean, int position) {

        ImageView image = holder.getView(R.id.image);
        ImageLoader.loadImage(this.context,bean.getArticle_imgurl(),image);

        holder.setText(R.id.title,bean.getArticle_title());

        // The resource text and the count are joined with no separator. A count of 120 shows as
        // the popularity label immediately followed by "120".
        holder.setText(R.id.dection,context.getResources().getString(R.string.popularity)+ bean.getApply_count_deceive());
    }
}
