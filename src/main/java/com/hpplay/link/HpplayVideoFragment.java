package com.hpplay.link;

import android.view.View;
import android.widget.AdapterView;

/**
 * The video page: a picked receiver gets the video address.
 */
public class HpplayVideoFragment extends HpplayDeviceListFragment {

    @Override
    AdapterView.OnItemClickListener createItemListener() {
        return new VideoItemClickListener(this);
    }

    @Override
    View.OnClickListener createStopListener() {
        return new VideoStopClickListener(this);
    }

    /** 1 when the receiver took the video, 0 when not. */
    public void setPlayResult(int result) {
        if (deviceAdapter != null) {
            deviceAdapter.setState(result == 1 ? STATE_CASTING : STATE_STOPPED);
        }
    }
}
