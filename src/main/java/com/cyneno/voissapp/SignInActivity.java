/*
 * Signs a user in: onClick checks the username and password fields, then shows a progress dialog
 * and asks NetworkManager to log in, with this activity as the callback. The outcome arrives
 * through onLoginResponse or onLoginError, and both close that dialog. On success the returned
 * string is stored under "user_id" through Utils.setDefaults, the dashboard opens and this screen
 * finishes. The two text links open the sign-up and forgot-password screens instead.
 */
package com.cyneno.voissapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.Utils;

public class SignInActivity extends Activity implements View.OnClickListener, NetworkManager.LoginResponse {

    private Button signInBtn;
    private EditText usernameEditText;
    private EditText passwordEditText;
    private TextView signUpText;
    private TextView forgotPasswordText;
    /**
     * Created anew for each sign-in attempt in onClick; the login callbacks cancel whichever
     * dialog the latest attempt made.
     */
    ProgressDialog signInDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Must run after setContentView, since prepareViewComponents looks its views up in that
        // layout.
        prepareViewComponents();

    }

    private void prepareViewComponents() {
        usernameEditText = (EditText) findViewById(R.id.usernameEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        signInBtn = (Button) findViewById(R.id.signInButton);
        signInBtn.setOnClickListener(this);
        signUpText = (TextView) findViewById(R.id.newHereText);
        signUpText.setOnClickListener(this);
        forgotPasswordText = (TextView) findViewById(R.id.forgotPwordText);
        forgotPasswordText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three clickable views, so the branch is chosen by comparing the
        // clicked view with each field.
        if(v.equals(signInBtn)) {
            String username = usernameEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            // Checks run in order and each failure only flags its own field, so one tap shows at
            // most one error.
            if(TextUtils.isEmpty(username)) {
                usernameEditText.setError("Please enter a valid username");
            } else if(TextUtils.isEmpty(password)) {
                passwordEditText.setError("Please provide a password");
            } else {
                // A length of 5 or less is refused: "abcde" fails and "abcdef" passes. Unlike the
                // sign-up screen, the text is not trimmed first, so spaces count.
                if(password.length() <= 5) {
                    passwordEditText.setError("password must have a minimum of 6 characters in length");
                    return;
                }

                signInDialog = new ProgressDialog(SignInActivity.this);
                signInDialog.setMessage("Confirming Credentials...");
                signInDialog.show();
                NetworkManager.init(SignInActivity.this).getUserLogin(username, password, this);
            }

        } else if(v.equals(signUpText)) {
            Intent signUpIntent = new Intent(SignInActivity.this, SignUpActivity.class);
            startActivity(signUpIntent);
        }
        else if(v.equals(forgotPasswordText)) {
            Intent intent = new Intent(SignInActivity.this, ForgotPasswodActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onLoginResponse(String result) {
        // The server's result string is saved as the user id in the stored defaults, where other
        // screens can read it.
        Utils.setDefaults("user_id",result,getApplicationContext());
        Utils.Toast(getApplicationContext(), "Login successful");
        signInDialog.cancel();
        Intent i = new Intent(SignInActivity.this, DashBoardActivity.class);
        startActivity(i);
        // Finishing removes sign-in from the back stack, so Back from the dashboard does not
        // return here.
        this.finish();
    }

    @Override
    public void onLoginError(String result) {
        Utils.Toast(getApplicationContext(), "Couldn't login, try again later");
        // Only the dialog closes; the fields keep their text so the user can try again.
        signInDialog.cancel();
    }
}
