/*
 * Lazily created shared executor that runs tasks on threads from PriorityThreadFactory, named with
 * the prefix thread_pool_ and set to priority 10.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 */
public final class ThreadPoolManager {

	private static ThreadPoolManager instance;

	private final Executor executor;

	private ThreadPoolManager() {
		PriorityThreadFactory threadFactory = new PriorityThreadFactory(this, "thread_pool_", 10);
		final int coreSize = 15;
		final int maxSize = coreSize * 2;
		final int aliveTime = 5;
		final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>();

		// With an unbounded queue, ThreadPoolExecutor starts no threads beyond the 15 core
		// threads, and extra tasks wait in the queue instead. The 5-second keep-alive applies only
		// to threads above the core size.
		executor = new ThreadPoolExecutor(coreSize, maxSize, aliveTime, TimeUnit.SECONDS, queue, threadFactory);
	}

	public static ThreadPoolManager getInstance() {
		if (instance == null)
			instance = new ThreadPoolManager();
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

}
