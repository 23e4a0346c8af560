// Replacement for the comment server (comments.example): comments per resource and named counts, over HTTPS on this machine.
package example.comments;

import com.cmcm.stubs.newsserver.Json;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

/**
 * Answers the GET requests that CommentRequest builds, on 127.0.0.1:
 * <ul>
 * <li>comment/get (resid, optional last_cid or maxst): a page of 20 comments, newest first, older
 * than the given comment id, else than the given time.</li>
 * <li>comment/refresh (resid, optional topcid or topst): all comments newer than the given id,
 * else than the given time, newest first.</li>
 * <li>comment/pub (resid, content): stores the comment under the poster's aid and answers it.</li>
 * <li>count/add (count_id): adds one to that count; count/get (count_ids, a JSON array of names):
 * the counts in the same order.</li>
 * </ul>
 * Every request must carry sg, the MD5 (hex) of its other parameters' keys in sorted order, each
 * followed by its value; otherwise it is refused with 403. A missing or bad parameter gives 400.
 * Answers are JSON: {"ret":0, "total":n, "data":[{"cid","uid","content","ctime"}, ...]} for
 * comments, {"ret":0, "key":name, "count":n} and {"ret":0, "data":[n, ...]} for counts.
 * The certificate is the JVM's key store setting (javax.net.ssl.keyStore, keyStorePassword).
 */
public class CommentServer implements HttpHandler {
    static final int PAGE_SIZE = 20;

    private final HttpsServer server;
    /** Comments per resource id, oldest first. */
    private final Map<String, List<Comment>> comments = new HashMap<String, List<Comment>>();
    private final Map<String, Long> counts = new HashMap<String, Long>();
    private long lastId;

    /**
     * Usage: CommentServer port
     */
    public static void main(String[] args) throws Exception {
        CommentServer server = start(Integer.parseInt(args[0]));
        System.out.println("comment server on https://localhost:" + server.getPort() + "/");
    }

    /**
     * Starts serving at once. Port 0 takes a free port; getPort() tells which.
     */
    public static CommentServer start(int port) throws IOException, GeneralSecurityException {
        return new CommentServer(port);
    }

    private CommentServer(int port) throws IOException, GeneralSecurityException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String sg = params.remove("sg");
            if (sg == null || !sg.equalsIgnoreCase(sign(params))) {
                status = 403;
                body = error("bad signature");
            } else {
                body = answer(exchange.getRequestURI().getPath(), params);
                if (body == null) {
                    status = 404;
                    body = error("no such path");
                }
            }
        } catch (IllegalArgumentException | ClassCastException e) {
            status = 400;
            body = error(e.getMessage());
        }

        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized String answer(String path, Map<String, String> params) {
        if ("/comment/get".equals(path)) {
            List<Comment> all = commentsOf(required(params, "resid"));
            Long lastCid = number(params.get("last_cid"));
            Long maxSt = number(params.get("maxst"));
            List<Comment> page = new ArrayList<Comment>();
            for (int i = all.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
                Comment c = all.get(i);
                if (lastCid != null ? c.id < lastCid : maxSt == null || c.time < maxSt) {
                    page.add(c);
                }
            }
            return commentList(all.size(), page);
        } else if ("/comment/refresh".equals(path)) {
            List<Comment> all = commentsOf(required(params, "resid"));
            Long topCid = number(params.get("topcid"));
            Long topSt = number(params.get("topst"));
            List<Comment> newer = new ArrayList<Comment>();
            for (int i = all.size() - 1; i >= 0; i--) {
                Comment c = all.get(i);
                if (topCid != null ? c.id > topCid : topSt == null || c.time > topSt) {
                    newer.add(c);
                }
            }
            return commentList(all.size(), newer);
        } else if ("/comment/pub".equals(path)) {
            List<Comment> all = commentsOf(required(params, "resid"));
            Comment c = new Comment(++lastId, params.get("aid"), required(params, "content"),
                    System.currentTimeMillis() / 1000L);
            all.add(c);
            return commentList(all.size(), Collections.singletonList(c));
        } else if ("/count/add".equals(path)) {
            String key = required(params, "count_id");
            Long count = counts.get(key);
            count = count == null ? 1L : count + 1L;
            counts.put(key, count);
            return "{\"ret\":0,\"key\":" + Json.write(key) + ",\"count\":" + count + "}";
        } else if ("/count/get".equals(path)) {
            StringBuilder data = new StringBuilder();
            for (Object key : (List<?>) Json.parse(required(params, "count_ids"))) {
                Long count = counts.get(String.valueOf(key));
                data.append(data.length() == 0 ? "" : ",").append(count == null ? 0L : count);
            }
            return "{\"ret\":0,\"data\":[" + data + "]}";
        }
        return null;
    }

    private List<Comment> commentsOf(String resId) {
        List<Comment> list = comments.get(resId);
        if (list == null) {
            list = new ArrayList<Comment>();
            comments.put(resId, list);
        }
        return list;
    }

    private static String commentList(int total, List<Comment> items) {
        StringBuilder data = new StringBuilder();
        for (Comment c : items) {
            data.append(data.length() == 0 ? "" : ",")
                    .append("{\"cid\":").append(Json.write(String.valueOf(c.id)))
                    .append(",\"uid\":").append(Json.write(c.userId))
                    .append(",\"content\":").append(Json.write(c.content))
                    .append(",\"ctime\":").append(Json.write(String.valueOf(c.time))).append('}');
        }
        return "{\"ret\":0,\"total\":" + total + ",\"data\":[" + data + "]}";
    }

    private static String error(String message) {
        return "{\"ret\":1,\"msg\":" + Json.write(message) + "}";
    }

    private static String required(Map<String, String> params, String key) {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }

    private static Long number(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + value);
        }
    }

    /**
     * Empty pairs (CommentRequest ends each pair with '&') are skipped.
     */
    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    try {
                        params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return params;
    }

    /**
     * For {st=10, aid=x}: the MD5 of "aidxst10", as lower-case hex.
     */
    static String sign(Map<String, String> params) {
        StringBuilder input = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            input.append(e.getKey()).append(e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Comment {
        final long id;
        final String userId;
        final String content;
        final long time;

        Comment(long id, String userId, String content, long time) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.time = time;
        }
    }
}
