/*
 * Assembles request URLs by chaining setters on a builder started with i(), then build() joins the
 * base URL, path parts, encoded query parameters and a fixed key parameter. The chain goes through
 * one static instance, and build() empties the parameter map as it reads it.
 */
package com.cyneno.voissapp.network;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiBuilder {
    /**
     * Read once at class load; the voissapp.base_url system property overrides the default, and
     * because controller is appended directly after it the value needs a trailing slash.
     */
    private static final String BASE_URL = System.getProperty("voissapp.base_url", "https://campus-feed.example/api/");
    private static final String KEY = "ky=YOUR_API_KEY";
    /**
     * Every setter returns this shared instance rather than this, and i() replaces it.
     */
    private static ApiBuilder ab = new ApiBuilder();
    private String controller;
    private String action;
    private String more;
    private HashMap<String, String> getParams;

    /**
     * Call i() first: it is the only place getParams is created, and the setters then return this
     * new instance.
     */
    public static ApiBuilder i(){
        ab = new ApiBuilder();
        ab.getParams = new HashMap<String, String>();
        return ab;
    }
    public ApiBuilder controller(String controller) {
        this.controller = controller;
        return ab;
    }

    public ApiBuilder action(String action) {
        this.action = action;
        return ab;
    }

    public ApiBuilder more(String more) {
        this.more = more;
        return ab;
    }

    public ApiBuilder get(String name, String value) {
        getParams.put(name, value);
        return ab;
    }

    /**
     * Example: i().controller("posts").action("latest").get("id","7").build() gives the base URL,
     * then posts/latest?id=7&, then the key parameter; parameter order follows HashMap iteration,
     * which is unspecified.
     */
    public String build() {
        StringBuilder builder = new StringBuilder(BASE_URL);
        if (controller != null)
            builder.append(controller);
        if (action != null) {
            builder.append("/");
            builder.append(action);
        }
        if (more != null) {
            builder.append("/");
            builder.append(more);
        }
        Iterator<Map.Entry<String, String>> iterator =
                getParams.entrySet().iterator();

        boolean firstEntry = true;
        while (iterator.hasNext()) {
            Map.Entry<String, String> pairs = iterator.next();
            if (firstEntry) {
                builder.append("?");
                firstEntry=false;
            } else {
                builder.append("&");
            }
            builder.append(URLEncoder.encode(pairs.getKey()));
            builder.append("=");
            builder.append(URLEncoder.encode(pairs.getValue()));
            // params are consumed by each build
            iterator.remove();
        }
        // The key is always added: after ? when there were no parameters, otherwise after &.
        if(firstEntry){
            builder.append("?");
        }else {
            builder.append("&");
        }

        builder.append(KEY);
        return builder.toString();
    }
}
