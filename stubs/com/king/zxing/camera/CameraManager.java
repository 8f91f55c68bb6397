// Stand-in for ZXingLite 1.x's CameraManager (com.king.zxing.camera). The camera is a device: this plain
// stand-in drives no hardware; it keeps the torch state that the screens set.
package com.king.zxing.camera;

public class CameraManager {

    private boolean torch;

    public void setTorch(boolean newSetting) {
        torch = newSetting;
    }
}
