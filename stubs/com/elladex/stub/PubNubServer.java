package com.elladex.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the PubNub network, for the calls the pubnub SDK 4.0.14 makes (origin set to
 * 127.0.0.1:port, not secure): the subscribe long-poll GET /v2/subscribe/{subKey}/{channels}/0?tt=,
 * GET or POST /publish/{pubKey}/{subKey}/0/{channel}/0[/{message}], GET /time/0 and the presence
 * leave and heartbeat. publish() hands a message to the subscribers of a channel, as a publish
 * from elsewhere would.
 */
public class PubNubServer implements HttpHandler {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final long WAIT_MILLIS = 20000;
    private static final List<ObjectNode> messages = new ArrayList<>();
    private static long timetoken = System.currentTimeMillis() * 10000;

    static void register(HttpServer server) {
        PubNubServer handler = new PubNubServer();
        for (String path : Arrays.asList("/v2/subscribe/", "/publish/", "/time/", "/v2/presence/")) {
            server.createContext(path, handler);
        }
    }

    /** Publishes a JSON message on a channel; returns its timetoken. */
    public static synchronized long publish(String channel, String json) throws IOException {
        ObjectNode message = JSON.createObjectNode();
        message.put("a", "1").put("b", channel).put("c", channel).put("f", "0").put("i", "stand-in").put("k", "");
        message.set("d", JSON.readTree(json));
        message.putObject("p").put("t", String.valueOf(++timetoken)).put("r", 1);
        messages.add(message);
        PubNubServer.class.notifyAll();
        return timetoken;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String[] segs = ex.getRequestURI().getRawPath().split("/");
            String reply;
            if (segs[1].equals("time")) {
                reply = "[" + next() + "]";
            } else if (segs[1].equals("publish")) {
                String body = segs.length > 7 ? segs[7] : new String(ApiServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                reply = "[1,\"Sent\",\"" + publish(decode(segs[5]), decode(body)) + "\"]";
            } else if (segs[2].equals("presence")) {
                reply = "{\"status\":200,\"message\":\"OK\",\"service\":\"Presence\"}";
            } else {
                reply = subscribe(Arrays.asList(decode(segs[4]).split(",")), query(ex.getRequestURI().getRawQuery(), "tt"));
            }
            ApiServer.send(ex, 200, reply.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            ApiServer.send(ex, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** Answers at once for tt=0 (the handshake), else when a message comes or the wait ends. */
    private static synchronized String subscribe(List<String> channels, String tt) throws Exception {
        long since = tt == null ? 0 : Long.parseLong(tt);
        ObjectNode envelope = JSON.createObjectNode();
        ArrayNode found = envelope.putArray("m");
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (since != 0 && found.size() == 0 && System.currentTimeMillis() < end) {
            for (ObjectNode message : messages) {
                if (channels.contains(message.get("c").asText()) && message.at("/p/t").asLong() > since) found.add(message);
            }
            if (found.size() == 0) PubNubServer.class.wait(Math.max(1, end - System.currentTimeMillis()));
        }
        long last = found.size() > 0 ? found.get(found.size() - 1).at("/p/t").asLong() : since == 0 ? timetoken : since;
        envelope.putObject("t").put("t", String.valueOf(last)).put("r", 1);
        return JSON.writeValueAsString(envelope);
    }

    private static synchronized long next() {
        return ++timetoken;
    }

    private static String query(String query, String key) throws IOException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) return decode(pair.substring(key.length() + 1));
        }
        return null;
    }

    private static String decode(String s) throws IOException {
        return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }
}
