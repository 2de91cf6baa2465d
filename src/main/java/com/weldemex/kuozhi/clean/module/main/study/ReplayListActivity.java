/*
 * Shows a list of replay titles. toActivity turns each replay JsonObject into a title string and
 * passes the titles, the course project and the task as extras. initView binds the titles to a
 * ListView through an ArrayAdapter with item_replay_list rows, and every Subscription in
 * mSubscriptions is unsubscribed when the activity is destroyed.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.biz.service.task.TaskService;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.clean.module.base.standard.BaseActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 回放直播
 */
public class ReplayListActivity extends BaseActivity {

    @BindView(R.id.lv_listview)
    ListView listview;
    private List<String> dataList = new ArrayList<>();

    private CourseProject mCourseProject;
    private CourseTaskBean mCourseTaskBean;

    private TaskService mTaskService = new TaskServiceImpl();

    protected List<Subscription> mSubscriptions = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_replay_list;
    }

    @Override
    protected void initView() {
        super.initView();

        // The replay titles put by toActivity.
        dataList = (List<String>) getIntent().getSerializableExtra("list");
        mCourseProject = (CourseProject) getIntent().getSerializableExtra("courseProject");
        mCourseTaskBean = (CourseTaskBean) getIntent().getSerializableExtra("courseTaskBean");

        // Each title becomes one row built from the item_replay_list layout.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.item_replay_list, dataList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    public static void toActivity(Context context, ArrayList<JsonObject> dataList,
                                  CourseProject courseProject, CourseTaskBean courseTaskBean){
        Intent intent = new Intent(context, ReplayListActivity.class);
        ArrayList<String> titles = new ArrayList<>();
        // Uses the "title" field when present; otherwise it numbers the entry from how many titles
        // come before it. Example: a third replay without a title becomes number 3, because two
        // entries, titled or not, are already in titles.
        for (JsonObject replay : dataList) {
            titles.add(replay.has("title") ? replay.get("title").getAsString() : String.format("回放录像%d", titles.size() + 1));
        }
        // An ArrayList<String> is Serializable, so initView can read it back with
        // getSerializableExtra and cast it to List.
        intent.putExtra("list", titles);
        intent.putExtra("courseProject", courseProject);
        intent.putExtra("courseTaskBean", courseTaskBean);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes each registered subscription after super.onDestroy has run.
        for (Subscription subscription : mSubscriptions){
            subscription.unsubscribe();
        }
    }
}
