/*
 * Opens a page that fetches VIP levels from the school's plugins API and writes them as text into
 * one text view. launch stores the level id as an intent extra. onCreate reads it back, picks
 * either a single-level request or an all-levels request, and hands the observable to
 * ItemPageHelper. ItemPageHelper then either sets the text or closes the page if the request
 * fails.
 */
package com.weldemex.kuozhi.clean.module.vip.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.PluginsApi;
import com.weldemex.kuozhi.clean.bean.VipLevel;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.biz.ItemPageHelper;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * The VIP centre; loads the level it was opened at, or the school's levels when opened without
 * one, and shows each level's name and description.
 */
public class VIPMainActivity extends AppCompatActivity {

    private static final String LEVEL_ID = "level_id";

    /**
     * The VIP page without a chosen level.
     */
    public static void launch(Context context) {
        // 0 is also the value onCreate falls back to when the extra is missing, and onCreate asks
        // for a single level only when the id is above 0, so this overload leads to the full level
        // list.
        launch(context, 0);
    }

    public static void launch(Context context, int levelId) {
        Intent intent = new Intent(context, VIPMainActivity.class);
        intent.putExtra(LEVEL_ID, levelId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_info);
        // Any id of 0 or below, a missing extra included, selects the all-levels request.
        int levelId = getIntent().getIntExtra(LEVEL_ID, 0);
        PluginsApi api = HttpUtils.getInstance().createApi(PluginsApi.class);
        // The single-level call is wrapped in a one-element list so both branches have the type
        // Observable<List<VipLevel>> and can share one formatting lambda; levelId 3, for example,
        // gives a list holding only level 3.
        Observable<List<VipLevel>> levels = levelId > 0
                ? api.getVipLevel(levelId).map(Collections::singletonList) : api.getVIPLevels();
        // switch2Main runs the request on the io scheduler and delivers its result on the main
        // thread, so setText inside ItemPageHelper runs on the UI thread.
        ItemPageHelper.show(this, findViewById(R.id.tv_info), levels.compose(RxUtils.switch2Main()), list -> {
            StringBuilder text = new StringBuilder();
            for (VipLevel level : list) {
                // A blank line goes before every level except the first, so two levels give
                // "A\nadesc\n\nB\nbdesc". An empty list yields an empty string.
                text.append(text.length() > 0 ? "\n\n" : "").append(level.name).append("\n").append(level.description);
            }
            return text.toString();
        });
    }
}
