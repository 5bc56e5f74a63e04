/*
 * Runs one HTTP exchange on a worker thread and reports the outcome to a ResponseHandler. run
 * sends the start message first. performRequest then executes the request and passes the response
 * to processResponse. Socket, host and timeout errors become bad-network messages, and other IO
 * errors become failure messages wrapped in ConnectionException. A null handler is allowed and
 * receives no messages.
 */
package com.zenranex.sdk.http;

import com.zenranex.sdk.http.exception.ConnectionException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * 请求提交到服务器
 */
public class RequestSubmitor implements Runnable {

    private HttpClient httpClient;

    private HttpUriRequest request;

    private HttpContext httpContext;

    private ResponseHandler responseHandler;

    public RequestSubmitor(HttpClient client, HttpUriRequest request, HttpContext context, ResponseHandler responseHandler) {
        super();
        this.httpClient = client;
        this.request = request;
        this.httpContext = context;
        this.responseHandler = responseHandler;

    }

    /**
     * The start message is sent before execute, so onStart comes before any other callback for
     * this request.
     */
    @Override
    public void run() {
        if (null != responseHandler) {
            responseHandler.sendStartMessage();
        }
        performRequest();
    }

    private void performRequest() {
        try {
            System.out.println("performRequest");
            // Blocks until the response arrives. processResponse reads the body afterwards.
            HttpResponse response = httpClient.execute(request, httpContext);
            response.getEntity();
            System.out.println("response:" + response.getStatusLine().getStatusCode());
            // Thread.interrupted clears the flag. A request cancelled during execute ends with no
            // callback at all. An answer that no handler reads is read to the end, so its
            // connection goes back to the pool.
            if (null != responseHandler && !Thread.interrupted()) {
                responseHandler.processResponse(response);
            } else if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
        } catch (SocketException e) {
            System.out.println("SocketException");
            // SocketException, UnknownHostException and SocketTimeoutException all lead to
            // onBadConnected. They are IOException subclasses, so their clauses must stay above
            // the IOException clause or they would be reported as failures.
            if (null != responseHandler) {
                responseHandler.sendBadNetMessage();
            }
        } catch (UnknownHostException e) {
            System.out.println("UnknownHostException");
            if (null != responseHandler) {
                responseHandler.sendBadNetMessage();
            }
        } catch (SocketTimeoutException e) {
            System.out.println("SocketTimeoutException");
            if (null != responseHandler) {
                responseHandler.sendBadNetMessage();
            }
        } catch (IOException e) {
            System.out.println("IOException");
            if (null != responseHandler) {
                // Every other IO error reaches onFailure through handleFailureMessage and the
                // interceptors.
                responseHandler.sendFailureMessage(new ConnectionException(e));
            }
        } catch (NullPointerException e) {
            System.out.println("NullPointerException");
            if (null != responseHandler) {
                // A NullPointerException thrown inside the client is wrapped as an IOException
                // cause. The handler then sees it as a connection failure, and the exception does
                // not leave run.
                IOException ioException = new IOException("NPE in HttpClient:" + e.getMessage());
                responseHandler.sendFailureMessage(new ConnectionException(ioException));
            }
        }
    }
}
