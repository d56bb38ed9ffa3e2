/*
 * Holds the callback interface loaders use to return a list or an error message.
 */
package com.cyneno.voissapp.model.loader;

import java.util.List;

public class BaseLoader {
    public interface OnLoaderResponseListener<T>{
        public void onResponse(List<T> list);
        public void onError(String message);
    }
}
