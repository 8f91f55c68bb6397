/*
 * Binds topic rows in a list adapter: image, title, counts of posts and followers, description and
 * a divider. A topic with id "0" is shown as a new topic, with its counts hidden and its
 * description replaced by "新话题". When a keyword is set through setKeyword, its first occurrence in
 * the formatted title is coloured with topic_highlight_color.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.dynamicbean.TopicBean;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TopicAdapter extends CommonAdapter<TopicBean> {

    /**
     * Text to highlight; null or empty turns highlighting off. It is read only in convert, so a
     * new value shows once rows are bound again.
     */
    private String keyword;

    public TopicAdapter(Context context, int layoutId, List<TopicBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TopicBean item, int position) {
        ImageView iv_header = holder.getView(R.id.iv_header);
        ImageLoader.loadImage(mContext, item.getImg(), iv_header);

        TextView tv_title = holder.getView(R.id.tv_title);
        TextView user_article_num_tv = holder.getView(R.id.user_article_num_tv);
        TextView user_num_tv = holder.getView(R.id.user_num_tv);
        TextView content_tv = holder.getView(R.id.content_tv);

        // INVISIBLE rather than GONE, so the hidden counts keep their space and the row layout
        // does not shift.
        if ("0".equals(item.getId())) {
            //隐藏动态数和关注数
            user_article_num_tv.setVisibility(View.INVISIBLE);
            user_num_tv.setVisibility(View.INVISIBLE);
            //新话题提示
            content_tv.setText("新话题");

        } else {
            user_article_num_tv.setVisibility(View.VISIBLE);
            user_num_tv.setVisibility(View.VISIBLE);
            holder.setText(R.id.content_tv, item.getContent());
        }


        //设置标题
        String topicTitle = String.format(mContext.getResources().getString(R.string.app_topic_title),
                item.getName());

        TextView tv_topic_title = holder.getView(R.id.tv_title);

        // Only the first match is coloured: for a title "#abcbc#" and keyword "bc", start is 2 and
        // end 4, and the later "bc" stays plain. The exclusive flags keep the colour from
        // spreading to text inserted at either edge.
        if (!TextUtils.isEmpty(keyword) && topicTitle.contains(keyword)) {
            SpannableString spannableString = new SpannableString(topicTitle);
            int start = topicTitle.indexOf(keyword);
            int end = start + keyword.length();
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.topic_highlight_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_topic_title.setText(spannableString);
        } else {
            tv_topic_title.setText(topicTitle);
        }
        //设置动态数量
        holder.setText(R.id.user_article_num_tv, item.getArticle_num() + "条动态");
        //设置关注数量
        holder.setText(R.id.user_num_tv, item.getUser_num() + "人关注");


        View divider_view = holder.getView(R.id.divider_view);
        // The last row, position mDatas.size() - 1, hides its divider but keeps its space.
        divider_view.setVisibility(position == mDatas.size() - 1 ? View.INVISIBLE : View.VISIBLE);

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
