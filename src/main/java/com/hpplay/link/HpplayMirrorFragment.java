package com.hpplay.link;

import android.view.View;
import android.widget.AdapterView;

/**
 * The mirror page: a picked receiver mirrors the screen.
 */
public class HpplayMirrorFragment extends HpplayDeviceListFragment {

    @Override
    AdapterView.OnItemClickListener createItemListener() {
        return new MirrorItemClickListener(this);
    }

    @Override
    View.OnClickListener createStopListener() {
        return new MirrorStopClickListener(this);
    }

    /** The mirror state of the selected row (STATE_CONNECTING, STATE_CASTING or STATE_STOPPED). */
    public void setMode(int mode) {
        if (deviceAdapter != null) {
            deviceAdapter.setState(mode);
        }
    }
}
