/*
 * Performs one HTTP request over an HttpsURLConnection that getConnection opens lazily, once,
 * through the static factory, via an HTTP proxy when proxyHost is set. getCode, header reads and
 * stream first finish any pending request output. stream then picks the success or error stream by
 * status and may gunzip it. body copies that stream through a CopyTask into a byte buffer sized
 * from Content-Length and decodes it with the Content-Type charset, or with UTF-8 when none is
 * given.
 */
package com.cmcm.comment;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;

public class HttpRequest {
    private static ConnectionFactory factory = ConnectionFactory.DEFAULT;
    private final URL url;
    private final String method;
    private HttpsURLConnection connection;
    private RequestOutputStream output;
    private String proxyHost;
    private int proxyPort;
    private boolean multipart;
    private boolean closeQuietly;
    private boolean uncompress;
    int bufferSize;
    TrustManager[] trustManagers;

    private static String getValidCharset(String charset) {
        return charset != null && charset.length() > 0 ? charset : "UTF-8";
    }

    public static HttpRequest post(CharSequence url) {
        return new HttpRequest(url, "POST");
    }

    /**
     * The URL is parsed here, so a malformed one fails at construction as an unchecked
     * HttpRequestException, while no connection opens until first use.
     */
    public HttpRequest(CharSequence url, String method) {
        this.connection = null;
        this.closeQuietly = true;
        this.uncompress = false;
        // bufferSize sets the chunk size for both bufferedStream and CopyTask.
        this.bufferSize = 8192;
        this.trustManagers = new TrustManager[]{new RequestTrustManager(this)};

        try {
            this.url = new URL(url.toString());
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e);
        }

        this.method = method;
    }

    private Proxy createProxy() {
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(this.proxyHost, this.proxyPort));
    }

    private HttpsURLConnection openConnection() {
        try {
            // With proxyHost null the factory connects directly and proxyPort is ignored.
            HttpsURLConnection connection = this.proxyHost != null ? factory.create(this.url, this.createProxy()) : factory.create(this.url);
            connection.setRequestMethod(this.method);
            return connection;
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    @Override
    public String toString() {
        return this.getMethod() + " " + this.getUrl();
    }

    /**
     * Every accessor goes through here, so even toString, getUrl and getMethod open the
     * connection.
     */
    public HttpsURLConnection getConnection() {
        if (this.connection == null) {
            this.connection = this.openConnection();
        }

        return this.connection;
    }

    public int getCode() {
        try {
            // Output is closed first so any request body is complete before getResponseCode sends
            // the request and waits for the status.
            this.closeOutput();
            return this.getConnection().getResponseCode();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    protected ByteArrayOutputStream newOutputBuffer() {
        // A missing Content-Length reads as -1, so the buffer starts at default size; a value of
        // 512 presizes it to 512 bytes.
        int size = this.contentLength();
        return size > 0 ? new ByteArrayOutputStream(size) : new ByteArrayOutputStream();
    }

    public String bodyWithCharset(String charset) {
        ByteArrayOutputStream output = this.newOutputBuffer();

        try {
            this.copy(this.bufferedStream(), output);
            return output.toString(getValidCharset(charset));
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public String body() {
        return this.bodyWithCharset(this.charset());
    }

    public BufferedInputStream bufferedStream() {
        return new BufferedInputStream(this.stream(), this.bufferSize);
    }

    public InputStream stream() {
        InputStream input;
        // A status below 400 reads the normal stream. For 400 and above the error stream is
        // preferred; if there is none, the input stream is tried, and its failure is rethrown only
        // when Content-Length is positive. So a 404 with no body yields an empty stream, and body
        // returns "".
        if (this.getCode() < 400) {
            try {
                input = this.getConnection().getInputStream();
            } catch (IOException e) {
                throw new HttpRequestException(e);
            }
        } else {
            input = this.getConnection().getErrorStream();
            if (input == null) {
                try {
                    input = this.getConnection().getInputStream();
                } catch (IOException e) {
                    if (this.contentLength() > 0) {
                        throw new HttpRequestException(e);
                    }

                    input = new ByteArrayInputStream(new byte[0]);
                }
            }
        }

        // Decompression happens only when uncompress is true and the Content-Encoding header is
        // exactly "gzip".
        if (this.uncompress && "gzip".equals(this.contentEncoding())) {
            try {
                return new GZIPInputStream(input);
            } catch (IOException e) {
                throw new HttpRequestException(e);
            }
        } else {
            return input;
        }
    }

    public HttpRequest setReadTimeout(int millis) {
        this.getConnection().setReadTimeout(millis);
        return this;
    }

    public HttpRequest setConnectTimeout(int millis) {
        this.getConnection().setConnectTimeout(millis);
        return this;
    }

    public String header(String name) {
        // Pending output is closed before the header is read, as getCode does.
        this.closeOutputQuietly();
        return this.getConnection().getHeaderField(name);
    }

    public int intHeader(String name) {
        // -1 comes back when the header is absent or not a number, which contentLength relies on.
        return this.intHeader(name, -1);
    }

    public int intHeader(String name, int defaultValue) {
        this.closeOutputQuietly();
        return this.getConnection().getHeaderFieldInt(name, defaultValue);
    }

    public String parameter(String headerName, String paramName) {
        return this.extractParameter(this.header(headerName), paramName);
    }

    /**
     * For "text/html; charset=\"utf-8\"" and
     * "charset", this returns utf-8. It returns null with no ';', a trailing ';', no matching
     * name, or an empty value.
     */
    protected String extractParameter(String header, String paramName) {
        if (header != null && header.length() != 0) {
            int headerLength = header.length();
            int start = header.indexOf(';') + 1;
            // start is 0 when there is no ';' and equals headerLength when ';' is the last
            // character; both mean there are no parameters.
            if (start != 0 && start != headerLength) {
                int end = header.indexOf(';', start);
                if (end == -1) {
                    end = headerLength;
                }

                int equals;
                // Each pass examines one segment between semicolons, from start up to end; at the
                // bottom, the variable equals is reused to hold the next segment's end.
                for (; start < end; end = equals) {
                    equals = header.indexOf('=', start);
                    // An '=' beyond end belongs to a later segment, so a segment without its own
                    // '=' is skipped.
                    if (equals != -1 && equals < end && paramName.equals(header.substring(start, equals).trim())) {
                        String value = header.substring(equals + 1, end).trim();
                        int valLength = value.length();
                        if (valLength != 0) {
                            // Quotes are stripped only when the value is longer than two
                            // characters, so a value made of just two quote characters is returned
                            // unchanged.
                            if (valLength > 2 && '"' == value.charAt(0) && '"' == value.charAt(valLength - 1)) {
                                value = value.substring(1, valLength - 1);
                            }

                            return value;
                        }
                    }

                    // Skip the ';' that ended this segment and find where the next one ends.
                    ++end;
                    start = end;
                    equals = header.indexOf(';', end);
                    if (equals == -1) {
                        equals = headerLength;
                    }
                }

                return null;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public String charset() {
        return this.parameter("Content-Type", "charset");
    }

    public String contentEncoding() {
        return this.header("Content-Encoding");
    }

    public int contentLength() {
        return this.intHeader("Content-Length");
    }

    protected HttpRequest copy(InputStream input, OutputStream output) {
        // The input stream is passed as the closeable as well as the source, with closeQuietly as
        // the ignore flag.
        return (HttpRequest) (new CopyTask(this, input, this.closeQuietly, input, output)).call();
    }

    protected HttpRequest closeOutput() throws IOException {
        if (this.output == null) {
            return this;
        } else {
            if (this.multipart) {
                // The multipart body ends with the closing delimiter for boundary
                // 00content0boundary00.
                this.output.write("\r\n--00content0boundary00--\r\n");
            }

            // With closeQuietly, which is true by default, a failure to close is ignored;
            // otherwise it propagates as IOException.
            if (this.closeQuietly) {
                try {
                    this.output.close();
                } catch (IOException e) {
                }
            } else {
                this.output.close();
            }

            // Clearing output makes later calls return at once, so the closing boundary is never
            // written twice.
            this.output = null;
            return this;
        }
    }

    protected HttpRequest closeOutputQuietly() {
        try {
            return this.closeOutput();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public URL getUrl() {
        return this.getConnection().getURL();
    }

    public String getMethod() {
        return this.getConnection().getRequestMethod();
    }
}
