/*
 * Shows one post in full: its title, date, poster name, poster avatar and body, plus like,
 * dislike, comment and attachment-download controls. onCreateView reads the signed-in user id and
 * the post id, then fills the views from the local store or from the server. The like/dislike,
 * comment and download handlers all reuse those two ids. onCreateView must therefore run before
 * any of them. Each network call answers through a callback that updates the views. Posting a
 * comment or opening the comments swaps this fragment for a CommentsFragment in the
 * contentFragment container, on the back stack, so Back returns to the post.
 */
package com.cyneno.voissapp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneno.voissapp.R;
import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.model.Student;
import com.cyneno.voissapp.network.NetworkDetector;
import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Acts as the click listener for the like, dislike, comment-submit, poster-name and download
 * views. Its scroll-listener methods are empty.
 */
@SuppressLint("ResourceAsColor")
public class LatestInfoIndividualFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Bound in onCreateView. The network callbacks write to them later, so they must outlive the
     * request that fills them.
     */
    private TextView itemHeaderTextView, itemDateTextView, itemSourceTextView, itemNewsDetailsTextView, likePostTextView, dislikePostTextView, readCommentsOnPostTextView;
    private ImageView itemThumbnailImageView;
    private Activity lInfoActivity = getActivity();
    /**
     * postId and userId are set in onCreateView and sent with every request. commentsPostId is
     * copied from the "post_id" argument just before the comments screen opens.
     */
    private Long postId, commentsPostId, userId;
    private String strUserId = "";
    /**
     * Chosen by the "long_post" argument. True means the cached body is replaced by the full text
     * fetched from the server.
     */
    private boolean isPostLong = false;
    private EditText userCommentEditText;
    private Button userCommentSubmitButton;
    private LatestInfoIndividualFragment individualInfoFragment;
    private CommentsFragment commentsFragment;
    private Post post;
    private ProgressDialog pDialog;
    private Button downloadAttachmentButton;

    /**
     * Inflates and binds the views, then loads the post in one of two ways. If a cached copy
     * exists, it renders that copy at once. Otherwise it asks the server. Finally it queries the
     * like and dislike state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest_info_individual, container, false);

        // Created here because onClick consults it before posting a comment.
        detector = new NetworkDetector(getActivity());

        itemHeaderTextView = (TextView) rootView.findViewById(R.id.news_item_individual_header);
        itemDateTextView = (TextView) rootView.findViewById(R.id.news_item_individual_date);
        itemSourceTextView = (TextView) rootView.findViewById(R.id.news_item_individual_source);
        itemSourceTextView.setOnClickListener(this);
        itemThumbnailImageView = (ImageView) rootView.findViewById(R.id.news_item_individual_image);
        itemNewsDetailsTextView = (TextView) rootView.findViewById(R.id.news_item_individual_details);
        likePostTextView = (TextView) rootView.findViewById(R.id.news_item_individual_like);
        dislikePostTextView = (TextView) rootView.findViewById(R.id.news_item_individual_dislike);
        readCommentsOnPostTextView = (TextView) rootView.findViewById(R.id.news_item_individual_read_comments);
        likePostTextView.setBackgroundColor(getResources().getColor(R.color.like_dislike_background_color));
        likePostTextView.setOnClickListener(this);
        dislikePostTextView.setBackgroundColor(getResources().getColor(R.color.like_dislike_background_color));
        dislikePostTextView.setOnClickListener(this);
        readCommentsOnPostTextView.setBackgroundColor(getResources().getColor(R.color.like_dislike_background_color));
        userCommentEditText = (EditText) rootView.findViewById(R.id.news_item_individual_add_comment_edit_text);
        userCommentSubmitButton = (Button) rootView.findViewById(R.id.news_item_individual_post_comment_btn);
        userCommentSubmitButton.setOnClickListener(this);
        downloadAttachmentButton = (Button) rootView.findViewById(R.id.latest_info_download_attachment);
        downloadAttachmentButton.setOnClickListener(this);

        // The stored "user_id" must be a decimal number, or parseLong throws NumberFormatException
        // and the view is never created.
        strUserId = Utils.getDefaults("user_id", getActivity());
        userId = Long.parseLong(strUserId);

        Bundle args = getArguments();
        // A missing "long_post" key counts as true. A missing "post_id" reads as 0, not -1, so
        // only an explicit -1 takes the error branch.
        isPostLong = args.getBoolean("long_post", true);
        postId = getArguments().getLong("post_id");

        // With -1 only a toast is shown. No post is loaded, the comments listener is not attached
        // and no like or dislike query is made.
        if (postId == -1) {

            Utils.Toast(getActivity(), "unable to load post");

        } else {

            // Queries the local store by post id. An empty list means the post was never cached.
            List<Post> postOk = Post.find(Post.class, "post_id = ?", String.valueOf(postId));

            if (postOk.isEmpty()){

                // not cached locally, fetch the post from the server
                NetworkManager.init(getActivity()).getSinglePostFromId(String.valueOf(postId), new NetworkManager.GetPostDetailsFromId() {
                    @Override
                    public void onPostsResponse(Post post) {

                        // Any nonzero attachment flag shows the download button. Only 0 hides it.
                        if (post.isHasAttachment() == 0){
                            downloadAttachmentButton.setVisibility(View.GONE);
                        } else {
                            downloadAttachmentButton.setVisibility(View.VISIBLE);
                        }
                        itemHeaderTextView.setText(post.getTopic());
                        itemDateTextView.setText(post.getFormatedDate());
                        itemNewsDetailsTextView.setText(post.getContent());
                        // String.valueOf turns a null username into the text "null" instead of
                        // throwing.
                        itemSourceTextView.setText(String.valueOf(post.getStudentPoster().getUsername()));
                        String imgUrl = post.getStudentPoster().getProfileUrl(true);
                        // Picasso shows the default profile image until the avatar loads or if it
                        // fails. The bitmap is scaled to 200 by 150 pixels.
                        Picasso.with(getActivity())
                                .load(imgUrl)
                                .placeholder(R.drawable.profile_img_default)
                                .resize(200, 150)
                                .into(itemThumbnailImageView);
                    }

                    @Override
                    public void onPostsError(String error) {
                        Utils.Toast(getActivity(),"couldn't get the content, try again!");
                    }
                });

            } else if (!postOk.isEmpty()){

                // The first cached row is used. More than one match for the id would be silently
                // ignored.
                post = postOk.get(0);
                Log.d("posts list", postOk.toString());
                List<Student> students = Student.find(Student.class, "student_id = ?", String.valueOf(post.getPostId()));
                if(students.isEmpty()) {
                    Log.d("list is empty", post.getContent());
                }
                // The poster is looked up by the post's owner id. The poster must be cached as
                // well, because get(0) on an empty result throws IndexOutOfBoundsException.
                Student student = Student.find(Student.class, "student_id = ?", String.valueOf(post.getOwnerId())).get(0);

                if (post.isHasAttachment() == 0){
                    downloadAttachmentButton.setVisibility(View.GONE);
                } else {
                    downloadAttachmentButton.setVisibility(View.VISIBLE);
                }
                itemHeaderTextView.setText(post.getTopic());
                itemDateTextView.setText(post.getFormatedDate());
                itemSourceTextView.setText(String.valueOf(student.getUsername()));
                String imgUrl = student.getProfileUrl(true);
                Picasso.with(getActivity())
                        .load(imgUrl)
                        .placeholder(R.drawable.profile_img_default)
                        .resize(200, 150)
                        .into(itemThumbnailImageView);
                // For a long post the cached body is not shown. The text view stays empty until
                // the server's full content arrives or the request fails.
                if (isPostLong){
                    // The dialog is indeterminate and can be cancelled with Back. Both callbacks
                    // dismiss it, so a failed request does not leave it on screen.
                    pDialog = ProgressDialog.show(getActivity(), "Loading", "Please wait...", true, true);
                    pDialog.setCancelable(true);
                    NetworkManager.init(getActivity()).getSinglePostDetailsFromId(String.valueOf(postId), String.valueOf(userId), new NetworkManager.GetPostsFromId() {
                        @Override
                        public void onPostsResponse(String content) {
                            itemNewsDetailsTextView.setText(content);
                            pDialog.dismiss();
                        }

                        @Override
                        public void onPostsError(String error) {
                            Utils.Toast(getActivity(),"couldn't get the content, try again!");
                            pDialog.dismiss();
                        }
                    });
                } else {
                    itemNewsDetailsTextView.setText(post.getContent());
                }
                downloadAttachmentButton.setOnClickListener(this);
            }
            
            // This anonymous listener opens a CommentsFragment with no arguments bundle. It is the
            // listener the comments view actually carries, since onCreateView never registers this
            // fragment on that view.
            readCommentsOnPostTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment individualFragment = new CommentsFragment();

                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.contentFragment, individualFragment).addToBackStack(null);
                    transaction.commit();
                }
            });

            // Both queries run at once. If both answer "yes", whichever answer arrives last
            // decides which button is coloured and which is grey.
            getIfPostHasBeenLiked();
            getIfPostHasBeenDisliked();
        }
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Asks the server whether this user has liked the post. "yes" turns the like button white on
     * green with the liked text, greys out the dislike button and makes like unclickable. "no"
     * only makes like clickable again. Any other reply, and any error, leaves the views as they
     * are.
     */
    public void getIfPostHasBeenLiked(){
        NetworkManager.init(getActivity()).getIfStudentLikesPost(String.valueOf(postId), userId, new NetworkManager.LikesPostResponse() {
            @Override
            public void onGetLikeResponse(String message) {
                if (message.equals("yes")){
                    likePostTextView.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                    likePostTextView.setText(getResources().getString(R.string.liked_text));
                    likePostTextView.setBackgroundColor(getActivity().getResources().getColor(R.color.Like_Green));
                    likePostTextView.setClickable(false);

                    dislikePostTextView.setTextColor(getActivity().getResources().getColorStateList(R.color.Black));
                    dislikePostTextView.setText(getResources().getString(R.string.dislike_text));
                    dislikePostTextView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_btn_default));
                } else if (message.equals("no")){
                    likePostTextView.setClickable(true);
                }
            }

            @Override
            public void onGetLikeError(String error) {

            }
        });
    }

    /**
     * Mirror of the like query. "yes" turns the dislike button white on red with the disliked
     * text, greys out like and makes dislike unclickable. "no" re-enables dislike. Other replies
     * and errors change nothing.
     */
    public void getIfPostHasBeenDisliked(){
        NetworkManager.init(getActivity()).getIfStudentDisLikesPost(String.valueOf(postId), userId, new NetworkManager.DislikesPostResponse() {
            @Override
            public void onGetDislikeResponse(String message) {
                if (message.equals("yes")){
                    dislikePostTextView.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                    dislikePostTextView.setText(getResources().getString(R.string.disliked_text));
                    dislikePostTextView.setBackgroundColor(getActivity().getResources().getColor(R.color.Dislike_Red));
                    dislikePostTextView.setClickable(false);

                    likePostTextView.setTextColor(getActivity().getResources().getColorStateList(R.color.Black));
                    likePostTextView.setText(getResources().getString(R.string.like_text));
                    likePostTextView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_btn_default));

                } else if (message.equals("no")){
                    dislikePostTextView.setClickable(true);
                }
            }

            @Override
            public void onGetDislikeError(String error) {

            }
        });
    }

    /**
     * Sends a like. On success the styling matches a "yes" from the like query, and dislike is
     * explicitly re-enabled so the user can switch their vote.
     */
    public void submitUserPostLike() {
        NetworkManager.init(getActivity()).AddStudentLikeToPost(String.valueOf(postId), userId, new NetworkManager.AddLikeResponse() {
            @Override
            public void onAddLikeResponse(String message) {

                likePostTextView.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                likePostTextView.setText(getResources().getString(R.string.liked_text));
                likePostTextView.setBackgroundColor(getActivity().getResources().getColor(R.color.Like_Green));

                dislikePostTextView.setTextColor(getActivity().getResources().getColorStateList(R.color.Black));
                dislikePostTextView.setText(getResources().getString(R.string.dislike_text));
                dislikePostTextView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_btn_default));

                // Locking like while unlocking dislike keeps at most one vote button disabled, the
                // one that reflects the current vote.
                likePostTextView.setClickable(false);
                dislikePostTextView.setClickable(true);
            }

            @Override
            public void onAddLikeError(String error) {
                // The server's error text is shown as is, and both buttons are unlocked so the
                // user can retry either vote.
                Utils.Toast(getActivity(), error);
                likePostTextView.setClickable(true);
                dislikePostTextView.setClickable(true);
            }
        });
    }

    /**
     * Counterpart of submitUserPostLike for dislikes. One difference: its error callback unlocks
     * both buttons without showing any message.
     */
    public void submitUserPostDislike() {
        NetworkManager.init(getActivity()).AddStudentDislikeToPost(String.valueOf(postId), userId, new NetworkManager.AddDislikeResponse() {
            @Override
            public void onAddDislikeResponse(String message) {

                dislikePostTextView.setTextColor(getActivity().getResources().getColorStateList(R.color.white));
                dislikePostTextView.setText(getResources().getString(R.string.disliked_text));
                dislikePostTextView.setBackgroundColor(getActivity().getResources().getColor(R.color.Dislike_Red));

                likePostTextView.setTextColor(getActivity().getResources().getColorStateList(R.color.Black));
                likePostTextView.setText(getResources().getString(R.string.like_text));
                likePostTextView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_btn_default));

                dislikePostTextView.setClickable(false);
                likePostTextView.setClickable(true);
            }

            @Override
            public void onAddDislikeError(String message) {
                likePostTextView.setClickable(true);
                dislikePostTextView.setClickable(true);
            }
        });
    }

    /**
     * Sends the comment text with the post and user ids. On success it opens the comments screen
     * only if this fragment is still attached. On failure the error text is toasted.
     */
    public void submitPostComment(String postComment) {
        NetworkManager.init(getActivity()).commentOnPost(postComment, String.valueOf(postId), String.valueOf(userId), "0", new NetworkManager.GetCommentOnPostResponse() {
            @Override
            public void onGetCommentPostResponse(String result) {
                // The submit has already shown the comments, unless this post is still on screen.
                if (!isAdded()) return;
                Fragment individualFragment = new CommentsFragment();

                // This is this fragment's own arguments bundle. It gains a "Post_ID" entry and is
                // handed to the new CommentsFragment, so both fragments share the same Bundle
                // object.
                Bundle args = getArguments();
                if (args != null) {
                    commentsPostId = getArguments().getLong("post_id");
                }

                args.putLong("Post_ID", commentsPostId);
                individualFragment.setArguments(args);

                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.contentFragment, individualFragment).addToBackStack(null);
                transaction.commit();
            }

            @Override
            public void onGetCommentPostError(String error) {
                Utils.Toast(getActivity(), error.toString());
            }
        });
    }

    /**
     * Dispatches on which bound view was clicked. The comment and read-comments branches build the
     * same CommentsFragment transaction. For example, a "post_id" argument of 42 reaches the
     * comments screen as "Post_ID" 42.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View v) {
            if (v.equals(likePostTextView)){
                submitUserPostLike();
            } else if (v.equals(dislikePostTextView)){
                submitUserPostDislike();
            } else if (v.equals(userCommentSubmitButton)){
                // Without a network the comment is not sent and the typed text is kept. Only a
                // toast asks the user to reconnect.
                if (detector.isNetworkPresent()){
                    String commentContent = userCommentEditText.getText().toString();
                    submitPostComment(commentContent);
                    Fragment individualFragment = new CommentsFragment();

                    // As in submitPostComment, the shared arguments bundle receives "Post_ID"
                    // before being passed on.
                    Bundle args = getArguments();
                    if (args != null) {
                        commentsPostId = getArguments().getLong("post_id");
                    }

                    args.putLong("Post_ID", commentsPostId);
                    individualFragment.setArguments(args);

                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.contentFragment, individualFragment).addToBackStack(null);
                    transaction.commit();
                    // Done at once, so the comment's answer finds this post no longer shown.
                    fm.executePendingTransactions();

                    // The field is cleared only after the request has been sent and the comments
                    // screen opened.
                    userCommentEditText.setText("");
                } else {
                    Utils.Toast(getActivity(), "Make sure network is present before posting!");
                }
            }  else if (v.equals(readCommentsOnPostTextView)){
                Fragment individualFragment = new CommentsFragment();

                Bundle args = getArguments();
                if (args != null) {
                    commentsPostId = getArguments().getLong("post_id");
                }

                args.putLong("Post_ID", commentsPostId);
                individualFragment.setArguments(args);

                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.contentFragment, individualFragment).addToBackStack(null);
                transaction.commit();
            } else if (v.equals(itemSourceTextView)) {
                // Opens the personal-details screen without any extras, so it is not told which
                // poster was tapped.
                Intent intent = new Intent(getActivity(), com.cyneno.voissapp.PersonalDetailsActivity.class);
                getActivity().startActivity(intent);

            } else if (v.equals(downloadAttachmentButton)) {
                // First asks the server for the attachment's path for this post and user, then
                // downloads it through the system DownloadManager. Each failure case ends in a
                // toast.
                NetworkManager.init(getActivity()).getAttachmentFromPost(String.valueOf(postId), String.valueOf(userId), new NetworkManager.GetAttachmentFromPostResponse() {
                    @Override
                    public void onGetAttachmentResponse(String result) {
                        if (isDownloadManagerAvailable(getActivity())){
                            // The server's reply is appended to a fixed base address. The saved
                            // file takes the last path segment of that address, so a reply of
                            // "docs/a.pdf" is saved as "a.pdf" in the public Downloads folder.
                            final String url = "http://files-host.example/files/"+ result;
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                            request.setDescription("A file is being downloaded from Voissapp right now, kindly take a cold chill...");
                            request.setTitle("Downloading file");
                            // Media scanning and the completion notification need API 11 or later.
                            // With this setting the notification shows while the file downloads
                            // and stays after it finishes.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                request.allowScanningByMediaScanner();
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            }
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());

                            // get download service and enqueue file
                            DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                            manager.enqueue(request);
                        } else {
                            Utils.Toast(getActivity(), "no download manager on this device");
                        }
                    }

                    @Override
                    public void onGetAttachmentError(String error) {
                        Utils.Toast(getActivity(), "Couldn't fetch attachment, try again.");
                    }
                });

            }
    }

    /**
     * Returns false below API 9, where DownloadManager does not exist, and on any exception.
     * Otherwise it returns true if the downloads list activity resolves or the download system
     * service is present.
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                return false;
            }
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setClassName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList");
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // The download service does the work; the download list app is only its screen.
            return list.size() > 0 || context.getSystemService(Context.DOWNLOAD_SERVICE) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null until onCreateView runs, so a click routed here before then would fail at the
     * isNetworkPresent check.
     */
    NetworkDetector detector = null;
}
