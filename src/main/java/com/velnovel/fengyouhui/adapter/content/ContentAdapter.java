/*
 * Binds content search results into RecyclerView rows in three layouts (video, article and live
 * stream), chosen for the whole list by one adapter-wide type value rather than per item.
 * onCreateViewHolder inflates a layout and wraps it in the matching holder subclass. bindItem
 * tells the three apart by the holder's class, then fills title, author, count and a cover image
 * loaded with Glide. Each row's click handler calls the shared item listener and then opens the
 * item's web page. Video and article clicks also record a tracking event with the search word and
 * id from shared preferences, and live rows first need a logged-in state.
 */
package com.velnovel.fengyouhui.adapter.content;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dratezo.call.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.common.ContentBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;

import java.util.List;

public class ContentAdapter extends BaseAdapter2<ContentBean> {
    private Context context;
    private String keyword;
    /**
     * Adapter-wide selector that getItemViewType reads for every position; the default of 1 maps
     * to the video layout.
     */
    private int viewType = 1;

    public ContentAdapter(Context context, int layoutId, List<ContentBean> datas, String keyword) {
        super(layoutId, datas);
        this.context = context;
        this.keyword = keyword;
    }

    /**
     * position is captured as final at bind time, so the click handlers report the slot the row
     * had when it was bound.
     */
    @Override
    protected void bindItem(BaseViewHolder2 holder, final int position) {
        // The rounded-corner model built next uses 4dp corners and is rebuilt on every bind. It is
        // applied to the video and article covers, while live rows use a plain ImageView and get
        // no shape.
        final ContentBean bean = getData(position);

        // 创建ShapeAppearanceModel，定义圆角形状
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(DensityUtils3.dp2px(4.0F))
                .build();




        // The cover is the first entry of the image list, or an empty string when the list is null
        // or empty.
        String imgUrl;
        List<String> oldImgArr = bean.getImgList();
        if (oldImgArr != null && oldImgArr.size() > 0) {
            imgUrl = oldImgArr.get(0);
        } else {
            imgUrl = "";
        }

        // An entry may hold several comma-separated URLs, and only the text before the first comma
        // is kept, so a.jpg,b.jpg becomes a.jpg. For an entry that is just a comma, split returns
        // zero elements and the value stays unchanged.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains(",")) {
            String[] split = imgUrl.split("\\,");
            if (split != null && split.length > 0) {
                imgUrl = split[0];
            }
        }

        // The branch is picked by holder subclass, which onCreateViewHolder fixed from the view
        // type, so each branch looks up the ids of its own layout.
        if (holder instanceof VideoViewHolder) { // 视频类型
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            ShapeableImageView rv_content_video = videoHolder.getView(R.id.rv_content_video);

            TextView tv_title = videoHolder.getView(R.id.tv_title);
            TextView tv_author = videoHolder.getView(R.id.tv_author);
            TextView tv_pageview = videoHolder.getView(R.id.tv_pageview);
            TextView tv_video_time = videoHolder.getView(R.id.tv_video_time);

            tv_title.setTypeface(FontManager.getInstance().getTypeface());

            // 显示视频时长
            String videoLength = bean.getVideoLength();
            // Hiding the badge when no length is given keeps a recycled row from showing the
            // previous item's duration.
            if (videoLength != null && !videoLength.isEmpty()) {
                tv_video_time.setText(videoLength);
                tv_video_time.setVisibility(View.VISIBLE);
            } else {
                tv_video_time.setVisibility(View.GONE);
            }

            // 显示标题
            String title = bean.getTitle();
            // Null, empty and the literal text null all show as blank, and setting empty text
            // clears whatever a recycled row held. Other titles are parsed as HTML, so tags in
            // them render as formatting.
            if (title != null && !TextUtils.isEmpty(title) && !"null".equals(title)) {
                tv_title.setText(Html.fromHtml(String.valueOf(title)));
            } else {
                tv_title.setText("");
            }
            rv_content_video.setShapeAppearanceModel(shapeAppearanceModel);

            // 加载视频缩略图
            Glide.with(context)
                    .load(imgUrl)
                    .centerCrop()
                    .placeholder(R.drawable.bg_loading_ic)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(rv_content_video);

            // 显示作者信息
            String author = bean.getAuthor();
            if (author != null && !TextUtils.isEmpty(author) && !"null".equals(author)) {
                tv_author.setText(Html.fromHtml(String.valueOf(author)));
            } else {
                tv_author.setText("");
            }

            // 显示观看次数
            String pageView = String.valueOf(bean.getPageView());
            tv_pageview.setText(Html.fromHtml(pageView + "  浏览 "));

            // 设置点击事件
            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                // The listener receives a null view, so it must work from the position alone. The
                // tracking event carries content_type 3 with the video id and title. search_word
                // and search_id are read from shared preferences at click time, not when the row
                // was bound.
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(position, null);
                    }
                    SensorsTracker.obtainInstance().trackClick("17_013_006_001_01", "患者APP主端_首页搜索结果页_搜内容_内容列表_点击",
                            "search_word", String.valueOf(SpUtils.getPreference(context, AppConstants.searchContentKey, "")),
                            "search_id", String.valueOf(SpUtils.getPreference(context, AppConstants.systemCurrentTimeMillisKey, "")),
                            "position_num", "3", "position_name", "内容",
                            "content_type", "3", "video_id", String.valueOf(bean.getId()),
                            "video_name", String.valueOf(bean.getTitle()), "pageName", "首页搜索结果页");
                    String htmlUrl = bean.getHtmlUrl();
                    // With no page URL the click stops after a toast. trackViewOnClick still runs
                    // before the return, so every exit of the handler records the view click.
                    if (TextUtils.isEmpty(htmlUrl)) {
                        PromptUtils.showToast(context, "H5地址为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    PageJumper.openWebPage(context, "视频", htmlUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else if (holder instanceof ArticleViewHolder) {   // 文章类型
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;

            TextView tv_title = articleHolder.getView(R.id.tv_title);
            TextView tv_author = articleHolder.getView(R.id.tv_author);
            TextView tv_pageview = articleHolder.getView(R.id.tv_pageview);
            ShapeableImageView rv_content_video = articleHolder.getView(R.id.rv_content_video);

            // Articles use the rv_content_video id for their cover image, so they get the same
            // rounded shape and Glide call as video rows.
            tv_title.setTypeface(FontManager.getInstance().getTypeface());

            //设置圆角
            rv_content_video.setShapeAppearanceModel(shapeAppearanceModel);

            // 加载文章配图
            Glide.with(context)
                    .load(imgUrl)
                    .centerCrop()
                    .placeholder(R.drawable.bg_loading_ic)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(rv_content_video);

            // 显示标题
            String title = bean.getTitle();
            if (title != null && !TextUtils.isEmpty(title) && !"null".equals(title)) {
                tv_title.setText(Html.fromHtml(String.valueOf(title)));
            } else {
                tv_title.setText("");
            }

            // 显示作者信息
            String author = bean.getAuthor();
            if (author != null && !TextUtils.isEmpty(author) && !"null".equals(author)) {
                tv_author.setText(Html.fromHtml(String.valueOf(author)));
            } else {
                tv_author.setText("");
            }

            // 显示阅读次数
            String pageView = String.valueOf(bean.getPageView());
            tv_pageview.setText(Html.fromHtml(pageView + "  阅读"));

            // 设置点击事件
            articleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                // Same flow as the video click, but tracked with content_type 1 and the article_id
                // and article_name keys, and the page opens with the article title label.
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(position, null);
                    }
                    SensorsTracker.obtainInstance().trackClick("17_013_006_001_01", "患者APP主端_首页搜索结果页_搜内容_内容列表_点击",
                            "search_word", String.valueOf(SpUtils.getPreference(context, AppConstants.searchContentKey, "")),
                            "search_id", String.valueOf(SpUtils.getPreference(context, AppConstants.systemCurrentTimeMillisKey, "")),
                            "position_num", "3", "position_name", "内容",
                            "content_type", "1", "article_id", String.valueOf(bean.getId()),
                            "article_name", String.valueOf(bean.getTitle()), "pageName", "首页搜索结果页");
                    String htmlUrl = bean.getHtmlUrl();
                    if (TextUtils.isEmpty(htmlUrl)) {
                        PromptUtils.showToast(context, "H5地址为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    PageJumper.openWebPage(context, "文章", htmlUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

        } else if (holder instanceof LiveViewHolder) {  // 直播类型
            LiveViewHolder liveHolder = (LiveViewHolder) holder;

            ImageView iv_live_img = liveHolder.getView(R.id.iv_live_img);
            TextView tv_title = liveHolder.getView(R.id.tv_title);
            LinearLayout ll_live_status = liveHolder.getView(R.id.ll_live_status);
            ImageView iv_live_status = liveHolder.getView(R.id.iv_live_status);
            TextView tv_live_time = liveHolder.getView(R.id.tv_live_time);
            TextView tv_author = liveHolder.getView(R.id.tv_author);
            TextView tv_pageview = liveHolder.getView(R.id.tv_live_pageview);

            // 加载直播预览图
            Glide.with(context)
                    .load(imgUrl)
                    .centerCrop()
                    .placeholder(R.drawable.bg_loading_ic)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_live_img);

            // 显示标题
            String title = bean.getTitle();
            if (title != null && !TextUtils.isEmpty(title) && !"null".equals(title)) {
                tv_title.setText(Html.fromHtml(String.valueOf(title)));
            } else {
                tv_title.setText("");
            }

            // 显示直播状态
            if (bean.getLiveStatus() != 1) {
                if (bean.getLiveStatus() == 2) {
                    ll_live_status.setBackgroundResource(R.drawable.ic_live_underway);
                    Glide.with(context).asGif().load(R.drawable.gif_living).into(iv_live_status);
                    tv_live_time.setText("直播中");
                    iv_live_status.setVisibility(View.VISIBLE);
                }
            }
            if (bean.getLiveStatus() != 2) {
                iv_live_status.setVisibility(View.GONE);
                ll_live_status.setBackgroundResource(R.drawable.ic_live_reserve);
            }

            // 显示直播时间
            String live_time = bean.getLiveTime();
            // Keeps the text between the first dash and the last colon, so aa-bb cc:dd:ee becomes
            // bb cc:dd. The string is left as is when either character is missing.
            if (!TextUtils.isEmpty(live_time)) {
                int start = live_time.indexOf("-");
                int end = live_time.lastIndexOf(":");
                if (start > -1 && end > -1) {
                    live_time = live_time.substring(start + 1, end);
                }
            }

            // Whatever is set here, including an empty string, overwrites the label the status
            // block wrote into the same view.
            if (live_time != null && !TextUtils.isEmpty(live_time) && !"null".equals(live_time)) {
                tv_live_time.setText(Html.fromHtml(live_time));
            } else {
                tv_live_time.setText("");
            }

            // 显示作者信息
            String author = bean.getAuthor();
            if (author != null && !TextUtils.isEmpty(author) && !"null".equals(author)) {
                tv_author.setText(Html.fromHtml(String.valueOf(author)));
            } else {
                tv_author.setText("");
            }

            // 显示观看人数
            String pageView = String.valueOf(bean.getPageView());
            // The result of Html.fromHtml is joined into a plain String, so any markup spans are
            // dropped and only the text reaches the view.
            tv_pageview.setText(Html.fromHtml(pageView) + "人观看");

            // 设置点击事件
            liveHolder.itemView.setOnClickListener(new View.OnClickListener() {
                // The item listener fires first. Live pages open only when the stored login flag
                // is true; otherwise the user is sent to login. The preference is cast to Boolean,
                // so it must be stored as a boolean.
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(position, null);
                    }
                    // 处理直播点击事件
                    if ((Boolean) SpUtils.getPreference(context, AppConstants.loginStateKey, Boolean.FALSE)) {
                        String htmlUrl = bean.getHtmlUrl();
                        if (TextUtils.isEmpty(htmlUrl)) {
                            PromptUtils.showToast(context, "H5地址为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        PageJumper.openWebPage(context, "直播", htmlUrl);
                    } else {
                        ClassroomUtils.toLogin(context, "normal");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Delegates to the base class, which forwards to bindItem.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * 0 inflates the video layout, 1 the article layout, and any other value the live layout.
     */
    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) { // 视频类型
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_home_item_video_layout, parent, false);
            return new VideoViewHolder(itemView);
        } else if (viewType == 1) { // 文章类型
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_home_item_article_layout, parent, false);
            return new ArticleViewHolder(itemView);
        } else { // 直播类型
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_home_item_live_layout, parent, false);
            return new LiveViewHolder(itemView);
        }
    }

    /**
     * Every position gets the same type, taken from the adapter-wide field. A field value of 0
     * yields 1 (article), 1 yields 0 (video), 2 yields 2 (live), and anything else yields 0
     * (video).
     */
    @Override
    public int getItemViewType(int position) {
        ContentBean data = getData(position);
        if (viewType == 0) {
            return 1;
        } else if (viewType == 1) {
            return 0;
        } else if (viewType == 2) {
            return 2;
        }
        return 0;
    }

    // 视频类型的 ViewHolder
    class VideoViewHolder extends BaseViewHolder2 {
        /**
         * The three holder subclasses add no members; bindItem uses them only to tell the layouts
         * apart with instanceof.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 文章类型的 ViewHolder
    class ArticleViewHolder extends BaseViewHolder2 {
        public ArticleViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 直播类型的 ViewHolder
    class LiveViewHolder extends BaseViewHolder2 {
        public LiveViewHolder(View itemView) {
            super(itemView);
        }
    }
    public void setKeyword(String searchKeyword){
        this.keyword = searchKeyword;
    }
    /**
     * Rows already on screen keep their layout until the adapter is notified of a change, for
     * example through setDatas.
     */
    public void setViewType(int viewType){
        this.viewType = viewType;
    }
}
