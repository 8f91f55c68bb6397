/*
 * Thin facade over BaseService: each public method forwards its arguments unchanged to the
 * matching BaseService call, which sends the request and reports through the given
 * ServiceResponseCallback. Overloads that take what pass it through so done can tell responses
 * apart; the others leave it at 0.
 */
package cn.jalvovia.http;

import cn.jalvovia.httpUtils.BasePostEntity;
import cn.jalvovia.httpUtils.BaseService;
import cn.jalvovia.httpUtils.ServiceResponseCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public class SampleService extends BaseService {

    public static final String URL = "";

    public SampleService() {
        super();
    }

    /**
     * For a GET, the map's entries are appended to url as encoded key=value& pairs, so url should
     * already end in ? or &.
     */
    public void httpGet(String url, ServiceResponseCallback serviceResponse, int what,
                        LinkedHashMap<String, String> map) {
        getMap(url, serviceResponse, map, what);
    }

    public void httpPost(String url, ServiceResponseCallback serviceResponse, int what,
                         LinkedHashMap<String, String> map) {
        postMap(url, serviceResponse, map, what);
    }

    /**
     * A null file sends only the form fields, with no file part.
     */
    public void httpUploadFile(String url, ServiceResponseCallback serviceResponse,
                               String uploadKey, File file, LinkedHashMap<String, String> map, int what) {
        uploadFile(url, serviceResponse, uploadKey, file, map, what);
    }

    /**
     * Every file in the list is added under the same uploadKey field name.
     */
    public void httpUploadFiles(String url, ServiceResponseCallback serviceResponse,
                                String uploadKey, List<File> files, LinkedHashMap<String, String> map, int what) {
        uploadFiles(url, serviceResponse, uploadKey, files, map, what);
    }

    public void httpGet(String url, ServiceResponseCallback serviceResponse,
                        LinkedHashMap<String, String> map) {
        getMap(url, serviceResponse, map);
    }

    public void httpPost(String url, ServiceResponseCallback serviceResponse,
                         LinkedHashMap<String, String> map) {
        postMap(url, serviceResponse, map);
    }

    public void httpUploadFile(String url, ServiceResponseCallback serviceResponse,
                               String uploadKey, File file, LinkedHashMap<String, String> map) {
        uploadFile(url, serviceResponse, uploadKey, file, map);
    }

    public void httpUploadFiles(String url, ServiceResponseCallback serviceResponse,
                                String uploadKey, List<File> files, LinkedHashMap<String, String> map) {
        uploadFiles(url, serviceResponse, uploadKey, files, map);
    }

    /**
     * The raw cast needs entity.toMap() to return a LinkedHashMap at runtime, otherwise a
     * ClassCastException is thrown; what is 0 here.
     */
    public void httpPost(String url, ServiceResponseCallback serviceResponse, BasePostEntity entity) {
        postMap(url, serviceResponse, (LinkedHashMap) entity.toMap());
    }

}
