/*
 * Feeds hand-written JSON to each model factory and checks which entries become objects and which
 * fields they fill. Fixtures use single quotes and pass through the array and object helpers to
 * become JSON. Post lists stop at an entry that has no Student. Notification and student lists
 * skip a bad entry and keep reading. Some cases also query the store through the model's find
 * method, or check which values read back as null or empty. The tests run under Robolectric
 * because every factory takes an Android Context.
 */
package com.cyneno.voissapp.model.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cyneno.voissapp.model.Comment;
import com.cyneno.voissapp.model.Department;
import com.cyneno.voissapp.model.News;
import com.cyneno.voissapp.model.Notification;
import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.Student;
import com.cyneno.voissapp.model.University;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The factories' reading of the server's replies, good and broken. */
@RunWith(RobolectricTestRunner.class)
public class FactoriesTest {
    /**
     * A full student record reused as the poster in several replies; its ids are strings while
     * is_classrep is a JSON boolean.
     */
    private static final String CHIDI = "{'id':'3','surname':'Chukwu','other_names':'Chidi','username':'chidi',"
            + "'level':'3','profile_url':'chidi.png','student_email':'chidi@campus.test','is_classrep':false}";
    /**
     * DUPE's empty profile_url is the case checked to read back as null.
     */
    private static final String DUPE = "{'id':'4','surname':'Daramola','other_names':'Dupe','username':'dupe',"
            + "'level':'2','profile_url':'','student_email':'dupe@campus.test','is_classrep':false}";

    /**
     * The Robolectric application is the Context given to every factory.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static JSONArray array(String json) throws JSONException {
        // Swapping each single quote for a double quote keeps fixtures readable, so no fixture
        // value may itself contain an apostrophe.
        return new JSONArray(json.replace('\'', '"'));
    }

    private static JSONObject object(String json) throws JSONException {
        return new JSONObject(json.replace('\'', '"'));
    }

    @Test
    public void postsGetTheirPosterStoredOnceAndABrokenEntryEndsTheList() throws JSONException {
        // Two of the first three entries become posts. The fourth entry has a Post but no Student,
        // which ends the list, so the fifth entry's student is never read or stored.
        List<Post> posts = PostFactory.create(ctx, array("["
                + "{'Post':{'id':'9','topic':'Past questions','owner_id':3,'likes':2,'has_attachment':1},'Student':" + CHIDI + "},"
                + "{'Post':{'id':'5','owner_id':5},'Student':{'id':'5','username':'emeka'}},"
                + "{'Post':{'id':'2','owner_id':3},'Student':" + CHIDI + "},"
                + "{'Post':{'id':'1','owner_id':2}},"
                + "{'Post':{'id':'0','owner_id':4},'Student':" + DUPE + "}]"));

        assertEquals(2, posts.size());
        Post post = posts.get(0);
        // The post id arrives as the string "9" and is read into a Long.
        assertEquals(Long.valueOf(9), post.getPostId());
        assertEquals(3, post.getOwnerId());
        assertEquals(2, post.getNo_of_likes());
        // has_attachment keeps the server's int flag as given.
        assertEquals(1, post.isHasAttachment());
        Student poster = post.getStudentPoster();
        assertEquals(Long.valueOf(3), poster.getStudentId());
        assertEquals("chidi", poster.getUsername());
        assertEquals("Chukwu", poster.getSurname());
        assertEquals("Chidi", poster.getOtherNames());
        assertEquals("chidi.png", poster.getProfileUrl(true));
        // CHIDI appears in two entries but is stored only once, and student 4, listed after the
        // break, never reaches the store.
        assertEquals(1, Student.find(Student.class, "student_id = ?", "3").size());
        assertEquals(0, Student.find(Student.class, "student_id = ?", "4").size());
    }

    @Test
    public void aLecturersPostWhoseAttachmentLacksItsWrapperHasNone() throws JSONException {
        // The attachment object sits directly in the Attachments array rather than under a wrapper
        // key, so the factory reads no attachment from it.
        List<Post> posts = LecturersPostsFactory.create(ctx, array("[{'Post':{'id':'20','topic':'CPE 305 lecture notes'},"
                + "'Lecturer':{'id':'1','full_name':'Dr. Kemi Adewale','department_id':1,'faculty_id':1,'university_id':1,'gender':0},"
                + "'Attachments':[{'id':'3','post_id':'20','file_url':'files/notes.pdf','filename':'notes.pdf','name':'Notes'}]}]"));
        assertEquals("Dr. Kemi Adewale", posts.get(0).getLecturerPoster().getFullName());
        assertNull(posts.get(0).getLecturerAttachment());
    }

    @Test
    public void notificationsAndStudentsSkipABrokenEntry() throws JSONException {
        // The middle entry uses another key, so it is skipped and the entries on either side still
        // load in order.
        List<Notification> notes = NotificationFactory.create(ctx, array("["
                + "{'Notification':{'id':'3','title':'Bayo commented on your post','date_formated':'2026-11-24 06:00:00'}},"
                + "{'Note':{}},"
                + "{'Notification':{'id':'1','title':'Welcome','date_formated':'2026-11-22 04:00:00'}}]"));
        assertEquals(2, notes.size());
        assertEquals(Long.valueOf(3), notes.get(0).getId());
        assertEquals("Bayo commented on your post", notes.get(0).getNotificationContent());
        // The formatted date string is kept exactly as sent.
        assertEquals("2026-11-24 06:00:00", notes.get(0).getFormatedDate());
        assertEquals(Long.valueOf(1), notes.get(1).getId());

        // The empty object is skipped, so the second student in the result is DUPE.
        List<Student> students = StudentFactory.create(ctx, array("[{'Student':" + CHIDI + "},{},{'Student':" + DUPE + "}]"));
        assertEquals(2, students.size());
        assertEquals("dupe", students.get(1).getUsername());
        assertNull("an empty url reads as null", students.get(1).getProfileUrl(true));
        // A bare student object with no Student wrapper makes the single-object overload return
        // null.
        assertNull(StudentFactory.create(ctx, object("{'id':'5','username':'emeka'}")));
    }

    @Test
    public void newsAndCommentsLandInTheirFields() throws JSONException {
        // The news id fills both id and news_id, and the source's name is taken from NewsSource's
        // username.
        News news = NewsFactory.create(ctx, array("[{'News':{'id':'22','topic':'Registration deadline extended',"
                + "'likes':5,'dislikes':2,'no_of_comments':7,'view_count':10,'has_attachment':0},"
                + "'NewsSource':{'id':'1','username':'campus_press'}}]")).get(0);
        assertEquals(Long.valueOf(22), news.getId());
        assertEquals(Long.valueOf(22), news.getNews_id());
        assertEquals("Registration deadline extended", news.getTopic());
        assertEquals(5, news.getLikes());
        assertEquals(2, news.getDislikes());
        assertEquals(7, news.getComments());
        assertEquals("campus_press", news.getSource().getName());

        // The comment's own id is its paging anchor (getPost_id); owner_id sits in username.
        Comment comment = CommentFactory.create(ctx, array("[{'Comment':{'id':'12','comment':'See you there',"
                + "'owner_id':'4','date_formated':'2026-11-16 02:00:00'},'Student':" + DUPE + "}]")).get(0);
        assertEquals(Long.valueOf(12), comment.getPost_id());
        assertEquals("See you there", comment.getComment());
        assertEquals("4", comment.getUsername());
        // The poster comes from the Student object next to the comment, not from owner_id.
        assertEquals("dupe", comment.getStudentPoster().getUsername());
    }

    @Test
    public void signUpListsReadTheirWrappers() throws JSONException {
        // The second university has no University wrapper, so its fields are not read and its id
        // stays an empty string rather than null.
        List<University> unis = UniversityFactory.create(ctx, array(
                "[{'University':{'id':'1','name':'Riverside University'}},{'id':'2','name':'Hillcrest University'}]"));
        assertEquals("1", unis.get(0).getUniId());
        assertEquals("Riverside University", unis.get(0).getName());
        assertEquals("no wrapper, no id", "", unis.get(1).getUniId());

        assertEquals("Law", FacultyFactory.create(ctx, array("[{'Faculty':{'id':'3','name':'Law'}}]")).get(0).getName());
        Department law = DepartmentFactory.create(ctx,
                array("[{'Department':{'id':'5','name':'Law','faculty':3,'years':5}}]")).get(0);
        assertEquals("5", law.getDeptId());
        assertEquals(5, law.getYears());
        // Student years are read from bare objects with no wrapper, and the year comes from name.
        assertEquals("100", StudentYearFactory.create(ctx, array("[{'id':'1','name':'100'}]")).get(0).getYear());
        // The single-attachment factory returns the location string itself rather than a model
        // object.
        assertEquals("files/week3.pdf", SingleAttachmentFactory.create(ctx, object("{'location':'files/week3.pdf'}")));
    }
}
