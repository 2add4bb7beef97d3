/*
 * Contract for a chain step: a name for logging and an execute entry point.
 */
package com.welvaren.sdk.util.common.permission.core.task;

import com.welvaren.sdk.util.common.permission.core.RequestParams2;

public interface Task2 {

    String getName();

    void execute(RequestParams2 params);
}
