package com.weldemex.kuozhi.clean.biz.service.setting;

import com.weldemex.kuozhi.clean.biz.dao.setting.SettingDao;
import com.weldemex.kuozhi.clean.biz.dao.setting.SettingDaoImpl;

public class SettingServiceImpl implements SettingService {

    private SettingDao mSettingDao = new SettingDaoImpl();

    @Override
    public boolean isAgreeShowPolicy() {
        return mSettingDao.isAgreeShowPolicy();
    }

    @Override
    public void setAgreeShowPolicyValue(boolean value) {
        mSettingDao.setAgreeShowPolicyValue(value);
    }
}
