/*
 * Forwards reads and writes of the policy-consent flag, and the plugin query, to a SettingDao it
 * creates itself; the only thing it adds is the fixed plugin code.
 */
package com.weldemex.kuozhi.clean.biz.service.setting;

import com.weldemex.kuozhi.clean.biz.dao.setting.SettingDao;
import com.weldemex.kuozhi.clean.biz.dao.setting.SettingDaoImpl;

import java.util.HashMap;

import rx.Observable;

public class SettingServiceImpl implements SettingService {

    /**
     * Passed unchanged on every getPluginsEnabled call, so callers cannot ask about any other
     * plugin.
     */
    private static final String PLUGIN_CODES = "BusinessDrainage";

    private SettingDao mSettingDao = new SettingDaoImpl();

    @Override
    public boolean isAgreeShowPolicy() {
        return mSettingDao.isAgreeShowPolicy();
    }

    @Override
    public void setAgreeShowPolicyValue(boolean value) {
        mSettingDao.setAgreeShowPolicyValue(value);
    }

    @Override
    public Observable<HashMap<String, Boolean>> getPluginsEnabled() {
        return mSettingDao.getPluginsEnabled(PLUGIN_CODES);
    }
}
