/*
 * Part of the stand-in for the channel SDK (see WXCommPlatform).
 */
package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

public interface WXLoginListener {
    void onLoginSuccess(WXUser user);

    void onLoginFailure(String message);
}
