/*
 * Part of the stand-in for the channel SDK (see WXCommPlatform).
 */
package com.wx.platform.callback;

public interface WXAccountListener {
    void onAccountLogout();

    void onTimeOver();
}
