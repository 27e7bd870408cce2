/*
 * Creates pool threads named by a prefix plus a running counter, and gives each one the priority
 * that PriorityThread applies when it starts.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 优先级线程工厂
 */
class PriorityThreadFactory implements ThreadFactory {
	private final String namePrefix;

	private final AtomicInteger threadCount;

	final int priority;

	final ThreadPoolManager owner;

	public PriorityThreadFactory(ThreadPoolManager owner, String namePrefix, int priority) {
		this.owner = owner;
		threadCount = new AtomicInteger();
		this.namePrefix = namePrefix;
		this.priority = priority;
	}

	@Override
	public Thread newThread(Runnable r) {
		// getAndIncrement numbers threads from 0 without races, giving names such as thread_pool_0
		// and then thread_pool_1.
		return new PriorityThread(this, r, namePrefix + threadCount.getAndIncrement());
	}
}
