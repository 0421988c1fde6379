/*
 * Checked exception with no message; the HTTP manager maps it to an invalid-business-code result.
 */
package com.ctrip.pay.framework.exception;

public class InvalidBusinessCodeException extends Exception {

	public InvalidBusinessCodeException() {

	}

}
