package com.alberio.apm.core.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alberio.apm.core.config.MaspConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiagnosisManagerTest {
    private static DiagnosisResult diagnose(String[] hosts, String[] ips) throws InterruptedException {
        DiagnosisState state = DiagnosisState.StateHolder.getInstance();
        state.lastResult = null;
        MaspConfig.ConfigRules rules = new MaspConfig.ConfigRules();
        rules.hostRules = new MaspConfig.RuleSet();
        rules.hostRules.hosts = hosts;
        rules.hostRules.ips = ips;
        DiagnosisManager.SingletonHolder.getInstance().start(RuntimeEnvironment.getApplication(), rules);
        for (int i = 0; i < 100 && state.lastResult == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(state.lastResult);
        return state.lastResult;
    }

    private static List<String> steps(DiagnosisResult result) {
        List<String> steps = new ArrayList<>();
        for (DiagnosisResult.Entry e : result.entries) {
            steps.add(e.step + " " + e.code);
        }
        return steps;
    }

    @Test
    public void diagnosisOfLocalHostReturnsItsResults() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        try {
            DiagnosisResult result = diagnose(new String[] {"http://localhost:" + port + "/"},
                    new String[] {"127.0.0.1:" + port});
            assertEquals(DiagnosisCodes.CODE_4000, result.code);
            assertEquals(List.of("ip 3000", "dns 4000", "connect 4000", "http 4000"), steps(result));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void refusedConnectionStopsAtTheConnectStep() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        DiagnosisResult result = diagnose(new String[] {"http://localhost:" + port + "/"}, null);
        assertEquals(DiagnosisCodes.CODE_4003, result.code);
        assertEquals(DiagnosisCodes.MESSAGE_CONNECT_FAILED, result.message);
        assertEquals(List.of("dns 4000", "connect 4003"), steps(result));
    }
}
