package com.velnovel.fengyouhui.utils.jsbridge;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";//格式为   yy://return/{function}/returncontent
    public static final String EMPTY_STR = "";
    public static final String SPLIT_MARK = "/";

    /**
     * %s takes the message JSON after it has been escaped for a single-quoted JS string; an
     * unescaped quote would end the argument early.
     */
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    public static final String JAVASCRIPT_STR = "javascript:";

    /**
     * yy://return/_fetchQueue/[...] gives [...]
     */
    public static String getDataFromReturnUrl(String url) {
        String temp = url.replace(YY_RETURN_DATA, EMPTY_STR);
        String[] functionAndData = temp.split(SPLIT_MARK, 2);
        if (functionAndData.length >= 2 && functionAndData[1].length() > 0) {
            return functionAndData[1];
        }
        return null;
    }

    /**
     * yy://return/_fetchQueue/[...] and javascript:WebViewJavascriptBridge._fetchQueue(); both give _fetchQueue
     */
    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(YY_RETURN_DATA, EMPTY_STR);
        String[] functionAndData = temp.split(SPLIT_MARK);
        if (functionAndData.length >= 1) {
            return functionAndData[0];
        }
        return null;
    }

    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    /**
     * Injects a script of the assets into the page.
     */
    public static void loadLocalJs(BridgeWebView view, String path) {
        String jsContent = assetFile2Str(view.getContext(), path);
        // A missing or unreadable asset gives null, and then nothing is loaded.
        if (jsContent != null) {
            view.loadUrl(JAVASCRIPT_STR + jsContent);
        }
    }

    public static String assetFile2Str(Context c, String urlStr) {
        InputStream in = null;
        try {
            in = c.getAssets().open(urlStr);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            StringBuilder sb = new StringBuilder();
            do {
                line = bufferedReader.readLine();
                // Lines whose first non-blank characters are // are dropped. The rest are joined
                // without newlines, because the script runs as one javascript: URL, where a kept
                // // comment would swallow all the code after it.
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    sb.append(line);
                }
            } while (line != null);
            bufferedReader.close();
            in.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This close covers the path where reading failed. Any error from closing a stream
            // that is already closed is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
}
