package com.zenranex.sdk.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数: text values and files of one request.
 */
public class RequestParams {

    private static final String ENCODING = "UTF-8";

    private final Map<String, String> paramMap = new LinkedHashMap<String, String>();
    private final Map<String, File> fileMap = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            paramMap.put(key, value);
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        fileMap.put(key, file);
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    /**
     * The text values as a URL-encoded query, a=1&b=2.
     */
    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), ENCODING)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), ENCODING));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * A form-urlencoded UTF-8 body, or a multipart body when files are present.
     */
    public HttpEntity getEntity() {
        if (!fileMap.isEmpty()) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            ContentType text = ContentType.create("text/plain", Charset.forName(ENCODING));
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                builder.addTextBody(entry.getKey(), entry.getValue(), text);
            }
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                builder.addBinaryBody(entry.getKey(), entry.getValue());
            }
            return builder.build();
        }
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return new UrlEncodedFormEntity(pairs, Charset.forName(ENCODING));
    }

    @Override
    public String toString() {
        return getParamString();
    }
}
