package com.lanvadex.core;

/**
 * Result of one request to the SDK server.
 */
public interface RequestCallBack {
    void onRequestTimeout(String tag);

    void onRequestSuccess(String msg);

    void onRequestError(String msg);
}
