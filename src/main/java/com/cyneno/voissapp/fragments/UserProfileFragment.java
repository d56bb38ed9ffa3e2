/*
 * Shows the signed-in student's profile in two rounds of network calls. onCreateView binds every
 * view first and then asks NetworkManager for the details of the id stored under "user_id", with
 * this fragment as the callback. onGetStudentDetailsResponse fills the picture, name, username and
 * email at once, then sends four separate id-to-name lookups. Each lookup's callback writes only
 * its own TextView or shows its own toast, so one failure leaves the other fields untouched.
 */
package com.cyneno.voissapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneno.voissapp.R;
import com.cyneno.voissapp.model.Student;
import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.Utils;
import com.squareup.picasso.Picasso;

/**
 * The signed-in student's profile: picture, names and email from the student's details, then the
 * names of the level, school, faculty and department from their ids.
 */
public class UserProfileFragment extends Fragment implements NetworkManager.GetStudentDetailsResponse {
    View rootView;
    private ImageView profileImage;
    /**
     * The response callbacks write to these fields, so all of them are bound before the details
     * request goes out.
     */
    private TextView fullNameText, usernameText, emailText, levelText, schoolText, facultyText, departmentText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_profile, container, false);
        profileImage = (ImageView) rootView.findViewById(R.id.user_profile_pix);
        fullNameText = (TextView) rootView.findViewById(R.id.user_profile_full_name);
        usernameText = (TextView) rootView.findViewById(R.id.user_profile_username);
        emailText = (TextView) rootView.findViewById(R.id.user_profile_email);
        levelText = (TextView) rootView.findViewById(R.id.user_profile_level);
        schoolText = (TextView) rootView.findViewById(R.id.user_profile_school);
        facultyText = (TextView) rootView.findViewById(R.id.user_profile_faculty);
        departmentText = (TextView) rootView.findViewById(R.id.user_profile_department);

        // Utils.getDefaults gives null when nothing is stored under "user_id", and that null is
        // passed to the request as it is.
        NetworkManager.init(getActivity()).getStudentDetails(Utils.getDefaults("user_id", getActivity()), this);
        return rootView;
    }

    @Override
    public void onGetStudentDetailsResponse(Student student) {
        // getProfileUrl(true) turns a missing or blank url into null, so Picasso shows the default
        // picture instead of failing on an empty path.
        Picasso.with(getActivity()).load(student.getProfileUrl(true)).placeholder(R.drawable.profile_img_default).into(profileImage);
        // Surname comes first with one space between, e.g. surname "Bello" and other names "Bayo"
        // give "Bello Bayo".
        fullNameText.setText(student.getSurname() + " " + student.getOtherNames());
        usernameText.setText(student.getUsername());
        emailText.setText(student.getStudentEmail());

        // The level, school and department lookups all use the GetDepartmentFromIdResponse
        // callback type. The four requests go out back to back without waiting, so their answers
        // may arrive in any order.
        NetworkManager.init(getActivity()).getLevelFromId(student.getLevel(), new NetworkManager.GetDepartmentFromIdResponse() {
            @Override
            public void onGetDepartmentResponse(String levelName) {
                levelText.setText(levelName);
            }

            @Override
            public void onGetDepartmentError(String message) {
                // A fixed message replaces the server's, and the level field keeps the text it
                // already had.
                Utils.Toast(getActivity(), "Couldn't load the level");
            }
        });

        NetworkManager.init(getActivity()).getUniversityFromId(student.getUniversityId(), new NetworkManager.GetDepartmentFromIdResponse() {
            @Override
            public void onGetDepartmentResponse(String universityName) {
                schoolText.setText(universityName);
            }

            @Override
            public void onGetDepartmentError(String message) {
                Utils.Toast(getActivity(), "Couldn't load the school");
            }
        });
        NetworkManager.init(getActivity()).getFacultyFromId(student.getFacultyId(), new NetworkManager.GetFacultyFromIdResponse() {
            @Override
            public void onGetFacultyResponse(String facultyName) {
                facultyText.setText(facultyName);
            }

            @Override
            public void onGetFacultyError(String message) {
                Utils.Toast(getActivity(), "Couldn't load the faculty");
            }
        });
        NetworkManager.init(getActivity()).getDepartmentFromId(student.getDepartmentId(), new NetworkManager.GetDepartmentFromIdResponse() {
            @Override
            public void onGetDepartmentResponse(String departmentName) {
                departmentText.setText(departmentName);
            }

            @Override
            public void onGetDepartmentError(String message) {
                Utils.Toast(getActivity(), "Couldn't load the department");
            }
        });
    }

    @Override
    public void onGetStudentDetailsError(String message) {
        // No lookup runs after this error, so every field keeps its layout text.
        Utils.Toast(getActivity(), message);
    }
}
