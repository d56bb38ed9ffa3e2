/*
 * Exercises the password-reset screen reached from sign-in: local validation first, then the
 * server's answer for an unknown and a known email, each shown as a toast.
 */
package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends BackendTest {

    @Test
    public void sendsTheEmailAndShowsTheServersAnswer() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.forgotPwordText).performClick();
        ForgotPasswodActivity activity = next(signIn, ForgotPasswodActivity.class);
        EditText email = (EditText) activity.findViewById(R.id.usernameOrEmailRetrieveEditText);

        activity.findViewById(R.id.send_retrieve_btn).performClick();
        assertEquals("Please enter your email", email.getError().toString());
        // An empty field is refused locally with an error on the field, before any dialog opens.
        assertNull(ShadowDialog.getLatestDialog());

        email.setText("nobody@students.campus.test");
        activity.findViewById(R.id.send_retrieve_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's failure message is shown as the toast text.
        assertEquals("some error", ShadowToast.getTextOfLatestToast());

        email.setText("bayo@students.campus.test");
        activity.findViewById(R.id.send_retrieve_btn).performClick();
        // The latest toast is already non-null from the failure, so the wait counts toasts to
        // catch the second one.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Instructions to reset your password were sent to bayo@students.campus.test",
                ShadowToast.getTextOfLatestToast());
    }
}
