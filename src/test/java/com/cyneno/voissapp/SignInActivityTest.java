/*
 * Drives the sign-in screen through Robolectric against the backend that BackendTest prepares. A
 * known student's credentials open the dashboard and store the returned user id. Invalid fields
 * are flagged one at a time before any request goes out. A refused password keeps the user on the
 * screen with a toast. Each attempt builds a fresh activity with the private signIn helper, which
 * hands it to the inherited overload that works on an existing activity.
 */
package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cyneno.voissapp.utility.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInActivityTest extends BackendTest {

    private SignInActivity signIn(String username, String password) {
        // Creates, starts and resumes a new SignInActivity on every call, so an error set on one
        // attempt's fields cannot carry over to the next attempt.
        return signIn(Robolectric.buildActivity(SignInActivity.class).setup().get(), username, password);
    }

    @Test
    public void knownStudentIsStoredAndOpensTheDashboard() {
        SignInActivity activity = signIn("bayo", "bayo-pass");
        next(activity, DashBoardActivity.class);
        // The id is read back as a string from the app's saved defaults, the same place the
        // refused-login test expects to find nothing.
        assertEquals("2", Utils.getDefaults("user_id", activity));
    }

    @Test
    public void badFieldsGetTheirErrorsInTurnAndNothingIsSent() {
        SignInActivity activity = signIn("", "");
        assertEquals("Please enter a valid username",
                ((EditText) activity.findViewById(R.id.usernameEditText)).getError().toString());
        activity = signIn("bayo", "");
        assertEquals("Please provide a password",
                ((EditText) activity.findViewById(R.id.passwordEditText)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Takes the dialog count before the attempt; a sent request would raise this count, so an
        // unchanged count shows the short password stopped the attempt on the device.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity = signIn("bayo", "short");
        assertEquals("password must have a minimum of 6 characters in length",
                ((EditText) activity.findViewById(R.id.passwordEditText)).getError().toString());
        assertEquals("no request was sent", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void wrongPasswordToastsAndStays() {
        SignInActivity activity = signIn("bayo", "not-his-password");
        // The refusal arrives asynchronously, so the test polls until a toast exists before
        // reading its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Couldn't login, try again later", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused login must not leave any user id in the saved defaults.
        assertNull(Utils.getDefaults("user_id", activity));
    }
}
