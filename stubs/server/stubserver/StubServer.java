/*
 * Stand-in for the app's two servers (the auth/portal server of ACSRepository and the per-company
 * "release" server of ReleaseRepository), used by tests and by hand on the host.
 * This file: the HTTPS core (certificate and trust store made at start), routing by path prefix,
 * the request log and the small API that tests and the start program use.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.tls.HeldCertificate;

/**
 * One HTTPS server on 127.0.0.1 (random port) that answers both the auth server
 * ("/api/v1911/...") and the release server ("/api/v1906/appPerson/...") from in-memory state.
 *
 * <p>{@link #start()} makes (or, in the same JVM, reuses) a certificate for 127.0.0.1/localhost,
 * writes it to a PKCS12 trust store and points javax.net.ssl.trustStore* at it, and sets the
 * system property {@code acs.url} to the auth base. Call it before the first HTTPS client of the
 * JVM is built.
 */
public final class StubServer {

    static final String ACS_PREFIX = "/api/v1911";
    static final String REL_PREFIX = "/api/v1906/appPerson";
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();
    private static final String PROP_DIR = "stubserver.dir";

    private static StubServer instance;

    /** One logged request. */
    public static final class Logged {
        public final String method;
        public final String path;
        /** Raw (still encoded) query, or null. */
        public final String query;
        /** Body as UTF-8 text (binary parts come out garbled). */
        public final String body;
        /** Header names in lower case. */
        public final Map<String, List<String>> headers;
        public int code;

        Logged(String method, String path, String query, String body, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        public String header(String name) {
            List<String> v = headers.get(name.toLowerCase(Locale.ROOT));
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        @Override
        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "") + " -> " + code;
        }
    }

    final Object lock = new Object();
    final DataSet data = new DataSet();
    final AuthServer auth;
    final AuthServices services;
    final ReleaseServer release;
    final ReleaseAppeals appeals;
    final ReleaseHouse house;
    private final List<Logged> log = Collections.synchronizedList(new ArrayList<>());
    private HttpsServer server;
    private String url;
    private String domain;
    private File trustStore;

    private StubServer() {
        auth = new AuthServer(this);
        services = new AuthServices(this);
        release = new ReleaseServer(this);
        appeals = new ReleaseAppeals(this);
        house = new ReleaseHouse(this);
    }

    // ------------------------------------------------------------------------------------------
    // Test API

    /** Starts the server once per class loader and returns it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            StubServer s = new StubServer();
            try {
                s.open();
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            instance = s;
        }
        return instance;
    }

    /** The auth base, e.g. https://127.0.0.1:PORT (also in the system property acs.url). */
    public String url() {
        return url;
    }

    /** The release domain handed out with every account: "127.0.0.1:PORT". */
    public String releaseDomain() {
        return domain;
    }

    public String trustStorePath() {
        return trustStore.getAbsolutePath();
    }

    /** A copy of the request log, oldest first. */
    public List<Logged> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void clearRequests() {
        log.clear();
    }

    /** The newest logged request with that method whose path contains the text, or null. */
    public Logged lastRequest(String method, String pathPart) {
        List<Logged> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            Logged l = all.get(i);
            if (l.method.equalsIgnoreCase(method) && l.path.contains(pathPart)) return l;
        }
        return null;
    }

    public DataSet data() {
        return data;
    }

    /** The last confirmation code made for the phone (digits, e.g. "79001234567"), or null. */
    public String smsCode(String phone) {
        synchronized (lock) {
            return auth.lastCode(phone);
        }
    }

    /** The last SMS code made for voting in that meeting, or null. */
    public String meetingSmsCode(String meetingGuid) {
        synchronized (lock) {
            return house.lastSmsCode(meetingGuid);
        }
    }

    /** The current password of the LS account (changed by account/resetPassword). */
    public String password(String lsNumber) {
        DataSet.Ls ls = data.ls(lsNumber);
        return ls == null ? null : ls.password();
    }

    /** The password the last account/resetPassword made for the LS account, or null. */
    public String newPassword(String lsNumber) {
        synchronized (lock) {
            return release.newPassword(lsNumber);
        }
    }

    /** Messages that arrived at phone/support, oldest first. */
    public List<AuthServer.SupportMessage> supportMessages() {
        synchronized (lock) {
            return new ArrayList<>(auth.support);
        }
    }

    /** Service forms that were submitted, oldest first. */
    public List<AuthServices.Submission> formSubmissions() {
        synchronized (lock) {
            return new ArrayList<>(services.submissions);
        }
    }

    /** Adds a message from support to the chat of the house of that LS account. */
    public void addSupportChatReply(String lsNumber, String text) {
        synchronized (lock) {
            auth.addSupportReply(data.ls(lsNumber), text);
        }
    }

    /** Completes an appeal or paid appeal of that LS account (by its number): status "done", it can be rated. */
    public boolean completeAppeal(String lsNumber, String number) {
        synchronized (lock) {
            return appeals.complete(lsNumber, number);
        }
    }

    /** Leaves the house of that LS account without shutdowns (true) or gives it its usual ones again (false). */
    public void setNoShutdowns(String lsNumber, boolean none) {
        synchronized (lock) {
            String houseGuid = data.ls(lsNumber).house.guid;
            if (none) house.housesWithoutShutdowns.add(houseGuid);
            else house.housesWithoutShutdowns.remove(houseGuid);
        }
    }

    /** Starts the server alone, prints its URL and trust store path and waits. */
    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println("url " + s.url());
        System.out.println("release domain " + s.releaseDomain());
        System.out.println("trust store " + s.trustStorePath() + " (PKCS12, password changeit)");
        DataSet.Ls ls = s.data.accounts.get(0);
        System.out.println("example account: login " + ls.login + ", password " + ls.password()
                + ", address " + ls.house.address + ", flat " + ls.flat + ", qr token " + ls.qrToken);
        System.out.flush();
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------
    // Core

    private void open() throws Exception {
        File dir = sharedDir();
        File keyStoreFile = new File(dir, "server.p12");
        trustStore = new File(dir, "truststore.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        if (keyStoreFile.isFile() && trustStore.isFile()) {
            // Another class loader of this JVM made the certificate already; the trust store the
            // JVM was told about stays valid.
            try (InputStream in = new FileInputStream(keyStoreFile)) {
                keyStore.load(in, STORE_PASSWORD);
            }
        } else {
            HeldCertificate cert = new HeldCertificate.Builder()
                    .commonName("127.0.0.1")
                    .addSubjectAlternativeName("127.0.0.1")
                    .addSubjectAlternativeName("localhost")
                    .duration(3650, TimeUnit.DAYS)
                    .rsa2048()
                    .build();
            keyStore.load(null, null);
            PrivateKey key = cert.keyPair().getPrivate();
            keyStore.setKeyEntry("server", key, STORE_PASSWORD, new Certificate[]{cert.certificate()});
            try (OutputStream out = new FileOutputStream(keyStoreFile)) {
                keyStore.store(out, STORE_PASSWORD);
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stubserver", cert.certificate());
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trust.store(out, STORE_PASSWORD);
            }
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD);
        // Under Robolectric, Conscrypt is the first security provider; the JDK's own TLS classes then
        // fail to initialise their EC groups through it, so the server uses Conscrypt as well.
        SSLContext ssl;
        if (Security.getProvider("Conscrypt") != null) {
            ssl = SSLContext.getInstance("TLS", "Conscrypt");
        } else {
            ssl = SSLContext.getInstance("TLS");
        }
        ssl.init(kmf.getKeyManagers(), null, null);
        final SSLContext sslContext = ssl;

        // The server's dispatcher thread inherits daemon state from the thread that starts it, so
        // it is started from a daemon thread and never keeps a test JVM alive.
        final Exception[] failure = new Exception[1];
        Thread starter = new Thread(() -> {
            try {
                HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
                s.setHttpsConfigurator(new HttpsConfigurator(sslContext));
                s.createContext("/", this::handle);
                ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
                    Thread t = new Thread(r, "stubserver");
                    t.setDaemon(true);
                    return t;
                });
                s.setExecutor(pool);
                s.start();
                server = s;
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
        if (failure[0] != null) throw failure[0];

        int port = server.getAddress().getPort();
        url = "https://127.0.0.1:" + port;
        domain = "127.0.0.1:" + port;
        System.setProperty("acs.url", url);
    }

    /** A directory shared by all class loaders of this JVM (named in a system property). */
    private static File sharedDir() throws IOException {
        synchronized (System.getProperties()) {
            String d = System.getProperty(PROP_DIR);
            if (d != null && new File(d).isDirectory()) return new File(d);
            File dir = java.nio.file.Files.createTempDirectory("stubserver").toFile();
            dir.deleteOnExit();
            System.setProperty(PROP_DIR, dir.getAbsolutePath());
            return dir;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Http.Resp resp;
        Logged logged = null;
        try {
            byte[] body = Http.readAll(ex.getRequestBody());
            Map<String, List<String>> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(Locale.ROOT), new ArrayList<>(e.getValue()));
            }
            String path = Http.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"));
            String query = ex.getRequestURI().getRawQuery();
            logged = new Logged(ex.getRequestMethod(), path, query, new String(body, StandardCharsets.UTF_8), headers);
            log.add(logged);
            Http.Req req = new Http.Req(ex.getRequestMethod(), path, query, headers, body);
            synchronized (lock) {
                resp = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Http.message(500, "Внутренняя ошибка сервера: " + e);
        }
        if (logged != null) logged.code = resp.code;
        for (Map.Entry<String, String> h : resp.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        if (resp.contentType != null) ex.getResponseHeaders().set("Content-Type", resp.contentType);
        if (resp.body == null || resp.body.length == 0 || ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.sendResponseHeaders(resp.code, -1);
        } else {
            ex.sendResponseHeaders(resp.code, resp.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
        ex.close();
    }

    private Http.Resp route(Http.Req req) {
        String p = req.path;
        if (p.startsWith(ACS_PREFIX + "/")) return auth.handle(req.under(ACS_PREFIX));
        if (p.equals(REL_PREFIX) || p.startsWith(REL_PREFIX + "/")) return release.handle(req.under(REL_PREFIX));
        if (p.endsWith("/acquiring/complete")) return release.completePayment(req);
        if (p.startsWith("/pay/")) return release.payPage(req.under("/pay"));
        if (p.startsWith("/static/")) return staticResource(req.under("/static"));
        return Http.message(404, "Страница не найдена");
    }

    /** Pictures and pages the data refers to by absolute URL (no authorization needed). */
    private Http.Resp staticResource(Http.Req req) {
        if (req.is("GET", "img/*")) {
            String name = req.param(0).replaceAll("\\.png$", "");
            return Http.bytes("image/png", Docs.picture(name));
        }
        if (req.is("GET", "page/*")) {
            String name = req.param(0);
            return Http.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><h1>" + name + "</h1><p>Страница тестового сервера.</p></body></html>");
        }
        if (req.is("GET", "receipt/*")) return release.receipt(req.param(0));
        return Http.message(404, "Файл не найден");
    }

    /** Absolute URL on this server. */
    String abs(String path) {
        return url + path;
    }
}
