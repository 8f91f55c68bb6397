package com.dratezo.model_network.observer;

import com.dratezo.model_network.http.NetworkClient;

/**
 * Ties requests to the screen that started them: a screen that goes away unregisters, and the
 * requests tagged with it are cancelled so no answer reaches it afterwards.
 */
public class AppObserver {
    private static final AppObserver INSTANCE = new AppObserver();

    public static AppObserver getInstance() {
        return INSTANCE;
    }

    public void unregister(Object observer) {
        NetworkClient.getInstance().cancelTag(observer);
    }
}
