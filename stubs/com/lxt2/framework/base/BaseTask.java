package com.lxt2.framework.base;

/**
 * Stand-in for the host framework's timed task, which no registry serves: the timer calls init()
 * once and start() at each run.
 */
public abstract class BaseTask {
	public abstract void init() throws Exception;

	public abstract void start() throws Exception;
}
