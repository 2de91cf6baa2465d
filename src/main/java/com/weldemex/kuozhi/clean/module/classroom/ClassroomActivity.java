package com.weldemex.kuozhi.clean.module.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.biz.service.classroom.ClassroomServiceImpl;
import com.weldemex.kuozhi.clean.utils.biz.ItemPageHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * A classroom's page; loads the classroom it was opened with and shows its title and about. Holds the EventBus subscriber
 * methods that ESEventBusIndex names for this screen.
 */
public class ClassroomActivity extends AppCompatActivity {

    /**
     * launch() writes this key and onCreate() reads it, so both must use the same key.
     */
    private static final String CLASSROOM_ID = "Classroom_id";

    public static void launch(Context context, int classroomId) {
        Intent intent = new Intent(context, ClassroomActivity.class);
        intent.putExtra(CLASSROOM_ID, classroomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_info);
        // A missing extra reads as classroom id 0. The text shown is the title, a line break, then
        // the about text.
        ItemPageHelper.show(this, findViewById(R.id.tv_info),
                new ClassroomServiceImpl().getClassroom(getIntent().getIntExtra(CLASSROOM_ID, 0), WeldemexApp.app.token),
                classroom -> classroom.title + "\n" + classroom.about);
    }

    /**
     * Empty. It is kept by name for ESEventBusIndex.
     */
    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
