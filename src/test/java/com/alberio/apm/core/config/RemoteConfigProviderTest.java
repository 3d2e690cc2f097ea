package com.alberio.apm.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import com.alberio.apm.core.base.AccelerateStateHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import stubserver.ApmConfigServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigProviderTest {
    @Test
    public void configFromServerIsDecodedCachedAndServedFromCacheWhenServerIsDown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String config = "{\"rules\":{\"hosts\":[\"localhost\"]}}";
        ApmConfigServer server = new ApmConfigServer("app-key", config);
        int port = server.start(0);
        // A file at the shared storage root, which any app may write, is not read.
        try (FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(), "alberio_apm.conf"))) {
            w.write("masp_config_url=http://127.0.0.1:" + port + "/elsewhere\n");
        }
        try (FileWriter w = new FileWriter(new File(context.getFilesDir(), "alberio_apm.conf"))) {
            w.write("masp_config_url=http://127.0.0.1:" + port + "/apm/config\n");
        }

        AccelerateStateHolder.getInstance().init(context, "wrong-key");
        RemoteConfigProvider refused = new RemoteConfigProvider(context);
        assertNull(refused.fetchConfig());
        assertEquals("auth failed", refused.getErrorMessage());

        AccelerateStateHolder.getInstance().init(context, "app-key");
        assertEquals(config, new RemoteConfigProvider(context).fetchConfig());
        // A second provider sends the cached md5: the server answers "unchanged" and the cache is used.
        assertEquals(config, new RemoteConfigProvider(context).fetchConfig());

        server.stop();
        RemoteConfigProvider offline = new RemoteConfigProvider(context);
        assertEquals(config, offline.fetchConfig());
    }
}
