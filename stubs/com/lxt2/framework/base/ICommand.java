package com.lxt2.framework.base;

/**
 * Stand-in for the host framework's command type, which no registry serves: an operator types the
 * bean id and a param, the host runs execute and shows what it returns.
 */
public interface ICommand<T> {
	public T execute(String param) throws Exception;
}
