/*
 * Base for HTTP clients. It holds one request's settings, a retry counter and the listener, and
 * dispatches to the GET or POST job by the type the last setter chose. It also strips the 4-byte
 * length prefix from answers. startHttpJob needs a setter to have run first; without one it does
 * nothing.
 */
package com.ctrip.pay.framework.http;

import com.ctrip.pay.framework.exception.InvalidResponseFormatException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ICtripPayHttpClient {
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	public static final int TIME_OUT = 2;
	public static final int ILLEGAL_URL = 3;
	public static final int INVALID_SERVICE_TYPE = 4;
	public static final int WRONG_FORMAT = 5;
	public static final int OTHER_ERROR = 6;
	public static final int INT_BYTES_LENGTH = 4;

	/**
	 * Counts retries on this instance only; nothing resets it.
	 */
	private int retryCount = 0;
	/**
	 * Set to -1 until a setter runs; 0 selects GET, 1 selects POST.
	 */
	protected int type = -1;
	protected String url;
	protected byte[] inputBytes;
	protected int timeout;
	protected HttpResultListener httpResultListener;

	public int getRetryCount() {
		return retryCount;
	}

	public void addRetryCount() {
		this.retryCount++;
	}

	public void setHttpGetParam(String url, int timeout,
			HttpResultListener httpResultListener) {
		this.type = 0;
		this.url = url;
		this.timeout = timeout;
		this.httpResultListener = httpResultListener;
	}

	/**
	 * Returns this so the call can be chained; the content array is stored as given.
	 */
	public ICtripPayHttpClient setHttpPostParam(String url, byte[] content,
			int timeout, HttpResultListener httpResultListener) {
		this.type = 1;
		this.url = url;
		this.inputBytes = content;
		this.timeout = timeout;
		this.httpResultListener = httpResultListener;
		return this;
	}

	public void startHttpJob() {
		if (type == 1)
			startHttpPostJob();
		else if (type == 0)
			startHttpGetJob();
		else {
			if (this.httpResultListener != null) {
				httpResultListener.onResult(INVALID_SERVICE_TYPE, null);
			}
		}
	}

	protected abstract void startHttpGetJob();

	protected abstract void startHttpPostJob();

	public byte[] getResponseBytes(InputStream input)
			throws InvalidResponseFormatException {
		// Example: 20 bytes read whose first four are {0,0,0,16} pass and return the last 16; an
		// answer under 4 bytes makes the copy throw instead.
		byte[] fullBytes = readInputStream(input);
		byte[] lengthIntBytes = new byte[INT_BYTES_LENGTH];
		System.arraycopy(fullBytes, 0, lengthIntBytes, 0, INT_BYTES_LENGTH);
		int responseLength = CtripPayDataWrapper.bytesToInt(lengthIntBytes);
		int responseByteLength = fullBytes.length - INT_BYTES_LENGTH;
		if (responseLength != responseByteLength) {
			throw new InvalidResponseFormatException();
		}
		byte[] responseBytes = new byte[responseByteLength];
		System.arraycopy(fullBytes, INT_BYTES_LENGTH, responseBytes, 0,
				responseByteLength);
		return responseBytes;
	}

	/**
	 * A read error is only printed, and whatever was read before it is returned.
	 */
	public byte[] readInputStream(InputStream input) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output.toByteArray();
	}

}
