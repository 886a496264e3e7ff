package com.cyvoro.qmzg2h5jsb;

/**
 * One login result on its way from the SDK callback to the page's MayiLoginCallback.
 */
public class LoginData {
    public boolean mResult;
    public String mUid;
    public String mToken;
    public String mPuid;
}
