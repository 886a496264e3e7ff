/*
 * Part of the stand-in for the channel SDK (see WXCommPlatform).
 */
package com.wx.platform.callback;

public interface WXLogoutListener {
    void onLogoutSuccess();

    void onLogoutFailure(String message);
}
