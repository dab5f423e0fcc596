/*
 * Stand-in for the school portal's API, which can't be had here: a small HTTP server on 127.0.0.1
 * for the one call the app makes, POST /api/v1/quamelio/postAPIData. It keeps the push tokens
 * posted with context app_fcm_token_save and refuses other bodies with 400 and a message.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalServer {
    private final HttpServer server;
    private final Map<String, String> fcmTokens = new ConcurrentHashMap<>();

    public PortalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/quamelio/postAPIData", this::postAPIData);
        server.start();
    }

    /** Where SystemConstant's domain points at this server. */
    public String domain() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The push token kept for a user, or null. */
    public String fcmToken(String userId) {
        return fcmTokens.get(userId);
    }

    public void stop() {
        server.stop(0);
    }

    private void postAPIData(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        int status = 400;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!"app_fcm_token_save".equals(body.optString("context"))) {
                reply.put("message", "unknown context: " + body.optString("context"));
            } else if (body.optString("user_id").isEmpty()) {
                reply.put("message", "user_id is missing");
            } else {
                fcmTokens.put(body.getString("user_id"), body.optString("fcm_token"));
                reply.put("message", "fcm token saved").put("user_id", body.getString("user_id"));
                status = 200;
            }
        } catch (JSONException e) {
            reply = new JSONObject(Map.of("message", "body is not JSON"));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
