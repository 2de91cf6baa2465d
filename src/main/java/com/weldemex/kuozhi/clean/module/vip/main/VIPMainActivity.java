package com.weldemex.kuozhi.clean.module.vip.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;

/**
 * The VIP centre; shows the level it was opened at.
 */
public class VIPMainActivity extends AppCompatActivity {

    private static final String LEVEL_ID = "level_id";

    /**
     * The VIP page without a chosen level.
     */
    public static void launch(Context context) {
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
        ((TextView) findViewById(R.id.tv_info)).setText(getString(R.string.vip_level_info,
                getIntent().getIntExtra(LEVEL_ID, 0)));
    }
}
