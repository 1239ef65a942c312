/*
 * A loopback HTTP server for tests, on a free port, that records every request and sends the same
 * body back. Each request on any path is read in full and added to a queue as its method, URI and
 * body. A test reads the address with url and waits for requests with next. close stops the
 * server.
 */
package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A loopback HTTP server for the tests: records each request ("METHOD path\nbody") and answers with a fixed body. */
final class LoopbackServer implements AutoCloseable {
    final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final HttpServer server;

    LoopbackServer(final String answer) throws Exception {
        // Port 0 makes the system choose a free port, and backlog 0 keeps the system's default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so every request reaches this handler.
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // ISO-8859-1 maps each byte to one char, so any body, binary or not, is kept byte for
            // byte.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + body.toString("ISO-8859-1"));
            byte[] bytes = answer.getBytes("UTF-8");
            // The exact length is sent ahead, so the client knows where the body ends.
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
    }

    String url(String path) {
        // The port is read from the bound address, since the system chose it.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The next request, or null after five seconds. */
    String next() throws InterruptedException {
        return requests.poll(5, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for exchanges still running.
        server.stop(0);
    }
}
