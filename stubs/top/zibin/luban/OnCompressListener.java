// Stand-in for Luban's OnCompressListener (top.zibin.luban): told on the main thread before the work,
// and once per image with its file or the error.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
