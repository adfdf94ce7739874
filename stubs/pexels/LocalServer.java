/*
 * What the local HTTP stand-ins (pexels.PexelsServer for the Pexels API, news.NewsServer for the news API) share:
 * a server on 127.0.0.1 only, its start, port and stop, and sending a response. No network.
 */
package pexels;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

public abstract class LocalServer<T extends LocalServer<T>> {
    private HttpServer server;

    /** Answers one request; the exchange is closed afterwards. */
    protected abstract void respond(HttpExchange ex) throws IOException;

    /** Starts serving on 127.0.0.1:port (0 = any free port). */
    @SuppressWarnings("unchecked")
    public synchronized T start(int port) {
        if (server != null) throw new IllegalStateException("already started");
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ex -> {
            try {
                respond(ex);
            } finally {
                ex.close();
            }
        });
        server.start();
        return (T) this;
    }

    public synchronized int getPort() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    protected String host() {
        return "http://127.0.0.1:" + getPort();
    }

    protected static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
