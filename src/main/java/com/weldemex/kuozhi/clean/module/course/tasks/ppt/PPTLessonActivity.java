package com.weldemex.kuozhi.clean.module.course.tasks.ppt;

import com.weldemex.kuozhi.clean.module.course.tasks.TaskPageActivity;

import java.util.ArrayList;

/**
 * A PPT task: the downloaded page URLs under "ppt_urls" when there are any, else the online task.
 */
public class PPTLessonActivity extends TaskPageActivity {

    @Override
    protected String describe() {
        ArrayList<String> urls = getIntent().getStringArrayListExtra("ppt_urls");
        // Any list counts as local, even an empty one, which shows "本地课件 0 页".
        return super.describe() + (urls != null ? "本地课件 " + urls.size() + " 页" : "在线课件");
    }
}
