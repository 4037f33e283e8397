package com.techcenter.blacklist;

/**
 * Stand-in for the blacklist library's exception, which no registry serves: unchecked, built with
 * an error code as its callers pass one.
 */
public class BlackListException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BlackListException(int code, String message) {
		super(message);
	}

	public BlackListException(int code, String message, Throwable cause) {
		super(message, cause);
	}
}
