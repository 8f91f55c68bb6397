/*
 * Shows a paged, pull-to-refresh list of recommended articles with one horizontal strip of
 * knowledge entries inserted among them. loadArticles posts the token, a timestamp, a flag and a
 * 20-item page window. A SUCCESS response appends to articles and knowledgeList, clearing both
 * first for page 0, then attaches or refreshes RecommendAdapter and updates the XListView
 * indicators. The refresh and load-more handlers share pageIndex and requestSeq with the response
 * callback. RecommendAdapter maps list positions so the knowledge strip sits after the fifth
 * article, or last when there are fewer, with later articles shifted down by one.
 */
package com.velnovel.fengyouhui.fragment.fyroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.classroom.ArticleDetailNewActivity;
import com.velnovel.fengyouhui.activity.classroom.ClassroomTodayActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.Article;
import com.velnovel.fengyouhui.bean.FYRoomRecommendBean;
import com.velnovel.fengyouhui.bean.Knowledge;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class FYRoomRecommendFragment extends BaseLazyFragment {

    private TextView messageView;
    private XListView listView;
    private RecommendAdapter adapter;

    /**
     * Zero-based page number. The request sends pageIndex * 20 as page_index, so page 2 asks for
     * items starting at 40.
     */
    private int pageIndex = 0;//分页页码
    private List<Article> articles = new ArrayList<>();
    private List<Knowledge> knowledgeList = new ArrayList<>();
    /**
     * Incremented for every request. A response is applied only if its number is still the latest.
     */
    private int requestSeq = 0;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fy_room_recommend, null);
        listView = rootView.findViewById(R.id.mLv);
        messageView = rootView.findViewById(R.id.tv_msg);
        return rootView;
    }

    @Override
    protected void initData() {
        // First load: page 0 with flag 1 and timestamp "0".
        loadArticles(1, "0");

        //设置加载刷新器
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 0 and sends the create_time of the first listed
                // article, or "0" when the list is empty, with flag 1.
                pageIndex = 0;
                String createTime = "0";
                if (!articles.isEmpty()) {
                    createTime = articles.get(0).create_time;
                }
                loadArticles(1, createTime);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before requesting, with flag 0 and timestamp "0"; a failed
                // response rolls it back.
                pageIndex = pageIndex + 1;
                loadArticles(0, "0");
            }
        });
    }

    /**
     * pageIndex is read when the request is built. Its value at that time decides whether the
     * lists are cleared, and responses to superseded requests are ignored.
     */
    private void loadArticles(final int flag, String timestamp) {
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        final int requestPage = pageIndex;
        // Example: a refresh and then a load-more in quick succession get numbers 1 and 2. If the
        // response for 1 arrives after 2 was sent, seq != requestSeq and that response is dropped.
        final int seq = ++requestSeq;
        OkHttpUtils.post()
                .url(ApiUrls.FY_ROOM_RECOMMEND)
                .addParams("token", token)
                .addParams("timestamp", timestamp)
                .addParams("flag", String.valueOf(flag))
                .addParams("page_index", String.valueOf(pageIndex * 20))
                .addParams("page_count", String.valueOf(20))
                .tag(getActivity())
                .build()
                .execute(new ResultCallback<RootBean<FYRoomRecommendBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<FYRoomRecommendBean> object, Request request, @Nullable Response response) {
                        // A failed request stops the indicators and restores the page index.
                        if (seq != requestSeq) {
                            return;
                        }
                        // A null body, a null result_info or a non-SUCCESS status all count as
                        // failure.
                        if (null == object || null == object.getResult_info()
                                || !TextUtils.equals(object.getResult_status(), "SUCCESS")) {
                            listView.stopLoadMore();
                            listView.stopRefresh();
                            // Example: a load-more from page 1 to 2 fails, so requestPage is 2 and
                            // pageIndex returns to 1. The next load-more then asks for page 2
                            // again. A failed page 0 leaves pageIndex at 0.
                            if (requestPage > 0) {
                                pageIndex = requestPage - 1;
                            }
                        }
                        // A non-SUCCESS status with result_info present also reaches the else
                        // branch below and toasts error_msg. A null body or null result_info shows
                        // nothing.
                        if (null != object && null != object.getResult_info()) {
                            if (TextUtils.equals(object.getResult_status(), "SUCCESS")) {
                                // Only a page-0 response, from the initial load or a refresh,
                                // replaces the lists; other pages append.
                                if (0 == requestPage) {
                                    articles.clear();
                                    knowledgeList.clear();
                                }

                                if (null != object.getResult_info().articlelist) {
                                    articles.addAll(object.getResult_info().articlelist);
                                }

                                // knowledge_list is appended on every successful page, so a later
                                // page that carries entries adds them to the strip.
                                if (null != object.getResult_info().knowledge_list) {
                                    knowledgeList.addAll(object.getResult_info().knowledge_list);
                                }

                                // The adapter is attached on the first successful load only; later
                                // loads just notify it.
                                if (null == adapter) {
                                    adapter = new RecommendAdapter();
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                                // Indicators stop only after the data is updated. No-more-data is
                                // then set when the total is not a multiple of 20 or this page
                                // returned fewer than 20 articles. For example, pages of 20 and 13
                                // give 33, and 33 % 20 = 13, so load-more is switched off.
                                listView.stopLoadMore();
                                listView.stopRefresh();

                                //刷新时间
                                listView.setRefreshTime(TimeUtils.now());

                                //修改是否还有更多
                                listView.setNoMoreData(articles.size() % 20 != 0 || null == object.getResult_info().articlelist
                                        || object.getResult_info().articlelist.size() < 20);

                                //信息提示，3秒后隐藏
                                if (!TextUtils.isEmpty(object.getResult_info().msg)) {
                                    messageView.setVisibility(View.VISIBLE);
                                    messageView.setText(object.getResult_info().msg);

                                    // Each response that carries a message posts its own hide,
                                    // 3000 ms later.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            messageView.setVisibility(View.GONE);
                                        }
                                    }, 3000);
                                }
                            } else {
                                // On a non-SUCCESS status only error_msg is shown; the lists are
                                // left as they were.
                                ToastUtils.show(getActivity(), object.getResult_info().error_msg);
                            }
                        }
                    }
                });
    }

    /**
     * Cached in an article row's tag. The knowledge strip gets no tag.
     */
    private class ArticleViewHolder {
        private TextView titleView;
        private TextView timeView;
        private ImageView coverView;
        private ImageView videoFlagView;
    }

    private class RecommendAdapter extends BaseAdapter {

        /**
         * The same eight-image palette as the knowledge fragment, indexed by position % 8.
         */
        private final int[] backgroundResIds = {
                R.drawable.fy_room_knowledge_bg_0,
                R.drawable.fy_room_knowledge_bg_1,
                R.drawable.fy_room_knowledge_bg_2,
                R.drawable.fy_room_knowledge_bg_3,
                R.drawable.fy_room_knowledge_bg_4,
                R.drawable.fy_room_knowledge_bg_5,
                R.drawable.fy_room_knowledge_bg_6,
                R.drawable.fy_room_knowledge_bg_7
        };

        @Override
        public int getCount() {
            // The extra row for the knowledge strip exists only when knowledgeList is non-empty.
            // For example, 8 articles plus some entries give 9 rows.
            return knowledgeList.isEmpty() ? articles.size() : (articles.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds one cell of the strip. position indexes knowledgeList and also picks the
         * background and image_index.
         */
        private void addKnowledgeItem(final int position, LinearLayout containerView) {
            View rootView = View.inflate(getActivity(), R.layout.item_knowledge_title, null);

            TextView titleView = rootView.findViewById(R.id.tv);
            final Knowledge knowledge = knowledgeList.get(position);
            titleView.setText(knowledge.title);

            LinearLayout layoutView = rootView.findViewById(R.id.ll_bg);
            // Here the rotation starts at 0 with the strip's first entry rather than continuing a
            // count across categories.
            layoutView.setBackgroundResource(backgroundResIds[position % 8]);

            // Each cell is a fixed 150 dp wide and fills the strip's height. The first cell gets
            // the fifteen-padding left margin, and the others get the ten one.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(150), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(position == 0 ? R.dimen.padding_fifteen : R.dimen.padding_ten), 0, 0, 0);
            rootView.setLayoutParams(layoutParams);

            containerView.addView(layoutView);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MovementActivity.class);
                    // image_index is position % 8 + 1, which matches the cell's background.
                    intent.putExtra("url", knowledge.url + "&image_index=" + (position % 8 + 1));
                    intent.putExtra("title", knowledge.title);
                    intent.putExtra("urlFlag", true);
                    intent.putExtra("isShowTitle", false)
                            .putExtra("isShowClose", false)
                            .putExtra("from", "首页疾病课堂推荐更多知识" + knowledge.title);
                    startActivity(intent);
                }
            });
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //知识条目插在第5篇文章之后，文章不足5篇时放在末尾
            if (getCount() != articles.size() && (articles.size() >= 5 && position == 5 || (articles.size() < 5 && position == articles.size()))) {
                // The strip is inflated fresh each time and left untagged, so it is never reused
                // as an article row.
                View rootView = View.inflate(getActivity(), R.layout.item_f_y_room_recommend_knowledge, null);

                LinearLayout containerView = rootView.findViewById(R.id.ll_content);
                // Every knowledge entry is added, so the strip has as many cells as knowledgeList.
                for (int i = 0; i < knowledgeList.size(); i++) {
                    addKnowledgeItem(i, containerView);
                }

                LinearLayout moreView = rootView.findViewById(R.id.ll_more);
                // "More" casts the host to ClassroomTodayActivity and selects its tab 1, so this
                // fragment must be hosted by that activity.
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ClassroomTodayActivity) getActivity()).selectTab(1);
                    }
                });

                return rootView;
            } else {
                ArticleViewHolder viewHolder;
                // A missing tag means there is no view to reuse, or the view is the knowledge
                // strip, so a new article row is inflated.
                if (null == convertView || null == convertView.getTag()) {
                    convertView = View.inflate(getActivity(), R.layout.item_f_y_room_recommend, null);
                    viewHolder = new ArticleViewHolder();
                    convertView.setTag(viewHolder);

                    viewHolder.titleView = convertView.findViewById(R.id.tv_title);
                    viewHolder.timeView = convertView.findViewById(R.id.tv_percent);
                    viewHolder.coverView = convertView.findViewById(R.id.iv_image);
                    viewHolder.videoFlagView = convertView.findViewById(R.id.iv_is_video);
                } else {
                    viewHolder = (ArticleViewHolder) convertView.getTag();
                }

                Article article;
                // Rows after the strip shift back by one. With 8 articles, position 6 shows
                // articles.get(5) and position 8 shows articles.get(7). With exactly 5 articles
                // the strip is last, so no shift is needed.
                if (getCount() != articles.size() && articles.size() > 5 && position > 5) {
                    article = articles.get(position - 1);
                } else {
                    article = articles.get(position);
                }

                viewHolder.titleView.setText(article.article_title);

                StringBuilder sb = new StringBuilder();
                // Shows the tag name, then four spaces, then the read count; without a tag only
                // the count appears.
                if (!TextUtils.isEmpty(article.tag_name)) {
                    sb.append(article.tag_name);
                    sb.append("    ");
                }
                sb.append("阅读");
                sb.append(article.view_num);
                viewHolder.timeView.setText(sb.toString());

                // The video badge shows only when is_video equals "1".
                viewHolder.videoFlagView.setVisibility(TextUtils.equals(article.is_video, "1") ? View.VISIBLE : View.GONE);

                ImageLoader.load(getActivity(), article.article_imgurl, viewHolder.coverView);

                final Article current = article;
                // The listener is set again on every bind, so a recycled row opens the article it
                // currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ArticleDetailNewActivity.class);
                        // The detail screen receives both the article id and its URL.
                        intent.putExtra("article_id", current.article_id);
                        intent.putExtra("url", current.url);
                        startActivity(intent);
                    }
                });

                return convertView;
            }
        }
    }
}
