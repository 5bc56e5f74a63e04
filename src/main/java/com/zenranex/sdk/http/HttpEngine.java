package com.zenranex.sdk.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.BasicHttpContext;

/**
 * 请求引擎: runs each request's {@link RequestSubmitor} on a background executor.
 */
public class HttpEngine {

    private static HttpEngine httpEngine;

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpClient httpClient;

    public HttpEngine() {
        setTimeout(30000);
    }

    public static synchronized HttpEngine getHttpEngine() {
        if (httpEngine == null) {
            httpEngine = new HttpEngine();
        }
        return httpEngine;
    }

    /**
     * Connect and read timeout, in milliseconds.
     */
    public void setTimeout(int timeout) {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(timeout)
                .setSocketTimeout(timeout).setConnectionRequestTimeout(timeout).build();
        httpClient = HttpClientBuilder.create().setDefaultRequestConfig(config)
                .setMaxConnPerRoute(20).build();
    }

    public void submitRequest(HttpRequest req) {
        req.future = executor.submit(new RequestSubmitor(httpClient, req.makeUriRequest(),
                new BasicHttpContext(), req.getResponseHandler()));
    }
}
