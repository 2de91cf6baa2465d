/*
 * Holds one client, created when the class loads, that owns the conversation manager; getClient
 * always returns that same instance.
 */
package com.weldemex.kuozhi.imserver;

import com.weldemex.kuozhi.imserver.managar.IMConvManager;

/**
 * The app's chat client; one per process.
 */
public class IMClient {

    private static final IMClient sClient = new IMClient();

    private final IMConvManager mConvManager = new IMConvManager();

    public static IMClient getClient() {
        return sClient;
    }

    public IMConvManager getConvManager() {
        return mConvManager;
    }
}
