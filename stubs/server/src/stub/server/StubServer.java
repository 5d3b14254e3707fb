/*
 * Stand-in for the firm's server (a small working replacement, not the real one): HTTPS on
 * 127.0.0.1:443 with the paths the app calls. Requests go to /oa/mobile/enter with urlId and actId;
 * the class named by urlId (first letter upper case) answers through its public static method named
 * by actId, from the in-memory store.
 * Run: java stub.server.StubServer <keystore.p12> <files dir> [loopback address, 127.0.0.1]
 */
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public static final String PASSWORD = "stubpass";
    /** where the app fetches what the server hands out by URL */
    public static final String BASE = "https://oa-server.example/oa/";

    static final Gson GSON = new Gson();
    static File filesDir;

    public static void main(String[] args) throws Exception {
        filesDir = new File(args[1]);
        filesDir.mkdirs();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(args.length > 2 ? args[2] : "127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/oa/mobile/enter", StubServer::enter);
        server.createContext("/oa/mobile/agreement.jsp", ex -> send(ex, 200, "text/html",
                "<html><body><h1>使用条款和隐私政策</h1><p>律所办公只在所内使用您的帐号、通讯录和文件信息。</p></body></html>"));
        server.createContext("/oa/files/", StubServer::file);
        server.createContext("/stub/reset", ex -> {
            Store.reset();
            send(ex, 200, "text/plain", "ok");
        });
        server.createContext("/stub/outbox", ex -> send(ex, 200, "text/plain;charset=UTF-8",
                ShellStore.lastSentTo(ex.getRequestURI().getQuery().substring("to=".length()))));
        server.createContext("/stub/token", ex -> send(ex, 200, "text/plain;charset=UTF-8",
                ShellStore.tokenOf(ex.getRequestURI().getQuery().substring("user=".length()))));
        server.setExecutor(Executors.newCachedThreadPool());
        Store.reset();
        server.start();
        System.out.println("stub server on https://" + server.getAddress().getHostString() + ":443");
    }

    private static void enter(HttpExchange ex) throws IOException {
        String answer;
        int status = 200;
        try {
            Request req = Request.parse(ex);
            Object result = dispatch(req.param("urlId"), req.param("actId"), req);
            answer = result instanceof String ? (String) result : GSON.toJson(result);
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            status = 404;
            answer = "no such action: " + e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e);
        }
        send(ex, status, "application/json;charset=UTF-8", answer);
    }

    static Object dispatch(String urlId, String actId, Request req) throws Exception {
        if (urlId == null || actId == null) {
            throw new NoSuchMethodException(urlId + "/" + actId);
        }
        Class<?> c = Class.forName("stub.server." + Character.toUpperCase(urlId.charAt(0)) + urlId.substring(1));
        Method m = c.getMethod(actId, Request.class);
        synchronized (Store.class) {
            try {
                return m.invoke(null, req);
            } catch (InvocationTargetException e) {
                throw (Exception) e.getCause();
            }
        }
    }

    private static void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/oa/files/".length());
        File f = new File(filesDir, name);
        if (name.contains("/") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        byte[] data = Files.readAllBytes(f.toPath());
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Keeps a file the app uploaded; answers the URL it is served at. */
    static String storeFile(String fileName, byte[] data) throws IOException {
        Files.write(new File(filesDir, fileName).toPath(), data);
        return BASE + "files/" + fileName;
    }
}
