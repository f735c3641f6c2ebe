/*
 * Builds URLs in two separate ways: an instance wraps a parsed base Uri and returns it from
 * toString, while the static buildUrl appends a parameter map to a base string. Array and
 * collection values become a single key whose UTF-8 encoded items are joined by commas, and empty
 * ones add nothing. The first parameter appended gets '?' unless the text already contains one;
 * later ones get '&'.
 */
package com.alvotia.core;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

public class UrlBuilder {

    private final Uri.Builder uriBuilder;

    public UrlBuilder(String baseUrl) {
        this.uriBuilder = Uri.parse(baseUrl).buildUpon();
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // Form-style encoding, so a space becomes '+' rather than %20.
        return URLEncoder.encode(value, "UTF-8");
    }

    public static String buildUrl(@NonNull String base, @NonNull Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder(base);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            String key = param.getKey();
            Object value = param.getValue();
            String separator;
            // Values must be non-null because getClass is called on each one; arrays are checked
            // before collections.
            if (value.getClass().isArray()) {
                // Only object arrays are accepted; a primitive array fails this cast.
                Object[] array = (Object[]) value;
                if (array.length > 0) {
                    appendArrayParam(builder, array, key);
                }
                continue;
            }

            if (value instanceof Collection) {
                Collection<?> collection = (Collection<?>) value;
                if (collection.size() > 0) {
                    appendCollectionParam(builder, collection, key);
                }
                continue;
            }

            // Searches the whole text built so far, so a '?' already in the base string makes the
            // first parameter use '&'.
            if (!builder.toString().contains("?")) {
                separator = "?";
            } else {
                separator = "&";
            }

            builder.append(separator).append(String.format("", encode(key), encode(value.toString())));
        }

        return builder.toString();
    }

    private static void appendCollectionParam(StringBuilder builder, Collection<?> collection, String key) throws UnsupportedEncodingException {
        String separator;
        // Same separator rule as buildUrl, decided before the key is written.
        if (!builder.toString().contains("?")) {
            separator = "?";
        } else {
            separator = "&";
        }

        builder.append(separator).append(encode(key)).append("=");
        int size = collection.size();
        int index = 0;
        // Null items are skipped, but the index still advances, so commas depend on position; for
        // example [a, b] gives a,b and [null, b] gives b.
        for (Object item : collection) {
            if (item != null) {
                builder.append(encode(item.toString()));
                if (index + 1 != size) {
                    builder.append(',');
                }
            }
            index++;
        }
    }

    private static void appendArrayParam(StringBuilder builder, Object[] array, String key) throws UnsupportedEncodingException {
        String separator;
        if (!builder.toString().contains("?")) {
            separator = "?";
        } else {
            separator = "&";
        }

        builder.append(separator).append(encode(key)).append("=");
        int length = array.length;
        // Same rules as the collection case, with the array index taking the place of the counter.
        for (int index = 0; index < length; index++) {
            Object item = array[index];
            if (item != null) {
                builder.append(encode(item.toString()));
                if (index + 1 != length) {
                    builder.append(',');
                }
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Built only from the base passed to the constructor; buildUrl does not affect it.
        return uriBuilder.build().toString();
    }
}
