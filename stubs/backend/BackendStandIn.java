// Stand-in for the SDK's backend, which can't be had: an HTTPS server on this machine that takes what
// the SDK sends, keeps each request as received (method, host, path, headers, body) so a run can show
// what arrived, answers events, errors and visits with success, and answers a config request with the
// config it holds (404 when it holds none), or answers everything 503 while set failing. Runs point
// the SDK's host names, and Segment's upload host, at it through build/hosts.
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStandIn {
    /** One request as it arrived. */
    public static final class Received {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Received(String method, String host, String path, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " https://" + host + path + " (" + body.length + " bytes)";
        }
    }

    private final HttpsServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private volatile String config;
    private volatile boolean failing;

    /**
     * Serves on 127.0.0.1:{@code port} with the key in the PKCS12 file named by the system property
     * backend.keystore (password: backend.keystore.password).
     */
    public static BackendStandIn start(int port) throws IOException, GeneralSecurityException {
        return new BackendStandIn(port);
    }

    private BackendStandIn(int port) throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String path = exchange.getRequestURI().toString();
            // Decided before the request is kept, so a run that sees it can't change its answer.
            boolean fail = failing;
            received.add(new Received(exchange.getRequestMethod(), exchange.getRequestHeaders().getFirst("Host"), path,
                    exchange.getRequestHeaders(), body));
            String answer = "{}";
            int status = 200;
            if (path.contains("/configs")) {
                answer = config;
                status = answer == null ? 404 : 200;
            }
            if (fail) {
                answer = null;
                status = 503;
            }
            byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The config the next config requests are answered with; null answers 404. */
    public void setConfig(String json) {
        config = json;
    }

    /** While on, every request is kept as received and answered 503 (the backend unavailable). */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public List<Received> received() {
        return new ArrayList<>(received);
    }

    public void clear() {
        received.clear();
    }

    public void stop() {
        server.stop(0);
    }
}
