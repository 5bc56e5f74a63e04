package com.zenranex.sdk.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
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
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
    }

    public void submitRequest(HttpRequest req) {
        req.future = executor.submit(new RequestSubmitor(httpClient, req.makeUriRequest(),
                new BasicHttpContext(), req.getResponseHandler()));
    }
}
