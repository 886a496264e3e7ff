/*
 * Holds one request's parameters in a TreeMap, so the keys stay sorted and toString lists them in
 * key order; putting a key again replaces its value.
 */
package com.lanvadex.msdk.http;

import java.util.TreeMap;

/**
 * Parameters of one request to the SDK server.
 */
public class RequestParams {
    private final TreeMap<String, String> params = new TreeMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
