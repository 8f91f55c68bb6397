/*
 * A RecyclerView adapter that shows one TagViewHolder row per tag string and draws one selected
 * position as checked. setTags and setSelectedPosition both rebind every row through
 * notifyDataSetChanged, so a new selection redraws the old checked row as unchecked.
 */
package com.milatro.tabs.view.tagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter2 extends RecyclerView.Adapter {

    /**
     * Keeps the list passed to setTags itself, not a copy, so later edits to the caller's list
     * appear at the next rebind.
     */
    public List<String> tags = new ArrayList<>();
    private Context context;
    /**
     * Starts at 0, so the first tag is drawn as selected until another position is set.
     */
    public int selectedPosition;
    private boolean selectionEnabled = false;


    public TagAdapter2(Context context) {
        this.context = context;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // onCreateViewHolder only builds TagViewHolder, so this check always passes here.
        if (holder instanceof TagViewHolder) {
            if (selectedPosition == position)
                ((TagViewHolder) holder).bind(context, tags.get(position), true);
            else
                ((TagViewHolder) holder).bind(context, tags.get(position), false);
        }
    }



    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(context, parent);
    }
}
