package com.ixnetec.sdk.xcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeHandlerTest {
    @Test
    public void missingLibraryReturnsMinusTwoAndLeavesHandlerOff() {
        Context context = RuntimeEnvironment.getApplication();
        NativeHandler handler = new NativeHandler();
        int result = handler.init(context, null, "app", context.getFilesDir().getPath(), "tombstone", true, true,
                100, 3, 10, true, false, false, true, true, 0, null, null, true, false, true, 0, 0, 0, true,
                false, null);
        assertEquals(-2, result);
        assertFalse(handler.initialized);
        assertNull(handler.context);
        // With init failed, a Java crash notice must not reach the missing native side.
        handler.notifyJavaCrash();
    }
}
