package com.talnora.core.task.command.abstracts;

/**
 * A piece of SDK work that runs off the main thread; it is handed back to its
 * EfunCommandCallBack on the main thread once done.
 */
public abstract class EfunCommand {

	/**
	 * Runs on a worker thread, so it must not touch views.
	 */
	public abstract void execute();
}
