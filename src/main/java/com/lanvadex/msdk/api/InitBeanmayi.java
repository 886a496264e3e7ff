package com.lanvadex.msdk.api;

/**
 * What the game gave ZSwanCore.init: its id at the SDK server.
 */
public class InitBeanmayi {
    public final String gameId;

    public InitBeanmayi(String gameId) {
        this.gameId = gameId;
    }
}
