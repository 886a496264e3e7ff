package com.lanvadex.msdk.api;

/**
 * The SDK account that is signed in; empty strings when nobody is.
 */
public class LoginInfomayi {
    public static String zhognshangUid = "";
    public static String zhognshangToken = "";
    public static String zhognshangAccount = "";
}
