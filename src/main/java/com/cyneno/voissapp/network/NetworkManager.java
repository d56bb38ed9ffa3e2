/*
 * Wraps the app's server API in a Volley request queue. Each public method builds a URL with
 * ApiBuilder, sends a JsonObjectRequest with or without a JSON body, and passes the reply, turned
 * into model objects or strings by the factory classes, to a caller-supplied callback interface or
 * a BaseLoader listener. Calls return at once, and results arrive later in Volley's listeners.
 * Most listeners read the reply's ok flag before parsing, while several paged feed methods go
 * straight to their array. Several methods show a ProgressDialog kept in a shared field and
 * dismiss it in whichever listener fires; instances come only from init(), and each owns its own
 * queue.
 */
package com.cyneno.voissapp.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cyneno.voissapp.model.Comment;
import com.cyneno.voissapp.model.Department;
import com.cyneno.voissapp.model.Faculty;
import com.cyneno.voissapp.model.News;
import com.cyneno.voissapp.model.Notification;
import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.PostDiscuss;
import com.cyneno.voissapp.model.Student;
import com.cyneno.voissapp.model.StudentYear;
import com.cyneno.voissapp.model.University;
import com.cyneno.voissapp.model.factory.AllStudentPostsFactory;
import com.cyneno.voissapp.model.factory.ClassMatesListFactory;
import com.cyneno.voissapp.model.factory.ClassRepsPostFactory;
import com.cyneno.voissapp.model.factory.CommentFactory;
import com.cyneno.voissapp.model.factory.DepartmentFactory;
import com.cyneno.voissapp.model.factory.DepartmentIdFactory;
import com.cyneno.voissapp.model.factory.FacultyFactory;
import com.cyneno.voissapp.model.factory.HottestNewsFactory;
import com.cyneno.voissapp.model.factory.IndividualPostFactory;
import com.cyneno.voissapp.model.factory.IndividualStudentFactory;
import com.cyneno.voissapp.model.factory.LecturersPostsFactory;
import com.cyneno.voissapp.model.factory.NewsFactory;
import com.cyneno.voissapp.model.factory.NotificationFactory;
import com.cyneno.voissapp.model.factory.PostFactory;
import com.cyneno.voissapp.model.factory.SingleAttachmentFactory;
import com.cyneno.voissapp.model.factory.SinglePostDetailsFactory;
import com.cyneno.voissapp.model.factory.StudentFactory;
import com.cyneno.voissapp.model.factory.StudentYearFactory;
import com.cyneno.voissapp.model.factory.UniversityFactory;
import com.cyneno.voissapp.model.loader.BaseLoader;
import com.cyneno.voissapp.utility.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager {
    /**
     * Used to create the queue, passed to every factory, and used for toasts and dialogs; methods
     * that show a ProgressDialog need a context that can host a window, such as an Activity.
     */
    public Context context;
    /**
     * Built once per manager in the constructor; Volley.newRequestQueue returns a queue that is
     * already started, so requests added later are dispatched even without a start() call.
     */
    public RequestQueue requestQueue;
    /**
     * Holds only the most recently built request; each method overwrites it before adding it to
     * the queue, and no listener reads it back, so an earlier request still completes after the
     * field moves on.
     */
    public JsonObjectRequest jObjRequest;
    /**
     * Each manager holds its own dialog, so calls made through separate init() managers don't
     * dismiss each other's. Each method that shows a dialog overwrites it, and each callback
     * dismisses whichever dialog the field holds when the callback runs.
     */
    private ProgressDialog pDialog;

    /**
     * Private, so callers go through init(); every manager gets a new queue with its own
     * dispatcher threads.
     */
    private NetworkManager(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Creates a fresh manager on each call with no reuse, so two calls to init() give two
     * independent queues and dialog fields.
     */
    public static NetworkManager init(Context context) {
        return new NetworkManager(context);
    }
    /**
     * Login results: the error side gets either the server's message or a fixed network text, and
     * the success side gets the student id as a string.
     */
    public interface LoginResponse {
        void onLoginError(String message);
        void onLoginResponse(String id);
    }
    /**
     * Sends a JSON body shaped as {"Student": {"username": ..., "password": ...}} to the students
     * login action and reports through lr; the call returns before any reply arrives.
     */
    public void getUserLogin(String username,String password, final LoginResponse lr){
        String url = ApiBuilder.i().controller("students").action("login").build();
        JSONObject request = new JSONObject();
        try{
            JSONObject userObj = new JSONObject();
            // accumulate on a freshly made object behaves like put here, because each key is set
            // only once; a repeated key would turn the value into an array.
            userObj.accumulate("username", username);
            userObj.accumulate("password", password);
            request.accumulate("Student", userObj);

            // A non-null body makes this JsonObjectRequest constructor send a POST with JSON
            // content; a null body, as in the lookup methods further down, sends a GET.
            jObjRequest = new JsonObjectRequest(url,request, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    try {
                        // getBoolean throws JSONException when ok is missing or cannot be read as
                        // a boolean; that lands in the catch below, so neither callback runs for
                        // such a reply.
                        if(result.getBoolean("ok")){

                            // getString returns the nested Student value as JSON text, which is
                            // parsed again here, so this works whether the server sends an object
                            // or a string holding JSON.
                            JSONObject Student = new JSONObject(result.getString("Student"));
                            String id = Student.getString("id");
                            lr.onLoginResponse(id);

                        }else {
                            // On a not-ok reply the message comes from error.msg; if error or msg
                            // is absent, the catch only prints the trace and lr is never told.
                            JSONObject error = new JSONObject(result.getString("error"));
                            String message = error.getString("msg");
                            lr.onLoginError(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // Any Volley failure, such as a timeout, no connection or an HTTP error
                    // status, ends here with a fixed text; the server's error body is not read.
                    lr.onLoginError("Network error, try again later!");
                }

            });
            requestQueue.add(jObjRequest);
            requestQueue.start();
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    /**
     * Registration results, delivered the same way as login: the new student id, or a message from
     * error.msg or a fixed network text.
     */
    public interface RegisterResponse {
        void onRegisterError(String message);
        void onRegisterResponse(String id);
    }
    /**
     * Posts {"Student": {...}} with username, password, student_email, department_id and
     * faculty_id to the students signup action; the two ids go out as JSON numbers, so facultyId 3
     * is sent as 3 rather than "3".
     */
    public void RegisterStudent(String username,String password, String email, int facultyId, int deptId, final RegisterResponse rP){
        String url = ApiBuilder.i().controller("students").action("signup").build();
        JSONObject request = new JSONObject();
        try{
            JSONObject userObj = new JSONObject();
            userObj.accumulate("username", username);
            userObj.accumulate("password", password);
            userObj.accumulate("student_email", email);
            userObj.accumulate("department_id", deptId);
            userObj.accumulate("faculty_id", facultyId);
            request.accumulate("Student", userObj);

            jObjRequest = new JsonObjectRequest(url,request, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    try {
                        if(result.getBoolean("ok")){

                            // Same re-parse as in login: the Student value is read as text and
                            // parsed into its own object before its id is taken.
                            JSONObject Student = new JSONObject(result.getString("Student"));
                            String id = Student.getString("id");
                            rP.onRegisterResponse(id);

                        }else {
                            JSONObject error = new JSONObject(result.getString("error"));
                            String message = error.getString("msg");
                            rP.onRegisterError(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // Transport failures get a fixed retry text; a reply that arrives but is not
                    // ok uses the server's msg instead.
                    rP.onRegisterError("Network error, try again! ");
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Password recovery results: the server's message on success, a fixed text otherwise.
     */
    public interface PasswordResponse{
        void onPasswordError(String message);
        void onPasswordResponse(String responseString);
    }
    /**
     * Asks the students recoverpassword action to handle the given email. With no body the request
     * goes out as a GET, so the email travels only in the URL built here.
     */
    public void sendForgottenPassword(String email, final PasswordResponse pr){
        ApiBuilder ab = ApiBuilder.i().controller("students").action("recoverpassword").get("email",email);
        String url = ab.build();

        jObjRequest = new JsonObjectRequest(url,null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    if(result.getBoolean("ok")){
                        // The top-level message field becomes the success text; if that field is
                        // missing, getString throws and the failure is only printed.
                        pr.onPasswordResponse(result.getString("message"));
                    }else {
                        // A not-ok reply is reported with a fixed text; the server's own error
                        // content is not read here.
                        pr.onPasswordError("some error");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pr.onPasswordError("Try Again");
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * University list results, or a message on failure.
     */
    public interface UniversitiesResponse {
        void onUniversitiesError(String message);
        void onUniversitiesResponse(List<University> universityList);
    }
    /**
     * GETs the universities controller and builds University objects from the Universities array;
     * a not-ok reply also shows an Error Connecting toast before calling back.
     */
    public void getUniversities(final UniversitiesResponse uR) {

        String url = ApiBuilder.i().controller("universities").build();
        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                if(response.getBoolean("ok")){
                    // getJSONArray throws if Universities is absent or not an array; that
                    // JSONException is only printed, so uR gets no call.
                    List<University> universities = UniversityFactory.create(context, response.getJSONArray("Universities"));
                    uR.onUniversitiesResponse(universities);
                }else{
                    Utils.Toast(context, "Error Connecting");
                    if(uR != null){
                        // getString turns the error value into text whatever its JSON type, so an
                        // error object arrives as its JSON text.
                        uR.onUniversitiesError(response.getString("error"));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) { uR.onUniversitiesError(error.getMessage());
        }
    });
    requestQueue.add(jObjRequest);
    requestQueue.start();
}

    /**
     * Faculty list results for one university.
     */
    public interface FacultiesResponse{
        void onFacultiesError(String message);
        void onFacultiesResponse(List<Faculty> faculties);
    }

    /**
     * Requests the faculties of univ_id. String.valueOf turns the Long into the action text, so 7
     * becomes "7", and a null id becomes the text "null" instead of throwing.
     */
    public void getFaculties(Long univ_id, final FacultiesResponse gFac){
        JSONObject post_dict = new JSONObject();
        try {
            post_dict.accumulate("size", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = post_dict.toString();
        // The university id sits between the universities controller and the faculties segment of
        // the builder chain.
        String url = ApiBuilder.i().controller("universities").action(String.valueOf(univ_id)).more("faculties").build();
        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if(response.getBoolean("ok")){
                        // Each entry of the Faculties array is handed to FacultyFactory; a missing
                        // array throws and is only printed.
                        List<Faculty> faculties = FacultyFactory.create(context, response.getJSONArray("Faculties"));
                        gFac.onFacultiesResponse(faculties);
                    }else{
                        // A not-ok reply shows a toast and then reports a fixed text, not the
                        // server's error content.
                        Utils.Toast(context, "Error Fetching jo");
                        if(gFac != null){
                            gFac.onFacultiesError("Error fetching jo");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { gFac.onFacultiesError(error.getMessage());
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Department list results for one faculty.
     */
    public interface DepartmentsResponse{
        void onDepartmentsError(String message);
        void onDepartmentsResponse(List<Department> departments);

    }
    /**
     * Requests the departments of faculty_id. Unlike getFaculties, it calls toString() on the id,
     * so a null faculty_id throws NullPointerException here, before any request is made or any
     * callback runs.
     */
    public void getDepartments(Long faculty_id, final DepartmentsResponse ar) {
        ApiBuilder ab = ApiBuilder.i().controller("faculties").action(faculty_id.toString()).more("departments");
        String url = ab.build();
        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if(response.getBoolean("ok")){
                        // Departments array entries become Department objects through
                        // DepartmentFactory.
                        List<Department> departments = DepartmentFactory.create(context, response.getJSONArray("Departments"));
                        ar.onDepartmentsResponse(departments);
                    }else {
                        Utils.Toast(context, "Error Fetching jo");
                        if(ar != null){
                            ar.onDepartmentsError("Error fetching jo");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener is null-checked on this path, so with ar null the request is still
                // sent and its failures are dropped.
                if(ar != null){
                    ar.onDepartmentsError(error.getMessage());
                }
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Class level results for one department.
     */
    public interface ClassLevelResponse{
        void onClassLevelError(String message);
        void onClassLevelResponse(List<StudentYear> levels);
    }
    /**
     * Builds faculties/{dept}/levels: ApiBuilder keeps only the last action and more, so the
     * faculty id and "departments" don't reach the URL. Both ids must be non-null because
     * toString() is called on them.
     */
    public void getClassLevel(Long faculty_id, Long dept_id, final ClassLevelResponse clr) {
        String url = ApiBuilder.i().controller("faculties").more(faculty_id.toString()).more("departments").action(dept_id.toString()).more("levels").build();
        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if(response.getBoolean("ok")){
                        // The array key here is lowercase level, unlike the capitalised keys of
                        // the other list replies; StudentYearFactory builds the StudentYear
                        // entries.
                        List<StudentYear> levels = StudentYearFactory.create(context, response.getJSONArray("level"));
                        clr.onClassLevelResponse(levels);
                    }else {

                        // This not-ok branch shows no toast, unlike the faculty and department
                        // lookups, and reports a fixed text.
                        if(clr != null){
                            clr.onClassLevelError("Error fetching json object");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(clr != null){
                    clr.onClassLevelError(error.getMessage());
                }
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Classmate list results; implementers must override onClassMatesGottenRespone exactly as it
     * is written here.
     */
    public interface ClassMatesResponse{
        void onClassMatesError(String message);
        void onClassMatesGottenRespone(List<Student> classMates);
    }
    /**
     * Builds the classmates request for student_id under the students/index controller and passes
     * faculty, department and level through get(). The ints become text with String.valueOf, so
     * levelEnum 3 is sent as "3".
     */
    public void getClassMates(String student_id, int facultyEnum, int departmentEnum, int levelEnum, final ClassMatesResponse cmr) {
    ApiBuilder ab = ApiBuilder.i().controller("students/index").action(student_id).more("classmates").get("faculty",String.valueOf(facultyEnum)).get("department",String.valueOf(departmentEnum)).get("level",String.valueOf(levelEnum));
    String url = ab.build();
        // On success the parsed Students list goes to onClassMatesGottenRespone. A not-ok reply
        // shows a toast and reaches onClassMatesError.
        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                if(response.getBoolean("ok")){
                    // ClassMatesListFactory builds Student objects from the Students array.
                    List<Student> classMates = ClassMatesListFactory.create(context, response.getJSONArray("Students"));
                    cmr.onClassMatesGottenRespone(classMates);

                }else {
                    Utils.Toast(context, "Error fetching jor");
                    if(cmr != null){
                        cmr.onClassMatesError("Error fetching jor");
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Null-checked here, so a null cmr only loses the failure report.
            if(cmr != null){

                    cmr.onClassMatesError(error.getMessage());

            }
        }
    });
    requestQueue.add(jObjRequest);
    requestQueue.start();



}
    /**
     * New post results: the created post's id, or a message.
     */
    public interface NewPostResponse{
        void onPostResponse(String id);
        void onPostError(String message);
    }
    /**
     * Posts {"Post": {...}} with topic, content, owner_id, owner and forum_id to the posts add
     * action. The three ints are sent as strings, so student_id 12, isKT 1 and forum_id 4 become
     * "12", "1" and "4".
     */
    public void postNormal(String newTopic, String newContent, int student_id, int isKT, int forum_id, final NewPostResponse nPR){

        String url = ApiBuilder.i().controller("posts").action("add").build();
        JSONObject request = new JSONObject();
        try{
            JSONObject postObject = new JSONObject();
            postObject.accumulate("topic", newTopic);
            postObject.accumulate("content", newContent);
            postObject.accumulate("owner_id", String.valueOf(student_id));
            postObject.accumulate("owner", String.valueOf(isKT));
            postObject.accumulate("forum_id", String.valueOf(forum_id));
            request.accumulate("Post", postObject);

            // indeterminate and cancelable are both true, so the user can close the dialog with
            // back. The request keeps running, and the listener's later dismiss() on a closed
            // dialog has no effect.
            pDialog = ProgressDialog.show(context, "Posting to Stream", "Please wait...", true, true);
            pDialog.show();
            jObjRequest = new JsonObjectRequest(url,request, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse( JSONObject result) {
                    // The dialog is closed before parsing, so it goes away even when the reply
                    // cannot be read.
                    pDialog.dismiss();
                    try {
                        if(result.getBoolean("ok")){

                            // The Post value is read as text and parsed again, and then its id is
                            // passed on.
                            JSONObject Post = new JSONObject(result.getString("Post"));
                            String id = Post.getString("id");

                            nPR.onPostResponse(id);

                        }else {
                            JSONObject error = new JSONObject(result.getString("error"));
                            String message = error.getString("msg");
                            nPR.onPostError(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError result) {
                    pDialog.dismiss();
                    // Throwable.toString() gives the error's class name and any message, for
                    // example com.android.volley.TimeoutError, so the caller sees the error type
                    // even when getMessage() would be null.
                    nPR.onPostError(result.toString());

                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue.add(jObjRequest);
        requestQueue.start();

    }

    /**
     * Comment-on-post results: the new comment's id, or a message.
     */
    public interface GetCommentOnPostResponse{
        void onGetCommentPostResponse(String id);
        void onGetCommentPostError(String message);
    }
    /**
     * Posts {"Comment": {...}} to the comment segment of the post; postId appears both in the URL
     * and as post_id in the body. String.valueOf returns the String arguments unchanged, except
     * that null becomes the text "null".
     */
    public void commentOnPost(final String comment, String postId, String student_id, String owner, final GetCommentOnPostResponse cOPR){
        String url = ApiBuilder.i().controller("posts").action(postId).more("comment").build();
        JSONObject request = new JSONObject();
        JSONObject commentObject = new JSONObject();
        try {
            commentObject.accumulate("comment",comment);
            commentObject.accumulate("owner_id", String.valueOf(student_id));
            commentObject.accumulate("owner", String.valueOf(owner));
            commentObject.accumulate("post_id", String.valueOf(postId));

            request.accumulate("Comment", commentObject);

            pDialog = ProgressDialog.show(context, "Posting to Stream", "Please wait...", true, true);
            jObjRequest = new JsonObjectRequest(url,request, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse (JSONObject result){
                    pDialog.dismiss();
                    try {
                        if(result.getBoolean("ok")){

                            // As with posts, the Comment value is re-parsed from its text before
                            // its id is read.
                            JSONObject Comment = new JSONObject(result.getString("Comment"));
                            String id = Comment.getString("id");

                            cOPR.onGetCommentPostResponse(id);

                        }else {
                            JSONObject error = new JSONObject(result.getString("error"));
                            String message = error.getString("msg");
                            cOPR.onGetCommentPostError(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            pDialog.dismiss();
                            cOPR.onGetCommentPostError("Comment Added");

                        }

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Latest posts results; postLatest ignores the list that onPostsResponse returns, so an
     * implementation may return anything, including null.
     */
    public interface GetLatestPostsResponse{
        List<Post> onPostsResponse(List<Post> posts);
        void onPostsError(String message);
    }
    /**
     * Posts {"Post": {...}} to posts latest, with size, owner, start_id and stop_id as JSON
     * numbers and include as a JSON boolean; postNormal, by contrast, sends its numbers as
     * strings. The reply's Posts array becomes Post objects.
     */
    public void postLatest(int size, int owner,int start_id,int stop_id, final boolean include, final GetLatestPostsResponse nPR){


        String url = ApiBuilder.i().controller("posts").action("latest").build();
        JSONObject request = new JSONObject();
        try{
            JSONObject postObject = new JSONObject();
            postObject.accumulate("size", size);
            postObject.accumulate("owner", owner);
            postObject.accumulate("start_id", start_id);
            postObject.accumulate("stop_id", stop_id);
            postObject.accumulate("include", include);
            request.accumulate("Post", postObject);

            // The dialog goes up before the request is built, and both listeners close it.
            pDialog = ProgressDialog.show(context, "Loading posts", "Please wait...", true, true);

            jObjRequest = new JsonObjectRequest(url,request, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse( JSONObject result) {
                    pDialog.dismiss();
                    try {
                        if(result.getBoolean("ok")){
                            // PostFactory turns each entry of Posts into a Post; a missing array
                            // throws and only the trace is printed, after the dialog has already
                            // closed.
                            List<Post> latestPosts = PostFactory.create(context, result.getJSONArray("Posts"));
                            nPR.onPostsResponse(latestPosts);

                        }else {
                            JSONObject error = new JSONObject(result.getString("error"));
                            String message = error.getString("msg");
                            // error.msg carries the server's text; if it is missing, the callback
                            // is skipped.
                            nPR.onPostsError(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError result) {
                    pDialog.dismiss();
                    // getMessage() may be null here; postNormal, by contrast, passes the whole
                    // error through toString().
                    nPR.onPostsError(result.getMessage());
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestQueue.add(jObjRequest);
        requestQueue.start();

    }

    public interface CommentsResponse {
        void onCommentsError(String message);
        void onCommentsResponse(List<Comment> comments);
    }

    public interface AddCommentResponse {
        void onAddCommentError(String message);
        void onAddCommentResponse(String response);
    }

    /**
     * Fetches one page of comments for post_id and reports through a BaseLoader listener. post_id
     * goes through String.valueOf, so null becomes "null". startId and stopId are sent only when
     * non-null, so passing both as null sends neither bound.
     */
    public void getPostComments(Long post_id,String startId, String stopId, final BaseLoader.OnLoaderResponseListener<Comment> cmr) {
    ApiBuilder ab = ApiBuilder.i()
            .controller("posts")
            .action(String.valueOf(post_id))
            .more("comment");
    if (startId != null) {
        ab.get("start_id", startId);
    }
    if (stopId != null) {
        ab.get("stop_id", stopId);
    }
    String url = ab.build();
    jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                if(response.getBoolean("ok")){
                    // CommentFactory builds Comment objects from the Comments array.
                    List<Comment> comments = CommentFactory.create(context, response.getJSONArray("Comments"));
                    cmr.onResponse(comments);

                }else {
                    // A not-ok reply shows a toast before reporting a fixed text to the listener.
                    Utils.Toast(context, "Error fetching jor");
                    if(cmr != null){
                        cmr.onError("Error fetching jor");
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if(cmr != null){

                    cmr.onError(error.getMessage());

            }
        }
    });
    requestQueue.add(jObjRequest);
    requestQueue.start();



}

    public interface GetPostLikeCountResponse{
    void onGetPostLikeCountError(String message);
    void onGetPostLikeCountResponse(String count);
}
    public interface GetPostDislikeCountResponse{
    void onGetPostDislikeCountError(String message);
    void onGetPostDislikeCountResponse(String count);
}

    /**
     * Shared by post likes and news likes; both pass on the reply's msg field in either branch.
     */
    public interface AddLikeResponse{
        void onAddLikeError(String message);
        void onAddLikeResponse(String response);
    }
    /**
     * Posts {"Like": {"student_id": n}} to the like segment of the post, with student_id as a JSON
     * number; the dialog is shown before the body is built.
     */
    public void AddStudentLikeToPost(String post_id, long student_id, final AddLikeResponse alr){
        String url = ApiBuilder.i().controller("posts").action(String.valueOf(post_id)).more("like").build();
        JSONObject request = new JSONObject();
        JSONObject like = new JSONObject();
        pDialog = ProgressDialog.show(context, "Liking post", "Please wait...", true, true);
        pDialog.show();
        try {
            like.accumulate("student_id", student_id);


            request.accumulate("Like", like);

            jObjRequest = new JsonObjectRequest(url,request, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse( JSONObject result) {
                    pDialog.dismiss();
                    try {
                        if(result.getBoolean("ok")){
                            // Both branches read msg from the top level of the reply, unlike login
                            // and posting, which read error.msg on failure; a reply without msg
                            // reaches neither callback.
                            alr.onAddLikeResponse(result.getString("msg"));

                        }else {
                            alr.onAddLikeError(result.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            alr.onAddLikeError(error.getMessage());
                        }

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Shared by post and news dislikes.
     */
    public interface AddDislikeResponse{
        void onAddDislikeError(String message);
        void onAddDislikeResponse(String response);
    }
    /**
     * Same as the like call, but with the Dislike key and the dislike segment. post_id is used as
     * given, whereas the like call wraps it in String.valueOf, which differs only for null.
     */
    public void AddStudentDislikeToPost(String post_id, long student_id, final AddDislikeResponse adr){
        String url = ApiBuilder.i().controller("posts").action(post_id).more("dislike").build();
        JSONObject request = new JSONObject();
        JSONObject dislike = new JSONObject();
        pDialog = ProgressDialog.show(context, "Disliking post", "Please wait...", true, true);
        pDialog.show();
        try {
            dislike.accumulate("student_id", student_id);


            request.accumulate("Dislike", dislike);

            jObjRequest = new JsonObjectRequest(url,request, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse( JSONObject result) {
                    pDialog.dismiss();
                    try {
                        if(result.getBoolean("ok")){
                            adr.onAddDislikeResponse(result.getString("msg"));

                        }else {

                            // The msg field is used as the error text too.
                            adr.onAddDislikeError(result.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            adr.onAddDislikeError(error.getMessage());
                        }

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Like lookup results: the string "yes" or "no", or a message.
     */
    public interface LikesPostResponse{
        void onGetLikeError(String message);
        void onGetLikeResponse(String response);
    }
    /**
     * GETs the like segment of the post with student_id and decides yes or no from the reply,
     * without showing a dialog, unlike the dislike lookup.
     */
    public void getIfStudentLikesPost(String post_id, long student_id, final LikesPostResponse lpr){
        ApiBuilder ab = ApiBuilder.i()
                .controller("posts")
                .action(post_id)
                .more("like")
                .get("student_id",String.valueOf(student_id));
        String url = ab.build();
        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Logs the whole reply under studentLikeResponse before parsing.
                Log.d("studentLikeResponse", response.toString());
                try {
                    if(response.getBoolean("ok")){
                        // getJSONObject throws when PostStudentLikes is not an object, for example
                        // an empty string or an array; that case is only printed, with no
                        // callback.
                        JSONObject PostStudentLikes = response.getJSONObject("PostStudentLikes");

                        String answer;
                        // An object with an id counts as a like: {"id": "5"} gives "yes", and {}
                        // gives "no".
                        if(PostStudentLikes.has("id")){
                            answer = "yes";
                        }else {
                            answer = "no";
                        }
                        lpr.onGetLikeResponse(answer);


                    }else {
                        // A not-ok reply gets a fixed network text, even though a reply did
                        // arrive.
                        lpr.onGetLikeError("Network error, try again later");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                lpr.onGetLikeError(error.getMessage());
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }
    public interface DislikesPostResponse{
        void onGetDislikeError(String message);
        void onGetDislikeResponse(String response);
    }
    /**
     * Dislike lookup. Here PostStudentLikes is read as a string: empty means no dislike, unlike
     * the object test used for likes.
     */
    public void getIfStudentDisLikesPost(String post_id, long student_id, final DislikesPostResponse dlpr){
        ApiBuilder ab = ApiBuilder.i()
                .controller("posts")
                .action(post_id)
                .more("dislike")
                .get("student_id",String.valueOf(student_id));
        String url = ab.build();
        // This lookup shows a dialog while the like lookup does not; both of its listeners dismiss
        // it.
        pDialog = ProgressDialog.show(context, "Loading details", "Please wait...", true, true);
        pDialog.show();
        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    if(response.getBoolean("ok")){
                        // getString turns any value into text, so "" gives "no", while an object
                        // such as {} becomes the two-character text {} and gives "yes".
                        String PostStudentLikes = response.getString("PostStudentLikes");
                        String answer;
                        if(PostStudentLikes.isEmpty()){
                            answer = "no";
                        }else {
                            answer = "yes";
                        }
                        dlpr.onGetDislikeResponse(answer);
                    }else {
                        // As with likes, a not-ok reply is reported with a fixed network text.
                        dlpr.onGetDislikeError("Network error, try again later");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                dlpr.onGetDislikeError(error.getMessage());
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * News version of the post like: the same {"Like": {"student_id": n}} body and msg handling,
     * sent to the like segment under the news controller.
     */
    public void AddStudentLikeToNewsPost(String news_id, long student_id, final AddLikeResponse alr){
        String url = ApiBuilder.i().controller("news").action(String.valueOf(news_id)).more("like").build();
        JSONObject request = new JSONObject();
        JSONObject like = new JSONObject();
        pDialog = ProgressDialog.show(context, "Liking post", "Please wait...", true, true);
        pDialog.show();
        try {
            like.accumulate("student_id", student_id);


            request.accumulate("Like", like);

            jObjRequest = new JsonObjectRequest(url,request, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse( JSONObject result) {
                    pDialog.dismiss();
                    try {
                        if(result.getBoolean("ok")){
                            alr.onAddLikeResponse(result.getString("msg"));

                        }else {
                            alr.onAddLikeError(result.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            alr.onAddLikeError(error.getMessage());
                        }

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }
    /**
     * News version of the post dislike, with the Dislike key under the news controller.
     */
    public void AddStudentDislikeToNewsPost(String news_id, long student_id, final AddDislikeResponse adr){
        String url = ApiBuilder.i().controller("news").action(news_id).more("dislike").build();
        JSONObject request = new JSONObject();
        JSONObject dislike = new JSONObject();
        pDialog = ProgressDialog.show(context, "Disliking post", "Please wait...", true, true);
        pDialog.show();
        try {
            dislike.accumulate("student_id", student_id);


            request.accumulate("Dislike", dislike);

            jObjRequest = new JsonObjectRequest(url,request, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse( JSONObject result) {
                    pDialog.dismiss();
                    try {
                        if(result.getBoolean("ok")){
                            adr.onAddDislikeResponse(result.getString("msg"));

                        }else {

                            adr.onAddDislikeError(result.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            adr.onAddDislikeError(error.getMessage());
                        }

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }
    /**
     * News version of the like lookup; the reply key is NewsStudentLikes, and an object with an id
     * gives "yes".
     */
    public void getIfStudentLikesNewsPost(String news_id, long student_id, final LikesPostResponse lpr){
        ApiBuilder ab = ApiBuilder.i()
                .controller("news")
                .action(news_id)
                .more("like")
                .get("student_id",String.valueOf(student_id));
        String url = ab.build();
        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Logs the whole reply under NewsstudentLikeResponse.
                Log.d("NewsstudentLikeResponse", response.toString());
                try {
                    if(response.getBoolean("ok")){
                        JSONObject NewsStudentLikes = response.getJSONObject("NewsStudentLikes");

                        String answer;
                        if(NewsStudentLikes.has("id")){
                            answer = "yes";
                        }else {
                            answer = "no";
                        }
                        lpr.onGetLikeResponse(answer);
                    }else {
                        lpr.onGetLikeError("Network error, try again later");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                lpr.onGetLikeError(error.getMessage());
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }
    /**
     * News version of the dislike lookup, with a dialog; the reply key is NewsStudentDisLikes,
     * with a capital L, and must match the server's key exactly.
     */
    public void getIfStudentDisLikesNewsPost(String news_id, long student_id, final DislikesPostResponse dlpr){
        ApiBuilder ab = ApiBuilder.i()
                .controller("news")
                .action(news_id)
                .more("dislike")
                .get("student_id",String.valueOf(student_id));
        String url = ab.build();
        // Logs the built URL before the request is sent.
        Log.d("dislike_post_news_url",url);
        pDialog = ProgressDialog.show(context, "Loading details", "Please wait...", true, true);
        pDialog.show();
        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    if(response.getBoolean("ok")){
                        String NewsStudentDisLikes = response.getString("NewsStudentDisLikes");
                        String answer;
                        // Same string test as the post version: empty text gives "no", anything
                        // else "yes".
                        if(NewsStudentDisLikes.isEmpty()){
                            answer = "no";
                        }else {
                            answer = "yes";
                        }
                        dlpr.onGetDislikeResponse(answer);
                    }else {
                        dlpr.onGetDislikeError("Network error, try again later");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                dlpr.onGetDislikeError(error.getMessage());
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Callback shape for these posts; getClassRepsPosts itself reports through
     * BaseLoader.OnLoaderResponseListener instead.
     */
    public interface GetClassRepsPostResponse {
        void onPostsError(String message);
        List<Post> onPostsResponse(List<Post> posts);
    }
    /**
     * Pages through posts for stud_id with owner "1" on the posts index latest path. startId and
     * stopId are optional bounds, and there is no ok check, so the reply only needs a Posts array.
     */
    public void getClassRepsPosts(String stud_id, String startId, String stopId, final BaseLoader.OnLoaderResponseListener<Post> listener) {
        ApiBuilder ab = ApiBuilder.i()
                .controller("posts")
                .action("index")
                .more("latest")
                .get("owner_id", stud_id)
                .get("owner", "1");
        if (startId != null) {
            ab.get("start_id", startId);
        }
        if (stopId != null) {
            ab.get("stop_id", stopId);
        }
        String url = ab.build();

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A reply without a Posts array throws here, and the catch reports a retry
                    // text to the listener.
                    JSONArray jArray = jsonObject.getJSONArray("Posts");
                    if(!jsonObject.getJSONArray("Posts").equals("")){
                        // ClassRepsPostFactory builds the Post list passed to listener.onResponse.
                        List<Post> posts = ClassRepsPostFactory.create(context,jArray);
                        listener.onResponse(posts);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("Oops!... Pls try loading again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure gets a connectivity text; the error's own detail is not
                // passed on.
                listener.onError("Check your connectivity");
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Callback shape for lecturers' posts; the method below reports through a BaseLoader listener.
     */
    public interface GetLecturersPostsResponse {
        void onPostsError(String message);
        List<Post> onPostsResponse(List<Post> posts);
    }
    /**
     * The posts of the lecturers of universityID; page is not used in the request, and startId and
     * stopId shape the query.
     */
    public void getLecturersPosts(String universityID,String startId, String stopId,int page, final BaseLoader.OnLoaderResponseListener<Post> listener) {
        // The university id follows the posts/university action of the lecturers controller in the
        // builder chain.
        ApiBuilder ab = ApiBuilder.i()
                .controller("lecturers")
                .action("posts/university")
                .more(universityID);
        if (startId != null) {
            ab.get("start_id", startId);
        }
        if (stopId != null) {
            ab.get("stop_id", stopId);
        }
        String url = ab.build();
        // Logs the built URL under url_lecturer.
        Log.d("url_lecturer", url);

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jArray = jsonObject.getJSONArray("Posts");
                    Log.d("lecturerposts",jArray.toString());
                    // LecturersPostsFactory builds the list; the raw array is logged before
                    // parsing, and the list after.
                    List<Post> posts = LecturersPostsFactory.create(context,jArray);
                    Log.d("lecturer's posts list", posts.toString());
                    listener.onResponse(posts);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures, including a missing Posts key, reach the listener as a retry
                    // text.
                    listener.onError("Oops!... Pls try loading again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("Check your connectivity");
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    public interface GetCampusGistsResponse {
        void onPostsError(String message);
        List<Post> onPostsResponse(List<Post> posts);
    }
    /**
     * Campus stream: posts/index/latest with owner=0. This method and the next two only add to
     * the queue, which is already running after construction, so they skip start().
     */
    public void getLatestPosts(String stud_id, String startId, String stopId, final BaseLoader.OnLoaderResponseListener<Post> listener) {
        ApiBuilder ab = ApiBuilder.i()
                .controller("posts")
                .action("index")
                .more("latest")
                .get("owner_id", stud_id)
                .get("owner", "0");
        if (startId != null) {
            ab.get("start_id", startId);
        }
        if (stopId != null) {
            ab.get("stop_id", stopId);
        }
        String url = ab.build();

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jArray = jsonObject.getJSONArray("Posts");
                    if (jArray != null){
                        // PostFactory, the same factory postLatest uses, builds the list handed to
                        // the listener.
                        List<Post> posts = PostFactory.create(context,jArray);
                        listener.onResponse(posts);
                    } else {
                        Utils.Toast(context,"posts can't be fetched at this time");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing Posts key or a factory JSONException ends here with a retry text.
                    listener.onError("Oops!... Pls try loading posts again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("Check your connectivity.");
            }
        });
        requestQueue.add(jObjRequest);
    }

    /**
     * Callback shape for one student's posts; the method below uses a BaseLoader listener.
     */
    public interface GetStudentsPostResponse {
        void onPostsError(String message);
        List<Post> onPostsResponse(List<Post> posts);
    }
    /**
     * Pages through the posts of stud_id via the students controller with a posts segment; no
     * owner value is sent, and startId and stopId are added only when non-null.
     */
    public void getAllStudentPosts(String stud_id, String startId, String stopId, final BaseLoader.OnLoaderResponseListener<Post> listener) {
        ApiBuilder ab = ApiBuilder.i()
                .controller("students")
                .action(stud_id)
                .more("posts");
        if (startId != null) {
            ab.get("start_id", startId);
        }
        if (stopId != null) {
            ab.get("stop_id", stopId);
        }
        String url = ab.build();
        // Logs the built URL under my_posts_url.
        Log.d("my_posts_url",url);

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jArray = jsonObject.getJSONArray("Posts");
                    Log.d("all_students_posts",jArray.toString());
                    // AllStudentPostsFactory builds the list after the raw array has been logged.
                    List<Post> posts = AllStudentPostsFactory.create(context,jArray);
                    listener.onResponse(posts);
                    // Runs after the listener has been called, so it logs the same list the
                    // listener received.
                    Log.d("posts_response",posts.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("Oops!... Pls try loading posts again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("Check your connectivity.");
            }
        });
        requestQueue.add(jObjRequest);
    }

    /**
     * Callback shape for hot discussions; getLatestHottestPosts reports PostDiscuss items through
     * a BaseLoader listener instead of this Post-based interface.
     */
    public interface GetHottestDiscussionResponse {
        void onPostsError(String message);
        List<Post> onPostsResponse(List<Post> posts);
    }
    /**
     * Pages through the discussions segment of posts index with owner "0" and builds PostDiscuss
     * items, rather than Post items, from the Posts array.
     */
    public void getLatestHottestPosts(String stud_id, String startId, String stopId, final BaseLoader.OnLoaderResponseListener<PostDiscuss> listener) {
        ApiBuilder ab = ApiBuilder.i()
                .controller("posts")
                .action("index")
                .more("discussions")
                .get("owner_id", stud_id)
                .get("owner", "0");
        if (startId != null) {
            ab.get("start_id", startId);
        }
        if (stopId != null) {
            ab.get("stop_id", stopId);
        }
        String url = ab.build();

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jArray = jsonObject.getJSONArray("Posts");
                    // HottestNewsFactory produces the PostDiscuss list given to the listener.
                    List<PostDiscuss> posts = HottestNewsFactory.create(context,jArray);
                    listener.onResponse(posts);

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("Oops!... Pls try loading posts again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("Check your connectivity.");
            }
        });
        requestQueue.add(jObjRequest);
    }

    /**
     * Callback shape for one campus news item.
     */
    public interface GetIndividualCampusNewsResponse {
        public void onGetIndividualNewsError(String message);
        public void onGetIndividualNewsResponse(String responseString);
    }
    public void getIndividualCampusNews(String news_id, final GetIndividualCampusNewsResponse gIC){

        ApiBuilder ab = ApiBuilder.i()
                .controller("news")
                .action("view")
                .more(news_id);
        String url = ab.build();
        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    response.getBoolean("ok");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Callback shape for notifications; getNotifications below uses a BaseLoader listener.
     */
    public interface GetNotificationResponse {
        public void onGetNotificationResponse(List<Notification> notifications);
        public void onGetNotificationError(String message);
    }
    /**
     * Pages through the notifications of student_id with optional start_id and stop_id; there is
     * no ok check, so any reply with a Notifications array is parsed.
     */
    public void getNotifications(String student_id, String startId, String stopId, final BaseLoader.OnLoaderResponseListener<Notification> listener){
        ApiBuilder ab = ApiBuilder.i()
                .controller("students")
                .action(student_id)
                .more("notifications");
        if (startId != null) {
            ab.get("start_id", startId);
        }
        if (stopId != null) {
            ab.get("stop_id", stopId);
        }
        String url = ab.build();

        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jArray = jsonObject.getJSONArray("Notifications");
                    // NotificationFactory builds the Notification list.
                    List<Notification> notifications = NotificationFactory.create(context,jArray);
                    listener.onResponse(notifications);

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("Oops!... Pls try loading notifications again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures get their own wording here, distinct from the feed methods'
                // connectivity text.
                listener.onError("Looks like network has issues...");
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Pages through campus news via news index latest with owner_id; unlike the post feeds, no
     * owner value is sent, and the reply's array key is News.
     */
    public void getCampusNews(String student_id, String startId, String stopId, final BaseLoader.OnLoaderResponseListener<News> listener) {
        ApiBuilder ab = ApiBuilder.i()
                .controller("news")
                .action("index")
                .more("latest")
                .get("owner_id", student_id);
        if (startId != null) {
            ab.get("start_id", startId);
        }
        if (stopId != null) {
            ab.get("stop_id", stopId);
        }
        String url = ab.build();

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jArray = jsonObject.getJSONArray("News");
                    // NewsFactory builds News objects from the News array.
                    List<News> posts = NewsFactory.create(context,jArray);
                    listener.onResponse(posts);

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("Oops!... Pls try loading posts again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError("Check your connectivity.");
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Student profile results.
     */
    public interface GetStudentDetailsResponse {
        public void onGetStudentDetailsResponse(Student student);
        public void onGetStudentDetailsError(String message);
    }
    /**
     * GETs one student by id through the students controller and builds a Student from the reply's
     * Student object.
     */
    public void getStudentDetails(String student_id, final GetStudentDetailsResponse gsr){
        ApiBuilder ab = ApiBuilder.i()
                .controller("students")
                .action(student_id);
        String url = ab.build();
        jObjRequest = new JsonObjectRequest(url,null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if(response.getBoolean("ok")){

                            // Read directly as an object here, unlike login, which re-parses the
                            // Student text.
                            JSONObject object = response.getJSONObject("Student");
                            Student student = IndividualStudentFactory.create(context,object);
                            gsr.onGetStudentDetailsResponse(student);

                        }else {
                            // Both failure paths report a fixed text, differing only in letter
                            // case, and the VolleyError detail is not passed on.
                            if(gsr != null){

                                gsr.onGetStudentDetailsError("Error Fetching Object");

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(gsr != null){

                            gsr.onGetStudentDetailsError("Error fetching object");


                    }
                }
            });
            requestQueue.add(jObjRequest);
            requestQueue.start();

        }

    public interface GetStudentProfilePictureResponse {
        public void onGetStudentPictureResponse(String pictureUrl);
        public void onGetStudentPictureError(String message);
    }

    public interface GetUniversityFromIdResponse {
        public void onGetUniversityResponse(String universityResponse);
        public void onGetUniversityError(String message);
    }
    /**
     * Asks for post postId with owner_id and returns the location string that
     * SingleAttachmentFactory builds from the first attachment; the callback interface is declared
     * just below this method.
     */
    public void getAttachmentFromPost(String postId,String owner_id,final GetAttachmentFromPostResponse gPR) {
        ApiBuilder ab = ApiBuilder.i()
                .controller("posts")
                .action(postId)
                .get("owner_id",owner_id);
        String url = ab.build();
        Log.d("fetch_attachment_url", url);

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getBoolean("ok")) {
                        // Logs the whole reply before the attachment is read.
                        Log.d("response_string", response.toString());
                        // An empty Attachments array makes getJSONObject(0) throw JSONException
                        // below, which reaches the error callback.
                        Log.d("attachment_location_string", response.getJSONArray("Attachments").getJSONObject(0).getJSONObject("Attachment").toString());
                        // Only the first entry of Attachments is read, and only its Attachment
                        // object; further entries are not read.
                        String location = SingleAttachmentFactory.create(context, response.getJSONArray("Attachments").getJSONObject(0).getJSONObject("Attachment"));
                        gPR.onGetAttachmentResponse(location);
                    } else {
                        // A not-ok reply only shows a toast; gPR gets no call on this path.
                        Utils.Toast(context, "error fetching jor");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike most lookups here, JSON failures reach the caller, carrying the
                    // exception's message.
                    gPR.onGetAttachmentError(e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                gPR.onGetAttachmentError(volleyError.getMessage());
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }
    /**
     * Attachment results: a location string from SingleAttachmentFactory, or a message.
     */
    public interface GetAttachmentFromPostResponse {
        public void onGetAttachmentResponse(String responseString);
        public void onGetAttachmentError(String message);
    }
    /**
     * Single post results as a string.
     */
    public interface GetPostsFromId {
        public void onPostsResponse(String responseString);
        public void onPostsError(String message);
    }
    /**
     * Returns a single string built by IndividualPostFactory from the "Post" object; network
     * errors reach onPostsError.
     */
    public void getSinglePostDetailsFromId(String postId,String ownerId,final GetPostsFromId gpI) {
        // Same builder call as getAttachmentFromPost (posts, postId and owner_id), but this method
        // reads the Post object instead of Attachments.
        ApiBuilder ab = ApiBuilder.i()
                .controller("posts")
                .action(postId)
                .get("owner_id",ownerId);
        String url = ab.build();
        // Logs the built URL under signleusrl.
        Log.d("signleusrl",url);

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getBoolean("ok")) {

                        String postContent = IndividualPostFactory.create(context, response.getJSONObject("Post"));
                        gpI.onPostsResponse(postContent);
                    } else {

                        // Not-ok replies only show a toast; gpI is called only on success and on
                        // network failure.
                        Utils.Toast(context, "error fetching jor");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                gpI.onPostsError(volleyError.getMessage());
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }
    /**
     * Single post results as a full Post model.
     */
    public interface GetPostDetailsFromId {
        public void onPostsResponse(Post post);
        public void onPostsError(String message);
    }
    /**
     * GETs post postId without an owner_id and builds a Post whose poster comes from the reply's
     * separate Student object.
     */
    public void getSinglePostFromId(String postId,final GetPostDetailsFromId gpI) {
        ApiBuilder ab = ApiBuilder.i()
                .controller("posts")
                .action(postId);
        String url = ab.build();
        Log.d("singlePostUrl",url);

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getBoolean("ok")) {

                        // SinglePostDetailsFactory builds the post first; the Student object is
                        // then turned into a Student and attached with setStudentPoster.
                        Post post = SinglePostDetailsFactory.create(context, response.getJSONObject("Post"));
                        // If Student is missing, getJSONObject throws after the post was built;
                        // the catch prints the trace, and gpI gets no call.
                        post.setStudentPoster(StudentFactory.create(context, response.getJSONObject("Student")));
                        gpI.onPostsResponse(post);
                    } else {

                        Utils.Toast(context, "error fetching jor");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                gpI.onPostsError(volleyError.getMessage());
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }
    /**
     * Name lookup results shared by getUniversityFromId, getDepartmentFromId and getLevelFromId;
     * the string comes from DepartmentIdFactory.
     */
    public interface GetDepartmentFromIdResponse {
        public void onGetDepartmentResponse(String departmentResponse);
        public void onGetDepartmentError(String message);
    }
    /**
     * Reads universities/{id} and returns the "University" object's text via DepartmentIdFactory.
     */
    public void getUniversityFromId(String uniId,final GetDepartmentFromIdResponse gDf) {
        ApiBuilder ab = ApiBuilder.i()
                .controller("universities")
                .more(uniId);
        String url = ab.build();

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getBoolean("ok")) {

                        // DepartmentIdFactory reads the University object here; the department,
                        // faculty and level lookups use the same factory on their own objects.
                        String name = DepartmentIdFactory.create(context, response.getJSONObject("University"));
                        gDf.onGetDepartmentResponse(name);
                    } else {

                        // Not-ok replies only toast, as in the other id lookups, so gDf hears only
                        // of success or network failure.
                        Utils.Toast(context, "error fetching jor");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                gDf.onGetDepartmentError(volleyError.getMessage());
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * GETs the departments controller with departmentId appended through more() and returns the
     * Department object's text from DepartmentIdFactory.
     */
    public void getDepartmentFromId(String departmentId,final GetDepartmentFromIdResponse gDf) {
    ApiBuilder ab = ApiBuilder.i()
            .controller("departments")
            .more(departmentId);
    String url = ab.build();

    jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                if (response.getBoolean("ok")) {

                    String name = DepartmentIdFactory.create(context, response.getJSONObject("Department"));
                    gDf.onGetDepartmentResponse(name);
                } else {

                    Utils.Toast(context, "error fetching jor");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }, new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            gDf.onGetDepartmentError(volleyError.getMessage());
        }
    });
    requestQueue.add(jObjRequest);
    requestQueue.start();
}

    /**
     * Faculty name results, used by getFacultyFromId instead of the shared department callback.
     */
    public interface GetFacultyFromIdResponse {
    public void onGetFacultyResponse(String facultyResponse);
    public void onGetFacultyError(String message);
}
    /**
     * Same pattern for faculties: the Faculty object goes through DepartmentIdFactory, and the
     * text reaches onGetFacultyResponse.
     */
    public void getFacultyFromId(String facultyId,final GetFacultyFromIdResponse gDf) {
        ApiBuilder ab = ApiBuilder.i()
                .controller("faculties")
                .more(facultyId);
        String url = ab.build();

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getBoolean("ok")) {

                        String name = DepartmentIdFactory.create(context, response.getJSONObject("Faculty"));
                        gDf.onGetFacultyResponse(name);
                    } else {

                        Utils.Toast(context, "error fetching jor");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                gDf.onGetFacultyError(volleyError.getMessage());
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }

    /**
     * Reads levels/{id} and returns the "Level" object's text, reporting through the department
     * callback.
     */
    public void getLevelFromId(String levelId,final GetDepartmentFromIdResponse gDf) {
        ApiBuilder ab = ApiBuilder.i()
                .controller("levels")
                .more(levelId);
        String url = ab.build();

        jObjRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getBoolean("ok")) {

                        // The Level object goes through DepartmentIdFactory, like the objects in
                        // the other id lookups.
                        String name = DepartmentIdFactory.create(context, response.getJSONObject("Level"));
                        gDf.onGetDepartmentResponse(name);
                    } else {

                        Utils.Toast(context, "error fetching jor");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                gDf.onGetDepartmentError(volleyError.getMessage());
            }
        });
        requestQueue.add(jObjRequest);
        requestQueue.start();
    }
}
