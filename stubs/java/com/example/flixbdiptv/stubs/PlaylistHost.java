// Stand-in for the playlist host, which can't be reached here. It serves the files under stubs/www
// (Live-tv.m3u, a logo and a small HLS stream made with ffmpeg) on 127.0.0.1:8765; any other path
// answers 404 with a short page. start() also points the app's playlist.url setting at it.
package com.example.flixbdiptv.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public final class PlaylistHost {
    public static final int PORT = 8765;
    private static final Path ROOT = Paths.get("stubs/www").toAbsolutePath().normalize();
    private static HttpServer server;

    private PlaylistHost() {
    }

    /** Starts serving (once) and points the app's playlist.url setting at the playlist. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", PlaylistHost::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.setProperty("playlist.url", "http://127.0.0.1:" + PORT + "/Live-tv.m3u");
    }

    /** Stops serving: requests are then refused, as when the host is down. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
            // As a real host does, the error status comes with a page.
            byte[] page = "<html><body>404 Not Found</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : name.endsWith(".m3u") ? "audio/x-mpegurl"
                : name.endsWith(".ts") ? "video/mp2t"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
