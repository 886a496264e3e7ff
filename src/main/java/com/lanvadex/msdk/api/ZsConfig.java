package com.lanvadex.msdk.api;

import android.content.Context;
import android.os.Bundle;

import com.lanvadex.msdk.api.listener.ZSResultListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the SDK configuration, the asset ZSmultil, and hands every property in it (platform,
 * cpid, kpid, isexit, ...) to the listener as a string; a missing or unreadable asset is a
 * failure.
 */
public class ZsConfig {
    public ZsConfig(Context context, ZSResultListener listener) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("ZSmultil")) {
            properties.load(in);
        } catch (IOException e) {
            listener.onFailture("ZSmultil: " + e.getMessage());
            return;
        }
        Bundle bundle = new Bundle();
        for (String name : properties.stringPropertyNames()) {
            bundle.putString(name, properties.getProperty(name));
        }
        listener.onSuccess(bundle);
    }
}
