/*
 * Backs a grid of tool entries that the user can drag into a new order. getView shows each tool's
 * icon and name, plus a delete mark whose visibility follows the touch mode set by setTouchMode.
 * The grid calls isFixed to ask whether a tool may move, and calls onItemMoved after a drag. The
 * tools list is the caller's own, and it is reordered in place, so getTools returns the edited
 * order.
 */
package com.velnovel.fengyouhui.activity.tookiit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huxq17.handygridview.listener.OnItemMovedListener;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.toolkit.ToolKitResultBean;
import com.velnovel.fengyouhui.utils.ImageLoader;

import java.util.List;

/**
 * The grid of "my tools". In touch mode (editing) each tool that is not a default one shows its
 * delete mark and can be dragged to a new place; default tools stay fixed.
 */
public class ToolGridAdapter extends BaseAdapter implements OnItemMovedListener {
    private final Context context;
    /**
     * This is the list passed in, not a copy, so when onItemMoved reorders it the caller's list
     * changes too.
     */
    private List<ToolKitResultBean.ToolBean> tools;
    private boolean touchMode;

    public ToolGridAdapter(Context context, List<ToolKitResultBean.ToolBean> tools) {
        this.context = context;
        this.tools = tools;
    }

    public List<ToolKitResultBean.ToolBean> getTools() {
        return tools;
    }

    public void setTools(List<ToolKitResultBean.ToolBean> tools) {
        this.tools = tools;
        // Redraws every cell, so the grid shows the new list at once.
        notifyDataSetChanged();
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
        // Rebinds all cells, because each cell's delete mark depends on this flag.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return tools == null ? 0 : tools.size();
    }

    @Override
    public ToolKitResultBean.ToolBean getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached to it. No holder caches the children,
            // so a recycled cell is looked up and filled in full below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_section_content, parent, false);
        }
        ToolKitResultBean.ToolBean tool = tools.get(position);
        ImageView iconView = convertView.findViewById(R.id.icon);
        TextView nameView = convertView.findViewById(R.id.tool_name);
        ImageView editView = convertView.findViewById(R.id.edit);
        ImageLoader.loadImage(context, tool.getToolIcon(), iconView);
        nameView.setText(tool.getToolName());
        editView.setImageResource(R.drawable.toolkit_del);
        // In touch mode a tool with isDefault 0 shows the mark. A tool with isDefault 1 hides it,
        // as does any tool when touch mode is off, using GONE so the mark takes no space.
        editView.setVisibility(touchMode && !isFixed(position) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public void onItemMoved(int from, int to) {
        // The tool is removed, then inserted at the target index. Moving from 1 to 3 in [A,B,C,D]
        // gives [A,C,D] and then [A,C,D,B].
        ToolKitResultBean.ToolBean tool = tools.remove(from);
        tools.add(to, tool);
    }

    /** A default tool (isDefault 1) keeps its place. */
    @Override
    public boolean isFixed(int position) {
        return tools.get(position).getIsDefault() == 1;
    }
}
