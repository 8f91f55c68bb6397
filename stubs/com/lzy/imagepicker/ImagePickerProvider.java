// Stand-in for lzy ImagePicker ImagePickerProvider (com.lzy.imagepicker): the FileProvider that hands
// the camera the file of a new picture (authority: package name + ".provider").
package com.lzy.imagepicker;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
