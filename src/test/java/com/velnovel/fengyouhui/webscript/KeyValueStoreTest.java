package com.velnovel.fengyouhui.webscript;

import static org.junit.Assert.assertEquals;

import com.model_middle.AppModelHolder;
import com.model_middle.provider.StorageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The key-value store App.onCreate registers for the web module, read the way its pages read it. */
@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {

    @Test
    public void aStoredNumberReadsBackAndAMissingKeyReadsEmpty() {
        AppModelHolder.getProvider(StorageProvider.class).putValue("stepTarget", 8000);

        assertEquals("8000", AppModelHolder.WebViewManager.getInstance().getValue("stepTarget"));
        assertEquals("", AppModelHolder.WebViewManager.getInstance().getValue("neverStored"));
    }
}
