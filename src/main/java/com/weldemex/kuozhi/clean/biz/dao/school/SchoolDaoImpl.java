/*
 * Implements school-site access over HttpUtils, choosing the target per method. Token and site
 * lookups point at the given school URL. Plain registration, H5-version and suggestion calls go
 * through baseOnMapiV2(). Their _v3 forms call SchoolApi with no base or header step. Every chain
 * ends by composing with RxUtils.switch2Main(), and no call here adds a user token.
 */
package com.weldemex.kuozhi.clean.biz.dao.school;

import com.weldemex.kuozhi.clean.api.SchoolApi;
import com.weldemex.kuozhi.clean.bean.SchoolBean;
import com.weldemex.kuozhi.clean.bean.SystemInfo;
import com.weldemex.kuozhi.clean.bean.Token;
import com.weldemex.kuozhi.clean.bean.htmlapp.AppH5MetaBean;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class SchoolDaoImpl implements SchoolDao {

    @Override
    public Observable<Token> getSchoolToken(String schoolUrl) {
        // The API path is appended directly, so a schoolUrl of "s" becomes "s/api/", and a
        // schoolUrl already ending in a slash gets a doubled slash.
        return HttpUtils.getInstance()
                .setUrl(schoolUrl + "/api/")
                .createApi(SchoolApi.class)
                .getSchoolToken()
                .compose(RxUtils.switch2Main());
    }

    /**
     * This two-argument addTokenHeader call sets an Accept header asking for the
     * vnd.weldemex.v2+json media type instead of adding a token.
     */
    @Override
    public Observable<Token> getSchoolToken_v3(String schoolUrl) {
        return HttpUtils.getInstance()
                .addTokenHeader("Accept", "application/vnd.weldemex.v2+json")
                .setUrl(schoolUrl + "/api/")
                .createApi(SchoolApi.class)
                .getSchoolToken_v3()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<SystemInfo> getSystemInfo(String schoolUrl) {
        // System and site information are requested from the root of the school URL rather than
        // under /api/, and neither call adds a header.
        return HttpUtils.getInstance()
                .setUrl(schoolUrl + "/")
                .createApi(SchoolApi.class)
                .getSystemInfo()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ResponseBody> getSiteInfo(String schoolUrl) {
        return HttpUtils.getInstance()
                .setUrl(schoolUrl + "/")
                .createApi(SchoolApi.class)
                .getSchoolSite()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<SchoolBean> getSchoolSite_v3(String schoolUrl) {
        // Uses the same URL suffix and Accept header values as getSchoolToken_v3, but calls setUrl
        // before the header instead of after it.
        return HttpUtils.getInstance()
                .setUrl(schoolUrl + "/api/")
                .addTokenHeader("Accept", "application/vnd.weldemex.v2+json")
                .createApi(SchoolApi.class)
                .getSchoolSite_v3()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<Boolean> registDevice(Map<String, String> params) {
        // params is forwarded as-is with no token header, so every value the endpoint needs must
        // already be in the map.
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .createApi(SchoolApi.class)
                .registDevice(params)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> registDevice_v3(Map<String, String> params) {
        return HttpUtils.getInstance()
                .createApi(SchoolApi.class)
                .registDevice_v3(params)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<AppH5MetaBean> getH5Version(String platform, String code) {
        // The code argument fills the slot that the interface names version.
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .createApi(SchoolApi.class)
                .getH5Version(platform, code)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<AppH5MetaBean> getH5Version_v3(String platform) {
        // The single string argument, named platform here but version in the interface, is passed
        // to getH5Version_v3 unchanged.
        return HttpUtils.getInstance()
                .createApi(SchoolApi.class)
                .getH5Version_v3(platform)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<Boolean> sendSuggestion(String title, String content, String mobile) {
        // title, content and mobile are forwarded in that order. The Boolean result comes straight
        // from SchoolApi, unlike the JsonObject returned by the _v3 form.
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .createApi(SchoolApi.class)
                .sendSuggestion(title, content, mobile)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> sendSuggestion_v3(String title, String content, String app) {
        return HttpUtils.getInstance()
                .createApi(SchoolApi.class)
                .sendSuggestion_v3(title, content, app)
                .compose(RxUtils.switch2Main());
    }
}
