package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Only the command is handed back; the callee reads the result from wherever execute() left it.
 */
public interface EfunCommandCallBack {

	/** Called on the main thread when command has run. */
	void cmdCallBack(EfunCommand command);
}
