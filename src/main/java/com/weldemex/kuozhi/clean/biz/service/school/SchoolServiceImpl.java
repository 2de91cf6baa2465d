/*
 * Gets a school's token by passing host straight to SchoolDao.getSchoolToken and returning that
 * Observable unchanged.
 */
package com.weldemex.kuozhi.clean.biz.service.school;

import com.weldemex.kuozhi.clean.bean.Token;
import com.weldemex.kuozhi.clean.biz.dao.school.SchoolDao;
import com.weldemex.kuozhi.clean.biz.dao.school.SchoolDaoImpl;

import rx.Observable;

public class SchoolServiceImpl {

    /**
     * Each instance creates its own SchoolDaoImpl when it is constructed.
     */
    private SchoolDao mSchoolDao = new SchoolDaoImpl();

    /**
     * The school's API token for the school at host.
     */
    public Observable<Token> getToken(String host) {
        return mSchoolDao.getSchoolToken(host);
    }
}
