package com.cmcm.net.http;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HttpPosterTest {

    private HttpServer server;
    /** The answers to give, "code body" each, in turn; the last one repeats. */
    private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which post reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            received.add(read(exchange.getRequestBody()));
            // Every entry but the last is consumed, so a single answer repeats for every retry; an
            // empty list makes get(0) throw, so a test must add an answer before posting.
            String answer = answers.size() > 1 ? answers.remove(0) : answers.get(0);
            // "503 busy" splits at the first space into status 503 and body "busy"; "200 " yields
            // status 200 and an empty body.
            int space = answer.indexOf(' ');
            byte[] body = answer.substring(space + 1).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(answer.substring(0, space)),
                    body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // The loop stops when read returns -1 at the end of the request body.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private String post(int retryCount) {
        // Clearing first makes received count only this call's attempts.
        received.clear();
        return HttpPoster.postJson("http://127.0.0.1:" + server.getAddress().getPort() + "/report", 5000,
                retryCount, "{\"a\":1}");
    }

    @Test
    public void codes200To207WithBodyAreSuccess() {
        answers.add("200 ok");
        assertEquals("ok", post(3));
        assertEquals(Collections.singletonList("{\"a\":1}"), received);

        answers.set(0, "207 multi");
        assertEquals("multi", post(3));
        assertEquals(1, received.size());

        // 208 lies just past the accepted range, so all three attempts are made and null comes
        // back.
        answers.set(0, "208 late");
        assertNull(post(3));
        assertEquals(3, received.size());
    }

    @Test
    public void failuresAreRetriedUpToRetryCount() {
        answers.add("503 busy");
        // The empty body of "200 " is not accepted and is retried, so "done" arrives on the third
        // attempt, after 503 and the empty 200.
        answers.add("200 ");
        answers.add("201 done");
        assertEquals("done", post(3));
        assertEquals(3, received.size());

        answers.clear();
        answers.add("500 broken");
        assertNull(post(2));
        assertEquals(2, received.size());

        // A retry count of 0 sends no request at all and returns null.
        assertNull(post(0));
        assertEquals(0, received.size());
    }
}
