/*
 * Shows classroom knowledge as a vertical list of titled groups, each holding a grid of coloured
 * knowledge cards. loadKnowledge fetches the groups with the stored token, checks the status code,
 * and replaces the shared knowledges list that the list adapter reads. It runs from initData and
 * again on every onResume, so the list is refetched whenever the fragment comes back. Each group
 * row builds a grid adapter with a running start index, so card colours continue across groups
 * instead of restarting at each group. Tapping a card opens MovementActivity with the card's URL,
 * title and display flags.
 */
package com.velnovel.fengyouhui.fragment.classroom;

import com.velnovel.fengyouhui.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.FYRoomKnowledgeResult;
import com.velnovel.fengyouhui.bean.Knowledge;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class ClassKnowledgeFragment extends ImmersiveLazyFragment {
    private RecyclerView recyclerView;

    private KnowledgeListAdapter knowledgeAdapter;
    /**
     * Backing list shared by the list adapter; it is replaced wholesale on each successful load
     * and never appended to.
     */
    private List<FYRoomKnowledgeResult.FYRoomKnowledge> knowledges = new ArrayList<>();

    private void loadKnowledge() {
        // An empty string is the fallback when no token is stored, and the request is still sent
        // with it.
        String token = (String) SpUtils.getPreference(getActivity(), AppConstants.tokenKey, "");
        NetworkClient.newBuilder().url(ApiUrls.CLASSROOM_KNOWLEDGE)
                .addParam("token", token)
                .tag(getActivity())
                .build()
                .execute(new ProgressResultCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response response1) {
                        // The reply is parsed twice: first only for its status, so a non-"200" or
                        // unparseable reply leaves the current list untouched, then again as the
                        // full result.
                        ResultStatus status = JsonUtils.fromJson3(response, ResultStatus.class);
                        if (status != null && TextUtils.equals(status.result_status, "200")) {
                            FYRoomKnowledgeResult result = JsonUtils.fromJson3(response, FYRoomKnowledgeResult.class);
                            if (result != null && result.result_info != null) {
                                // Clear-then-add keeps the same list object the adapter holds, so
                                // a refresh shows exactly the latest groups with nothing left over
                                // from earlier loads.
                                knowledges.clear();
                                knowledges.addAll(result.result_info);
                                // The adapter is created on the first successful load only; later
                                // loads just notify it. This needs recyclerView to have been set
                                // by createView beforehand.
                                if (knowledgeAdapter == null) {
                                    knowledgeAdapter = new KnowledgeListAdapter();
                                    recyclerView.setAdapter(knowledgeAdapter);
                                } else {
                                    knowledgeAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        loadKnowledge();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadKnowledge();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the layout manager is set here so it is in place before
        // loadKnowledge can attach an adapter.
        View view = inflater.inflate(R.layout.fragment_class_knowledge, null);
        recyclerView = view.findViewById(R.id.rv_class_knowledge);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        return view;
    }

    private class KnowledgeListAdapter extends RecyclerView.Adapter<KnowledgeViewHolder> {

        @Override
        public KnowledgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new KnowledgeViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_knowledge_group, parent, false));
        }

        @Override
        public void onBindViewHolder(KnowledgeViewHolder holder, int position) {
            FYRoomKnowledgeResult.FYRoomKnowledge fyRoomKnowledge = knowledges.get(position);
            holder.titleView.setText(fyRoomKnowledge.name);

            // Colour offset: number of knowledge items in all earlier groups
            int gridViewIndex = 0;
            // Worked example: with earlier groups of 3 and 4 items, the third group starts at 7,
            // so its first card uses bg_8 and its second wraps round to bg_1.
            for (int i = 0; i < position; i++) {
                List<Knowledge> gridView1 = knowledges.get(i).knowledgeList;
                gridViewIndex += gridView1.size();
            }
            // A new grid adapter is built on every bind, so a recycled row always shows the
            // current group's items and its own colour offset.
            holder.gridView.setAdapter(new KnowledgeGridAdapter(getActivity(), fyRoomKnowledge.knowledgeList, gridViewIndex));
        }

        @Override
        public int getItemCount() {
            return knowledges.size();
        }
    }

    class KnowledgeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private MyGridView gridView;

        public KnowledgeViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_knowledge_group_title);
            gridView = view.findViewById(R.id.gv_knowledge_group);
        }
    }

    private class KnowledgeGridAdapter extends BaseAdapter {

        private Context context;
        private List<Knowledge> items;

        /**
         * Global position of this group's first item across all groups; each cell adds its own
         * position to it to pick its colour and image index.
         */
        private int startIndex;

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

        public KnowledgeGridAdapter(Context context, List<Knowledge> items, int startIndex) {
            this.context = context;
            this.items = items;
            this.startIndex = startIndex;
        }

        @Override
        public int getCount() {
            // A null item list counts as an empty group, so the grid shows no cells for it.
            return items == null ? 0 : items.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is not reused, so nothing
            // from another position carries over.
            convertView = View.inflate(context, R.layout.item_knowledge, null);
            TextView titleView = convertView.findViewById(R.id.tv_knowledge_title);
            Knowledge knowledge = items.get(position);
            titleView.setText(knowledge.title);

            LinearLayout wl_item = convertView.findViewById(R.id.ll_bg);
            int index = startIndex + position;
            // The eight backgrounds cycle by global index: index 10 gives 10 % 8 = 2, which is
            // knowledge_card_bg_3.
            wl_item.setBackgroundResource(colors[index % 8]);

            final int finalIndex = index;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MovementActivity.class);
                    // image_index is the same cycle counted from 1, so it matches the card colour:
                    // index 10 sends image_index=3 and uses bg_3.
                    intent.putExtra("url", knowledge.url + "&image_index=" + ((finalIndex % 8) + 1));
                    intent.putExtra("title", knowledge.title);
                    intent.putExtra("urlFlag", true);
                    intent.putExtra("isShowTitle", false);
                    // The "from" extra is a fixed source label followed by the card title.
                    intent.putExtra("isShowClose", false).putExtra("from", "首页疾病课堂知识" + knowledge.title);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }
}
