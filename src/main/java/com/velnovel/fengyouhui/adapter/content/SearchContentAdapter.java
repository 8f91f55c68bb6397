/*
 * Binds a mixed list of ContentBean search results into four row layouts (read, interact, browse
 * and live) and colors each occurrence of the search keyword in the text it shows. getItemViewType
 * turns a bean's content type into a view type. onCreateViewHolder inflates the matching layout
 * and wraps it in an empty holder subclass, and bindItem branches on that subclass to fill the
 * row. The keyword is shared state set through setKeyword and read while binding, so it has to be
 * set before rows are bound. Taps go to the base adapter's item listener, and topic rows and
 * reservable live rows also open a detail screen.
 */
package com.velnovel.fengyouhui.adapter.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.TopicDetailActivity;
import com.velnovel.fengyouhui.activity.live.LiveReserveDetailActivity;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.common.ContentBean;
import com.velnovel.fengyouhui.utils.HighlightUtils;

import java.util.List;

public class SearchContentAdapter extends BaseAdapter2<ContentBean> {

    /**
     * Context from the constructor. It is used for Glide image loads and for starting detail
     * activities from the click handlers.
     */
    private Context context;
    /**
     * Search term to highlight. It stays null until setKeyword is called, and String.contains
     * throws NullPointerException on a null argument, so it must be set before any row with a
     * non-empty highlighted field is bound.
     */
    private String keyword;


    /**
     * layoutResId and data are handed to the base adapter, while this class inflates its own rows
     * in onCreateViewHolder, picking a layout per view type.
     */
    public SearchContentAdapter(Context context, int layoutResId, List<ContentBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void bindItem(final BaseViewHolder2 holder, final int position) {
        final ContentBean data = getData(position);

        // The divider is GONE on the last row so the list ends without a trailing line. Every
        // other row sets it VISIBLE, which also undoes a GONE left on a recycled view.
        View divider = holder.getView(io.rong.imlib.R.id.divider);
        divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // Branching on the holder's class rather than on the bean works only because
        // onCreateViewHolder built the holder from getItemViewType for the same content type.
        if (holder instanceof BrowseViewHolder) {//浏览
            BrowseViewHolder browseViewHolder = (BrowseViewHolder) holder;
            ImageView ivIcon = (ImageView) browseViewHolder.getView(R.id.iv_icon);
            TextView tvTitle = (TextView) browseViewHolder.getView(com.dratezo.call.R.id.tv_title);
            TextView tvContent = (TextView) browseViewHolder.getView(R.id.tv_content);
            TextView tvNum = (TextView) browseViewHolder.getView(R.id.tv_view_num);

            // The title is written only when non-empty. When it contains the keyword, each start
            // offset from HighlightUtils.findIndexes gets a colored span keyword.length()
            // characters long. For example, if it returns 0 and 3 for keyword "ab" in "abxab", the
            // spans cover [0,2) and [3,5).
            if (!TextUtils.isEmpty(data.getTitle())) {

                if(data.getTitle().contains(keyword)){

                    List<Integer> indexes = HighlightUtils.findIndexes(data.getTitle(), keyword);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(data.getTitle());
                    for(Integer index : indexes){
                        // A new ForegroundColorSpan is created per occurrence because setting the
                        // same span object again on a Spannable moves it instead of adding a
                        // second one. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end
                        // take the color too.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    tvTitle.setText(spannableString);

                }else{

                    tvTitle.setText(data.getTitle());
                }
            }

            // The cover is center-cropped, shows default_img while loading, cross-fades in, and is
            // cached on disk in both original and transformed form (DiskCacheStrategy.ALL).
            Glide.with(context)
                    .load(data.getImg())
                    .centerCrop()
                    .placeholder(R.drawable.default_img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivIcon);

            tvContent.setText(data.getTagName());
            // The view count is appended to a fixed label prefix as-is, with no number formatting.
            tvNum.setText("浏览 " + data.getViewNum());

            // Tapping a browse row only reports the click to the analytics helper. It neither
            // calls itemClickListener nor opens a screen.
            browseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof ReadViewHolder) {//阅读
            ReadViewHolder readViewHolder = (ReadViewHolder) holder;
            TextView tvTitle = (TextView) readViewHolder.getView(com.dratezo.call.R.id.tv_title);
            TextView tvContent = (TextView) readViewHolder.getView(R.id.tv_content);
            TextView tvNum = (TextView) readViewHolder.getView(R.id.tv_view_num);

            // The read row uses the same title highlighting as the browse row but has no image to
            // load.
            if (!TextUtils.isEmpty(data.getTitle())) {

                if(data.getTitle().contains(keyword)){

                    List<Integer> indexes = HighlightUtils.findIndexes(data.getTitle(), keyword);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(data.getTitle());
                    for(Integer index : indexes){
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    tvTitle.setText(spannableString);

                }else{

                    tvTitle.setText(data.getTitle());
                }

            }

            tvContent.setText(data.getTagName());
            tvNum.setText("阅读 " + data.getViewNum());

            readViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The listener receives the position captured when this row was bound, and
                        // null as its second argument.
                        itemClickListener.onItemClicked(position, null);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof InteractViewHolder) {//互动
            // The content type is captured as a final local so the click handler below can decide
            // whether to open the topic screen.
            final int contentType = data.getContentType();
            InteractViewHolder interactViewHolder = (InteractViewHolder) holder;
            TextView tv_title = (TextView) interactViewHolder.getView(com.dratezo.call.R.id.tv_title);
            TextView tvContent = (TextView) interactViewHolder.getView(R.id.tv_desc);
            TextView tvContent2 = (TextView) interactViewHolder.getView(R.id.tv_content);
            TextView tvNum = (TextView) interactViewHolder.getView(R.id.tv_label_one);
            TextView tvNum2 = (TextView) interactViewHolder.getView(R.id.tv_label_two);

            // Title and content are highlighted for all three interact subtypes first. The
            // contentType branch below then sets visibility and, for topics, overwrites the title.
            if (!TextUtils.isEmpty(data.getTitle())) {

                if(data.getTitle().contains(keyword)){

                    List<Integer> indexes = HighlightUtils.findIndexes(data.getTitle(), keyword);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(data.getTitle());
                    for(Integer index : indexes){
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    tv_title.setText(spannableString);

                }else{

                    tv_title.setText(data.getTitle());
                }
            }

            // Content is highlighted the same way but goes into tv_desc, while tv_content receives
            // the tag name further down.
            if (!TextUtils.isEmpty(data.getContent())) {
                if(data.getContent().contains(keyword)){

                    List<Integer> indexes = HighlightUtils.findIndexes(data.getContent(), keyword);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(data.getContent());
                    for(Integer index : indexes){
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    tvContent.setText(spannableString);

                }else{

                    tvContent.setText(data.getContent());
                }

            }


            // Type 2 shows the title, content and tag lines each only when its text is non-empty,
            // and the two counters show likes and comments.
            if (contentType == 2) {

                tv_title.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
                tvContent.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
                tvContent2.setVisibility(TextUtils.isEmpty(data.getTagName()) ? View.GONE : View.VISIBLE);
                tvContent2.setText(data.getTagName());
                tvNum.setText("赞 " + data.getZanNum());
                tvNum2.setText("评论 " + data.getCommentNum());
            } else if (contentType == 3) {
                // Type 3 always hides the content line and always shows the tag line, even when
                // the tag text is empty.
                tv_title.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                tvContent2.setText(data.getTagName());
                tvNum.setText("赞 " + data.getZanNum());
                tvNum2.setText("评论 " + data.getCommentNum());
                tvContent2.setVisibility(View.VISIBLE);
            } else if (contentType == 4) {

                // Type 4 is a topic, and its title becomes the topic name wrapped in '#'. The
                // keyword test runs on the bare name, but offsets come from the wrapped string and
                // so already include the leading '#'. Topic "abc" with keyword "b" gives "#abc#"
                // and a span at [2,3).
                if (!TextUtils.isEmpty(data.getTopicName())) {

                    if(data.getTopicName().contains(keyword)){

                        List<Integer> indexes = HighlightUtils.findIndexes("#" + data.getTopicName() + "#", keyword);
                        SpannableStringBuilder spannableString = new SpannableStringBuilder("#" + data.getTopicName() + "#");
                        for(Integer index : indexes){
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        tv_title.setText(spannableString);

                    }else{

                        tv_title.setText("#" + data.getTopicName() + "#");
                    }

                }
                // Topic rows always show the title line and hide both content lines, and the
                // counters switch to getDynamicNum and getFollowNum.
                tv_title.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                tvContent2.setVisibility(View.GONE);
                tvNum.setText("动态 " + data.getDynamicNum());
                tvNum2.setText("关注 " + data.getFollowNum());
            }

            interactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(position, null);
                    }
                    // Only topic rows (type 4) navigate, passing getContentId as "topicId". Types
                    // 2 and 3 just notify the listener and the analytics helper.
                    if (contentType == 4) {//跳转到话题
                        context.startActivity(new Intent(context, TopicDetailActivity.class)
                                .putExtra("topicId", data.getContentId()));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else if (holder instanceof LiveViewHolder) {//直播

            LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
            ImageView ivIcon = (ImageView) liveViewHolder.getView(R.id.iv_live_cover);
            TextView tvTitle = (TextView) liveViewHolder.getView(com.dratezo.call.R.id.tv_title);
            LinearLayout statusLayout = (LinearLayout) liveViewHolder.getView(R.id.ll_status);
            ImageView iv_status = (ImageView) liveViewHolder.getView(R.id.iv_status);
            TextView tv_status_lable = (TextView) liveViewHolder.getView(R.id.tv_status_lable);
            TextView tvContent = (TextView) liveViewHolder.getView(R.id.tv_content);
            TextView tvNum = (TextView) liveViewHolder.getView(R.id.tv_num);

            // The plain title is set first so a title without the keyword still appears. The
            // spanned copy below replaces it only when the keyword occurs.
            tvTitle.setText(data.getTitle());
            if (!TextUtils.isEmpty(data.getTitle())) {
                if(!TextUtils.isEmpty(data.getTitle())){

                    if(data.getTitle().contains(keyword)){

                        List<Integer> indexes = HighlightUtils.findIndexes(data.getTitle(), keyword);
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(data.getTitle());
                        for(Integer index : indexes){
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        tvTitle.setText(spannableString);

                    }
                }
            }


            Glide.with(context)
                    .load(data.getImg())
                    .centerCrop()
                    .placeholder(R.drawable.default_img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivIcon);

            // Live status 2 sets the status background, the tag image and the label; any other
            // status clears them, so a recycled row does not keep the live-now look.
            if (data.getLiveStatus() == 2) {
                statusLayout.setBackgroundResource(R.drawable.bg_live_status_goging);
                // The live-now tag is loaded as an animated GIF from a drawable resource.
                Glide.with(context)
                        .asGif()
                        .load(R.drawable.live_tag_live_running).into(iv_status);
                tv_status_lable.setText("直播中");
            } else {
                statusLayout.setBackground(null);
                Glide.with(context).clear(iv_status);
                tv_status_lable.setText("");
            }
            tvContent.setText(data.getTagName());
            tvNum.setText("关注 " + data.getFollowNum());

            liveViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(position, null);
                    }
                    // Only status 1 opens the reservation detail screen, passing getContentId as
                    // "liveId". Status 2 and every other status only notify the listener and the
                    // analytics helper.
                    if (data.getLiveStatus() == 1) {//预约

                        context.startActivity(new Intent(context, LiveReserveDetailActivity.class).putExtra("liveId", data.getContentId()));

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

        // These view type numbers must match getItemViewType: 1 read, 2 interact, 3 browse, and
        // any other value live.
        if (viewType == 3) {//浏览
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_content_browse_layout, parent, false);
            return new BrowseViewHolder(view);
        } else if (viewType == 1) {//阅读
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_content_content_layout, parent, false);
            return new ReadViewHolder(view);
        } else if (viewType == 2) {//互动
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_content_interact_view_holder, parent, false);
            return new InteractViewHolder(view);
        } else {//直播
            // The live layout is the fallback, which pairs with getItemViewType returning 4 for
            // any unlisted content type.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_live_layout, parent, false);
            return new LiveViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {

        ContentBean entityBean = getData(position);
        int contentType = entityBean.getContentType();
        // Content type 1 maps to read. Types 2 to 4 share the interact layout and are told apart
        // inside bindItem, and 5 maps to browse. Any other value, such as 0 or 6, falls through to
        // live.
        if (contentType == 1) {//阅读
            return 1;
        } else if (contentType == 2 || contentType == 3 || contentType == 4) {//互动
            return 2;
        } else if (contentType == 5) {//浏览
            return 3;
        } else {//直播
            return 4;
        }
    }

    /**
     * Only stores the term. Rows already on screen keep their old highlighting until the adapter
     * binds them again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The four holder subclasses add nothing to BaseViewHolder2 and serve only as type tags for
     * the instanceof checks in bindItem. As non-static inner classes, each one keeps a reference
     * to the adapter.
     */
    class BrowseViewHolder extends BaseViewHolder2 {//浏览

        public BrowseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class InteractViewHolder extends BaseViewHolder2 {//互动

        public InteractViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ReadViewHolder extends BaseViewHolder2 {//阅读

        public ReadViewHolder(View itemView) {
            super(itemView);
        }
    }

    class LiveViewHolder extends BaseViewHolder2 {//直播

        public LiveViewHolder(View itemView) {
            super(itemView);
        }
    }
}
