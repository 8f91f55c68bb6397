/*
 * Drives an editable list of illness topics in one RecyclerView: adapter position 0 is the row
 * with the more and edit buttons, and every later position p shows topics.get(p - 1). The topics
 * list is laid out as an optional selected header at index 0, then selectedCount selected topics
 * at indexes 1..selectedCount, then group headers (items with an empty name), each followed by its
 * unselected topics. selectTopic, addSelectedTopic and the holders' click handlers all edit that
 * one list and selectedCount in place and then send matching notify calls, so indexes and the
 * counter must change together. The animating flag, raised for about 300 ms after each move, makes
 * add and remove clicks do nothing meanwhile.
 */
package com.velnovel.fengyouhui.adapter.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.bean.message.FindInterestTopicGroupBean;
import com.velnovel.fengyouhui.bean.message.IllnessTopicBean;
import com.velnovel.fengyouhui.utils.PromptUtils;

import java.util.List;

public class IllnessTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shared, mutable state for every holder; header items are told apart from topics by an empty
     * name.
     */
    List<IllnessTopicBean> topics;
    private IllnessTopicListener listener;
    /**
     * Number of selected topics, which sit at list indexes 1..selectedCount once the selected
     * header exists at index 0.
     */
    private int selectedCount;
    /**
     * Set to true when a move starts and back to false by a background thread after sleeping 300
     * ms; add and remove clicks return early while it is true.
     */
    boolean animating;
    /**
     * Read when a position-0 holder is created, deciding whether its edit button is shown.
     */
    boolean editable= false;
    /**
     * Type for adapter position 0, the row with the more and edit buttons.
     */
    private final int viewTypeFooter=-1;
    private final int viewTypeGroup = 0;
    private final int viewTypeSelected = 1;
    private final int viewTypeAdd = 2;

    public IllnessTopicAdapter(List<IllnessTopicBean> topics, int selectedCount,IllnessTopicListener listener,Context context,boolean editable) {
        this.topics = topics;
        this.listener = listener;
        this.selectedCount = selectedCount;
        this.context=context;
        this.editable = editable;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public int getItemCount() {
        // One extra row for position 0, which maps to no list item.
        return topics.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return viewTypeFooter;
        }
        // Worked example with selectedCount 2 and topics [selected header, A, B, group G, C]:
        // position 3 maps to index 2 (B), and 2 <= 2, so it is a selected row; position 5 maps to
        // index 4 (C), so it is an add row; position 4 maps to G, whose empty name makes it a
        // group header.
        return TextUtils.isEmpty(topics.get(position - 1).getName()) ? viewTypeGroup : (position-1 <= selectedCount ? viewTypeSelected : viewTypeAdd);
    }

    /**
     * Moves a topic, found by id among the current items, to the end of the selected block, as an
     * add-row click does; the topic must be present, because otherwise movedToIndex stays -1 and
     * the removal below is called with a negative index and throws.
     */
    public void selectTopic(IllnessTopicBean topicBean) {
        int movedToIndex = -1;
        for (int i = 0; i < topics.size(); i++) {
            if (topicBean.getId() == topics.get(i).getId()) {
                // Stores the adapter position (list index + 1); with duplicate ids the last match
                // wins.
                movedToIndex = i + 1;
            }
        }
        // Inserting the selected header at list index 0 (adapter position 1) shifts the found item
        // down by one, so movedToIndex is bumped to keep pointing at it.
        if (selectedCount == 0) { // add selected group header
            FindInterestTopicGroupBean.CheckedBean groupBean = new FindInterestTopicGroupBean.CheckedBean();
            groupBean.setP_group_name("已选疾病");
            topics.add(0, groupBean);
            notifyItemInserted(1);
            movedToIndex++;
        }

        //remove older one
        IllnessTopicBean removed = topics.remove(movedToIndex-1);

        // add new at the end of selected list
        selectedCount++;
        // Clears animating after 300 ms on a separate thread; the flag is raised just after the
        // thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                    animating = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        animating = true;
        // Index selectedCount is the new last slot of the selected block, which is adapter
        // position selectedCount + 1, the target of the move notification below.
        topics.add(selectedCount, removed);

        notifyItemMoved(movedToIndex, selectedCount + 1);
        // Rebinding at the destination lets the row pick up its new selected type, since a move
        // notification alone does not rebind it.
        notifyItemChanged(selectedCount + 1);

        if (listener != null) {
            listener.onTopicSelected(selectedCount);
        }

        //check group if empty
        int groupCount = 0;
        IllnessTopicBean tempGroupItem = null;
        // Scans the unselected part, starting at index selectedCount + 1, for items sharing the
        // moved topic's group name, stops once two are seen, and keeps the first match.
        for (int i = selectedCount + 1; i < topics.size(); i++) {
            if (topics.get(i).getP_group_name() != null && topics.get(i).getP_group_name().equals(removed.getP_group_name())) {
                groupCount++;
                if (tempGroupItem == null) {
                    tempGroupItem = topics.get(i);
                }
            }
            if (groupCount > 1) break;
        }
        // At most one match left means the group has no other item besides it, so that lone item
        // is removed and its row is notified at index + 1; for example, if group G held only C,
        // the scan after C moves finds just G's header and removes it.
        if (groupCount <= 1 && tempGroupItem != null) {
            int index = topics.indexOf(tempGroupItem);
            topics.remove(index);
            notifyItemRemoved(index + 1);
        }
    }

    /**
     * Appends a topic to the end of the selected block without taking it out of the unselected
     * part, creating the selected header first when nothing was selected; the new row appears at
     * adapter position selectedCount + 1.
     */
    public void addSelectedTopic(IllnessTopicBean topicBean){
        if (selectedCount == 0) {
            FindInterestTopicGroupBean.CheckedBean groupBean = new FindInterestTopicGroupBean.CheckedBean();
            groupBean.setP_group_name("已选疾病");
            topics.add(0, groupBean);
            notifyItemInserted(1);
        }
        selectedCount++;
        topics.add(selectedCount, topicBean);
        notifyItemInserted(selectedCount+1);
        if (listener != null) {
            listener.onTopicSelected(selectedCount);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch reads position - 1 because position 0 has no list item, and the position-0
        // row has nothing to bind.
        switch (holder.getItemViewType()) {
            case viewTypeGroup:
                ((GroupHeaderHolder) holder).bind(topics.get(position - 1));
                break;
            case viewTypeSelected:
                ((SelectedTopicHolder) holder).bind(topics.get(position - 1));
                break;
            case viewTypeAdd:
                ((AddTopicHolder) holder).bind(topics.get(position - 1));
                break;
            case viewTypeFooter:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a type that none of the four cases handles; getItemViewType returns
        // only these four types.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case viewTypeGroup:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_g_topic_item_group,
                        parent, false);
                holder = new GroupHeaderHolder(headerView);
                break;
            case viewTypeSelected:
                View selectView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_g_topic_item_remove_topic,
                        parent, false);
                holder = new SelectedTopicHolder(selectView);
                break;
            case viewTypeAdd:
                View actionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_g_topic_item_add_topic,
                        parent, false);
                holder = new AddTopicHolder(actionView);
                break;
            case viewTypeFooter:
                View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_g_topic_item_footer,
                        parent, false);
                holder = new FooterHolder(footView);
                break;
        }
        return holder;
    }

    /**
     * Row at adapter position 0; both of its buttons forward to the listener.
     */
    class FooterHolder extends RecyclerView.ViewHolder {

        TextView editButton;

        FooterHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_item_g_topic_item_footer).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClicked();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            editButton = itemView.findViewById(R.id.tv_item_g_topic_item_edit);
            // editable is read once here, so changing it later does not affect holders already
            // created.
            if (editable) {
                editButton.setVisibility(View.VISIBLE);
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        listener.onEditClicked();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                editButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header row for a group or for the selected block; bind tags the view with the group name and
     * shows it.
     */
    class GroupHeaderHolder extends RecyclerView.ViewHolder {

        private TextView title;

        GroupHeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_g_topic_item_group_title);
        }

        void bind(IllnessTopicBean group) {
            itemView.setTag(group.getP_group_name());
            title.setText(group.getP_group_name());
        }
    }

    class AddTopicHolder extends RecyclerView.ViewHolder {
        private TextView label;

        AddTopicHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_item_g_topic_item_add_topic_label);
        }

        /**
         * Each bind replaces the click listener, and the handler reads the holder's adapter
         * position when clicked rather than at bind time.
         */
        void bind(IllnessTopicBean topicBean) {
            itemView.setTag(topicBean.getName());
            label.setText("+ " + topicBean.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Selection is capped at 10; a full selection only shows a toast.
                    if(selectedCount>=10){
                        PromptUtils.showCenteredToast(context, "超出可选数量");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if(animating){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Same steps as selectTopic, but the source is this row's own position instead
                    // of a search by id.
                    if (selectedCount == 0) {
                        FindInterestTopicGroupBean.CheckedBean groupBean = new FindInterestTopicGroupBean.CheckedBean();
                        groupBean.setP_group_name("已选疾病");
                        topics.add(0, groupBean);
                        notifyItemInserted(1);
                    }
                    // getAdapterPosition() - 1 is this row's list index.
                    IllnessTopicBean removed = outerAdapter().topics.remove(getAdapterPosition() - 1);
                    selectedCount++;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(300);
                                animating = false;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    animating = true;
                    topics.add(selectedCount, removed);
                    // Moves the row from its current position to the last selected slot, adapter
                    // position selectedCount + 1, then rebinds there so it gets the selected
                    // layout.
                    outerAdapter().notifyItemMoved(getAdapterPosition(), selectedCount + 1);
                    notifyItemChanged(selectedCount + 1);
                    if (listener != null) {
                        // Passes this holder's adapter position minus one, read after the move was
                        // notified.
                        listener.onTopicSelected(getAdapterPosition()-1);
                    }

                    //check group if empty
                    int groupCount = 0;
                    IllnessTopicBean tempGroupItem = null;
                    // Same empty-group check as in selectTopic: it removes the group's remaining
                    // item when at most one item with that group name is left below the selected
                    // block.
                    for (int i = selectedCount + 1; i < topics.size(); i++) {
                        if (topics.get(i).getP_group_name() != null && topics.get(i).getP_group_name().equals(removed.getP_group_name())) {
                            groupCount++;
                            if (tempGroupItem == null) {
                                tempGroupItem = topics.get(i);
                            }
                        }
                        if (groupCount > 1) break;
                    }
                    if (groupCount <= 1 && tempGroupItem != null) {
                        int index = topics.indexOf(tempGroupItem);
                        topics.remove(index);
                        notifyItemRemoved(index + 1);
                    }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        /**
         * Returns the enclosing adapter, the same object the unqualified topics and notify calls
         * use.
         */
        final IllnessTopicAdapter outerAdapter() {
            return IllnessTopicAdapter.this;
        }
    }

    /**
     * Row for a selected topic, with a remove button that puts the topic back under its group.
     */
    class SelectedTopicHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView removeButton;

        SelectedTopicHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_item_g_topic_item_add_topic_label);
            removeButton = itemView.findViewById(R.id.iv_item_g_topic_item_add_topic_delete);
        }

        void bind(IllnessTopicBean group) {
            itemView.setTag(group.getName());
            // The label is set only for a non-empty name.
            if (!TextUtils.isEmpty(group.getName())) {
                label.setText(group.getName());
            }
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Ignored while a previous move is still animating.
                    if(animating){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // a topic without group name never needs a group header
                    boolean addedGroup = true;
                    // addedGroup ends true when the topic has no group name or its group still has
                    // an item below the selected block; it ends false only when nothing of that
                    // group is left there and a header must be recreated.
                    if (!TextUtils.isEmpty(outerAdapter().topics.get(getAdapterPosition() - 1).getP_group_name())) {
                        addedGroup = false;
                        for (int i = selectedCount + 1; i < topics.size(); i++) {
                            if (topics.get(i).getP_group_name() != null && topics.get(i).getP_group_name().equals(outerAdapter().topics.get(SelectedTopicHolder.this.getAdapterPosition() - 1).getP_group_name())) {
                                addedGroup = true;
                                break;
                            }
                        }
                    }
                    // A new header with the group name is appended at the end of the list, at
                    // adapter position topics.size() after the add, so the topic can be placed
                    // under it below.
                    if (!addedGroup) {
                        IllnessTopicBean newGroup = new FindInterestTopicGroupBean.CheckedBean();
                        newGroup.setP_group_name(outerAdapter().topics.get(getAdapterPosition() - 1).getP_group_name());
                        topics.add(newGroup);
                        notifyItemInserted(topics.size());
                    }
                    // Takes the topic out of the selected block; after the decrement, unselected
                    // items start at index selectedCount + 1.
                    IllnessTopicBean removed = outerAdapter().topics.remove(getAdapterPosition() - 1);
                    selectedCount--;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(300);
                                animating = false;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    animating = true;
                    // Finds the group's header (an item with a null name and the same group name)
                    // and inserts the topic right after it; list index i + 1 is adapter position i
                    // + 2, the move target, and the rebind there switches the row to the add
                    // layout.
                    if (!TextUtils.isEmpty(removed.getP_group_name())) {
                        for (int i = selectedCount + 1; i < topics.size(); i++) {
                            if (topics.get(i).getName() == null && topics.get(i).getP_group_name() != null && topics.get(i).getP_group_name().equals(removed.getP_group_name())) {
                                topics.add(i + 1, removed);
                                outerAdapter().notifyItemMoved(getAdapterPosition(), i + 2);
                                notifyItemChanged(i + 2);
                                break;
                            }
                        }

                    } else {
                        // A topic with no group name has nowhere to go, so its row is just removed
                        // and the topic leaves the list.
                        outerAdapter().notifyItemRemoved(getAdapterPosition());
                    }
                    // With nothing left selected, the selected header at index 0 (adapter position
                    // 1) is dropped.
                    if(selectedCount==0){
                        topics.remove(0);
                        notifyItemRemoved(1);
                    }
                    // The listener is called only while the holder still has an adapter position;
                    // rows whose position reads NO_POSITION are skipped.
                    if (listener != null && getAdapterPosition()!=RecyclerView.NO_POSITION) {
                        listener.onTopicDeselected(getAdapterPosition()-1);
                    }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        /**
         * Returns the enclosing adapter, as in the add-row holder.
         */
        final IllnessTopicAdapter outerAdapter() {
            return IllnessTopicAdapter.this;
        }
    }
}
