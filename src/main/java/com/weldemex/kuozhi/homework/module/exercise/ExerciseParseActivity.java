/*
 * Reuses the exercise screen in parse mode, taking the exercise id and a result id from the
 * launching intent.
 */
package com.weldemex.kuozhi.homework.module.exercise;

import android.content.Intent;

public class ExerciseParseActivity extends ExerciseActivity {
    public static final String EXERCISE_RESULT_ID = "exericseResultId";

    @Override
    protected boolean isParse() {
        return true;
    }

    @Override
    protected Intent initIntentData() {
        Intent intent = super.initIntentData();
        // These are set after super.initIntentData(), so they win over any value the superclass
        // gave these fields; a missing mediaId gives 0 and a missing result id gives null.
        mExerciseId = intent.getIntExtra("mediaId", 0);
        mExerciseResultId = intent.getStringExtra(EXERCISE_RESULT_ID);
        return intent;
    }

}
