package com.cyneno.voissapp.utility;

import android.content.Context;

/**
 * CampusNewsListAdapter only constructs it; news rows load no images through it.
 */
public class ImageLoader {

    /**
     * The context is not kept; constructing one does nothing.
     */
    public ImageLoader(Context context) {
    }
}
