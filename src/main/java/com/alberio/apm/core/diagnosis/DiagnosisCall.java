package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;

import javax.net.ssl.SSLException;

/**
 * One diagnosis: checks the network, then connects to each IP, then resolves, connects to and
 * fetches each domain. It runs once, on the runner's pool.
 */
@ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
final class DiagnosisCall implements DiagnosisHandle {
    private final DiagnosisRunner runner;
    private final DiagnosisRequest request;
    int timeout;
    private volatile boolean canceled;
    private boolean executed;

    DiagnosisCall(DiagnosisRunner runner, DiagnosisRequest request) {
        this.runner = runner;
        this.request = request;
    }

    @Override
    public void execute(DiagnosisListener listener) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        runner.executor.enqueue(new CallTask(listener));
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    private DiagnosisResult probe(DiagnosisResult result) throws IOException {
        result.networkName = request.monitor.getNetworkName();
        if (!request.monitor.isConnected()) {
            return fail(result, DiagnosisCodes.CODE_2002, DiagnosisCodes.MESSAGE_NETWORK_OFF);
        }
        for (String ip : request.ips) {
            checkCanceled();
            String[] hostPort = ip.trim().split(":");
            int port = hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 443;
            long start = System.currentTimeMillis();
            String error = connect(new InetSocketAddress(hostPort[0], port));
            add(result, "ip", ip, error == null ? DiagnosisCodes.CODE_3000 : DiagnosisCodes.CODE_3001,
                    error == null ? null : DiagnosisCodes.MESSAGE_NO_INTERNET, start, error);
        }
        for (String domain : request.domains) {
            checkCanceled();
            probeDomain(result, domain.contains("://") ? domain : "https://" + domain.trim());
        }
        if (result.message == null) {
            result.code = request.domains.isEmpty() ? DiagnosisCodes.CODE_3000 : DiagnosisCodes.CODE_4000;
            result.message = request.domains.isEmpty() ? DiagnosisCodes.MESSAGE_NETWORK_OK : DiagnosisCodes.MESSAGE_SITE_OK;
        }
        return result;
    }

    private void probeDomain(DiagnosisResult result, String url) {
        URI uri = URI.create(url);
        int port = uri.getPort() > 0 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
        long start = System.currentTimeMillis();
        InetAddress address;
        try {
            address = InetAddress.getAllByName(uri.getHost())[0];
            add(result, "dns", uri.getHost(), DiagnosisCodes.CODE_4000, null, start, address.getHostAddress());
        } catch (IOException e) {
            add(result, "dns", uri.getHost(), DiagnosisCodes.CODE_4002, DiagnosisCodes.MESSAGE_DNS_FAILED, start, e.toString());
            return;
        }
        start = System.currentTimeMillis();
        String error = connect(new InetSocketAddress(address, port));
        add(result, "connect", address.getHostAddress() + ":" + port, error == null ? DiagnosisCodes.CODE_4000 : DiagnosisCodes.CODE_4003,
                error == null ? null : DiagnosisCodes.MESSAGE_CONNECT_FAILED, start, error);
        if (error != null) {
            return;
        }
        start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            int status = connection.getResponseCode();
            boolean serverError = status >= 500;
            add(result, "http", url, serverError ? DiagnosisCodes.CODE_4005 : DiagnosisCodes.CODE_4000,
                    serverError ? DiagnosisCodes.MESSAGE_SITE_ERROR : null, start, "HTTP " + status);
        } catch (SSLException e) {
            add(result, "http", url, DiagnosisCodes.CODE_4004, DiagnosisCodes.MESSAGE_CERT_CHECK_FAILED, start, e.toString());
        } catch (IOException e) {
            add(result, "http", url, DiagnosisCodes.CODE_4999, DiagnosisCodes.MESSAGE_ACCESS_FAILED, start, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns null once connected, else what went wrong.
     */
    private String connect(InetSocketAddress address) {
        try (Socket socket = new Socket()) {
            socket.connect(address, timeout);
            return null;
        } catch (IOException e) {
            return e.toString();
        }
    }

    /**
     * Adds an entry; the first failing one (a message given) sets the result's code and message.
     */
    private static void add(DiagnosisResult result, String step, String target, int code, String message,
                            long start, String detail) {
        result.entries.add(new DiagnosisResult.Entry(step, target, code, System.currentTimeMillis() - start, detail));
        if (message != null && result.message == null) {
            fail(result, code, message);
        }
    }

    private static DiagnosisResult fail(DiagnosisResult result, int code, String message) {
        result.code = code;
        result.message = message;
        return result;
    }

    private void checkCanceled() throws IOException {
        if (canceled) {
            throw new DiagnosisException("Canceled", null);
        }
    }

    private static boolean succeeded(DiagnosisResult result) {
        return result.code == DiagnosisCodes.CODE_3000 || result.code == DiagnosisCodes.CODE_4000;
    }

    @ModuleAnnotation("a5abe5ceb2eb5da7f8b2994eaffb1975-jetified-wsapm-sdk-v1.6.1")
    final class CallTask implements Runnable {
        private final DiagnosisListener listener;

        CallTask(DiagnosisListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            DiagnosisResult result = new DiagnosisResult();
            try {
                probe(result);
                if (succeeded(result)) {
                    listener.onSuccess(result);
                } else if (result.code == DiagnosisCodes.CODE_4005) {
                    listener.onFailure(result, DiagnosisException.createServerError(new IOException(result.message)));
                } else {
                    listener.onFailure(result, DiagnosisException.createClientError(new IOException(result.message)));
                }
            } catch (IOException | RuntimeException e) {
                listener.onFailure(result, e instanceof IOException ? (IOException) e
                        : DiagnosisException.createClientError(e));
            } finally {
                runner.executor.dequeue(this);
            }
        }
    }
}
