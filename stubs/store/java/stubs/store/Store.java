// A stand-in for the Play Store's app page, which this host can't reach: an HTTPS server on
// 127.0.0.1:443 that answers /store/apps/details?id=<package> with a page carrying the version
// published for that id (stubs/store/versions.properties, or the file named by -Dstore.versions).
package stubs.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves a local HTTPS details page per package id: the constructor loads id-to-version pairs,
 * builds TLS from a PKCS12 keystore and starts the server; the handler takes the last id= in the
 * query and answers 200 with version rows, or 404 with an empty page.
 */
public final class Store {
    public final HttpsServer server;
    public final Properties versions = new Properties();

    public Store(String versionsFile, String keystoreFile, int port) throws Exception {
        try (InputStream in = new FileInputStream(versionsFile)) {
            versions.load(in);
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystoreFile)));
        server.createContext("/store/apps/details", this::details);
        server.start();
    }

    public static Store start() throws Exception {
        return new Store(System.getProperty("store.versions", "stubs/store/versions.properties"),
                System.getProperty("tls.keystore", "target/tls/keystore.p12"),
                Integer.getInteger("store.port", 443));
    }

    /** TLS with the build's self-signed certificate for the app's hosts (target/tls), for this and the backend stand-in. */
    public static SSLContext sslContext(String keystoreFile) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystoreFile)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    public void stop() {
        server.stop(0);
    }

    // The page holds four rows of details, the fourth the current version, as the app's selector reads them
    public void details(HttpExchange exchange) throws java.io.IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String id = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                id = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
            }
        }
        String version = versions.getProperty(id);
        StringBuilder page = new StringBuilder("<html><body>");
        if (version != null) {
            // Only the version row varies; the other rows are fixed text, unlike real store pages.
            String[][] rows = {{"Updated", "1 December 2026"}, {"Size", "6.1M"}, {"Installs", "1,000+"}, {"Current Version", version}};
            for (String[] row : rows) {
                page.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(row[0])
                        .append("</div><span class=\"htlgb\"><div>").append(row[1]).append("</div></span></div>");
            }
        }
        byte[] body = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(version != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Store stand-in on https://127.0.0.1:" + Integer.getInteger("store.port", 443));
    }
}
