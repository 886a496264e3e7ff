/*
 * Part of the stand-in for the channel SDK (see WXCommPlatform).
 */
package com.wx.platform.callback;

public interface WXPayListener {
    void onPaySuccess(String orderId);

    void onPayFailure(String orderId, String message);
}
