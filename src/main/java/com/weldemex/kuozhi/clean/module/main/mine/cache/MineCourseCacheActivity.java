/*
 * Shows a list of cached courses passed in the launch intent. toActivity copies the list into an
 * ArrayList extra, and onCreate reads it back into a MineCourseCacheAdapter on a vertical list.
 */
package com.weldemex.kuozhi.clean.module.main.mine.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CacheCourseBean;
import com.weldemex.kuozhi.clean.module.main.mine.cache.adapter.MineCourseCacheAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A classroom's cached courses, as handed over by the cache list.
 */
public class MineCourseCacheActivity extends AppCompatActivity {

    private static final String COURSES = "courses";

    public static void toActivity(Context context, List<CacheCourseBean> courses) {
        Intent intent = new Intent(context, MineCourseCacheActivity.class);
        // Copying into an ArrayList makes the extra a Serializable list whatever List type the
        // caller passes. The copy is shallow, so the course beans themselves must be Serializable.
        intent.putExtra(COURSES, new ArrayList<>(courses));
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_course_cache);
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MineCourseCacheAdapter adapter = new MineCourseCacheAdapter(this);
        recyclerView.setAdapter(adapter);
        // This cast is unchecked, which is why onCreate carries the suppression.
        adapter.setDataList((List<CacheCourseBean>) getIntent().getSerializableExtra(COURSES));
    }
}
