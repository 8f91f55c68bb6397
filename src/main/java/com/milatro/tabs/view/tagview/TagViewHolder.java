/*
 * Holds one tag row. It inflates item_tag_item, keeps its tv_tag_name TextView, and shows the tag
 * text, with selected state and bold type when checked.
 */
package com.milatro.tabs.view.tagview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milatro.tabs.R;

public class TagViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private TextView tagName;

    public TagViewHolder(Context context, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent still
        // supplies the layout params.
        super(LayoutInflater.from(context).inflate(R.layout.item_tag_item, parent, false));
        this.context = context;
        bindViews();
    }

    private void bindViews() {
        tagName = this.itemView.findViewById(R.id.tv_tag_name);
    }

    public void bind(Context context, String item, boolean isChecked) {

        tagName.setText(item);
        // The selected state lets any state-based drawables or text colors on the TextView follow
        // the checked flag.
        tagName.setSelected(isChecked);
        tagName.setTypeface(Typeface.defaultFromStyle(isChecked ? Typeface.BOLD : Typeface.NORMAL));



    }
}
