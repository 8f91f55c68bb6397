package com.dalbevio.tflite.downtask;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.ConcurrentHashMap;

public class LiveDataBus {
    private static class SingletonHolder {
        static LiveDataBus INSTANCE = new LiveDataBus();
    }

    public static LiveDataBus getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private static ConcurrentHashMap<String, StickyLiveData> stickyBuses = new ConcurrentHashMap<>();

    /**
     * The first request for a key creates its instance, and later requests reuse it until the key
     * is removed on the ON_DESTROY of its last observing owner.
     */
    public StickyLiveData getStickyData(String key) {
        StickyLiveData liveData = stickyBuses.get(key);
        if (liveData == null) {
            liveData = new StickyLiveData<>(key);
            stickyBuses.put(key, liveData);
        }
        return liveData;
    }

    public static class StickyLiveData<T> extends LiveData<T> {
        private String key;
        private int version = 0;
        private T stickyValue;

        public StickyLiveData(String key) {
            this.key = key;
        }

        /**
         * Both overrides bump version before delegating. StickyObserver compares against it to
         * skip the value LiveData replays on subscription.
         */
        @Override
        public void setValue(T value) {
            version++;
            stickyValue = value;
            super.setValue(value);
        }

        @Override
        public void postValue(T value) {
            version++;
            super.postValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            // Plain observe is non-sticky.
            observeSticky(owner, observer, false);
        }


        public void observeSticky(LifecycleOwner owner, Observer<? super T> observer, boolean sendSticky) {
            super.observe(owner, new StickyObserver<>(this, observer, sendSticky));
            // A lifecycle observer is added on every subscription. Destroying a subscribing owner
            // drops its observers, and the key only when no other owner still observes it; the
            // next getStickyData then starts a fresh instance at version 0.
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (Lifecycle.Event.ON_DESTROY == event) {
                        removeObservers(source);
                        if (!hasObservers()) {
                            stickyBuses.remove(key);
                        }
                    }
                }
            });
        }

        private class StickyObserver<T> implements Observer<T> {
            private StickyLiveData<T> owner;
            private Observer<T> observer;
            private boolean sendSticky;
            private int lastVersion = 0;

            public StickyObserver(StickyLiveData owner, Observer<T> observer, boolean sendSticky) {
                this.owner = owner;
                this.observer = observer;
                this.sendSticky = sendSticky;
                // Taking the current version means the replay on activation has lastVersion ==
                // version and is not forwarded.
                this.lastVersion = owner.version;
            }

            @Override
            public void onChanged(T t) {
                // Values dispatched before this observer subscribed are skipped unless sticky delivery is requested
                if (lastVersion >= owner.version) {
                    if (sendSticky && owner.stickyValue != null) {
                        observer.onChanged(owner.stickyValue);
                    }
                    return;
                }
                // Only dispatches made after subscribing get here.
                lastVersion = owner.version;
                observer.onChanged(t);
            }
        }
    }
}
