package com.alberio.apm.agent.impl.instrumentation;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.URLConnection;

/**
 * Where instrumented code opens a URLConnection: the connection is logged and returned as it is.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
public final class WsURLConnectionInstrumentation {
    private WsURLConnectionInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        ApmLog.i("URLConnection", "open " + connection.getURL());
        return connection;
    }
}
