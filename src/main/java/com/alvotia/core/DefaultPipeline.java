package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs one HttpRequest over HttpURLConnection (HttpsURLConnection for https urls): the request's
 * method, headers and payload bytes go out as they are (the payload is already encoded, and
 * compressed or encrypted, by the caller), and the status, content type and body come back as an
 * HttpResponse. A failure status or a thrown error becomes the response's error through
 * ApiRequest2.errorFromResponse / errorFromException.
 */
public class DefaultPipeline extends ApiRequest2 {
    private static final int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);
    private static final int READ_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);
    private static final int BUFFER_SIZE = 8192;

    /** Checked before connecting; throws NetworkUnavailableException when the request must not go out. */
    private final ThrowingAction networkCheck;
    private HttpURLConnection connection;

    public DefaultPipeline(HttpRequest request, ClientContext responseParser, ThrowingAction networkCheck) {
        super(request, responseParser);
        this.networkCheck = networkCheck;
    }

    @Override
    public HttpResponse getResponse() {
        final String url = request.getEndpoint();
        if (isCanceled()) {
            return new HttpResponse(new AlvotiaException("Request canceled before it was sent"));
        }
        state = TaskState.RUNNING;
        try {
            if (networkCheck != null) {
                networkCheck.run();
            }
            HttpResponse response = execute(url);
            if (!response.isSuccess()) {
                response.setError(errorFromResponse(url, response));
            }
            response.logResponse();
            return response;
        } catch (Throwable t) {
            HttpResponse response = new HttpResponse(errorFromException(url, t));
            response.logResponse();
            return response;
        } finally {
            release();
            if (!isCanceled()) {
                state = TaskState.FINISHED;
            }
            onFinish();
        }
    }

    @NonNull
    private HttpResponse execute(String url) throws IOException {
        URLConnection urlConnection = new URL(url).openConnection();
        if (!(urlConnection instanceof HttpURLConnection)) {
            throw new IOException("Not an http(s) url: " + url);
        }
        // An https url opens an HttpsURLConnection with the platform's default TLS settings.
        connection = (HttpURLConnection) urlConnection;
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestMethod(request.getName());

        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }

        byte[] payload = request.getPayload();
        if (payload != null) {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(payload.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(payload);
                out.flush();
            } finally {
                out.close();
            }
        }

        int statusCode = connection.getResponseCode();
        InputStream in = statusCode >= HttpURLConnection.HTTP_BAD_REQUEST
                ? connection.getErrorStream()
                : connection.getInputStream();
        byte[] body = readFully(in);

        HttpResponse response = new HttpResponse(new ByteBuffer(body));
        response.setStatusCode(statusCode);
        response.setContentType(connection.getContentType());
        if (statusCode < 200 || statusCode > 299) {
            String bodyText = body.length > 0 ? new String(body, StandardCharsets.UTF_8) : null;
            response.setBodyText(!DeviceSupport.isBlank(bodyText) ? bodyText : connection.getResponseMessage());
        }
        return response;
    }

    @NonNull
    private static byte[] readFully(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    @Override
    public void cancel() {
        super.cancel();
        release();
    }

    /** Closes the connection; the response already read stays available to the caller. */
    @Override
    public void release() {
        HttpURLConnection open = connection;
        connection = null;
        if (open != null) {
            open.disconnect();
        }
    }
}
