/*
 * Stand-in for the ad module, whose ad network can't be had here: once initialised, each play
 * loads an ad and rewards the player.
 */
package com.example.modulead;

import android.app.Activity;
import android.util.Log;

public class ADSDK {
    private static final ADSDK instance = new ADSDK();

    private ADInterface listener;

    public interface ADInterface {
        void InitSuccess();

        void loadFail(String errorMessage);

        void loadSuccess();

        void onUserRewarded();

        void clickAd();
    }

    public static ADSDK getInstance() {
        return instance;
    }

    public void Init(Activity activity, ADInterface listener) {
        this.listener = listener;
        listener.InitSuccess();
    }

    /**
     * Before Init there is no listener to tell, so the load failure is only logged.
     */
    public void ADPlay(Activity activity) {
        if (listener == null) {
            Log.w("ADSDK", "loadFail: not initialised");
            return;
        }
        listener.loadSuccess();
        listener.onUserRewarded();
    }
}
