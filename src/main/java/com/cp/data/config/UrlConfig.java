/*
 * Holds a URL that is either given whole or built from a base and a path. getUrl prefers a
 * non-empty explicit url and otherwise joins base and path, treating null parts as empty strings.
 */
package com.cp.data.config;

import com.google.gson.annotations.SerializedName;

public class UrlConfig {
    @SerializedName("baseUrl")
    String baseUrl;
    String path;
    String url;

    public UrlConfig() {
    }

    public UrlConfig(String url) {
        this.url = url;
    }

    public String getBaseUrl() {
        return baseUrl == null ? "" : baseUrl;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public String getUrl() {
        if(url == null || url.isEmpty()) {
            return getBaseUrl() + getPath();
        } else {
            return url;
        }
    }

    @Override
    public String toString() {
        return "[" + baseUrl + " path = " + path + ", url = " + url + "]";
    }
}
