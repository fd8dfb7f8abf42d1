/*
 * Shows one station photo with the uploader's avatar, name, comment and relative timestamp, and
 * for editable photos an edit and delete menu. newInstance puts every value into the arguments,
 * onCreate copies them into fields, and onCreateView reads those fields, so onCreate must run
 * first. The photo URL is rewritten to a size computed for the display and loaded through a
 * Picasso Target whose callbacks reveal the photo or an error text. An edit started from the menu
 * comes back through onActivityResult, which updates the shown comment and the stored one.
 */
package com.dradaza.stationdetaillib.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.util.AndroidUtil;
import com.cp.util.CrashLog;
import com.dradaza.core.util.PhotoUtils;
import com.dradaza.core.util.TimeUtil;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.ui.activity.PhotoViewerActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.rallarix.common.TouchImageView;

public class PhotoViewerFragment extends Fragment
{
	/**
	 * Starts as the argument URL; onCreateView overwrites it with the sized URL, so the edit
	 * launch and the failure log both use the rewritten form.
	 */
	public String imageUrl;
	public String avatarUrl;
	public String avatarName;
	public String comment;
	public String timezone;
	public Long timestamp;
	public int position;
	public int width;
	public int height;
	public boolean editable;
	public boolean landscape;
	public String photoId;
	public TextView commentView;

	public static final int layoutId = R.layout.station_photo_viewer_fragment;

	/**
	 * Each key written here must match the one onCreate reads it back with.
	 */
	public static PhotoViewerFragment newInstance(String imageUrl, String avatarUrl, String avatarName,
		String comment, String timezone, long timestampMillis, int position, int width, int height, boolean editable, boolean landscape, String photoId)
	{
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString("extra_image_url", imageUrl);
		args.putString("extra_evatar_url", avatarUrl);
		args.putString("extra_evatar_name", avatarName);
		args.putString("extra_comment", comment);
		args.putString("extra_timezone", timezone);
		args.putLong("extra_timestamp", timestampMillis);
		args.putInt("extra_position", position);
		args.putInt("extra_width", width);
		args.putInt("extra_height", height);
		args.putBoolean("extra_ediable", editable);
		args.putBoolean("extra_landscape", landscape);
		args.putString("extra_photo_id", photoId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId, container, false);

		final ImageView avatarImageView = view.findViewById(R.id.ImageView_evatarImage);
		final TextView avatarNameView = view.findViewById(R.id.TextView_evatarName);
		final TouchImageView photoImageView = view.findViewById(R.id.ImageView_stationPhoto);
		final ProgressBar progressBar = view.findViewById(R.id.ProgressBar_photo);
		commentView = view.findViewById(R.id.TextView_photoComment);
		final TextView timestampView = view.findViewById(R.id.TextView_photoTimestamp);
		final TextView reportPhotoView = view.findViewById(R.id.TextView_reportPhoto);
		final ImageButton overflowMenu = view.findViewById(R.id.ImageButton_overflowMenu);
		final RelativeLayout userInfoLayout = view.findViewById(R.id.RelativeLayout_userInfo);
		final TextView errorView = view.findViewById(R.id.TextView_error);

		// Editable photos get the overflow menu and no report view; otherwise the menu is removed
		// and the report view is only INVISIBLE, so it still takes up layout space.
		if (editable)
		{
			setupOverflowMenu(overflowMenu);
			reportPhotoView.setVisibility(View.GONE);
		}
		else
		{
			overflowMenu.setVisibility(View.GONE);
			reportPhotoView.setVisibility(View.INVISIBLE);
		}

		// The user info row stays hidden until the photo bitmap has loaded.
		userInfoLayout.setVisibility(View.INVISIBLE);

		if (!TextUtils.isEmpty(avatarUrl))
		{
			Picasso.with(container.getContext())
				.load(avatarUrl)
				.into(avatarImageView);
		}

		if (TextUtils.isEmpty(avatarName))
		{
			avatarNameView.setVisibility(View.INVISIBLE);
		}
		else
		{
			avatarNameView.setText(avatarName);
		}

		commentView.setText(comment);
		timestampView.setText(TimeUtil.getRelativeDateString(timestamp, timezone, System.currentTimeMillis()));

		// The callbacks check that the activity is not destroyed before touching views, since the
		// load completes asynchronously.
		Target target = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				if (!BaseActivity.isActivityDestroyed(getActivity()))
				{
					photoImageView.setImageBitmap(bitmap);
					progressBar.setVisibility(View.GONE);

					// User info is shown only when the utility reports this is not the automotive
					// app.
					if (!StationDetailLib.getInstance().getUtility().isAutomotiveApp()) {
						userInfoLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
				if (!BaseActivity.isActivityDestroyed(getActivity()))
				{
					progressBar.setVisibility(View.GONE);
					errorView.setVisibility(View.VISIBLE);
					errorView.setText(getString(R.string.station_photos_load_failure));
				}

				// The failure is logged even when the activity is already destroyed.
				CrashLog.log("PhotoViewerFragment", "Failed to load station photo from: " + getImageUrl(PhotoViewerFragment.this));
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
				photoImageView.setImageResource(android.R.color.background_dark);
			}
		};
		// Keeping the Target as the view's tag holds a strong reference to it for as long as the
		// view lives; Picasso keeps only a weak reference to targets, so an unreferenced Target
		// could be collected before its callbacks run.
		photoImageView.setTag(target);

		int[] displaySize = AndroidUtil.getDisplaySize();
		int[] photoSize = PhotoUtils.getServerPhotoSize(displaySize[0], displaySize[1], width, height, landscape, 2);
		// String.replace swaps every "original" in the URL for the computed size, for example
		// ".../original/p.jpg" with a size of 1080 by 720 becomes ".../1080x720/p.jpg". Since the
		// field is overwritten, a later onCreateView finds no "original" left and loads the same
		// URL.
		imageUrl = imageUrl.replace("original", photoSize[0] + "x" + photoSize[1]);
		Picasso.with(container.getContext())
			.load(imageUrl)
			.noPlaceholder()
			.into(target);

		return view;
	}

	/**
	 * Called only for editable photos; a null button is ignored, and in an instant app the button
	 * is hidden and no menu is attached.
	 */
	public final void setupOverflowMenu(ImageButton overflowMenu)
	{
		// Nothing to set up without the button
		if (null == overflowMenu)
		{
			return;
		}

		// In case, we are in instant app
		if (StationDetailLib.getInstance().getUtility().isInstantApp())
		{
			overflowMenu.setVisibility(View.GONE);
			return;
		}

		final PopupMenu popUp = new PopupMenu(getContext(), overflowMenu);
		popUp.getMenuInflater()
			.inflate(R.menu.edit_delete, popUp.getMenu());
		popUp.setOnMenuItemClickListener(item -> {
			int itemId = item.getItemId();
			// Edit starts the photo editor with the current URL, position and comment.
			if (itemId == R.id.edit)
			{
				// The request code must match the check in onActivityResult.
				StationDetailLib.getInstance().getLaunchIntentUtility().launchForEditPhoto(getContext(), 0, "",
					imageUrl, true, false, position, comment, PhotoViewerActivity.REQUEST_CODE_EDIT_PHOTO);
				return true;
			}
			if (itemId == R.id.delete)
			{
				// Delete casts the host to PhotoViewerActivity, so this fragment must be hosted by
				// that activity for delete to work.
				PhotoViewerActivity activity = (PhotoViewerActivity) getActivity();
				activity.deletePhoto(position);
				return true;
			}
			// Returning false leaves any other menu item unhandled.
			return false;
		});

		overflowMenu.setOnClickListener(v -> popUp.show());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Only an OK edit result that carries data is applied; storing the new comment in the
		// field means a second edit starts from it.
		if (requestCode == PhotoViewerActivity.REQUEST_CODE_EDIT_PHOTO && resultCode == Activity.RESULT_OK && data != null)
		{
			String newComment = data.getStringExtra("extra_station_new_comment");
			commentView.setText(newComment);
			comment = newComment;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		imageUrl = args.getString("extra_image_url");
		avatarUrl = args.getString("extra_evatar_url");
		avatarName = args.getString("extra_evatar_name");
		comment = args.getString("extra_comment");
		timezone = args.getString("extra_timezone");
		// getLong returns 0 when the key is missing, so timestamp is never null here.
		timestamp = args.getLong("extra_timestamp");
		position = args.getInt("extra_position");
		width = args.getInt("extra_width");
		height = args.getInt("extra_height");
		editable = args.getBoolean("extra_ediable");
		landscape = args.getBoolean("extra_landscape");
		photoId = args.getString("extra_photo_id");
	}

	/**
	 * Gives the anonymous Target access to the current, possibly rewritten, image URL for its
	 * failure log.
	 */
	public static String getImageUrl(PhotoViewerFragment photoViewerFragment) {
		return photoViewerFragment.imageUrl;
	}
}
