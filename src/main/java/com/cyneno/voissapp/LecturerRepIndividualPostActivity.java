/*
 * Shows one lecturer post identified by the "lecturer_id" extra, preferring a locally stored copy
 * found through Post.find and fetching from the server when none is stored. For a stored post,
 * header, date and poster come from the local record, while the body is read from the record or,
 * when the "long_post" extra is true (its default), fetched separately behind a progress dialog.
 * The attachment button is shown only when the post reports an attachment, and clicking it queues
 * a download of the intent's file path into the public Downloads folder through the system
 * DownloadManager.
 */
package com.cyneno.voissapp;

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
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyneno.voissapp.model.Post;
import com.cyneno.voissapp.network.NetworkManager;
import com.cyneno.voissapp.utility.Utils;

import java.util.List;

public class LecturerRepIndividualPostActivity extends Activity implements
		View.OnClickListener {

	private TextView itemHeaderTextView, itemSourceTextView, itemDateTextView,
			itemNewsDetailsTextView;
	private Post post;
	private Long postId;
	private ProgressDialog pDialog;

	private String userId = "";
	private Button downloadAttachmentButton;

	private String fileUrl = "", fileName = "";
	private boolean isPostLong = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lecturer_rep_individual_post);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		itemHeaderTextView = (TextView) findViewById(R.id.lecturer_post_individual_header);
		itemSourceTextView = (TextView) findViewById(R.id.lecturer_post_individual_source);
		itemDateTextView = (TextView) findViewById(R.id.lecturer_post_individual_date);
		itemNewsDetailsTextView = (TextView) findViewById(R.id.lecturer_post_individual_details);
		downloadAttachmentButton = (Button) findViewById(R.id.lecturer_post_download_attachment);

		// getLong returns 0 when the key is absent, so only an explicit -1 reaches the error
		// branch below.
		postId = getIntent().getExtras().getLong("lecturer_id");
		isPostLong = getIntent().getBooleanExtra("long_post", true);
		userId = Utils.getDefaults("user_id", this);
		
		Utils.Toast(LecturerRepIndividualPostActivity.this, "isPostLong "+isPostLong);

		// The download path and name come from the intent, not from the loaded post, so a download
		// needs the caller to supply them.
		fileUrl = getIntent().getStringExtra("file_url");
		fileName = getIntent().getStringExtra("file_name");

		if (postId == -1) {
			Utils.Toast(LecturerRepIndividualPostActivity.this,
					"unable to load post");
		}

		else {
			// Matches stored posts by their post_id column; only the first match is used.
			List<Post> postOk = Post.find(Post.class, "post_id = ?",
					String.valueOf(postId));

			if (postOk.isEmpty()) {
				// post is not stored locally, fetch it from the server
				NetworkManager.init(this).getSinglePostFromId(
						String.valueOf(postId),
						new NetworkManager.GetPostDetailsFromId() {

							@Override
							public void onPostsResponse(Post post) {

								// A value of 0 means no attachment; any other value shows the
								// button.
								if (post.isHasAttachment() == 0)
									downloadAttachmentButton
											.setVisibility(View.GONE);
								else
									downloadAttachmentButton
											.setVisibility(View.VISIBLE);

								itemHeaderTextView.setText(Html.fromHtml(post
										.getTopic()));
								itemDateTextView.setText(post.getFormatedDate());
								itemNewsDetailsTextView.setText(Html.fromHtml(post
										.getContent()));
								itemSourceTextView.setText(String.valueOf(post
										.getLecturerPoster().getFullName()));
							}

							@Override
							public void onPostsError(String error) {
								Utils.Toast(LecturerRepIndividualPostActivity.this,
										"couldn't get the content, try again!");
							}
						});
			}

			else {
				post = postOk.get(0);

				if (post.isHasAttachment() == 0)
					downloadAttachmentButton.setVisibility(View.GONE);
				else
					downloadAttachmentButton.setVisibility(View.VISIBLE);

				itemHeaderTextView.setText(Html.fromHtml(post.getTopic()));
				itemDateTextView.setText(post.getFormatedDate());
				itemSourceTextView.setText(post.getLecturerPoster().getFullName());

				if (isPostLong) {
					// load the content dynamically
					pDialog = ProgressDialog.show(
							LecturerRepIndividualPostActivity.this, "Loading",
							"Please wait...", true, true);
					pDialog.setCancelable(true);
					// The blank body marks the content as not yet loaded until the callback fills
					// it in.
					itemNewsDetailsTextView.setText("");// set to blank so that we can know if its loaded or not

					NetworkManager
							.init(LecturerRepIndividualPostActivity.this)
							.getSinglePostDetailsFromId(
									String.valueOf(postId),
									String.valueOf(userId),
									new NetworkManager.GetPostsFromId() {

										@Override
										public void onPostsResponse(String content) {

											itemNewsDetailsTextView
													.setText(Html
															.fromHtml(content));
											// The dialog is dismissed on both success and error,
											// so it cannot stay on screen after the reply.
											pDialog.dismiss();

										}

										@Override
										public void onPostsError(String error) {
											Utils.Toast(
													getApplicationContext(),
													"couldn't get the content, try again!");
											pDialog.dismiss();
										}

									});

				}

				else {
					// Short posts show the stored content directly, with no network call.
					itemNewsDetailsTextView.setText(Html.fromHtml(post
							.getContent()));
				}
			}
		}

		// Registered in every branch, including the -1 and server-fetch paths.
		downloadAttachmentButton.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_lecturer_rep_individual_post,
				menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			onBackPressed();
		}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(downloadAttachmentButton)) {
			if (isDownloadManagerAvailable(getApplicationContext())) {

				if (fileUrl == null) {
					Utils.Toast(LecturerRepIndividualPostActivity.this,
							"postAttachmentUrl is null");
				}

				else {
					// The intent's path is appended directly after the server prefix's trailing
					// slash.
					String url = "http://app-server.example/" + fileUrl;
					DownloadManager.Request request = new DownloadManager.Request(
							Uri.parse(url));
					request.setDescription("A file is being downloaded from Voissapp right now, kindly take a cold chill...");
					request.setTitle("Downloading file");
					// Media scanning and the completion notification are requested only on API 11
					// and above.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						request.allowScanningByMediaScanner();
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					}
					request.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS, fileName);

					// get download service and enqueue file
					DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
					// The returned download id is not kept; progress shows only through the system
					// notification.
					manager.enqueue(request);

				}

			} else {
				Utils.Toast(LecturerRepIndividualPostActivity.this,
						"no download manager on this device");
			}
		}
	}

	/**
	 * Returns false below API 9 or on any exception; otherwise true when either the downloads list
	 * activity resolves or the download system service is present.
	 */
	public static boolean isDownloadManagerAvailable(Context context) {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				return false;
			}
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClassName("com.android.providers.downloads.ui",
					"com.android.providers.downloads.ui.DownloadList");
			List<ResolveInfo> list = context.getPackageManager()
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);
			// The download service does the work; the download list app is only its screen.
			return list.size() > 0
					|| context.getSystemService(Context.DOWNLOAD_SERVICE) != null;
		} catch (Exception e) {
			return false;
		}
	}

}
