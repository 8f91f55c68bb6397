package cn.jalvovia.httpUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class BasePostEntity implements Serializable {

    private static final long serialVersionUID = 2895146521702870678L;

    /**
     * 将当前实例作为key-value转换为hashMap
     */
    public HashMap<String,String> toMap() {
        // Subclass fields are included because toJson uses the runtime class. Null fields are
        // dropped under Gson's default settings.
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(gson.toJson(this), LinkedHashMap.class);
    }
}
