package com.weldemex.kuozhi.clean.utils.biz;

import com.weldemex.kuozhi.clean.bean.TaskEvent;

/**
 * Told by TaskFinishHelper when finishing a task was answered; override what is needed.
 */
public class TaskFinishActionHelper {

    /**
     * Called after onFinish with the same event, only when TaskFinishHelper's screen checks pass.
     */
    public void onShowFinishDialog(TaskEvent event) {
    }

    /**
     * Called first with the server's answer; the default does nothing.
     */
    public void onFinish(TaskEvent event) {
    }
}
