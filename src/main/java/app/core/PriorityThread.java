/*
 * Applies the factory's priority inside the new thread before its task runs, because
 * setThreadPriority acts on the calling thread.
 */
package app.core;

/**
 * 线程
 */
class PriorityThread extends Thread {
	final PriorityThreadFactory factory;

	PriorityThread(PriorityThreadFactory factory, Runnable r, String name) {
		super(r, name);
		this.factory = factory;
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(factory.priority);
		super.run();
	}
}
