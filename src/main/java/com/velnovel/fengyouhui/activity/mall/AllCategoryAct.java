/*
 * Shows a store's mall categories in two panes: a grid of top-level categories and, for the
 * selected one, either a titled sub-category grid or a list of two titled groups. onCreate reads
 * the store and category ids from the intent and calls requestCategories. If the reply status is
 * "ok", that method settles which category is selected and installs CategoryAdapter. That
 * adapter's getView fills the right pane when it draws the selected row, reusing CateGridAdapter
 * or RecommendCateAdapter over lists it keeps. Tapping a sub-category or the search button opens
 * ShopMallSearchActivity with the store id inside a "pushBundle" bundle.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.MallCategoryResult;
import com.velnovel.fengyouhui.bean.mallbean.MallCommonCateBean;
import com.velnovel.fengyouhui.bean.mallbean.MallRecommendCateBean;
import com.velnovel.fengyouhui.bean.mallbean.MallRecommendCateListBean;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AllCategoryAct extends BaseActivity implements OnClickListener{

    private ImageView backButton;
    private ImageView searchButton;
    private GridView categoryGrid;
    private GridView subCategoryGrid;
    private TextView categoryTitle;
    private RecyclerView recommendRecycler;
    /**
     * Sent as the "id" request parameter and forwarded to the search screen, so both work on the
     * same store.
     */
    private String storeId;
    /**
     * Top-level category to preselect. It is 0 when the intent has no "cateId", and the response
     * handler replaces it with the first category's id when no category matches.
     */
    private int cateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_all_category);
        initViews();
        String id = getIntent().getStringExtra("store_id");
        cateId = getIntent().getIntExtra("cateId", 0);
        // An absent or empty "store_id" extra falls back to a fixed store id, so the request
        // always carries a non-empty id.
        storeId = TextUtils.isEmpty(id) ? "2972" : id;
        // Runs after initViews because the response callback writes into categoryGrid and the
        // right-pane views.
        requestCategories();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.iv_bar_search);
        categoryGrid = findViewById(R.id.category_grid);
        categoryTitle = findViewById(R.id.category_title);
        subCategoryGrid = findViewById(R.id.sub_category_grid);
        recommendRecycler = findViewById(R.id.recommend_recycler);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    private void requestCategories() {
        NetworkClient.post().url(ApiUrls.MALL_ALL_CATEGORY).addParams("id", storeId).tag(this).build()
                .execute(new ResultCallback<MallCategoryResult>(getApplicationContext(),progressDialog) {
            @Override
            public void onResponse(boolean isOk, MallCategoryResult o, Request request, @Nullable Response response) {
                // A null result returns early, leaving the category grid without an adapter.
                if (o ==null) return;
                if (TextUtils.equals(o.getStatus(),"ok")){
                    //计算选中分类id, 没有默认选中第一个分类
                    for (int i=0; i<o.cateList.size(); i++){
                        if (o.cateList.get(i).cate_id == cateId){
                            break;
                        }
                        if (i == o.cateList.size()-1){
                            cateId = o.cateList.get(0).cate_id;
                        }
                    }
                    // The adapter holds the response's cateList directly, with no copy.
                    CategoryAdapter adapter = new CategoryAdapter(AllCategoryAct.this.getContext(), o.cateList);
                    adapter.setSelectedCateId(cateId);
                    categoryGrid.setAdapter(adapter);
                }
            }
        });
    }

    /*******************************埋点数据*******************************/
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Properties reported to Sensors Analytics for this screen.
        JSONObject json = new JSONObject();
        json.put("$screen_name", "全部分类页");
        json.put("$title", "全部分类页");
        json.put("belongTo", "商城模块");//归属模块
        return json;
    }

    /*******************************Listener*******************************/

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_bar_search:
                Intent intent = new Intent(this, ShopMallSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("storeId", storeId);
                // The search screen receives the store id nested in a Bundle under "pushBundle",
                // the same shape the sub-category grid uses, with the category left out.
                intent.putExtra("pushBundle", bundle);
                startActivity(intent);
                break;
        }
        // Called after the switch, so a back tap is also tracked after finish() has been
        // requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*******************************Adapter*******************************/
    class CategoryAdapter extends BaseAdapter {
        private Context context;
        private List<MallCategoryResult.CategoryBean> categories;
        /**
         * The id of the highlighted top-level row. 0 highlights position 0 by the check in
         * getView.
         */
        private int selectedCateId = 0; // 一级分类id

        /**
         * One list instance backs cateGridAdapter for the adapter's whole life. It is cleared and
         * refilled in place, so notifyDataSetChanged shows the new selection's children.
         */
        private List<MallCommonCateBean> otherCateList = new ArrayList<>();
        /**
         * Backs recommendAdapter in the same way and holds exactly two groups after each
         * recommended selection.
         */
        private List<MallRecommendCateListBean> recommendCateLists = new ArrayList<>();
        private CateGridAdapter cateGridAdapter;
        private RecommendCateAdapter recommendAdapter;
        public CategoryAdapter(Context context, List<MallCategoryResult.CategoryBean> categories) {
            this.context = context;
            this.categories = categories;
        }

        public void setSelectedCateId(int cateId) {
            selectedCateId = cateId;
        }

        @Override
        public int getCount() {
            // A null category list shows as an empty grid.
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads categories directly, so items are not looked up through getItem or
            // getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in the view tag, so the TextView is looked up
            // only once, on inflation.
            if (convertView != null){
                viewHolder = (ViewHolder) convertView.getTag();
            }else {
                convertView = View.inflate(context, R.layout.adapter_category_item, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.textView = convertView.findViewById(R.id.name_text_view);
            }
            final MallCategoryResult.CategoryBean item = categories.get(position);
            int isRecommend = item.is_recommend; // 1:推荐分类，展示两组分类列表; 其他:普通分类
            String commonText = item.common_cate_text;
            String recommendText = item.recommend_cate_text;

            viewHolder.textView.setText(item.cate_name);
            // A row is selected when its cate_id equals selectedCateId. When selectedCateId is 0,
            // the row at position 0 also counts. With selectedCateId 0 and ids [5, 8], only
            // position 0 is highlighted.
            if ((selectedCateId == 0 && selectedCateId == position) || (item.cate_id == selectedCateId)){
                viewHolder.textView.setTextColor(Color.parseColor("#5263d6"));
                viewHolder.textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                // Recommended categories hide the single title and grid and show the two-group
                // list. Other categories do the reverse.
                categoryTitle.setVisibility(isRecommend==1 ? View.GONE : View.VISIBLE);
                subCategoryGrid.setVisibility(isRecommend==1 ? View.GONE : View.VISIBLE);
                recommendRecycler.setVisibility(isRecommend==1 ? View.VISIBLE : View.GONE);
                // 二级分类数据
                final MallRecommendCateBean children = item.children;
                // With null children, only the visibility is switched, and the right-pane views
                // keep their last content.
                if (children != null) {
                    if (isRecommend == 1){
                        // The two groups are rebuilt in place on every recommended selection; the
                        // adapter is created once and holds the same list.
                        List<MallCommonCateBean> commonList = children.getCommon_cate_list();
                        // The second group takes its entries from getCommon_disease_list and its
                        // title from recommend_cate_text.
                        List<MallCommonCateBean> recommendList = children.getCommon_disease_list();
                        MallRecommendCateListBean common = new MallRecommendCateListBean();
                        MallRecommendCateListBean recommend = new MallRecommendCateListBean();
                        common.setName(commonText);
                        common.setCateList(commonList);
                        // Clearing before the two adds keeps the list at two groups, common first,
                        // however often this row is redrawn.
                        recommendCateLists.clear();
                        recommendCateLists.add(common);
                        recommend.setName(recommendText);
                        recommend.setCateList(recommendList);
                        recommendCateLists.add(recommend);
                        // The layout manager and adapter are set only on the first recommended
                        // selection. Later ones update the selected name and refresh the shared
                        // list.
                        if (recommendAdapter == null){
                            recommendRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                            recommendAdapter = new RecommendCateAdapter(R.layout.adapter_report_list_item, recommendCateLists);
                            recommendAdapter.setSelectedName(item.cate_name);
                            recommendRecycler.setAdapter(recommendAdapter);
                        }else {
                            recommendAdapter.setSelectedName(item.cate_name);
                            recommendAdapter.notifyDataSetChanged();
                        }
                    }else {
                        otherCateList.clear();
                        // The single-grid title shows the selected top-level name above its
                        // other_list children.
                        categoryTitle.setText(item.cate_name);
                        otherCateList.addAll(children.getOther_list());
                        // As with the recommended list, the grid adapter is created once and then
                        // refreshed over the same otherCateList.
                        if (cateGridAdapter == null){
                            cateGridAdapter = new CateGridAdapter(getContext(), otherCateList);
                            cateGridAdapter.setSelectedName(item.cate_name);
                            subCategoryGrid.setAdapter(cateGridAdapter);
                        }else {
                            cateGridAdapter.setSelectedName(item.cate_name);
                            cateGridAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }else {
                // Unselected rows are reset to white and dark text, because a recycled view may
                // carry the highlighted style.
                viewHolder.textView.setBackgroundColor(Color.WHITE);
                viewHolder.textView.setTextColor(Color.parseColor("#303030"));
            }
            // A new listener is bound on every getView so it captures this row's item rather than
            // one from the recycled view.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    selectedCateId = item.cate_id;
                    // Redraws every row. The newly selected row's getView then moves the highlight
                    // and rebuilds the right pane.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        class ViewHolder{
            TextView textView;
        }

    }

    class CateGridAdapter extends BaseAdapter{

        private Context context;
        private String selectedName;
        public List<MallCommonCateBean> cateList;

        public CateGridAdapter(Context context, List<MallCommonCateBean> cateList) {
            this.context = context;
            this.cateList = cateList;
        }

        public void setSelectedName(String selectedName) {
            this.selectedName = selectedName;
        }

        @Override
        public int getCount() {
            // A null list shows no sub-categories.
            return cateList == null ? 0 : cateList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView != null){
                // Recycled cells reuse the holder's TextView and CircleImageView.
                viewHolder = (ViewHolder) convertView.getTag();
            }else {
                convertView = View.inflate(context, R.layout.adapter_cate_grid_item, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.textView = convertView.findViewById(R.id.name_text_view);
                viewHolder.imageView = convertView.findViewById(R.id.cate_img);
            }
            final MallCommonCateBean item = cateList.get(position);
            viewHolder.textView.setText(item.getCate_name());
            // Shows a default image until the thumbnail loads, and skips the fade animation when a
            // recycled cell gets a new image.
            Glide.with(context).load(item.getCate_thumbnail_img()).dontAnimate()
                    .placeholder(R.drawable.icon_default_medicine).into(viewHolder.imageView);

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(AllCategoryAct.this, ShopMallSearchActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped category travels as a Serializable "cateBean" with the store id,
                    // both inside the "pushBundle" bundle.
                    bundle.putSerializable("cateBean", item);
                    bundle.putString("storeId", storeId);
                    intent.putExtra("pushBundle", bundle);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        class ViewHolder{
            TextView textView;
            CircleImageView imageView;
        }
    }

    /**
     * Each row is one titled group, with its own sub-category grid inside a MyGridView.
     */
    class RecommendCateAdapter extends BaseAdapter2<MallRecommendCateListBean>{
        private String selectedName;

        public RecommendCateAdapter(int resLayoutId, List<MallRecommendCateListBean> datas) {
            super(resLayoutId, datas);
        }

        @Override
        protected void bindItem(BaseViewHolder2 holder, int position) {
            // These ids are looked up inside the row layout, not in the activity.
            TextView titleTv = (TextView) holder.getView(R.id.category_title);
            MyGridView cateGrid = (MyGridView) holder.getView(R.id.sub_category_grid);
            MallRecommendCateListBean item = this.getData(position);
            String title = item.getName();
            List<MallCommonCateBean> cateList = item.getCateList();
            titleTv.setText(title);
            // A fresh CateGridAdapter is built on each bind, so a group's grid always reflects
            // that group's current cateList.
            CateGridAdapter cateAdapter = new CateGridAdapter(AllCategoryAct.this.getContext(), cateList);
            cateAdapter.setSelectedName(selectedName);
            cateGrid.setAdapter(cateAdapter);
        }

        /**
         * Read only when a row is bound, so callers follow it with notifyDataSetChanged, as
         * CategoryAdapter does.
         */
        public void setSelectedName(String selectedName) {
            this.selectedName = selectedName;
        }
    }

}
