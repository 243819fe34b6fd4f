package org.xutils.http;

import java.util.ArrayList;
import java.util.List;

/**
 * A small replacement for xUtils3's RequestParams, written for this project: the URL, headers, query and body of one
 * request, and for a download the file it is saved to.
 */
public class RequestParams {

    final String uri;
    final List<String[]> headers = new ArrayList<>();
    final List<String[]> query = new ArrayList<>();
    final List<String[]> bodyParams = new ArrayList<>();
    String bodyContent;
    String bodyContentType;
    String saveFilePath;
    boolean autoResume;
    int connectTimeout = 15 * 1000;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    /** Sent as a form unless a body content is set, which goes instead. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** The raw body of a POST (a GET sends no body). */
    public void setBodyContent(String content) {
        bodyContent = content;
    }

    public void setBodyContentType(String contentType) {
        bodyContentType = contentType;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    /** With a save path the response body is written to that file, and the callback gets the File. */
    public void setSaveFilePath(String path) {
        saveFilePath = path;
    }

    /** An interrupted download goes on from where it stopped instead of starting again. */
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(uri);
        for (String[] q : query) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(q[0]).append('=').append(q[1]);
        }
        return sb.toString();
    }
}
