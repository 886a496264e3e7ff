/*
 * Part of the stand-in for the channel SDK (see WXCommPlatform).
 */
package com.wx.platform.callback;

public interface WXShareListener {
    void onShareSuccess();

    void onShareFailure(int type, String message);
}
