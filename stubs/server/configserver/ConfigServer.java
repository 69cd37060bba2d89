/*
 * Stand-in for the remote config server (https://data.example), which can't be had here.
 * An HTTPS server on 127.0.0.1:443: GET /config/adddata1.php answers with a config file (by
 * default www/config.json), GET /<name> with the file of that name in www/ (the banner and the
 * overlay images), and anything else with 404. The JVM that runs the app resolves data.example to
 * this machine through -Djdk.net.hosts.file=stubs/server/hosts and trusts the key that the build
 * makes with keytool through -Djavax.net.ssl.trustStore (see pom.xml). It runs inside the test JVM,
 * beside the app under Robolectric.
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigServer {
    public static final String CONFIG_PATH = "/config/adddata1.php";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final HttpsServer server;
    private final Path root;
    private final Path config;

    private ConfigServer(Path config) throws IOException, GeneralSecurityException {
        this.root = Paths.get(System.getProperty("config.server.root")).toAbsolutePath();
        this.config = config;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(Paths.get(System.getProperty("config.server.keystore")))));
        server.createContext("/", this::answer);
        server.start();
    }

    /**
     * Serves www/config.json as the config.
     */
    public static ConfigServer start() throws IOException, GeneralSecurityException {
        return start(Paths.get(System.getProperty("config.server.root"), "config.json"));
    }

    /**
     * Serves the given file as the config; a file that does not exist gives 404.
     */
    public static ConfigServer start(Path config) throws IOException, GeneralSecurityException {
        return new ConfigServer(config);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = null;
        if (CONFIG_PATH.equals(path)) {
            file = config;
        } else if (path.matches("/[\\w-]+\\.\\w+")) {
            file = root.resolve(path.substring(1));
        }
        if (!"GET".equals(exchange.getRequestMethod()) || file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The JDK's own TLS provider. Inside the app's JVM another provider (Conscrypt) is installed
     * first, so the provider's one-time set-up runs with that one taken out for a moment;
     * otherwise clients see the connection reset.
     */
    private static SSLContext sslContext(Path keystore) throws IOException, GeneralSecurityException {
        System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keyManagers.getKeyManagers(), null, null);
        Provider[] providers = Security.getProviders();
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().equals("Conscrypt")) {
                Security.removeProvider("Conscrypt");
                try {
                    context.createSSLEngine();
                } finally {
                    Security.insertProviderAt(providers[i], i + 1);
                }
                return context;
            }
        }
        context.createSSLEngine();
        return context;
    }
}
