/*
 * Reads a topic and its details, checks them in order so only the first empty field gets an error,
 * and sends them with the stored user id through NetworkManager.postNormal, passing itself as the
 * NewPostResponse listener. A success toasts and finishes; an error toasts and keeps the screen
 * open with the text still in place.
 */
package com.cyneno.voissapp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.Utils;

/**
 * Posting screen opened by the feeds' floating button. Sends a topic and its details to the
 * students' stream as the signed-in student, then returns to the feed.
 */
public class PostATopicActivity extends Activity implements View.OnClickListener, NetworkManager.NewPostResponse {

    private EditText topicEditText;
    private EditText detailsEditText;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_atopic);
        prepareViewComponents();
    }

    private void prepareViewComponents() {
        topicEditText = (EditText) findViewById(R.id.post_topic_title);
        detailsEditText = (EditText) findViewById(R.id.post_topic_details);
        submitBtn = (Button) findViewById(R.id.post_submit_btn);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(submitBtn)) {
            // Neither field is trimmed, so text of only spaces passes the emptiness checks below.
            String topic = topicEditText.getText().toString();
            String details = detailsEditText.getText().toString();
            // The else-if chain stops at the first empty field, so with both empty only the topic
            // shows an error.
            if(TextUtils.isEmpty(topic)) {
                topicEditText.setError("Please enter a topic");
            } else if(TextUtils.isEmpty(details)) {
                detailsEditText.setError("Please provide the details");
            } else {
                // Owner 0 is the students' stream; NetworkManager shows its own progress dialog.
                int studentId = Integer.parseInt(Utils.getDefaults("user_id", getApplicationContext()));
                // Integer.parseInt above throws NumberFormatException when the stored user_id is
                // missing or not a number, and then no request is made.
                NetworkManager.init(PostATopicActivity.this).postNormal(topic, details, studentId, 0, 0, this);
            }
        }
    }

    @Override
    public void onPostResponse(String id) {
        Utils.Toast(getApplicationContext(), "Topic posted");
        // Finishing pops this screen and returns to whatever opened it.
        finish();
    }

    @Override
    public void onPostError(String message) {
        // No finish here, so the typed topic and details stay for another try.
        Utils.Toast(getApplicationContext(), message);
    }
}
