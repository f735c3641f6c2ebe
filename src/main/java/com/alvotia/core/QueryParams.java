package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Miscellaneous URL parsing utilities.
 */
public final class QueryParams {
    private static final String ARRAY_SUFFIX = "[]";

    private static final String AMP = "&";

    private static final String EQUALS = "=";

    private static final String COMMA = ",";

    /**
     * non-instantiable.
     */
    private QueryParams() {
    }

    /**
     * Returns a parameter map for a query string of a URI.
     *
     * @param uri The uri to use
     * @return A map of the query
     */
    public static HashMap<String, Object> parseQueryString(String uri) throws URISyntaxException {
        return parseQuery(new URI(uri));
    }

    public static HashMap<String, Object> parseQuery(URI uri) {
        final HashMap<String, Object> map = new HashMap<String, Object>();
        for (QueryParam pair : splitQuery(uri)) {
            String key = decode(pair.getName());
            String value = pair.getValue();
            String valueString;

            if (value != null) {
                boolean isArray = false;

                if (value.contains(COMMA)) {
                    String[] split = value.split(COMMA);
                    ArrayList splitList = new ArrayList();

                    for (String val : split) {
                        splitList.add(decode(val));
                    }
                    map.put(key, splitList);
                    continue;
                }
                if (key.endsWith(ARRAY_SUFFIX)) {
                    key = key.substring(0, key.length() - 2);
                    isArray = true;
                }

                Object oldValue = map.get(key);

                if (oldValue != null) {
                    if (oldValue instanceof List) {
                        ((List<String>) oldValue).add(decode(value));
                        continue;
                    }
                    ArrayList<String> list = new ArrayList<String>();

                    list.add((String) oldValue);
                    list.add(decode(value));

                    map.put(key, list);
                    continue;
                }
                if (isArray) {
                    ArrayList array = new ArrayList();

                    array.add(decode(value));
                    map.put(key, array);
                    continue;
                }

                valueString = decode(value);
            } else {
                valueString = "";
            }

            map.put(key, valueString);
        }
        return map;
    }

    public static String expandTemplate(String uri, @NonNull final Map<String, Object> queryTemplates) {
        Iterator<String> iterator = queryTemplates.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();

            uri = uri.replaceAll("" + key + "]", queryTemplates.get(key).toString());
        }
        return uri;
    }

    private static List<QueryParam> splitQuery(URI uri) {
        List<QueryParam> query = Collections.emptyList();
        final String queryString = uri.getRawQuery();

        if (queryString != null && queryString.length() > 0) {
            query = new ArrayList<QueryParam>();

            readPairs(query, new Scanner(queryString));
        }
        return query;
    }

    private static void readPairs(List<QueryParam> query, Scanner scanner) {
        scanner.useDelimiter(AMP);
        while (scanner.hasNext()) {
            String[] nameValue = scanner.next().split(EQUALS);
            String name;
            String value;

            if (nameValue.length == 0 || nameValue.length > 2) {
                throw new IllegalArgumentException("bad parameter");
            }

            name = nameValue[0];
            value = nameValue.length == 2 ? nameValue[1] : null;

            query.add(new QueryParam(name, value));
        }
    }

    private static String decode(String toDecode) {
        try {
            return URLDecoder.decode(toDecode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static class QueryParam implements Serializable {
        private String name;
        private String value;

        public QueryParam(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof QueryParam)) {
                return false;
            }

            QueryParam that = (QueryParam) o;

            if (name != null ? !name.equals(that.name) : that.name != null) {
                return false;
            }
            if (value != null ? !value.equals(that.value) : that.value != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;

            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString();
        }
    }
}
