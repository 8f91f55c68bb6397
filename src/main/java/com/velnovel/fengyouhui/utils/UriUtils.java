/*
 * Parses query strings into maps, inserts the stored token parameter into URLs, and resolves a
 * picked file's Uri to a file path. getPathFromIntent chooses a lookup by Android version,
 * document authority and scheme. It then hands a content Uri and an optional selection to
 * queryDataColumn, which reads the data column.
 */
package com.velnovel.fengyouhui.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.velnovel.fengyouhui.entities.AppConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Function :url参数解析、给url拼接用户信息的token，以及获取文件路径
 **/

public class UriUtils {
    private static String getQueryPart(String url) {
        url = url.trim();
        // Splitting on '?' drops any text after a second '?': "p?a=1?b=2" yields "a=1", and a URL
        // with no query returns null.
        String[] parts = url.split("[?]");
        if (url.length() > 1 && parts.length > 1 && parts[1] != null) {
            return parts[1];
        } else {
            return null;
        }
    }

    public static Map parseQuery(String url) {
        Map map = new HashMap();
        String ruleStr = getQueryPart(url);
        if (ruleStr == null) {
            return map;
        }
        String[] paramArray = ruleStr.split("[&]");
        for (String param : paramArray) {
            // Only the first two pieces count, so "k=v=w" maps k to "v"; a bare "c" maps to "",
            // and the empty pieces from "&&" are skipped. Values stay undecoded, and a later
            // duplicate key overwrites an earlier one.
            String[] keyAndValue = param.split("[=]");
            if (keyAndValue.length > 1) {
                String key = keyAndValue[0];
                String value = keyAndValue[1];
                map.put(key, value);
            } else {
                if (keyAndValue.length > 0 && !"".equals(keyAndValue[0])) {
                    String key = keyAndValue[0];
                    map.put(key, "");
                }
            }
        }
        return map;
    }

    public static String appendToken(Context context, String uri) {
        // A missing token gives the default "", so the result then carries an empty token=
        // parameter.
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");

        if (uri.contains("?")) {
            //已经有了?:
            //(1)已有其它参数时，在第一个&处插入token参数
            //(2)否则在?后面插入token参数

            int andposition = uri.indexOf("&");
            // For example "p?a=1&b=2" becomes "p?a=1&token=T&b=2" and "p?a=1" becomes
            // "p?token=T&a=1"; the token is inserted unencoded.
            if (andposition != -1)
                uri = new StringBuilder(uri).insert(andposition, "&token=" + token).toString();
            else {
                int position = uri.indexOf("?");
                uri = new StringBuilder(uri).insert(position + 1, "token=" + token + "&").toString();

            }
        } else {
            /*不含有?，直接拼接token参数*/
            uri = uri + "?token=" + token;
        }
        return uri;
    }

    /**
     * 获取文件路径
     *
     * @param context
     * @param data
     * @return
     */
    public static String getPathFromIntent(Context context, Intent data) {
        Uri uri = data.getData();
        String path = null;
        //4.4以上系统使用这个方法处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.d("uri=intent.getData :", "" + uri);
            //判断是否是document类型的uri
            if (DocumentsContract.isDocumentUri(context, uri)) {
                //如果是documen类型的uri，则通过document id处理
                String docId = DocumentsContract.getDocumentId(uri);
                Log.d("getDocumentId(uri) :", "" + docId);
                Log.d("uri.getAuthority() :", "" + uri.getAuthority());
                // A media document id such as "image:42" is split on ':' and its second part
                // becomes the _ID filter, always against the external Images table.
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String id = docId.split(":")[1];
                    //通过id删选条件
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    path = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The downloads document id must be numeric here, since Long.valueOf throws
                    // NumberFormatException otherwise.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = queryDataColumn(context, contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                //如果是content类型的uri
                path = queryDataColumn(context, uri, null);
            }
        } else {
            //4.4以下处理方法
            path = queryDataColumn(context, uri, null);
        }
        // Document Uris from other authorities, and non-document Uris whose scheme is not content,
        // such as file, return null.
        return path;
    }

    /**
     * 从数据库中查路径
     *
     * @param context
     * @param uri
     * @param selection
     * @return
     */
    private static String queryDataColumn(Context context, Uri uri, String selection) {
        String path = null;
        // Returns null when the cursor is null, has no rows or has no data column.
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Only the first row is read; a negative index means the provider has no data
                // column.
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

}
