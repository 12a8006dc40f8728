// Stand-in for xUtils3's RequestParams: the request address and its form (body) parameters.
package com.xh.libcommon.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private String uri;
    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addBodyParameter(String name, String value) {
        // A name added again replaces its earlier value here, while xUtils3 keeps every added
        // pair.
        bodyParams.put(name, value);
    }

    /** The parameters as application/x-www-form-urlencoded text. */
    public String encodedBody() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : bodyParams.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return uri + "?" + encodedBody();
    }
}
