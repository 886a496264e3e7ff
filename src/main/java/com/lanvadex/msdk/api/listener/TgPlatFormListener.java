package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

/**
 * The game's listener for every SDK result; result 1 is success, any other value failure.
 */
public interface TgPlatFormListener {
    void InitCallback(int result, Bundle b);

    void LoginCallback(int result, Bundle b);

    void LeDouNotify(int result, String val, Object obj);

    void LeDouRealnameCallback(int i, int i1, String s, Object o);

    void ChangeAccountCallback(int result, Bundle b);

    void payCallback(int result, Bundle s);

    void ExitCallback(int result, Bundle b);

    void LoginOutCallback(int result, Bundle b);
}
