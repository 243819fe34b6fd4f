package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;

/**
 * Stand-in for the servers the app and its ad SDK talk to, which can't be had here: one HTTP server on 127.0.0.1
 * that keeps its state in memory. Each part registers its own paths on it. Started by the README's command, and
 * in-process by tests and by the start.
 */
public class StubServer {
    private final HttpServer http;

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /**
     * Starts on the given port of 127.0.0.1 (0: any free port). The ad server reads its platforms and placements
     * from the file named by -Dstub.adConfig (default stubs/server/ad-config.json, relative to the project root).
     */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer server = new StubServer(http);
        AppServer.register(http);
        new AdServer(Paths.get(System.getProperty("stub.adConfig", "stubs/server/ad-config.json"))).register(http);
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
        System.out.println("stub server at " + server.url());
    }
}
