package com.velnovel.fengyouhui;

import com.dratezo.model_network.HttpEngine;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.api3.UrlConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Points the started app at a backend as a device does, which keeps the domain setting from its run before: the
 * setting is written, then the domain names and the Retrofit engine are built again, as App.onCreate builds them.
 */
public final class AppBackend {
    private AppBackend() {
    }

    public static void point(String baseUrl) {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", baseUrl);
        AppStaticConfig.getInstance().loadDomainNames();
        HttpEngine.getInstance().initialize(UrlConfig.getMapiBaseUrl(), RuntimeEnvironment.getApplication(), Collections.emptyList());
    }
}
