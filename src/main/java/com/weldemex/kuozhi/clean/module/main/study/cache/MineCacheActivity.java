package com.weldemex.kuozhi.clean.module.main.study.cache;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.main.mine.cache.fragment.MineCacheFragment;

/**
 * My cache: the lessons kept on the device for offline study.
 */
public class MineCacheActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_cache);
        setTitle(R.string.study_mine_cache);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_cache_content, new MineCacheFragment())
                    .commit();
        }
    }
}
