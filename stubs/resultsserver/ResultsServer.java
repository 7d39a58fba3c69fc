// Stand-in for the app's results server (Config.web_url), which can't be had.
// It serves the draw files the app reads (latest.js, <gameId>.js) from a data
// folder, and answers /store/uid/<id> (true the first time an id is seen, false after).
// Plain Java 17, com.sun.net.httpserver only.
//   java -cp <classes> resultsserver.ResultsServer <port> <dataFolder>
package resultsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ResultsServer {
    private final HttpServer server;
    private final Path dataFolder;
    private final Set<String> seenUids = ConcurrentHashMap.newKeySet();

    private ResultsServer(HttpServer server, Path dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) serving files from dataFolder. */
    public static ResultsServer start(int port, Path dataFolder) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ResultsServer rs = new ResultsServer(http, dataFolder.toAbsolutePath().normalize());
        http.createContext("/store/uid/", rs::handleUid);
        http.createContext("/", rs::handleFile);
        http.start();
        return rs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handleUid(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("GET")) {
            send(ex, 405, "text/plain; charset=UTF-8", "method not allowed");
            return;
        }
        String id = ex.getRequestURI().getPath().substring("/store/uid/".length());
        if (id.isEmpty() || id.contains("/")) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found");
            return;
        }
        boolean first = seenUids.add(id);
        send(ex, 200, "text/plain; charset=UTF-8", first ? "true" : "false");
    }

    private void handleFile(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("GET")) {
            send(ex, 405, "text/plain; charset=UTF-8", "method not allowed");
            return;
        }
        String name = ex.getRequestURI().getPath().substring(1);
        Path file = name.isEmpty() || name.contains("/") || name.contains("\\")
                ? null : dataFolder.resolve(name).normalize();
        if (file == null || !dataFolder.equals(file.getParent()) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found");
            return;
        }
        byte[] body;
        try {
            body = Files.readAllBytes(file); // read at each request, so edits show at once
        } catch (IOException e) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found");
            return;
        }
        send(ex, 200, "application/json; charset=UTF-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java resultsserver.ResultsServer <port> <dataFolder>");
            System.exit(2);
        }
        Path folder = Path.of(args[1]);
        if (!Files.isDirectory(folder)) {
            System.err.println("not a folder: " + folder);
            System.exit(2);
        }
        ResultsServer rs = start(Integer.parseInt(args[0]), folder);
        System.out.println("Results server at " + rs.url() + " serving " + rs.dataFolder);
        System.out.flush();
    }
}
