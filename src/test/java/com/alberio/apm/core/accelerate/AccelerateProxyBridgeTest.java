package com.alberio.apm.core.accelerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alberio.apm.core.ApmOption;
import com.alberio.apm.core.base.AccelerateStateHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccelerateProxyBridgeTest {
    @Test
    public void proxyStateIsMirroredFromTheProxyListener() {
        ApmOption option = new ApmOption(new AccelerateOption().setMarkKey("mark"), "user-1");
        assertEquals(0, AccelerateProxyBridge.startProxy(RuntimeEnvironment.getApplication(), option));
        assertTrue(AccelerateStateHolder.getInstance().proxyEnabled);
        assertTrue(AccelerateProxyBridge.applyViaProxy(false));
        assertFalse(AccelerateStateHolder.getInstance().proxyEnabled);
    }
}
