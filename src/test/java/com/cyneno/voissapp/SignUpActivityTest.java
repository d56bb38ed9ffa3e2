/*
 * Walks a new student from the sign-in screen into sign-up. The university, faculty and department
 * spinners load in cascade, each list reloading when the one above it changes selection. A
 * malformed email is flagged without sending anything. A valid registration returns to sign-in,
 * where the new credentials reach the dashboard. Finally the student's details are fetched from
 * the backend, confirming that the faculty and department picked in the spinners were the ones
 * registered.
 */
package com.cyneno.voissapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import com.cyneno.voissapp.model.Department;
import com.cyneno.voissapp.model.Faculty;
import com.cyneno.voissapp.model.Student;
import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SignUpActivityTest extends BackendTest {

    /**
     * Fills one of the form's EditText fields, found by its resource id, with the given text.
     */
    private static void type(SignUpActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void spinnersFillInTurnAndANewStudentRegistersAndSignsIn() {
        SignInActivity launcher = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Tapping the new-here text leads from sign-in to sign-up; next() then returns the started
        // activity typed as SignUpActivity.
        launcher.findViewById(R.id.newHereText).performClick();
        SignUpActivity signUp = next(launcher, SignUpActivity.class);
        Spinner uni = signUp.findViewById(R.id.universitySpinner);
        Spinner fac = signUp.findViewById(R.id.facultySpinner);
        Spinner dept = signUp.findViewById(R.id.departmentSpinner);

        // The first university is chosen as the list arrives, so its faculties, then the first
        // faculty's departments, follow.
        waitFor(() -> uni.getCount() == 2 && fac.getCount() == 3 && dept.getCount() == 2);
        // The adapters report each record's own id as the item id, so 1 is the first university's
        // id, not a spinner position.
        assertEquals(1, uni.getSelectedItemId());
        assertEquals("Computer Engineering", ((Department) dept.getItemAtPosition(0)).getName());

        // Hillcrest's Education has no departments yet, and Arts comes first.
        uni.setSelection(1);
        // Switching university reloads the faculties; the wait ends only when the new list's first
        // faculty, id 4, is selected and its departments have loaded.
        waitFor(() -> fac.getCount() == 3 && fac.getSelectedItemId() == 4 && dept.getCount() == 2);
        fac.setSelection(2);
        // A faculty with no departments must settle at zero items instead of keeping the previous
        // faculty's departments.
        waitFor(() -> dept.getCount() == 0);
        uni.setSelection(0);
        // Going back to the first university must restore its faculties, with the faculty of id 1
        // selected again.
        waitFor(() -> fac.getCount() == 3 && fac.getSelectedItemId() == 1 && dept.getCount() == 2);

        // Law has a single department (issue 7, item 1: this crashed on departments.get(1)).
        fac.setSelection(2);
        assertEquals("Law", ((Faculty) fac.getSelectedItem()).getName());
        // A faculty with a single department must still load it and select it, here the department
        // of id 5.
        waitFor(() -> dept.getCount() == 1 && dept.getSelectedItemId() == 5);
        assertEquals("Law", ((Department) dept.getSelectedItem()).getName());

        type(signUp, R.id.usernameEditText, "kola");
        type(signUp, R.id.passwordEditText, "kola-pass");
        type(signUp, R.id.emailEditText, "kola@students");
        // Dialog count before pressing the button; a progress dialog would show that a request
        // went out.
        int dialogs = ShadowDialog.getShownDialogs().size();
        signUp.findViewById(R.id.signUpButton).performClick();
        // The first address is refused by the form's own check, so the error is set before any
        // request and the screen stays put.
        assertEquals("enter valid email",
                ((EditText) signUp.findViewById(R.id.emailEditText)).getError().toString());
        assertEquals("no request was sent", dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(signUp).getNextStartedActivity());

        type(signUp, R.id.emailEditText, "kola@students.campus.test");
        signUp.findViewById(R.id.signUpButton).performClick();
        // A successful registration returns to sign-in, and the inherited helper signs in with the
        // new credentials on that same activity.
        SignInActivity signIn = signIn(next(signUp, SignInActivity.class), "kola", "kola-pass");
        next(signIn, DashBoardActivity.class);
        // The id the backend assigned to the new registration is the one sign-in stores.
        assertEquals("8", Utils.getDefaults("user_id", signIn));

        // The chosen faculty and department were registered with the student.
        Student[] details = new Student[1];
        NetworkManager.init(signIn).getStudentDetails("8", new NetworkManager.GetStudentDetailsResponse() {
            public void onGetStudentDetailsResponse(Student student) { details[0] = student; }
            public void onGetStudentDetailsError(String message) { }
        });
        waitFor(() -> details[0] != null);
        // Faculty 3 and department 5 are the entries chosen in the spinners above.
        assertEquals("3", details[0].getFacultyId());
        assertEquals("5", details[0].getDepartmentId());
    }
}
