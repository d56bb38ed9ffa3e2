/*
 * Takes an email, rejects a blank one, shows a progress dialog and hands the email to
 * NetworkManager with this activity as the PasswordResponse listener. Each callback cancels the
 * dialog made in onClick and toasts the text it receives, so the dialog field is state shared
 * between the click and the response.
 */
package com.cyneno.voissapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.Utils;

/**
 * Password recovery screen. Sends the email through NetworkManager and shows the server's message,
 * or the error, through the PasswordResponse callbacks.
 */
public class ForgotPasswodActivity extends Activity implements View.OnClickListener, NetworkManager.PasswordResponse {

    private EditText usernameOrEmailEditText;
    private Button sendRetrieveBtn;
    /**
     * Package-private and set only in onClick, so both callbacks rely on a send having been
     * started first.
     */
    ProgressDialog retrieveDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_passwod);
        prepareViewComponents();
    }

    private void prepareViewComponents() {
        usernameOrEmailEditText = (EditText) findViewById(R.id.usernameOrEmailRetrieveEditText);
        sendRetrieveBtn = (Button) findViewById(R.id.send_retrieve_btn);
        sendRetrieveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(sendRetrieveBtn)) {
            // Trimming makes input of only spaces count as empty.
            String email = usernameOrEmailEditText.getText().toString().trim();
            if(TextUtils.isEmpty(email)) {
                usernameOrEmailEditText.setError("Please enter your email");
            } else {
                // A new dialog is made for each send rather than reused.
                retrieveDialog = new ProgressDialog(ForgotPasswodActivity.this);
                retrieveDialog.setMessage("Sending...");
                retrieveDialog.show();
                NetworkManager.init(ForgotPasswodActivity.this).sendForgottenPassword(email, this);
            }
        }
    }

    @Override
    public void onPasswordResponse(String responseString) {
        // The application context is used for the toast, so it does not depend on this activity
        // staying alive.
        retrieveDialog.cancel();
        Utils.Toast(getApplicationContext(), responseString);
    }

    @Override
    public void onPasswordError(String message) {
        retrieveDialog.cancel();
        // The screen stays open after an error, so the email can be sent again.
        Utils.Toast(getApplicationContext(), message);
    }
}
