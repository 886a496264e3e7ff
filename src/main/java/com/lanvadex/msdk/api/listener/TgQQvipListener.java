package com.lanvadex.msdk.api.listener;

/**
 * Listener for QQ VIP results, which no platform of this app delivers.
 */
public interface TgQQvipListener {
}
