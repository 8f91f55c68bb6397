/*
 * Keeps one provider per interface type in a static map shared by the whole process, so the app
 * registers its implementations before the web module asks for them. The nested WebViewManager
 * reads that map by type. It turns a missing tracker into a silent no-op and a missing storage
 * into an empty string.
 */
package com.model_middle;

import com.model_middle.provider.BaseProvider;
import com.model_middle.provider.LogoutProvider;
import com.model_middle.provider.MessageProvider;
import com.model_middle.provider.StorageProvider;
import com.model_middle.provider.TrackProvider;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the providers the app registers for the web module and hands them out by type.
 */
public class AppModelHolder {

    private static final Map<Class<? extends BaseProvider>, BaseProvider> providers = new HashMap<>();

    public static <T extends BaseProvider> void registerProvider(Class<T> type, T provider) {
        // A second registration for the same type replaces the first.
        providers.put(type, provider);
    }

    public static <T extends BaseProvider> T getProvider(Class<T> type) {
        // Yields null when nothing is registered for the type, and cast checks the stored object
        // against the type.
        return type.cast(providers.get(type));
    }

    /**
     * This is the singleton of the web package's WebViewManager, not the nested class of the same
     * name below.
     */
    public static com.model_middle.web.WebViewManager getWebViewManager() {
        return com.model_middle.web.WebViewManager.getInstance();
    }

    public static class WebViewManager {

        private static final WebViewManager instance = new WebViewManager();

        public static WebViewManager getInstance() {
            return instance;
        }

        public static MessageProvider getWebNavigator() {
            return getProvider(MessageProvider.class);
        }

        public static LogoutProvider getUserSession() {
            return getProvider(LogoutProvider.class);
        }

        public void reportEvent(String viewScreen, String trackId, String trackName, JSONObject eventParams) {
            TrackProvider trackProvider = getProvider(TrackProvider.class);
            if (trackProvider != null) {
                trackProvider.track(viewScreen, trackId, trackName, eventParams);
            }
        }

        public Object getValue(String key) {
            StorageProvider storageProvider = getProvider(StorageProvider.class);
            return storageProvider == null ? "" : storageProvider.getString(key);
        }
    }
}
