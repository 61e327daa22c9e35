/*
 * Logs an OkHttp call around chain.proceed, with the mutable level as the only state. At NONE the
 * call passes through untouched. At BODY, intercept writes the request line, headers and body
 * before proceeding, and the status line, headers and body after. logHeaders and bodyText format
 * the parts, and isText decides which bodies are shown as text.
 */
package com.zalbera.reader.network.support;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each call once the level is BODY: the request and response lines, the headers and text
 * bodies up to MAX_BODY bytes. The Authorization header is never written.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level { NONE, BODY }

    /** Where the lines go. */
    public interface Logger {
        void log(String message);
    }

    private static final long MAX_BODY = 64 * 1024;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;
    /**
     * Starts at NONE, so nothing is logged until setLevel(Level.BODY) is called.
     */
    private Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        logHeaders(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            logger.log(bodyText(requestBody));
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            // The failure is logged and then rethrown, so the caller still gets the same
            // exception.
            throw e;
        }
        // The timing covers the network and every later interceptor; toMillis truncates, so
        // 12,900,000 ns logs as 12ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)");
        logHeaders(response.headers());
        ResponseBody body = response.body();
        if (body != null) {
            if (isText(body.contentType())) {
                // peekBody copies at most MAX_BODY bytes without consuming the body, so the caller
                // still reads the whole response; a longer body appears cut off in the log.
                logger.log(response.peekBody(MAX_BODY).string());
            } else {
                // contentLength is -1 when the length is unknown, and it is printed as it is.
                logger.log("(binary " + body.contentLength() + "-byte body omitted)");
            }
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            String value = "Authorization".equalsIgnoreCase(name) ? "██" : headers.value(i);
            logger.log(name + ": " + value);
        }
    }

    private String bodyText(RequestBody body) throws IOException {
        MediaType type = body.contentType();
        long length = body.contentLength();
        // Non-text bodies and bodies over 64 KiB are logged by length only; a 70,000-byte JSON
        // body gives "(70000-byte body omitted)".
        if (!isText(type) || length > MAX_BODY) {
            return "(" + length + "-byte body omitted)";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Uses the charset parameter of the content type, else UTF-8.
        Charset charset = type == null ? UTF8 : type.charset(UTF8);
        return buffer.readString(charset);
    }

    /** Form, JSON and text bodies are logged; anything else (images, files) is not. */
    private static boolean isText(MediaType type) {
        if (type == null) {
            // A body with no content type is treated as text and logged.
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("x-www-form-urlencoded")
                || subtype.contains("xml");
    }
}
