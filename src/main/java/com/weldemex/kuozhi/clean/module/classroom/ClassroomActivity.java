package com.weldemex.kuozhi.clean.module.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * A classroom's page; shows the classroom it was opened with. Holds the EventBus subscriber
 * methods that ESEventBusIndex names for this screen.
 */
public class ClassroomActivity extends AppCompatActivity {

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
        ((TextView) findViewById(R.id.tv_info)).setText(getString(R.string.classroom_info,
                getIntent().getIntExtra(CLASSROOM_ID, 0)));
    }

    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
