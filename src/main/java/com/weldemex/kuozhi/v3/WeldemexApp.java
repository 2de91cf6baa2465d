package com.weldemex.kuozhi.v3;

import android.app.Application;
import android.net.Uri;

import com.weldemex.kuozhi.ESEventBusIndex;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import utils.Utils;

/**
 * The application: holds the school host the app talks to (the school_host setting), its domain
 * and the logged-in user's token.
 */
public class WeldemexApp extends Application {

    public static WeldemexApp app;

    public String host;
    public String domain;
    public String token;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
        MMKV.initialize(this);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        setHost(getString(R.string.school_host));
        AppDatabase.init(this);
        // The saved token as it stands at start; the download calls read this field.
        token = ApiTokenUtils.getToken(this);
        // installDefaultEventBus works once per process; a second call throws.
        EventBus.builder().addIndex(new ESEventBusIndex()).installDefaultEventBus();
    }

    /**
     * Points the app at a school: the domain (host name of the URL) names its local stores.
     */
    public void setHost(String host) {
        this.host = host;
        // A setting without a scheme parses as a relative URI, giving a null domain.
        this.domain = Uri.parse(host).getHost();
    }
}
