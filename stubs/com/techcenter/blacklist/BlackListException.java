package com.techcenter.blacklist;

/**
 * Stand-in for the blacklist library's exception, which no registry serves: unchecked, with an
 * error code.
 */
public class BlackListException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final int code;

	public BlackListException(int code, String message) {
		super(message);
		this.code = code;
	}

	public BlackListException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
