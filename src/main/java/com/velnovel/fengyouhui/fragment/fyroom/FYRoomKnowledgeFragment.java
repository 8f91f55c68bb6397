/*
 * Lists knowledge categories from the server, each shown as a titled row whose grid holds that
 * category's entries. loadKnowledge posts the saved token. On a SUCCESS response it replaces
 * knowledgeList in place, then either creates KnowledgeListAdapter or refreshes it. Each row
 * builds a KnowledgeAdapter for its grid and passes it the number of entries in earlier
 * categories, so the eight background images keep rotating across category boundaries instead of
 * restarting. Tapping an entry opens MovementActivity with the entry's URL and a matching
 * background index.
 */
package com.velnovel.fengyouhui.fragment.fyroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.FYRoomKnowledgeResult;
import com.velnovel.fengyouhui.bean.Knowledge;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.utils.JsonCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.MyGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class FYRoomKnowledgeFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private KnowledgeListAdapter adapter;

    /**
     * Read by both adapters. loadKnowledge only clears and refills it, so the adapter always sees
     * the same list object.
     */
    private List<FYRoomKnowledgeResult.FYRoomKnowledge> knowledgeList = new ArrayList<>();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fy_room_knowledge, null);
        recyclerView = rootView.findViewById(R.id.rcv);

        // Categories stack vertically; each row's grid lays out its own entries.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }

    @Override
    protected void initData() {
        loadKnowledge();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadKnowledge also runs on every resume, so the list is fetched again each time the
        // fragment comes back, in addition to the initData call.
        loadKnowledge();
    }

    private void loadKnowledge() {
        // Falls back to an empty string when no token is stored, and that value is sent as-is.
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        // The request is tagged with the host activity, so cancelling by that tag stops it.
        OkHttpUtils.post()
                .url(ApiUrls.FY_ROOM_KNOWLEDGE)
                .addParams("token", token)
                .tag(getActivity())
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String json, Request request, @Nullable Response response) {
                        // The body is parsed twice, first as ResultStatus to check result_status
                        // and then as the full result. A null parse or any status other than
                        // "SUCCESS" leaves the current list untouched.
                        ResultStatus baseInfo = JsonUtils.fromJson(json, ResultStatus.class);
                        if (null != baseInfo && TextUtils.equals(baseInfo.result_status, "SUCCESS")) {
                            FYRoomKnowledgeResult knowledgeResult = JsonUtils.fromJson(json, FYRoomKnowledgeResult.class);
                            if (null != knowledgeResult && null != knowledgeResult.result_info) {
                                // Clear followed by addAll keeps the list reference the adapter
                                // reads.
                                knowledgeList.clear();
                                knowledgeList.addAll(knowledgeResult.result_info);

                                // The adapter is attached on the first successful load only; later
                                // loads just notify it.
                                if (adapter == null) {
                                    adapter = new KnowledgeListAdapter();
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    private class KnowledgeListAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItemHolder((KnowledgeViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createItemHolder(viewGroup, viewType);
        }

        public KnowledgeViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new KnowledgeViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_f_y_room_knowledge, parent, false));
        }

        public void bindItemHolder(KnowledgeViewHolder itemHolder, int position) {
            FYRoomKnowledgeResult.FYRoomKnowledge knowledge = knowledgeList.get(position);
            itemHolder.titleView.setText(knowledge.name);

            //前面分类的条目总数，用于背景图的连续轮换
            int offset = 0;
            // Example: categories with 3, 4 and 2 entries get offsets 0, 3 and 7. The third
            // category's first entry uses index 7 (bg_7), and its second wraps to 8 % 8 = 0.
            for (int i = 0; i < position; i++) {
                offset += knowledgeList.get(i).knowledgeList.size();
            }
            // A new KnowledgeAdapter is built on every bind, so a recycled row always gets this
            // position's entries and offset.
            itemHolder.gridView.setAdapter(new KnowledgeAdapter(getActivity(), knowledge.knowledgeList, offset));
        }

        @Override
        public int getItemCount() {
            return knowledgeList.size();
        }
    }

    /**
     * Holds a category's title and the grid of its entries.
     */
    class KnowledgeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private MyGridView gridView;

        public KnowledgeViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.t_title);
            gridView = itemView.findViewById(R.id.mgv);
        }
    }

    /**
     * Grid adapter for one category. offset is the number of entries in all categories before this
     * one.
     */
    private class KnowledgeAdapter extends BaseAdapter {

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

        private Context context;
        private int offset;
        private List<Knowledge> items;

        public KnowledgeAdapter(Context context, List<Knowledge> items, int offset) {
            this.context = context;
            this.items = items;
            this.offset = offset;
        }

        @Override
        public int getCount() {
            // A null entry list shows an empty grid instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // No item lookup or stable ids are provided; getView reads items directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call inflates a fresh cell.
            View rootView = View.inflate(context, R.layout.item_knowledge_title, null);

            TextView titleView = rootView.findViewById(R.id.tv);
            Knowledge knowledge = items.get(position);
            titleView.setText(knowledge.title);

            LinearLayout layoutView = rootView.findViewById(R.id.ll_bg);
            // index counts entries across all categories; % 8 picks one of the eight backgrounds.
            final int index = offset + position;
            layoutView.setBackgroundResource(backgroundResIds[index % 8]);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MovementActivity.class);
                    // The same index % 8 plus one, a value from 1 to 8, is appended as an extra
                    // "&image_index=" parameter, so the opened page gets the cell's background
                    // number.
                    intent.putExtra("url", knowledge.url + "&image_index=" + (index % 8 + 1));
                    intent.putExtra("title", knowledge.title);
                    intent.putExtra("urlFlag", true);
                    // The "from" extra joins a fixed label with the entry title.
                    intent.putExtra("isShowTitle", false)
                            .putExtra("isShowClose", false)
                            .putExtra("from", "首页疾病课堂知识" + knowledge.title);
                    startActivity(intent);
                }
            });

            return rootView;
        }
    }
}
