/*
 * Static helpers for HTTP requests: header and media-type constants, ready-made Accept header
 * maps, a media-type match check, and raw deflate compression with a matching inflate. Compressed
 * bodies carry no zlib header or checksum, so output from deflate is meant to be read back with
 * inflate.
 */
package com.alvotia.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterOutputStream;

public final class HttpUtils {
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String HEADER_ACCEPT = "Accept";
    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String MEDIA_ANY = "*/*";
    public static final String MEDIA_JSON = "application/json";
    public static final String MEDIA_OCTET_STREAM_V1 = "application/vnd.sampleco.api.v1+octet-stream";
    public static final String MEDIA_TEXT_PLAIN = "text/plain";
    public static final String METHOD_DELETE = "DELETE";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";
    public static final String VALUE_NO_CACHE = "no-cache";
    public static final String VALUE_NO_STORE = "no-store";

    private HttpUtils() {
    }

    /**
     * Each call returns a new mutable map, so a caller may add headers without affecting other
     * callers.
     */
    public static HashMap<String, String> anyAcceptHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(HEADER_ACCEPT, MEDIA_ANY);
        return headers;
    }

    public static boolean acceptsMediaType(String target, String received) {
        boolean ans = true;
        if (target != null && !target.equals(MEDIA_ANY)) {
            if (received == null) {
                return false;
            }
            String[] targetTypes = target.split("/");
            String[] recvTypes = received.split("/");
            if (!recvTypes[0].equals(targetTypes[0]) || !(targetTypes[1].equals("*") || recvTypes[1].equals(targetTypes[1]))) {
                ans = false;
            }
        }
        return ans;
    }

    public static byte[] inflate(byte[] payload) throws IOException {
        // true selects raw deflate data without the zlib wrapper, matching the deflater in
        // deflate.
        Inflater inflater = new Inflater(true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InflaterOutputStream ios = new InflaterOutputStream(baos, inflater);
        ios.write(payload);
        // Closing writes the remaining decompressed bytes into baos before they are read. The
        // stream does not end an inflater that was passed in, hence the explicit end().
        ios.close();
        baos.close();
        inflater.end();
        return baos.toByteArray();
    }

    public static HashMap<String, String> jsonAcceptHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(HEADER_ACCEPT, MEDIA_JSON);
        return headers;
    }

    public static byte[] deflate(byte[] inputBytes) throws IOException {
        // Level 5 sits between 1 (fastest) and 9 (smallest output).
        Deflater deflater = new Deflater(5, true);
        DeflaterOutputStream deflaterStream = null;
        ByteArrayOutputStream baos;
        try {
            baos = new ByteArrayOutputStream();
            deflaterStream = new DeflaterOutputStream(baos, deflater);
            deflaterStream.write(inputBytes);
        } catch (Throwable th) {
            if (deflaterStream != null) {
                deflaterStream.flush();
                deflaterStream.close();
            }
            deflater.end();
            throw th;
        }
        // close() finishes the compressed stream and writes its final block, so toByteArray must
        // come after it.
        deflaterStream.flush();
        deflaterStream.close();
        deflater.end();
        return baos.toByteArray();
    }
}
