/*
 * Checks two behaviours of the singleton LiveDataBus. A sticky channel hands a value that was set
 * before subscribing to an observeSticky subscriber called with true, but not to a plain observe
 * subscriber. When one owner subscribed to a key is destroyed, another owner's subscription to the
 * same key keeps receiving values. Owner is a minimal LifecycleOwner whose state the test sets
 * directly through its registry, so no activity is needed.
 */
package com.dalbevio.tflite.downtask;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    private static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void aStickySubscriberGetsTheValueSetBeforeItAndAPlainOneDoesNot() {
        // Each test uses its own key because the bus is a process-wide singleton that keeps
        // channels between tests.
        LiveDataBus.StickyLiveData<String> data = LiveDataBus.getInstance().getStickyData("wx_bind");
        data.setValue("bound");
        Owner owner = new Owner();
        // A RESUMED owner counts as active for LiveData, so values are delivered at once when the
        // observers are added.
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        List<String> sticky = new ArrayList<>();
        List<String> plain = new ArrayList<>();

        data.observeSticky(owner, sticky::add, true);
        // A plain observer added after setValue does not see the earlier value.
        data.observe(owner, plain::add);

        assertEquals("[bound]", sticky.toString());
        assertEquals("[]", plain.toString());
    }

    @Test
    public void aSubscriberStillGetsValuesAfterAnotherOwnerOfTheKeyIsDestroyed() {
        Owner leaving = new Owner();
        leaving.registry.setCurrentState(Lifecycle.State.RESUMED);
        Owner staying = new Owner();
        staying.registry.setCurrentState(Lifecycle.State.RESUMED);
        List<String> received = new ArrayList<>();
        LiveDataBus.getInstance().getStickyData("download_progress").observe(leaving, value -> { });
        LiveDataBus.getInstance().getStickyData("download_progress").observe(staying, value -> received.add((String) value));

        // LiveData removes an observer when its owner reaches DESTROYED, and this must not drop
        // the other owner's observer on the same key.
        leaving.registry.setCurrentState(Lifecycle.State.DESTROYED);
        LiveDataBus.getInstance().getStickyData("download_progress").setValue("50%");

        // Exactly one delivery, made after the destroy.
        assertEquals("[50%]", received.toString());
    }
}
