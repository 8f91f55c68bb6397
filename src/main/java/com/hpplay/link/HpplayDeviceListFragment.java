package com.hpplay.link;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.happly.link.R;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.HpplayListDeviceCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the picker: the receivers found, under a "disconnect" header row (list position 0,
 * so a device's index is its position - 1).
 */
abstract class HpplayDeviceListFragment extends Fragment {
    static final int STATE_CONNECTING = 0;
    static final int STATE_CASTING = 1;
    static final int STATE_STOPPED = 2;

    /** Where a picked device goes; shared by both pages. */
    static HpplayListDeviceCallBack deviceListener;

    final List<CastDeviceInfo> deviceList = new ArrayList<>();
    int selectedIndex = -1;
    View disconnectView;
    DeviceListAdapter deviceAdapter;

    abstract AdapterView.OnItemClickListener createItemListener();

    abstract View.OnClickListener createStopListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hpplay_device_list_fragment, container, false);
        ListView listView = view.findViewById(R.id.hpplay_fragment_listview);
        View header = inflater.inflate(R.layout.hpplay_device_list_header, listView, false);
        disconnectView = header.findViewById(R.id.hpplay_disconnect_img);
        disconnectView.setVisibility(selectedIndex < 0 ? View.VISIBLE : View.GONE);
        header.setOnClickListener(createStopListener());
        listView.addHeaderView(header);
        deviceAdapter = new DeviceListAdapter(getContext(), deviceList);
        deviceAdapter.setSelectedIndex(selectedIndex);
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(createItemListener());
        return view;
    }

    /** changed: the phone is on another Wi-Fi than last time, so no earlier pick stays selected. */
    public void setCallback(HpplayListDeviceCallBack callback, boolean changed) {
        deviceListener = callback;
        if (changed) {
            selectedIndex = -1;
        }
    }

    /** current: this page is the one shown; its selection then follows the connected receiver. */
    public void setDeviceList(List<CastDeviceInfo> list, boolean current) {
        replace(list);
        if (current) {
            CastDeviceInfo connected = HpplayLinkControl.getInstance().getCastDeviceInfo();
            selectedIndex = connected == null ? -1 : indexOf(connected.getDeviceIp());
            if (deviceAdapter != null) {
                deviceAdapter.setSelectedIndex(selectedIndex);
            }
        }
        refresh();
    }

    /** A new search result: the selected receiver stays selected where it now stands. */
    public void updateDeviceList(List<CastDeviceInfo> list, boolean current) {
        String selectedIp = selectedIndex >= 0 && selectedIndex < deviceList.size() ? deviceList.get(selectedIndex).getDeviceIp() : null;
        replace(list);
        selectedIndex = selectedIp == null ? -1 : indexOf(selectedIp);
        if (deviceAdapter != null) {
            deviceAdapter.select(selectedIndex);
        }
        refresh();
    }

    private void replace(List<CastDeviceInfo> list) {
        if (list == deviceList) {
            return;
        }
        deviceList.clear();
        deviceList.addAll(list);
    }

    private int indexOf(String ip) {
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getDeviceIp().equals(ip)) {
                return i;
            }
        }
        return -1;
    }

    private void refresh() {
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }
}
