package com.dratezo.model_network.observer;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * App-wide set of screens that observe results arriving from outside the app; a screen leaves it
 * when it is destroyed.
 */
public class AppObserver {
    private static final AppObserver INSTANCE = new AppObserver();

    private final Set<Object> observers = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    public static AppObserver getInstance() {
        return INSTANCE;
    }

    public void unregister(Object observer) {
        observers.remove(observer);
    }
}
