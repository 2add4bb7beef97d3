package com.welvaren.sdk.base.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker threads for short background jobs (network reads and the like).
 */
public class TaskRunner {
	private static final TaskRunner INSTANCE = new TaskRunner();

	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static TaskRunner getInstance() {
		return INSTANCE;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
