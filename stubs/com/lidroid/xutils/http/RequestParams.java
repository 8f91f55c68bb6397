// Stand-in for xUtils 2 RequestParams (com.lidroid.xutils.http): body fields and files of a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<>();
    private final List<Object[]> fileParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    public List<Object[]> getFileParams() {
        return fileParams;
    }
}
