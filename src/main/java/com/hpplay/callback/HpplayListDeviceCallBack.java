package com.hpplay.callback;

import com.hpplay.bean.CastDeviceInfo;

/**
 * A device picked in the picker's list: type 1 from the video list, 0 from the mirror list.
 */
public interface HpplayListDeviceCallBack {
    void onHpplayDevice(CastDeviceInfo info, int type);
}
