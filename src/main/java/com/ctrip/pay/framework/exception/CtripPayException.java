/*
 * Unchecked exception that carries only a message string and adds no fields.
 */
package com.ctrip.pay.framework.exception;

public class CtripPayException extends RuntimeException {
	
	public CtripPayException(String msg){
		super(msg);
	}
}
