/*
 * Holds one request's URL, method and params, and turns them into an Apache HttpClient request
 * when an HttpEngine runs it. GET and DELETE put the params into the URL query. POST sends them as
 * the entity that RequestParams builds. The optional ResponseHandler and the future field let
 * cancel stop both callback delivery and the running task.
 */
package com.zenranex.sdk.http;

import android.util.Log;

import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Http请求对象
 */
public class HttpRequest {


    private String url;
    private String method;

    private RequestParams params;
    private ResponseHandler responseHandler;

    private boolean isCookie = false;

    /**
     * Fields are assigned before the checks. A failed check throws, so no half-checked object is
     * returned.
     */
    public HttpRequest(String url, String method, RequestParams params, ResponseHandler responseHandler) {
        super();
        this.url = url;
        this.method = method;
        this.params = params;
        this.responseHandler = responseHandler;
        if (null == url) {
            throw new IllegalArgumentException("url地址不能为空");
        }
        // Accepts GET, POST and DELETE in any letter case. A null method or any other name throws.
        if (method == null || !(method.equalsIgnoreCase(HttpGet.METHOD_NAME) || method.equalsIgnoreCase(HttpPost.METHOD_NAME)) && (!method.equalsIgnoreCase("DELETE"))) {
            throw new IllegalArgumentException("method 只支持get,post 不支持:" + method);
        }
        // This URL is only used for the log line. makeUriRequest builds it again.
        String requestUrl = getUrlWithQueryString(url, this.params);
        Log.i("TAG", "RequestUrl=" + requestUrl);
    }

    public String getUrl() {
        return url;
    }


    public String getMethod() {
        return method;
    }


    public RequestParams getParams() {
        return params;
    }


    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }

    public void setResponseHandler(ResponseHandler mHandler) {
        this.responseHandler = mHandler;
    }

    public void setAddCookie() {
        this.isCookie = true;
    }


    /**
     * Returns null when no branch matches. The constructor already limits method to these same
     * three names.
     */
    public HttpUriRequest makeUriRequest() {
        HttpUriRequest request = null;
        if (HttpGet.METHOD_NAME.equalsIgnoreCase(this.method)) {
            Log.e("TAG", "Get REQUEST ...." + getUrlWithQueryString(url, this.params));
            request = new HttpGet(getUrlWithQueryString(url, this.params));
        } else if ("DELETE".equalsIgnoreCase(this.method)) {
            // DELETE carries no body here: its params go in the query, as GET's do.
            request = new HttpDelete(getUrlWithQueryString(url, this.params));
        } else if (HttpPost.METHOD_NAME.equalsIgnoreCase(this.method)) {
            Log.d("TAG", "POST REQUEST ...." + this.params);
            // POST keeps the bare url, and its params go only into the body.
            HttpEntityEnclosingRequestBase post = new HttpPost(url);
            if (null != params) {
                post.setEntity(paramsToEntity(this.params));
            }
            request = post;
        }
        return request;
    }

    public void start(HttpEngine engine) {
        engine.submitRequest(this);
    }

    /**
     * Set outside this class. cancel interrupts the task only when this is non-null.
     */
    Future<?> future;

    /**
     * Marks the handler canceled first, so messages still queued are dropped even if the task has
     * already finished. It then interrupts the running task and clears the reference, so a second
     * cancel does no more.
     */
    public void cancel() {
        if (this.responseHandler != null) {
            this.responseHandler.cancelHandle();
        }
        if (this.future != null) {
            this.future.cancel(true);
            this.future = null;
        }
    }

    /**
     * 将请求参数转换成URL地址的一部分,get请求需要将参数以error=xx&status=xxx的形式拼接在地址的末尾
     */
    private String getUrlWithQueryString(String url, RequestParams params) {
        // Keys and values are URL-encoded. {a=1,b=2} on "/p" gives "/p?a=1&b=2".
        if (params != null && url != null) {
            // An empty param map adds nothing, so "/p" stays "/p" with no trailing "?".
            if (params.getParamMap().size() > 0) {
                String encodedParams = params.getParamString();
                // A url that already has a query gets the params after an '&'.
                url = url + (url.contains("?") ? "&" : "?") + encodedParams;
            }
        }
        return url;
    }

    /**
     * 将请求参数转换成HttpEntity对象,Post请求需要将参数放入请求体,此方法只有在本类中生效
     */
    private HttpEntity paramsToEntity(RequestParams params) {
        // Null params give a null entity. makeUriRequest already skips setEntity in that case.
        HttpEntity entity = null;
        if (params != null) {
            entity = params.getEntity();
        }
        return entity;
    }
}
