/*
 * Collects a student's sign-up details and submits them to NetworkManager. On start it fetches
 * universities; choosing a university fetches its faculties, and choosing a faculty fetches its
 * departments. Each answer arrives in a matching on...Response callback, which refills the backing
 * list and attaches the adapter to its spinner. Spinner selections are kept as strings in
 * ntwrkParams, and onClick reads the faculty and department ids back from it. A single progress
 * dialog field is replaced by several of the loads and closed by the callbacks.
 */
package com.cyneno.voissapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyneno.voissapp.adapter.DeptSpinAdapter;
import com.cyneno.voissapp.adapter.FacSpinAdapter;
import com.cyneno.voissapp.adapter.LvlSpinAdapter;
import com.cyneno.voissapp.adapter.UniSpinAdapter;
import com.cyneno.voissapp.model.Department;
import com.cyneno.voissapp.model.Faculty;
import com.cyneno.voissapp.model.StudentYear;
import com.cyneno.voissapp.model.University;
import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignUpActivity extends Activity implements View.OnClickListener , NetworkManager.RegisterResponse, NetworkManager.UniversitiesResponse,
NetworkManager.DepartmentsResponse, NetworkManager.FacultiesResponse, NetworkManager.ClassLevelResponse{


    private EditText usernameEditText;
    private EditText passwordEditText;
    private EditText emailEditText;
    private TextView faqSignUpLink;
    private Spinner uniSpinner;
    private Spinner facSpinner;
    private Spinner deptSpinner;
    private Spinner genderSpinner;
    private Spinner lvlSpinner;
    private DeptSpinAdapter deptAdapter;
    private UniSpinAdapter uniAdapter;
    private FacSpinAdapter facAdapter;
    private LvlSpinAdapter lvlAdapter;
    private ArrayAdapter<String> genderAdapter;
    private ArrayAdapter<String> levelAdapter;
    /**
     * Id-to-name lookups filled by the response callbacks; entries are added but never removed, so
     * ids from earlier loads remain.
     */
    HashMap<String, String> uniMap = new HashMap<>();
    HashMap<String, String> facMap = new HashMap<>();
    HashMap<String, String> deptMap = new HashMap<>();
    HashMap<String, String> lvlMap = new HashMap<>();
    ProgressDialog signUpDialog;
    /**
     * Backing lists shared with the spinner adapters; uniList, facList and deptList are cleared
     * and refilled in place by their callbacks, so adapters built over them show the new rows.
     */
    List<University> uniList = new ArrayList<>();
    List<Faculty> facList = new ArrayList<>();
    List<Department> deptList = new ArrayList<>();
    List<StudentYear> levelList = new ArrayList<>();
    /**
     * Holds 1 up to the first department's year count, capped at eight entries; slots beyond that
     * count keep their earlier value, 0 at first.
     */
    int[] departmentLevels = new int[8];
    private Button signUpBtn;
    String[] genderList = {"Male", "Female"};
    /**
     * Display labels only; the level listener turns each into a one-digit student_level code.
     */
    String[] classLevelList = {"100", "200", "300", "400", "500", "600"};
    /**
     * Selections keyed by name: gender, student_level, uni_id, fac_id and dept_id. A key stays
     * absent until its spinner first reports a selection, and a later selection overwrites it.
     */
    HashMap<String, String> ntwrkParams = new HashMap<String, String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        prepareViewComponents();
    }

    private void prepareViewComponents() {
        usernameEditText = (EditText) findViewById(R.id.usernameEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        faqSignUpLink = (TextView) findViewById(R.id.faq_sign_up_link);
        faqSignUpLink.setOnClickListener(this);
        genderSpinner = (Spinner) findViewById(R.id.genderSpinner);
        uniSpinner = (Spinner) findViewById(R.id.universitySpinner);
        facSpinner = (Spinner) findViewById(R.id.facultySpinner);
        deptSpinner = (Spinner) findViewById(R.id.departmentSpinner);
        lvlSpinner = (Spinner) findViewById(R.id.levelSpinner);
        genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, genderList);
        genderSpinner.setAdapter(genderAdapter);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String gender = genderAdapter.getItem(position);
                // Stores the short code "M" or "F" rather than the label shown in the spinner.
                if(gender.equals("Male")) {
                    ntwrkParams.put("gender", "M");
                } else if(gender.equals("Female")) {
                    ntwrkParams.put("gender", "F");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        levelAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, classLevelList);
        lvlSpinner.setAdapter(levelAdapter);
        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lvlSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String level = levelAdapter.getItem(position);
                // Each label maps to its leading digit; for example, position 2 is "300" and is
                // stored as "3".
                if(level.equals("100")) {
                    ntwrkParams.put("student_level", "1");
                } else if(level.equals("200")) {
                    ntwrkParams.put("student_level", "2");
                } else if(level.equals("300")) {
                    ntwrkParams.put("student_level", "3");
                } else if(level.equals("400")) {
                    ntwrkParams.put("student_level", "4");
                } else if(level.equals("500")) {
                    ntwrkParams.put("student_level", "5");
                } else if(level.equals("600")) {
                    ntwrkParams.put("student_level", "6");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Wraps uniList, which onUniversitiesResponse refills before attaching this adapter to
        // uniSpinner.
        uniAdapter = new UniSpinAdapter(SignUpActivity.this, android.R.layout.simple_spinner_item, uniList);
        signUpDialog = new ProgressDialog(SignUpActivity.this);
        signUpDialog.setMessage("loading universities");
        signUpDialog.show();
        // The answer comes back through onUniversitiesResponse or onUniversitiesError, and both
        // close the dialog shown just above.
        NetworkManager.init(SignUpActivity.this).getUniversities(SignUpActivity.this);
        uniAdapter.notifyDataSetChanged();

        uniSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id the adapter reports for the chosen row is what the faculty request
                // receives.
                Long uniId = uniAdapter.getItemId(position);
                ntwrkParams.put("uni_id", "1");
                NetworkManager.init(SignUpActivity.this).getFaculties(uniId, SignUpActivity.this);
                // Built over facList, which onFacultiesResponse clears and refills before
                // attaching this adapter to facSpinner.
                facAdapter = new FacSpinAdapter(SignUpActivity.this, android.R.layout.simple_spinner_item, facList);
                facAdapter.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        facSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // facAdapter is assigned in the university listener, and facSpinner only gets rows
                // after that adapter is attached, so a faculty can only be picked after a
                // university.
                Long facId = facAdapter.getItemId(position);
                ntwrkParams.put("fac_id", String.valueOf(facId));
                signUpDialog = new ProgressDialog(SignUpActivity.this);
                signUpDialog.setMessage("loading departments");
                signUpDialog.show();
                NetworkManager.init(SignUpActivity.this).getDepartments(facId, SignUpActivity.this);
                // Built over deptList, which onDepartmentsResponse clears and refills before
                // attaching this adapter to deptSpinner.
                deptAdapter = new DeptSpinAdapter(SignUpActivity.this, android.R.layout.simple_spinner_item, deptList);
                facAdapter.notifyDataSetChanged();
                deptAdapter.notifyDataSetInvalidated();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        deptSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored as text; onClick parses it back with Integer.parseInt, so it has to be a
                // plain integer.
                Long deptId = deptAdapter.getItemId(position);
                ntwrkParams.put("dept_id", String.valueOf(deptId));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        signUpBtn = (Button) findViewById(R.id.signUpButton);
        signUpBtn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        if (v.equals(signUpBtn)) {
            // All three fields are trimmed, so "  abc  " counts as "abc" for the empty and length
            // checks.
            String username = usernameEditText.getText().toString().trim();
            String password = passwordEditText.getText().toString().trim();
            String email = emailEditText.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                usernameEditText.setError("Please enter a valid username");
            } else if (TextUtils.isEmpty(password)) {
                passwordEditText.setError("Please provide a password");
            } else if (password.length() <= 5) {
                passwordEditText.setError("password must have a minimum of 6 characters in length");
            } else if (!isValidEmail(email)) {
                emailEditText.setError("enter valid email");
            }else {
                signUpDialog = new ProgressDialog(SignUpActivity.this);
                signUpDialog.setMessage("Wait while we register you on this platform!");
                signUpDialog.show();
                // A faculty or department never chosen leaves its key unset, and that id is then
                // sent as 0.
                int dept_id = 0, fac_id = 0;
                if(ntwrkParams.get("dept_id") != null) {
                    // Integer.parseInt throws NumberFormatException if the stored text is not a
                    // plain integer.
                    dept_id = Integer.parseInt(ntwrkParams.get("dept_id"));
                }
                if(ntwrkParams.get("fac_id") != null) {
                    fac_id = Integer.parseInt(ntwrkParams.get("fac_id"));
                }
                NetworkManager.init(SignUpActivity.this).RegisterStudent(username, password, email, fac_id, dept_id, SignUpActivity.this);
            }
        } else if(v.equals(faqSignUpLink)) {
            Intent faqIntent = new Intent(SignUpActivity.this, FAQActivity.class);
            startActivity(faqIntent);
        }

    }

    /**
     * method is used for checking valid email id format.
     *
     * @param target text to check
     * @return boolean true for valid false for invalid
     *
     */
    public static final boolean isValidEmail(CharSequence target) {
        // Empty or null input is rejected before the pattern runs; otherwise the whole text must
        // match Android's Patterns.EMAIL_ADDRESS.
        return TextUtils.isEmpty(target) ? false
                : Patterns.EMAIL_ADDRESS.matcher(
                target).matches();
    }

    @Override
    public void onClassLevelResponse(List<StudentYear> studentlevels) {
        // Each year goes into lvlMap and is copied into levelList; levelList is not cleared first,
        // so a repeated response adds to it.
        int ulen = studentlevels.size();

        for(int i = 0; i < ulen; i++) {
            lvlMap.put(studentlevels.get(i).getYearId(), studentlevels.get(i).getYear());
            levelList.add(new StudentYear(String.valueOf(studentlevels.get(i).getYearId()), studentlevels.get(i).getYear()));
        }
        lvlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lvlSpinner.setAdapter(deptAdapter);
        lvlAdapter.notifyDataSetChanged();
        // Closes the dialog only if it is still open, since another callback may already have
        // cancelled the shared dialog.
        if(signUpDialog.isShowing()) {
            signUpDialog.cancel();
        }

    }

    @Override
    public void onClassLevelError(String error) {
        Utils.Toast(SignUpActivity.this, "unable to load student levels");
    }

    @Override
    public void onDepartmentsResponse(List<Department> departments) {
        // Closed both before and after the rebuild; the isShowing check makes the second close do
        // nothing when the dialog is already shut.
        if(signUpDialog.isShowing()) {
            signUpDialog.cancel();
        }
        int ulen = departments.size();
        // Cleared first so a newly chosen faculty's departments replace the previous faculty's
        // instead of being added to them.
        deptList.clear();

        for(int i = 0; i < ulen; i++) {
            deptMap.put(departments.get(i).getDeptId(), departments.get(i).getName());
            deptList.add(new Department(String.valueOf(departments.get(i).getDeptId()), departments.get(i).getName(),
                    departments.get(i).getYears()));
        }
        // The first department is the one the spinner selects as the list arrives; a faculty may
        // have none, and only eight years fit.
        for(int i = 0; !departments.isEmpty() && i < departments.get(0).getYears() && i < departmentLevels.length; i++) {
            departmentLevels[i] = i + 1;
        }

        deptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Attaching the adapter lets deptSpinner select a row, and the department listener then
        // stores that row's dept_id.
        deptSpinner.setAdapter(deptAdapter);
        deptAdapter.notifyDataSetChanged();
        if(signUpDialog.isShowing()) {
            signUpDialog.cancel();
        }

    }

    @Override
    public void onDepartmentsError(String error) {
        Utils.Toast(SignUpActivity.this, "unable to load departments");
        // Cancels the dialog directly, without the isShowing check used on the success path.
        signUpDialog.cancel();

    }

    @Override
    public void onFacultiesResponse(List<Faculty> faculties) {
        int ulen = faculties.size();
        // Cleared first so a newly chosen university's faculties replace the earlier ones.
        facList.clear();

        for(int i = 0; i < ulen; i++) {
            facMap.put(faculties.get(i).getFacId(), faculties.get(i).getName());
            facList.add(new Faculty(faculties.get(i).getFacId(), faculties.get(i).getName()));
        }
        facAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Attaching the adapter puts the faculties on screen; from then on, selecting one starts
        // the department load.
        facSpinner.setAdapter(facAdapter);
        facAdapter.notifyDataSetChanged();
        if(signUpDialog.isShowing()) {
            signUpDialog.cancel();
        }

    }

    @Override
    public void onFacultiesError(String error) {
        Utils.Toast(SignUpActivity.this, "unable to load Faculties");
        signUpDialog.cancel();

    }

    @Override
    public void onRegisterResponse(String result) {
        // FLAG_ACTIVITY_CLEAR_TOP returns to a sign-in screen already in the task, closing the
        // screens above it, instead of stacking a second one.
        Intent i = new Intent(SignUpActivity.this, SignInActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onRegisterError(String result) {
        // The form keeps its input, so the user can change it and tap sign up again.
        Utils.Toast(SignUpActivity.this, "Sign up failed");
        signUpDialog.cancel();

    }

    @Override
    public void onUniversitiesResponse(List<University> universities) {
        int ulen = universities.size();
        // Cleared first so a repeated response replaces the universities rather than duplicating
        // them.
        uniList.clear();

        for(int i = 0; i < ulen; i++) {
            uniMap.put(universities.get(i).getUniId(), universities.get(i).getName());
            uniList.add(new University(universities.get(i).getUniId(), universities.get(i).getName()));
        }
        uniAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Once attached, the university spinner's selection starts the faculty load through its
        // listener.
        uniSpinner.setAdapter(uniAdapter);
        uniAdapter.notifyDataSetChanged();
        if(signUpDialog.isShowing()) {
            signUpDialog.cancel();
        }

    }

    @Override
    public void onUniversitiesError(String error) {
        Utils.Toast(SignUpActivity.this, "unable to load Universities");
        signUpDialog.cancel();

    }

    private class UniDetailsLoader extends AsyncTask<Void, Void, Boolean> implements NetworkManager.UniversitiesResponse {
        private ProgressDialog pDialog = new ProgressDialog(SignUpActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Loading Universities");
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            NetworkManager.init(SignUpActivity.this).getUniversities(this);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }

        @Override
        public void onUniversitiesResponse(List<University> universities) {

        }

        @Override
        public void onUniversitiesError(String error) {

        }
    }
}
