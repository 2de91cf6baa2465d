/*
 * One shared instance that routes to screens; toVipPage opens VIPMainActivity with a level id, and
 * only ids above 0 select a single level.
 */
package com.weldemex.kuozhi.clean.utils;

import android.content.Context;

import com.weldemex.kuozhi.clean.module.vip.main.VIPMainActivity;

public class RouterHelper {

    private static final RouterHelper INSTANCE = new RouterHelper();

    public static RouterHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the VIP centre with the given level chosen.
     */
    public void toVipPage(Context context, int vipLevelId) {
        VIPMainActivity.launch(context, vipLevelId);
    }
}
