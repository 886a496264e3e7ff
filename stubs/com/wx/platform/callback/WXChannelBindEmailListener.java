/*
 * Part of the stand-in for the channel SDK (see WXCommPlatform).
 */
package com.wx.platform.callback;

public interface WXChannelBindEmailListener {
    void channelBindEmailSuccess();

    void channelBindEmailFail(String msg);
}
