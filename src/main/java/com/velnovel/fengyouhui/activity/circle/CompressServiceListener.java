/*
 * Callback pair a compression job uses to report that a batch has started and, later, the list of
 * results it produced.
 */
package com.velnovel.fengyouhui.activity.circle;

import java.util.ArrayList;

/**
 * 压缩回调
 */
public interface CompressServiceListener {

    public void onCompressServiceStart();

    public void onCompressServiceEnd(ArrayList<LGImgCompressor.CompressResult> results);
}
