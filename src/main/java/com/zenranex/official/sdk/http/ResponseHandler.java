/*
 * Callback base for HTTP results. Subclasses override onStart, onSuccess, onBadConnected and
 * onFailure, while the worker side calls the send methods. Each send wraps a code and a payload in
 * an Android Message. If the instance was created on a thread with a Looper, the message is posted
 * to that thread; otherwise handleMessage runs immediately on the sending thread. cancelHandle
 * suppresses all later dispatch, and failures pass through a process-wide interceptor list before
 * onFailure.
 */
package com.zenranex.official.sdk.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenranex.official.sdk.http.exception.ConnectionException;
import com.zenranex.official.sdk.http.exception.RequestException;
import com.zenranex.official.sdk.http.util.ResponseExceptionInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class ResponseHandler {

	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int START_MESSAGE = 2;
	protected static final int BAD_NET_MESSAGE = 4;
	protected static final int SUCCESS_INPUTSTREAM_MESSAGE = 5;

	/**
	 * Shared by every instance; interceptors run in the order they were added.
	 */
	private static ArrayList<ResponseExceptionInterceptor> failureInterceptors = new ArrayList<ResponseExceptionInterceptor>();

	public static void addFailureInterceptor(ResponseExceptionInterceptor item) {
		ResponseHandler.failureInterceptors.add(item);
	}

	public void cancelHandle() {
		canceled = true;
	}

	/**
	 * Checked only in handleMessage, so messages already posted but not yet handled are dropped as
	 * well.
	 */
	protected boolean canceled = false;

	private Handler handler;

	public ResponseHandler() {
		// The Handler binds to the constructing thread's Looper, so callbacks arrive on that
		// thread.
		if (Looper.myLooper() != null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					ResponseHandler.this.handleMessage(msg);
				}
			};
		}
	}

	public void onStart() {
	}

	public void onSuccess(Object content) {
	}
	
	public void onSuccess(InputStream content) {
	}

	public void onBadConnected() {
	}

	public void onFailure(Exception error) {
	}

	protected void sendSuccessMessage(String responseBody) {
		sendMessage(obtainMessage(SUCCESS_MESSAGE, responseBody));
	}
	
	protected void sendSuccessMessage(InputStream inputStream) {
		sendMessage(obtainMessage(SUCCESS_INPUTSTREAM_MESSAGE, inputStream));
	}
	

	protected void sendFailureMessage(Throwable e) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, e));
	}

	protected void sendStartMessage() {
		sendMessage(obtainMessage(START_MESSAGE, null));
	}

	protected void handleSuccessMessage(Object responseBody) {
		onSuccess(responseBody);
	}

	protected void handleSuccessMessage(InputStream inputStream) {
		onSuccess(inputStream);
	}

	protected void handleFailureMessage(Exception e) {

		for (ResponseExceptionInterceptor item : ResponseHandler.failureInterceptors) {
			// An interceptor that declines ends the chain, and onFailure is then not called. When
			// any interceptor is registered, a failure that is not a RequestException throws
			// ClassCastException here.
			if (!item.shouldHandleException((RequestException) e)) {
				return;
			}
			item.handleException((RequestException) e);

		}

		onFailure(e);
	}

	protected void handleMessage(Message msg) {
		if (true == canceled) {
			return;
		}
		Object response;
		switch (msg.what) {
		case SUCCESS_MESSAGE:
			// msg.obj is typed Object, so a String body reaches the Object overloads of
			// handleSuccessMessage and onSuccess.
			response = msg.obj;
			handleSuccessMessage(response);
			break;
		case SUCCESS_INPUTSTREAM_MESSAGE:
			InputStream inputStream = (InputStream) msg.obj;
			handleSuccessMessage(inputStream);
			break;
		case FAILURE_MESSAGE:
			response = msg.obj;
			handleFailureMessage((Exception) response);
			break;
		case START_MESSAGE:
			onStart();
			break;
		case BAD_NET_MESSAGE:
			onBadConnected();
			break;
		}
	}

	protected void sendBadNetMessage() {
		sendMessage(obtainMessage(BAD_NET_MESSAGE, null));
	}

	protected void sendMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}

	/**
	 * Uses the Handler's message pool when one exists; otherwise builds a plain Message that
	 * sendMessage hands straight to handleMessage.
	 */
	protected Message obtainMessage(int responseMessage, Object response) {
		Message msg = null;
		if (handler != null) {
			msg = handler.obtainMessage(responseMessage, response);
		} else {
			msg = new Message();
			msg.what = responseMessage;
			msg.obj = response;
		}
		return msg;
	}

	/**
	 * Buffers the entity so it can be read twice, once as a UTF-8 string and once as a stream. If
	 * reading fails, a failure is sent but the status check still runs, so a 2xx status then also
	 * sends success with a null body and stream. Below 300, two success messages go out: the
	 * string first, then the stream.
	 */
	void processResponse(HttpResponse response) {
		
		StatusLine status = response.getStatusLine();
		String responseBody = null;
		InputStream inputStream = null;
		try {
			HttpEntity temp = response.getEntity();
			if (temp != null) {
				
				HttpEntity entity = new BufferedHttpEntity(temp);
				responseBody = EntityUtils.toString(entity,"UTF-8");
				inputStream = entity.getContent();
			}
		} catch (IOException e) {
			sendFailureMessage(new ConnectionException(e));
		}

		// Any code of 300 or more fails; for example, a 404 gives the message "404," followed by
		// the reason phrase.
		if (status.getStatusCode() >= 300) {
			HttpResponseException e = new HttpResponseException(
					status.getStatusCode(), status.getStatusCode() + ","
							+ status.getReasonPhrase());
			sendFailureMessage(new ConnectionException(e));
		} else {
			Log.i("TAG", "status code:%d,body:%s"+status.getStatusCode()+"======="+responseBody);
			sendSuccessMessage(responseBody);
			sendSuccessMessage(inputStream);
		}
	}
}
