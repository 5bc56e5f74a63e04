/*
 * Turns one request's outcome into callbacks. Worker-thread code calls the send methods, and each
 * one builds a Message. The Message is posted to a Handler on the thread that created this object,
 * or handled at once on the calling thread when the creating thread had no Looper. handleMessage
 * then dispatches by message code to the on hooks that subclasses override, and drops every
 * message after cancelHandle. Failures first pass through a static interceptor list shared by all
 * handlers.
 */
package com.zenranex.sdk.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenranex.sdk.http.exception.ConnectionException;
import com.zenranex.sdk.http.exception.RequestException;
import com.zenranex.sdk.http.util.ResponseExceptionInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * 请求的执行回调接口类
 */
public class ResponseHandler {
    /**
     * 请求成功回调
     */
    protected static final int SUCCESS_MESSAGE = 0;
    /**
     * 请求失败回调
     */
    protected static final int FAILURE_MESSAGE = 1;
    /**
     * 请求开始时回调
     */
    protected static final int START_MESSAGE = 2;
    /**
     * 网络异常时回调
     */
    protected static final int BAD_NET_MESSAGE = 4;
    /**
     * A separate code makes the stream reach the InputStream overload of onSuccess, while the
     * string body reaches the Object overload.
     */
    protected static final int SUCCESS_INPUTSTREAM_MESSAGE = 5;

    /**
     * Static, so an interceptor added once applies to every handler in the process. The shown code
     * only ever adds entries.
     */
    private static ArrayList<ResponseExceptionInterceptor> failureInterceptors =
            new ArrayList<ResponseExceptionInterceptor>();


    private Handler handler;
    /**
     * Set by cancelHandle and checked in handleMessage on the delivery thread.
     */
    protected boolean canceled = false;

    /**
     * 创建默认实现的消息发送对象
     */
    public ResponseHandler() {

        // Decided once, at construction. An object built on a thread without a Looper delivers its
        // callbacks synchronously on whichever thread sends them.
        if (Looper.myLooper() != null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    ResponseHandler.this.handleMessage(msg);
                }
            };
        }
    }

    public static void addFailureInterceptor(
            ResponseExceptionInterceptor exceptionInterceptor) {

        failureInterceptors.add(exceptionInterceptor);
    }

    /**
     * 取消处理
     */
    public void cancelHandle() {
        this.canceled = true;
    }

    /**
     * 请求开始时回调函数
     */
    public void onStart() {
    }
    /**
     * Receives the body String as an Object, through the Object overload of handleSuccessMessage.
     */
    public void onSuccess(Object responseBody) {

    }


    public void onSuccess(InputStream responseBody) {

    }


    /**
     * 网络异常回调函数
     */
    public void onBadConnected() {
    }

    /**
     * 请求失败回调函数
     */
    public void onFailure(Exception error) {

    }

    /**
     * 请求成功消息
     */
    protected void sendSuccessMessage(String responseBody) {
        sendMessage(obtainMessage(SUCCESS_MESSAGE, responseBody));
    }
    /**
     * 请求成功消息
     */
    protected void sendSuccessMessage(InputStream responseBody) {
        sendMessage(obtainMessage(SUCCESS_INPUTSTREAM_MESSAGE, responseBody));
    }

    /**
     * 请求失败消息
     */
    protected void sendFailureMessage(Throwable e) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, e));
    }

    /**
     * 请求开始消息
     */
    protected void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }

    /**
     * 处理表示成功消息的结果对象
     */
    protected void handleSuccessMessage(Object responseBody) {
        // Declared for Object, so a String body reaches onSuccess(Object). Stream bodies go
        // through the InputStream overload below.
        onSuccess(responseBody);
    }

    protected void handleSuccessMessage(InputStream responseBody) {
        onSuccess(responseBody);
    }

    /**
     * 处理失败信息
     */
    protected void handleFailureMessage(Exception e) {
        // Interceptors run in list order, and each one can stop delivery. The first one that
        // returns false ends handling, so neither later interceptors nor onFailure run. With an
        // empty list, onFailure runs directly. Interceptors receive e cast to RequestException.
        for (ResponseExceptionInterceptor responseExceptionInterceptor : failureInterceptors) {
            if (!responseExceptionInterceptor.shouldHandleException((RequestException) e)) {
                return;
            }
            responseExceptionInterceptor.handleException((RequestException) e);
        }
        onFailure(e);
    }

    protected void handleMessage(Message msg) {
        // Once canceled, every message is discarded, including those already queued.
        if (!canceled) {
            switch (msg.what) {
                case SUCCESS_MESSAGE:
                    handleSuccessMessage(msg.obj);
                    break;
                case SUCCESS_INPUTSTREAM_MESSAGE:
                    handleSuccessMessage((InputStream) msg.obj);
                    break;
                case FAILURE_MESSAGE:
                    handleFailureMessage((Exception) msg.obj);
                    break;
                case BAD_NET_MESSAGE:
                    onBadConnected();
                    break;
                case START_MESSAGE:
                    onStart();
                    break;
            }
        }
    }

    protected void sendBadNetMessage() {
        sendMessage(obtainMessage(BAD_NET_MESSAGE, null));
    }

    /**
     * 发送消息
     */
    protected void sendMessage(Message msg) {
        // With a Handler, the message is queued and this returns at once. Without one, the
        // callback runs before this returns.
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            handleMessage(msg);
        }
    }

    /**
     * 重写handler的获取消息处理
     */
    protected Message obtainMessage(int responseMessage, Object response) {
        Message msg;
        // handler.obtainMessage sets the message target. The branch without a handler only needs
        // what and obj, because handleMessage reads nothing else.
        if (handler != null) {
            msg = this.handler.obtainMessage(responseMessage, response);
        } else {
            msg = new Message();
            msg.what = responseMessage;
            msg.obj = response;
        }
        return msg;
    }

    /**
     * 在请求完成之后调用处理
     */
    void processResponse(HttpResponse response) {
        // Called on the worker thread by RequestSubmitor.
        StatusLine status = response.getStatusLine();
        String responseBody = null;
        InputStream inputStream = null;
        try {
            HttpEntity temp = response.getEntity();

            if (temp != null) {
                // Buffering lets the body be read twice: first into the String, then again as the
                // InputStream.
                HttpEntity entity = new BufferedHttpEntity(temp);
                //将entity保存成string
                responseBody = EntityUtils.toString(entity, "UTF-8");
                inputStream = entity.getContent();
            }
        } catch (IOException e) {
            // An IO failure is the request's one answer: no status message follows.
            sendFailureMessage(new ConnectionException(e));
            return;
        }
        // Any status of 300 or above becomes a failure carrying "code,reason". For example, 404
        // with reason "Not Found" gives "404,Not Found".
        if (status.getStatusCode() >= 300) {
            HttpResponseException e = new HttpResponseException(status.getStatusCode(), status.getStatusCode() + "," + status.getReasonPhrase());
            sendFailureMessage(new ConnectionException(e));
        } else {
            // On success, two messages go out in this order: the String, then the stream. With no
            // entity, both carry null.
            Log.i("TAG", "status code:%d,body:%s" + status.getStatusCode() + "=======" + responseBody);
            //将entity返回的String发送给回调
            sendSuccessMessage(responseBody);
            //将生命周期交给外面去处理
            sendSuccessMessage(inputStream);
        }
    }
}
