/*
 * Shows the fragment's own device list in a ListView, holding that list by reference so the
 * fragment's changes appear after notifyDataSetChanged. Only the row at selectedIndex can show
 * state text, picked by the single state value; -1 selects no row.
 */
package com.hpplay.link;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.happly.link.R;
import com.hpplay.bean.CastDeviceInfo;

import java.util.List;

/**
 * Rows of receivers; the selected one shows its cast state.
 */
class DeviceListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<CastDeviceInfo> devices;
    /**
     * Index into the device list, not the ListView position, which is one higher because of the
     * header row.
     */
    private int selectedIndex = -1;
    private int state = HpplayDeviceListFragment.STATE_STOPPED;

    DeviceListAdapter(Context context, List<CastDeviceInfo> devices) {
        this.inflater = LayoutInflater.from(context);
        this.devices = devices;
    }

    /** A new pick: its row shows "connecting" until a result comes. */
    void setSelectedIndex(int index) {
        selectedIndex = index;
        state = HpplayDeviceListFragment.STATE_CONNECTING;
        notifyDataSetChanged();
    }

    /** Moves the selection without changing the state. */
    void select(int index) {
        // No notifyDataSetChanged here; the caller refreshes after moving the selection.
        selectedIndex = index;
    }

    void setState(int newState) {
        state = newState;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given, so every field is set below, including the empty
        // state text, or an old row would keep a stale label.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.hpplay_device_item, parent, false);
        TextView name = row.findViewById(R.id.hpplay_device_name);
        TextView stateText = row.findViewById(R.id.hpplay_device_state);
        name.setText(devices.get(position).getHpplayLinkName());
        boolean selected = position == selectedIndex;
        row.setSelected(selected);
        if (selected && state == HpplayDeviceListFragment.STATE_CONNECTING) {
            stateText.setText("连接中...");
        } else if (selected && state == HpplayDeviceListFragment.STATE_CASTING) {
            stateText.setText("投屏中");
        } else {
            stateText.setText("");
        }
        return row;
    }
}
