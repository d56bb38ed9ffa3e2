/*
 * Shows one news post in a WebView loaded from the server by the post id in the launching intent,
 * and lets the signed-in user like, dislike or comment on it. onCreate reads the post id and the
 * stored user id, starts two asynchronous lookups whose callbacks restyle the like and dislike
 * views, then sets up the WebView and loads the page behind a progress dialog. The like and
 * dislike views act as a pair: each successful submission styles its own view as chosen, resets
 * the other to neutral and disables clicks on the chosen one. A network check made once in
 * onCreate decides whether links clicked inside the page are followed or replaced with an offline
 * message.
 */
package com.cyneno.voissapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneno.voissapp.network.NetworkDetector;
import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.Utils;

public class IndividualNewsWebViewActivity extends Activity implements View.OnClickListener {

	private EditText addCommentEditText;
	private Context c;
	private WebView newsIndividualContent;
	private Activity activity;
	private TextView likePostTextView, dislikePostTextView, newsItemIndividualComment;
	private TextView newsItemIndividualHeader, newsItemIndividualDate, newsItemIndividualSource;
	private Button postCommentBtn, downloadAttachmentBtn;
	private String url = "";
	private Long userId = 0L;
	String strUserId = "";
	private long postId = 0;
	private ProgressDialog pDialog;
	/**
	 * Set once in onCreate and read later by the WebView client on each link click; it is not
	 * refreshed if connectivity changes while the screen is open.
	 */
	private boolean isConnected = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individual_news_web_view);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		activity = this;
		NetworkDetector nd = new NetworkDetector(this);
		if (nd.isNetworkPresent()) {
			// device is connected to the network
			isConnected = true;
		} else {
			
			isConnected = false;
		}

		newsIndividualContent = (WebView) findViewById(R.id.individualNewsWebView);
		likePostTextView = (TextView) findViewById(R.id.news_web_item_individual_like);
		likePostTextView.setOnClickListener(this);

		dislikePostTextView = (TextView) findViewById(R.id.news_web_item_individual_dislike);
		dislikePostTextView.setOnClickListener(this);
		newsItemIndividualComment = (TextView) findViewById(R.id.news_web_item_individual_read_comments);
		newsItemIndividualComment.setOnClickListener(this);
		addCommentEditText = (EditText) findViewById(R.id.news_item_individual_add_comment_edit_text);
		postCommentBtn = (Button) findViewById(R.id.news_item_individual_post_comment_btn);
		postCommentBtn.setOnClickListener(this);
		downloadAttachmentBtn = (Button) findViewById(R.id.individual_news_download_attachment);
		downloadAttachmentBtn.setOnClickListener(this);

		// getExtras() must not be null here; getLong returns 0 when the key is absent, so a
		// missing id silently loads post 0.
		postId = getIntent().getExtras().getLong("news_id");

		strUserId = Utils.getDefaults("user_id", this);
		// Throws NumberFormatException unless the stored user_id is a valid number, so this screen
		// needs a signed-in user.
		userId = Long.parseLong(strUserId);

		// check if post has been liked before, update button UI
		getIfPostHasBeenDisliked();
		// Both lookups answer asynchronously in either order; each "yes" callback also resets the
		// opposite view, so if both reply "yes" the later reply decides the final styling.
		getIfPostHasBeenLiked();

		// The post id becomes the last path segment before the ky query parameter, e.g. id 42 ends
		// the path with /view/42.
		url = "http://app-server.example/api/news/view/" + postId + "?ky="
				+ "YOUR_API_KEY";

		// Indeterminate and cancelable; onPageFinished dismisses it, and link clicks show it
		// again.
		pDialog = ProgressDialog.show(activity, "Loading", "Please wait...",
				true, true);
		
		
		// Tells the page's scripts whether the network is up, using the same one-time check as the
		// link handling.
		newsIndividualContent.setNetworkAvailable(isConnected);
		newsIndividualContent.getSettings().setJavaScriptEnabled(true);
		newsIndividualContent.getSettings().setLoadWithOverviewMode(true);
		// A wide viewport combined with overview mode lets pages that declare a wide layout scale
		// down to the screen width.
		newsIndividualContent.getSettings().setUseWideViewPort(true);

		newsIndividualContent.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Every branch returns true, so the WebView never navigates on its own; when
				// connected the URL is loaded here so links stay inside this view and the dialog
				// reappears, otherwise an inline offline page replaces the content.
				if(isConnected){
					// just overriding the default bahaviour so that clicking on any thing on webview will open it in the webview
					pDialog.show();
					view.loadUrl(url);
					view.setVerticalScrollbarOverlay(true);
				} else {
					view.loadData("<html><body style='background: black;'><p style='color: red;'>Unable to load information. Please check if your network connection is working properly or try again later . &copy"
							+ " Voissapp 2015. </p></body></html>", "text/html",
							"utf-8");
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Closes the dialog shown at startup or by a followed link.
				pDialog.dismiss();

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				 // Only timeouts get the custom message; other error codes are left to the default
				 // handling.
				 if(errorCode == ERROR_TIMEOUT) {
					 // Stopping first keeps the timed-out request from continuing underneath the
					 // message page.
					 view.stopLoading();
					 view.loadData("<html><body style='background: black;'><p style='color: red;'>Unable to load information due to long time while making your request. Please check if your network connection is working properly or try again later . &copy"
								+ " Voissapp 2015. </p></body></html>", "text/html",
								"utf-8");
				 }
			}

		});

		newsIndividualContent.loadUrl(url);

	}
	
	// check if the user has liked this post before
	public void getIfPostHasBeenLiked() {

		NetworkManager
				.init(this)
				.getIfStudentLikesNewsPost(String.valueOf(postId), userId, new NetworkManager.LikesPostResponse() {
					@Override
					public void onGetLikeResponse(String message) {
							// Only the exact replies "yes" and "no" are acted on; any other reply
							// leaves both views as laid out.
							if (message.equals("yes")) {
								// user has previously liked this post
								likePostTextView.setTextColor(IndividualNewsWebViewActivity.this.getResources().getColorStateList(R.color.white));
								String likeText = IndividualNewsWebViewActivity.this.getResources().getString(R.string.liked_text);
								likePostTextView.setText(likeText);
								likePostTextView.setBackgroundColor(IndividualNewsWebViewActivity.this.getResources().getColor(R.color.Like_Green));
								// Disabling the liked view stops the same like being submitted
								// again; the dislike view's clickable state is not changed here.
								likePostTextView.setClickable(false);

								dislikePostTextView.setTextColor(IndividualNewsWebViewActivity.this.getResources().getColorStateList(R.color.Black));
								String dislikeText = IndividualNewsWebViewActivity.this.getResources().getString(R.string.dislike_text);
								dislikePostTextView.setText(dislikeText);
								dislikePostTextView.setBackgroundColor(IndividualNewsWebViewActivity.this.getResources().getColor(R.color.gray_btn_default));

							} else if (message.equals("no")) {
								likePostTextView.setClickable(true);
							}
					}

					@Override
					public void onGetLikeError(String error) {

					}
				});
	}

	public void getIfPostHasBeenDisliked() {

		NetworkManager.init(this)
				.getIfStudentDisLikesNewsPost(String.valueOf(postId), userId, new NetworkManager.DislikesPostResponse() {
					
					@Override
					public void onGetDislikeResponse(String message) {
							if (message.equals("yes")) {
								// user has previously disliked this post

								dislikePostTextView.setTextColor(IndividualNewsWebViewActivity.this.getResources().getColorStateList(R.color.white));
								dislikePostTextView.setText(IndividualNewsWebViewActivity.this.getResources().getString(R.string.disliked_text));
								dislikePostTextView.setBackgroundColor(IndividualNewsWebViewActivity.this.getResources().getColor(R.color.Dislike_Red));
								dislikePostTextView.setClickable(false);
								
								likePostTextView.setTextColor(IndividualNewsWebViewActivity.this.getResources().getColorStateList(R.color.Black));
								likePostTextView.setText(IndividualNewsWebViewActivity.this.getResources().getString(R.string.like_text));
								likePostTextView.setBackgroundColor(IndividualNewsWebViewActivity.this.getResources().getColor(R.color.gray_btn_default));


							} else if (message.equals("no")) {
								// A "no" reply only re-enables the dislike view and leaves its
								// styling unchanged.
								dislikePostTextView.setClickable(true);
							}
					}

					@Override
					public void onGetDislikeError(String error) {
						
					}
				});
	}
	

	/**
	 * The server's result string is not inspected: any success callback marks the post as liked,
	 * and only the dislike view stays clickable so the user can switch.
	 */
	public void submitUserPostLike(){
		NetworkManager.init(this)
		.AddStudentLikeToNewsPost(String.valueOf(postId), userId, new NetworkManager.AddLikeResponse() {
			
			@Override
			public void onAddLikeResponse(String result) {
				likePostTextView.setTextColor(IndividualNewsWebViewActivity.this.getResources().getColorStateList(R.color.white));
				String likeText = IndividualNewsWebViewActivity.this.getResources().getString(R.string.liked_text);
				likePostTextView.setText(likeText);
				likePostTextView.setBackgroundColor(IndividualNewsWebViewActivity.this.getResources().getColor(R.color.Like_Green));

				dislikePostTextView.setTextColor(IndividualNewsWebViewActivity.this.getResources().getColorStateList(R.color.Black));
				String dislikeText = IndividualNewsWebViewActivity.this.getResources().getString(R.string.dislike_text);
				dislikePostTextView.setText(dislikeText);
				dislikePostTextView.setBackgroundColor(IndividualNewsWebViewActivity.this.getResources().getColor(R.color.gray_btn_default));
				
				likePostTextView.setClickable(false);
				dislikePostTextView.setClickable(true);
			}
			
			@Override
			public void onAddLikeError(String error) {
				// On failure the server's error text is shown and both views are re-enabled so
				// either choice can be retried.
				Utils.Toast(getApplicationContext(), error);
				likePostTextView.setClickable(true);
				dislikePostTextView.setClickable(true);
			}
		});
	}
	

	/**
	 * Mirror of submitUserPostLike: success marks the post as disliked in red, resets the like
	 * view and leaves only the like view clickable.
	 */
	public void submitUserPostDislike(){
		NetworkManager.init(this)
		.AddStudentDislikeToNewsPost(String.valueOf(postId), userId, new NetworkManager.AddDislikeResponse() {
			
			@Override
			public void onAddDislikeResponse(String result) {
				dislikePostTextView.setTextColor(IndividualNewsWebViewActivity.this.getResources().getColorStateList(R.color.white));
				dislikePostTextView.setText(IndividualNewsWebViewActivity.this.getResources().getString(R.string.disliked_text));
				dislikePostTextView.setBackgroundColor(IndividualNewsWebViewActivity.this.getResources().getColor(R.color.Dislike_Red));
				
				
				likePostTextView.setTextColor(IndividualNewsWebViewActivity.this.getResources().getColorStateList(R.color.Black));
				likePostTextView.setText(IndividualNewsWebViewActivity.this.getResources().getString(R.string.like_text));
				likePostTextView.setBackgroundColor(IndividualNewsWebViewActivity.this.getResources().getColor(R.color.gray_btn_default));

				dislikePostTextView.setClickable(false);
				likePostTextView.setClickable(true);
			}
			
			@Override
			public void onAddDislikeError(String result) {
				likePostTextView.setClickable(true);
				dislikePostTextView.setClickable(true);
				Utils.Toast(getApplicationContext(), result);
			}
		});
		
	}
	
	
	/**
	 * Sends the text with post and user ids as strings plus a fixed "0" fourth argument; the
	 * outcome is reported only by a toast, and the edit text keeps its content either way.
	 */
	public void submitPostComment(String postComment){
		NetworkManager.init(this).commentOnPost(postComment,
				String.valueOf(postId), String.valueOf(userId), "0", new NetworkManager.GetCommentOnPostResponse() {
					
					@Override
					public void onGetCommentPostResponse(String result) {
						Utils.Toast(getApplicationContext(), "comment successfully posted");
						
					}
					
					@Override
					public void onGetCommentPostError(String error) {
						Utils.Toast(getApplicationContext(), "comment couldn't be posted, try again!");
					}
				});
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_individual_news_web_view, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			// After onBackPressed finishes the screen, the home item is still passed on to the
			// superclass handler below.
			onBackPressed();
		}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the stored fields; clicks on the read-comments
		// view and on the download button do nothing.
		if (v.equals(likePostTextView)) {
			submitUserPostLike();
		} else if (v.equals(dislikePostTextView)) {
			submitUserPostDislike();
		} else if (v.equals(postCommentBtn)) {
			Utils.Toast(getApplicationContext(), "submit comment button clicked");
			String commentContent = addCommentEditText.getText().toString();
			submitPostComment(commentContent);
		} else if (v.equals(newsItemIndividualComment)) {
			
		}
		
	}

}
