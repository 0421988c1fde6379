/*
 * Checked exception with no message, thrown by getResponseBytes when the length prefix disagrees
 * with the payload.
 */
package com.ctrip.pay.framework.exception;

public class InvalidResponseFormatException extends Exception {

	public InvalidResponseFormatException() {

	}

}
