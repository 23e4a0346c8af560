// Replacement for the news server: serves the app's news, detail, related, interest, album, live text, report and cloud config paths from a data file.
package com.cmcm.stubs.newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An HTTP server on this machine's loopback address. Run it as a program:
 * <pre>java -cp target/classes com.cmcm.stubs.newsserver.NewsServer [port] [data file]</pre>
 * (port 8090 and stubs/newsserver/news.json by default), or start it from a test with
 * {@link #start(int)} (port 0 takes a free port; {@link #getPort()} tells which).
 * <p/>
 * Paths: news/fresh (a channel's items, newest first, by pages), news/interest (the same for a
 * list of categories), news/detail, news/recommend (related items): lists in the language that the
 * request asks for, news/album, h5/livetext (a
 * live match: its page, or with fmt=json its data), news/report (records what it receives; {@link
 * #getReports()} lists it), cloudconfig (the cloud config: sections of settings per app id), img/NAME.png and video/NAME.mp4.
 */
public final class NewsServer {
    public static final int DEFAULT_PORT = 8090;
    public static final String DEFAULT_DATA = "stubs/newsserver/news.json";

    private static final int DEFAULT_COUNT = 10;
    private static final int MAX_COUNT = 50;
    private static final int RELATED_COUNT = 5;

    private final HttpServer server;
    private final ExecutorService executor;
    private final NewsData data;
    private final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private final AtomicLong responses = new AtomicLong();

    private NewsServer(int port, File dataFile) throws IOException {
        data = new NewsData(dataFile, System.currentTimeMillis() / 1000);
        // Binds the loopback address only, so only this machine can connect; a backlog of 0 leaves
        // the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "news-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } catch (RuntimeException e) {
                    // A RuntimeException from any path becomes a 500 whose body is the exception's
                    // text; the finally block closes the exchange either way.
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static NewsServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA));
    }

    public static NewsServer start(int port, File dataFile) throws IOException {
        NewsServer newsServer = new NewsServer(port, dataFile);
        newsServer.server.start();
        return newsServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * "http://127.0.0.1:PORT/", the host the app's setting takes.
     */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/";
    }

    /**
     * What news/report received, oldest first: each with its method, path, query and form.
     */
    public List<Map<String, Object>> getReports() {
        synchronized (reports) {
            return new ArrayList<Map<String, Object>>(reports);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataFile = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        NewsServer newsServer = start(port, dataFile);
        System.out.println("News server at " + newsServer.getBaseUrl() + " with " + dataFile);
    }

    // ---------------------------------------------------------------- dispatch

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        // Links use the Host header the client sent, so "{base}" in the data becomes the address
        // the client used.
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        long now = System.currentTimeMillis() / 1000;

        if (path.equals("news/fresh") || path.equals("news/interest")) {
            sendJson(exchange, page(query, categories(query.get("category")), language(query), base, now));
        } else if (path.equals("news/detail")) {
            sendJson(exchange, detail(query, base, now));
        } else if (path.equals("news/recommend")) {
            List<Map<String, Object>> related = data.related(query.get("contentid"),
                    number(query.get("category"), -1), number(query.get("count"), RELATED_COUNT), language(query), now);
            sendJson(exchange, response(related, base, false, null, now));
        } else if (path.equals("news/album")) {
            sendJson(exchange, response(data.album(query.get("contentid"), now), base, false, null, now));
        } else if (path.equals("h5/livetext")) {
            liveText(exchange, query, base, now);
        } else if (path.equals("news/report")) {
            record(exchange, path, query);
            sendJson(exchange, status(0, "ok", now));
        } else if (path.equals("cloudconfig")) {
            sendJson(exchange, NewsData.withBase(data.getConfig(), base));
        } else if (path.startsWith("img/") && path.endsWith(".png")) {
            // Width and height default to 480 and 270, are capped at 2000 and raised to at least
            // 1, so w=0 gives a width of 1.
            int width = Math.min(number(query.get("w"), 480), 2000);
            int height = Math.min(number(query.get("h"), 270), 2000);
            send(exchange, 200, "image/png", Placeholders.png(Math.max(width, 1), Math.max(height, 1),
                    Placeholders.colorOf(path)));
        } else if (path.startsWith("video/") && path.endsWith(".mp4")) {
            send(exchange, 200, "video/mp4", Placeholders.mp4(Placeholders.colorOf(path)));
        } else {
            send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A page of the categories' items. act 3 (pull-up) starts after the item whose id is offset;
     * act 1 (first load) and 2 (pull-down) give the newest page.
     */
    private Map<String, Object> page(Map<String, String> query, Set<Integer> categories, String language,
                                     String base, long now) {
        List<Map<String, Object>> items = data.channel(categories, language, now);
        // count is clamped to 1..50: count=0 gives 1, count=500 gives 50, and a missing or
        // non-numeric count gives 10.
        int count = Math.max(1, Math.min(number(query.get("count"), DEFAULT_COUNT), MAX_COUNT));
        int from = 0;
        String offset = query.get("offset");
        // An offset not found among the items sets from to the list's end, which gives an empty
        // page whose offset echoes the one asked for.
        if (number(query.get("act"), 1) == 3 && offset != null && !offset.isEmpty()) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (offset.equals(String.valueOf(items.get(i).get("contentid")))) {
                    from = i + 1;
                    break;
                }
            }
        }
        List<Map<String, Object>> page = items.subList(from, Math.min(from + count, items.size()));
        return response(page, base, false, offset, now);
    }

    private Map<String, Object> detail(Map<String, String> query, String base, long now) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        String ids = query.get("contentid");
        if (ids != null) {
            for (String id : ids.split(",")) {
                Map<String, Object> item = data.find(id.trim(), now);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return response(items, base, number(query.get("body"), 0) == 1, null, now);
    }

    private void liveText(HttpExchange exchange, Map<String, String> query, String base, long now) throws IOException {
        Map<String, Object> match = data.match(String.valueOf(query.get("id")), now);
        if ("json".equals(query.get("fmt"))) {
            Map<String, Object> json = status(match != null ? 0 : 1, match != null ? "ok" : "no such match", now);
            json.put("data", NewsData.withBase(match, base));
            sendJson(exchange, json);
        } else if (match == null) {
            send(exchange, 404, "text/plain", "no such match".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=utf-8",
                    livePage(NewsData.withBase(match, base), base).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The match page: its title, its teams, the match video and the live text, newest first. It
     * reloads itself every 15 seconds.
     */
    @SuppressWarnings("unchecked")
    private static String livePage(Map<String, Object> match, String base) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta http-equiv=\"refresh\" content=\"15\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(html(match.get("match"))).append("</title></head><body>")
                .append("<h2>").append(html(match.get("match"))).append("</h2><p>");
        List<Object> teams = match.get("teams") instanceof List ? (List<Object>) match.get("teams") : new ArrayList<Object>();
        for (int i = 0; i < teams.size(); i++) {
            sb.append(i > 0 ? " vs " : "").append(html(((Map<String, Object>) teams.get(i)).get("title")));
        }
        sb.append("</p><video controls width=\"100%\" src=\"").append(base).append("video/")
                .append(html(match.get("id"))).append(".mp4\"></video><ul>");
        for (Object line : (List<Object>) match.get("livetext")) {
            sb.append("<li>").append(html(((Map<String, Object>) line).get("text"))).append("</li>");
        }
        return sb.append("</ul></body></html>").toString();
    }

    private static String html(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private void record(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        Map<String, Object> report = new LinkedHashMap<String, Object>();
        report.put("time", System.currentTimeMillis());
        report.put("method", exchange.getRequestMethod());
        report.put("path", path);
        report.put("query", query);
        report.put("form", parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        reports.add(report);
    }

    // ---------------------------------------------------------------- responses

    /**
     * The header fields that ResponseHeader reads, then the items in "data". offset is the id of
     * the last item given, or the asked offset when none is.
     */
    private Map<String, Object> response(List<Map<String, Object>> items, String base, boolean withBody,
                                         String offset, long now) {
        Map<String, Object> json = status(0, "ok", now);
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> item : items) {
            list.add(data.render(item, base, withBody, now));
        }
        json.put("count", items.size());
        // A page that ends with contentid "a7" reports offset "a7", which the next act=3 request
        // passes back.
        json.put("offset", items.isEmpty() ? (offset != null ? offset : "")
                : String.valueOf(items.get(items.size() - 1).get("contentid")));
        json.put("ttl", data.getTtl());
        json.put("reset", "0");
        json.put("data", list);
        return json;
    }

    private Map<String, Object> status(int ret, String msg, long now) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("ret", ret);
        json.put("msg", msg);
        json.put("stime", String.valueOf(now));
        // upack counts every response since the server started (up1, up2 and so on), and
        // lastupdatetime is now in milliseconds.
        json.put("upack", "up" + responses.incrementAndGet());
        json.put("lastupdatetime", now * 1000);
        return json;
    }

    private static void sendJson(HttpExchange exchange, Object json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", Json.write(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---------------------------------------------------------------- parameters

    private static Set<Integer> categories(String value) {
        Set<Integer> set = new HashSet<Integer>();
        if (value != null) {
            for (String part : Arrays.asList(value.split(","))) {
                int category = number(part.trim(), -1);
                if (category >= 0) {
                    set.add(category);
                }
            }
        }
        // When no part is a non-negative number, as with a missing value or "x", the set falls
        // back to category 0, which NewsData.channel reads as every category.
        if (set.isEmpty()) {
            set.add(0);
        }
        return set;
    }

    /**
     * The language that the request asks for, e.g. "hi" from "hi_IN": the app's choice (app_lan),
     * else the device's (lan), else English.
     */
    private static String language(Map<String, String> query) {
        String code = query.get("app_lan");
        if (code == null || code.isEmpty()) {
            code = query.get("lan");
        }
        if (code == null || code.isEmpty()) {
            return "en";
        }
        // "hi_IN" gives "hi" and "EN" gives "en".
        return code.split("_")[0].toLowerCase(Locale.ROOT);
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
            // A pair without '=' maps its key to an empty string, and a repeated key keeps its
            // last value.
            map.put(key, eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "");
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
