// Stand-in for ZXingLite 1.x's CodeUtils (com.king.zxing.util). Decoding a picture needs the zxing engine,
// which this build does not carry: parseCode finds no code (null), the answer the screens handle as
// "nothing recognised".
package com.king.zxing.util;

public class CodeUtils {

    public static String parseCode(String bitmapPath) {
        return null;
    }
}
