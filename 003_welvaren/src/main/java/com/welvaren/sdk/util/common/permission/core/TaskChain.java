/*
 * Links tasks into a singly linked list through BaseTask.next and starts only the head; each task
 * moves the chain forward itself via runNext.
 */
package com.welvaren.sdk.util.common.permission.core;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.permission.core.task.BaseTask;

class TaskChain {

    private BaseTask head;
    private BaseTask tail;

    void addTask(BaseTask task) {
        // Null tasks are skipped without breaking the links.
        if (task != null) {
            if (head == null) {
                head = task;
            }
            if (tail != null) {
                tail.next = task;
            }
            tail = task;
        }
    }

    void execute(RequestParams2 params) {
        if (head != null) {
            SdkUtil.logDebug("开始执行headTask:"+head.getName());
            head.execute(params);
        }
    }
}
