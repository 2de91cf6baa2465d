/*
 * Supplies discovery items to the view, either from the network or from a raw JSON string kept in
 * shared preferences. Both paths go through one parser. The network path adds the app token to the
 * request and reads the raw body. It parses the body, stores the raw text as the new cache and
 * hands the list to the view. Failures reach getDiscoveryDataFail, and completion reaches
 * dismissLoadingDialog. Subscriptions are registered in the inherited mSubscriptions.
 */
package com.weldemex.kuozhi.clean.module.main.find;

import android.text.TextUtils;

import com.weldemex.kuozhi.clean.api.AppApi;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;
import com.weldemex.kuozhi.clean.bean.DiscoverJsonDeserializer;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SimpleSubscriber;
import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.biz.SharedPrefsHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

public class DiscoverPresenter extends BaseRecyclePresenter implements DiscoverContract.Presenter {

    /**
     * These are built together on the first parse and reused by both the cache path and the
     * network path.
     */
    private Gson mDiscoverGson;
    private Type mDiscoverType;
    private DiscoverContract.View mView;

    public DiscoverPresenter(DiscoverContract.View view) {
        mView = view;
    }

    @Override
    public void getDiscoveryData() {
        // If parsing throws inside flatMap, the error goes to onError before the save step, so the
        // previous cached JSON stays in place.
        HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(AppApi.class)
                .getDiscoverData()
                .compose(RxUtils.switch2Main())
                .flatMap(body -> {
                    // If reading the body fails, the failure goes to the subscriber, and nothing is
                    // parsed or saved.
                    String json;
                    try {
                        json = body.string();
                    } catch (IOException e) {
                        return Observable.error(e);
                    }
                    List<DiscoverItemRes> result = parseDiscoveryData(json);
                    // The raw text is stored rather than the parsed list, so the cache path can
                    // reparse it later with the same parser.
                    SharedPrefsHelper.saveDiscoverDataToCache(json);
                    return Observable.just(result);
                })
                .subscribe(new SimpleSubscriber<List<DiscoverItemRes>>(mSubscriptions) {
                    @Override
                    public void onNext(List<DiscoverItemRes> discoverItemRes) {
                        mView.setDiscoveryListView(discoverItemRes);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // The base handling runs first, and then the view shows a message based on
                        // the error code.
                        super.onError(error);
                        mView.getDiscoveryDataFail(error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The empty message only serves to close loading, and it stops the
                        // fragment's refresh spinner.
                        mView.dismissLoadingDialog("");
                    }
                });
    }

    @Override
    public void getDiscoveryDataFormCache() {
        String json = SharedPrefsHelper.getDiscoverDataToCache();
        // A null or empty cache leaves the view untouched, so the first screen waits for the
        // network.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        mView.setDiscoveryListView(parseDiscoveryData(json));
    }

    private List<DiscoverItemRes> parseDiscoveryData(String bodyString) {
        // Only mDiscoverGson is checked because both fields are assigned together in this block.
        if (mDiscoverGson == null) {
            mDiscoverType = new TypeToken<List<DiscoverItemRes>>() {
            }.getType();
            // The custom deserializer is registered for the exact List<DiscoverItemRes> type, so
            // it handles the whole list.
            mDiscoverGson = new GsonBuilder().registerTypeAdapter(mDiscoverType,
                    new DiscoverJsonDeserializer()).create();
        }
        return mDiscoverGson.fromJson(bodyString, mDiscoverType);
    }
}
