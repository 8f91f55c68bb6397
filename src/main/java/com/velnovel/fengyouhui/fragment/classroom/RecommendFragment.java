/*
 * Shows a paged, pull-to-refresh list of recommended classroom articles with one horizontal row of
 * knowledge cards mixed in. loadData requests 20 articles at offset page × 20, passing flag 1 for
 * a refresh and 0 for a load-more. It appends the reply to the shared articles and knowledges
 * lists, and clears them first only when page is 0. The listener set up in initData moves page:
 * refresh resets it to 0, load-more increments it, and stopAfterFailure rolls back a failed
 * load-more. RecommendAdapter maps list positions onto articles plus the single knowledge row,
 * whose "more" link switches the host activity to another tab.
 */
package com.velnovel.fengyouhui.fragment.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.classroom.ClassroomTodayActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.Article;
import com.velnovel.fengyouhui.bean.FYRoomRecommendBean;
import com.velnovel.fengyouhui.bean.Knowledge;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class RecommendFragment extends ImmersiveLazyFragment {

    private XListView listView;
    private TextView tipView;

    private RecommendAdapter adapter;

    /**
     * Zero-based page of 20 articles; the request offset is page × 20, so page 2 asks for items
     * starting at index 40.
     */
    private int page = 0;
    /**
     * Both lists are read directly by RecommendAdapter; they grow across load-mores and are
     * emptied only when a page-0 reply succeeds.
     */
    private List<Article> articles = new ArrayList<>();
    private List<Knowledge> knowledges = new ArrayList<>();

    /**
     * type is sent as flag: 1 from initData and pull-to-refresh, 0 from load-more. time is sent as
     * the timestamp parameter and is "0" unless a refresh has a newest article to send.
     */
    private void loadData(final int type, String time) {
        String token = (String) SpUtils.getPreference(getActivity(), AppConstants.tokenKey, "");

        NetworkClient.newBuilder().url(ApiUrls.CLASSROOM_RECOMMEND)
                .addParam("token", token)
                .addParam("timestamp", time)
                .addParam("flag", String.valueOf(type))
                .addParam("page_index", String.valueOf(page * 20))
                .addParam("page_count", String.valueOf(20))
                .tag(getActivity())
                .build()
                .execute(new ResultCallback<RootBean<FYRoomRecommendBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<FYRoomRecommendBean> response, Request request, @Nullable Response response1) {
                        // A null reply or missing result_info leaves the lists alone and only
                        // stops the spinners. A non-"200" status does the same after its error
                        // message is shown.
                        if (response != null && response.getResult_info() != null) {
                            if (TextUtils.equals(response.getResult_status(), "200")) {
                                // Clearing waits until a page-0 reply succeeds, so a failed
                                // refresh keeps the old rows on screen.
                                if (page == 0) {
                                    articles.clear();
                                    knowledges.clear();
                                }
                                if (response.getResult_info().articlelist != null) {
                                    articles.addAll(response.getResult_info().articlelist);
                                }
                                if (response.getResult_info().knowledge_list != null) {
                                    knowledges.addAll(response.getResult_info().knowledge_list);
                                }

                                // The adapter is attached on the first successful reply and only
                                // notified after that; listView must already be set by createView.
                                if (adapter == null) {
                                    adapter = new RecommendAdapter();
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                                // Stops both the load-more and the refresh indicators whichever
                                // gesture started the request, then stamps the refresh header with
                                // the current time.
                                listView.stopLoadMore();
                                listView.stopRefresh();
                                listView.setRefreshTime(DateUtils.currentDateTimeString());
                                // A total that is not a multiple of 20 means the last page came
                                // back short, e.g. 45 % 20 = 5 ends paging. An exact total such as
                                // 40 still allows another load-more, until a page brings fewer
                                // than 20 articles (or none).
                                listView.setNoMoreData(articles.size() % 20 != 0 || response.getResult_info().articlelist == null
                                        || response.getResult_info().articlelist.size() < 20);
                                // A non-empty msg is shown in tipView and then hidden again by a
                                // task posted to run 3000 ms later.
                                if (!TextUtils.isEmpty(response.getResult_info().msg)) {
                                    tipView.setVisibility(View.VISIBLE);
                                    tipView.setText(response.getResult_info().msg);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tipView.setVisibility(View.GONE);
                                        }
                                    }, 3000);
                                }
                            } else {
                                PromptUtils.showToastReplacing(getActivity(), response.getResult_info().error_msg);
                                stopAfterFailure(type);
                            }
                        } else {
                            stopAfterFailure(type);
                        }
                    }
                });
    }

    /**
     * For a failed load-more this undoes the page++ from onLoadMore, so the next attempt asks for
     * the same offset: page 3 fails, drops back to 2, and the next load-more again requests offset
     * 60. A refresh already has page 0, so nothing is undone.
     */
    private void stopAfterFailure(int type) {
        if (type == 0 && page > 0) {
            page--;
        }
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    protected void initData() {
        // The first load is a refresh (flag 1) with timestamp "0", issued before the pull
        // listeners are installed.
        loadData(1, "0");

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting paging makes the reply replace the lists. The newest loaded article's
                // create_time is sent as the timestamp when there is one.
                page = 0;
                String timestamp = "0";
                if (!articles.isEmpty()) {
                    timestamp = articles.get(0).create_time;
                }
                loadData(1, timestamp);
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request is sent; stopAfterFailure reverts it if the load
                // fails.
                page++;
                loadData(0, "0");
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classroom_recommend, null);
        listView = view.findViewById(R.id.x_list_view);
        tipView = view.findViewById(R.id.tv_recommend_tip);
        return view;
    }


    private class RecommendAdapter extends BaseAdapter {

        /**
         * Card backgrounds, cycled by knowledge index to match the image_index sent when a card is
         * opened.
         */
        private final int[] colors = {
                R.drawable.knowledge_card_bg_1,
                R.drawable.knowledge_card_bg_2,
                R.drawable.knowledge_card_bg_3,
                R.drawable.knowledge_card_bg_4,
                R.drawable.knowledge_card_bg_5,
                R.drawable.knowledge_card_bg_6,
                R.drawable.knowledge_card_bg_7,
                R.drawable.knowledge_card_bg_8
        };

        @Override
        public int getCount() {
            // One extra row is counted for the knowledge strip when there is any knowledge, so 8
            // articles and 3 knowledge items give 9 rows.
            int count = articles.size();
            if (!knowledges.isEmpty()) {
                count += 1;
            }
            return count;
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
         * Inflates one knowledge card, sizes it 150 dp wide at full row height, and appends it to
         * the horizontal layout. The first card uses its own left-margin dimension and the rest
         * share the standard one.
         */
        private void addKnowledgeItem(final int index, LinearLayout layout) {
            View view = View.inflate(getActivity(), R.layout.item_knowledge, null);
            TextView titleView = view.findViewById(R.id.tv_knowledge_title);
            final Knowledge knowledge = knowledges.get(index);
            titleView.setText(knowledge.title);

            final LinearLayout wl_item = view.findViewById(R.id.ll_bg);
            // index % 8 picks the background and (index % 8) + 1 becomes the image_index, so index
            // 9 uses bg_2 and opens with image_index=2.
            wl_item.setBackgroundResource(colors[index % 8]);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(150), LinearLayout.LayoutParams.MATCH_PARENT);
            int padding = getResources().getDimensionPixelSize(index == 0 ? R.dimen.knowledge_card_first_margin : R.dimen.knowledge_card_margin);
            params.setMargins(padding, 0, 0, 0);
            view.setLayoutParams(params);

            layout.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MovementActivity.class);
                    intent.putExtra("url", knowledge.url + "&image_index=" + ((index % 8) + 1));
                    intent.putExtra("title", knowledge.title);
                    intent.putExtra("urlFlag", true);
                    intent.putExtra("isShowTitle", false);
                    // The "from" extra is a fixed source label followed by the card title.
                    intent.putExtra("isShowClose", false).putExtra("from", "首页疾病课堂推荐更多知识" + knowledge.title);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The knowledge row sits after the fifth article, or last when there are fewer
            int acct = getCount();
            // Worked example: with 8 articles plus knowledge, row 5 is the knowledge strip; with 3
            // articles it is row 3, the last row.
            if (acct != articles.size()) {
                if (articles.size() >= 5 && position == 5
                        || articles.size() < 5 && position == articles.size()) {
                    // The strip is rebuilt from scratch on each call with every knowledge item. It
                    // gets no tag, so the article branch below never takes it for a recycled
                    // article row.
                    convertView = View.inflate(getActivity(), R.layout.item_recommend_knowledge, null);

                    LinearLayout layout = convertView.findViewById(R.id.ll_content);
                    for (int i = 0; i < knowledges.size(); i++) {
                        addKnowledgeItem(i, layout);
                    }

                    LinearLayout wl_more = convertView.findViewById(R.id.ll_more);
                    // The click handler casts the host to ClassroomTodayActivity and selects tab
                    // 1, so the host must be that activity or the cast throws.
                    wl_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            ((ClassroomTodayActivity) getActivity()).selectTab(1);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    return convertView;
                }
            }

            RecommendViewHolder holder;
            // Only tagged views, which are the article rows built below, are reused. A recycled
            // knowledge strip has no tag and is replaced by a fresh article row.
            if (convertView != null && convertView.getTag() != null) {
                holder = (RecommendViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(getActivity(), R.layout.item_recommend_article, null);

                holder = new RecommendViewHolder();
                convertView.setTag(holder);

                holder.titleView = convertView.findViewById(R.id.tv_title);
                holder.timeView = convertView.findViewById(R.id.clip_coupon_order_price);
                holder.thumbnailView = convertView.findViewById(R.id.iv_image);
                holder.videoIcon = convertView.findViewById(R.id.iv_recommend_video_icon);
            }

            Article article;
            // Rows after the knowledge strip shift by one: with 8 articles and the strip at row 5,
            // row 6 shows article 5 and row 8 shows article 7. With 5 or fewer articles the strip
            // is the last row, so no shift is needed.
            if (getCount() != articles.size() && articles.size() > 5 && position > 5) {
                article = articles.get(position - 1);
            } else {
                article = articles.get(position);
            }

            holder.titleView.setText(article.article_title);
            StringBuilder sb = new StringBuilder();

            if (!TextUtils.isEmpty(article.tag_name)) {
                sb.append(article.tag_name);
                sb.append("    ");
            }
            // With a tag the line reads the tag name, four spaces, then the read-count label and
            // view_num. Without a tag only the label and the count appear.
            sb.append("阅读").append(article.view_num);
            holder.timeView.setText(sb.toString());

            // The video badge shows only when is_video is exactly "1".
            holder.videoIcon.setVisibility(TextUtils.equals(article.is_video, "1") ? View.VISIBLE : View.GONE);

            ImageLoader.loadImage(getActivity(), article.article_imgurl, holder.thumbnailView);

            // The article row's click handler only reports the click to analytics.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        /**
         * Cached child views of an article row, stored as that row's tag for reuse.
         */
        private class RecommendViewHolder {
            private TextView titleView;
            private TextView timeView;
            private ImageView thumbnailView;
            private ImageView videoIcon;
        }
    }
}
