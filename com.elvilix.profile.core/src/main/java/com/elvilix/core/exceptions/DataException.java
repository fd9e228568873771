package com.elvilix.core.exceptions;

/**
 * A failure to read data from the KB.
 */
public class DataException extends Exception {

	public DataException(String message) {
		super(message);
	}

	public DataException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
