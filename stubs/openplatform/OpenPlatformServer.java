/*
 * Stand-in for the open platform server (a game's server is not rebuilt): a small JDK HttpServer
 * on this machine's loopback address. It accepts role reports and verified-exchange confirms,
 * keeps each request, and answers code 28001003 for a token on the revoked list it is started
 * with, code 0 otherwise.
 */
package openplatform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenPlatformServer {
    public static final int TOKEN_INVALID = 28001003;

    private final HttpServer server;
    private final Set<String> revokedTokens;
    /** Each request body received, oldest first. */
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();

    public OpenPlatformServer(Collection<String> revokedTokens) throws IOException {
        this.revokedTokens = new HashSet<>(revokedTokens);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game/role/report", exchange -> answer(exchange, "access_token"));
        server.createContext("/verified_exchange/confirm", exchange -> answer(exchange, "client_access_token"));
        server.start();
    }

    /** The base URL, on the free port the server took. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String tokenField) throws IOException {
        int code = 0;
        String message = "success";
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(request);
            if (revokedTokens.contains(request.optString(tokenField))) {
                code = TOKEN_INVALID;
                message = "access token is invalid";
            }
        } catch (Exception e) {
            code = 400;
            message = String.valueOf(e);
        }
        byte[] body = ("{\"code\":" + code + ",\"message\":" + JSONObject.quote(message) + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
