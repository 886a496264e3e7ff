/*
 * Part of the stand-in for the channel SDK (see WXCommPlatform).
 */
package com.wx.platform.callback;

public interface WXExitListener {
    void onExitSuccess();

    void onGameExit();

    void onExitFailure(String message);
}
