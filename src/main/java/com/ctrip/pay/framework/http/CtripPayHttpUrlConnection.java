/*
 * Client built on HttpURLConnection. The POST job sends the prepared bytes, reads the answer on
 * the calling thread and reports the outcome through the listener. Outcomes are SUCCESS or FAIL
 * with the length-checked payload, or an error code with the exception text as bytes.
 */
package com.ctrip.pay.framework.http;

import com.ctrip.pay.framework.exception.InvalidResponseFormatException;
import com.ctrip.pay.framework.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class CtripPayHttpUrlConnection extends ICtripPayHttpClient {

	public CtripPayHttpUrlConnection() {
		super();
	}

	@Override
	public void startHttpGetJob() {
		try {
			URL requestUrl = new URL(url);
			HttpURLConnection urlConnection = (HttpURLConnection) requestUrl
					.openConnection();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startHttpPostJob() {
		HttpURLConnection urlConnection = null;
		try {
			URL requestUrl = new URL(url);
			urlConnection = (HttpURLConnection) requestUrl.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			// Chunk length 0 lets the connection pick its default chunk size.
			urlConnection.setChunkedStreamingMode(0);
			// The same timeout bounds the connect and each wait for the answer.
			urlConnection.setConnectTimeout(timeout);
			urlConnection.setReadTimeout(timeout);
			urlConnection.setRequestMethod("POST");

			// With no body set, the POST goes out without content headers or output.
			if (inputBytes != null) {
				urlConnection.setRequestProperty("Content-Type",
						"application/octet-stream");
				urlConnection.setRequestProperty("Content-Length",
						String.valueOf(inputBytes.length));
				OutputStream out = urlConnection.getOutputStream();
				out.write(inputBytes);
				out.close();
			}

			int responseCode = urlConnection.getResponseCode();

			InputStream input = null;
			// Only status 200 counts as success; any other status reports FAIL with the error
			// stream's payload.
			if (responseCode == 200) {
				input = urlConnection.getInputStream();

				httpResultListener
						.onResult(SUCCESS, getResponseBytes(input));
				
				input.close();
			} else {
				// If there is no error stream, reading it throws and the general catch reports
				// OTHER_ERROR.
				input = urlConnection.getErrorStream();
				httpResultListener.onResult(FAIL,
						getResponseBytes(input));
				input.close();
			}

		} catch (MalformedURLException e) {
			httpResultListener.onResult(ILLEGAL_URL,
					StringUtil.String2bytes(e.toString()));
		} catch (SocketTimeoutException e) {
			httpResultListener.onResult(TIME_OUT,
					StringUtil.String2bytes(e.toString()));
		} catch (InvalidResponseFormatException e) {
			// Reached when getResponseBytes finds that the length prefix and the payload size
			// differ.
			httpResultListener.onResult(WRONG_FORMAT,
					StringUtil.String2bytes(e.toString()));
		} catch (Exception e) {
			httpResultListener.onResult(OTHER_ERROR,
					StringUtil.String2bytes(e.toString()));
		} finally {
			// Disconnects only after the listener, including any retry it started, has returned.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

	}

}
