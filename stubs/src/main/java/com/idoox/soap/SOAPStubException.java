/*
 * Stand-in for the SOAP toolkit of the KB server (see README): the failure of a KB call.
 */
package com.idoox.soap;

public class SOAPStubException extends Exception {

	public SOAPStubException(String message, Throwable cause) {
		super(message, cause);
	}
}
