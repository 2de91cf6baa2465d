/*
 * Declares school-site calls: fetching a token, system information and site information for a
 * given school URL, registering a device, checking the H5 version and sending a suggestion, each
 * in a plain and a _v3 form. Return types differ within pairs: the plain registration and
 * suggestion calls yield Boolean, while their _v3 forms yield JsonObject.
 */
package com.weldemex.kuozhi.clean.biz.dao.school;

import com.weldemex.kuozhi.clean.bean.SchoolBean;
import com.weldemex.kuozhi.clean.bean.SystemInfo;
import com.weldemex.kuozhi.clean.bean.Token;
import com.weldemex.kuozhi.clean.bean.htmlapp.AppH5MetaBean;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public interface SchoolDao {

    Observable<Token> getSchoolToken(String schoolUrl);

    Observable<Token> getSchoolToken_v3(String schoolUrl);

    Observable<SystemInfo> getSystemInfo(String schoolUrl);

    Observable<ResponseBody> getSiteInfo(String schoolUrl);

    Observable<SchoolBean> getSchoolSite_v3(String schoolUrl);

    Observable<Boolean> registDevice(Map<String, String> params);

    Observable<JsonObject> registDevice_v3(Map<String, String> params);

    Observable<AppH5MetaBean> getH5Version(String platform, String version);

    Observable<AppH5MetaBean> getH5Version_v3(String version);

    Observable<Boolean> sendSuggestion(String title, String content, String mobile);

    Observable<JsonObject> sendSuggestion_v3(String title, String content, String app);
}
