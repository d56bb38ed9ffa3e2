package com.cyneno.voissapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Help and FAQ screen. The layout holds each question's header with its answer.
 */
public class FAQActivity extends Activity {

    /**
     * A static screen; all it does is show the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
    }
}
