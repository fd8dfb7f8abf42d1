/*
 * Shows a station's photos in a swipeable pager and lets the user edit a photo's comment, delete a
 * photo or start adding one. The photos arrive as a Parceler-wrapped list in the launch intent and
 * live in PhotoPagerAdapter. That list and the two delete indexes are saved and restored when the
 * activity is recreated. Edits come back through onActivityResult, and deletes run through
 * deletePhoto, a confirm dialog, onButtonClicked and deleteSelectedPhoto. Both change the local
 * list at once and send the server request asynchronously, and finish then returns RESULT_OK with
 * EXTRA_STATION_PHOTOS_DELETED set.
 */
package com.dradaza.stationdetaillib.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.analytics.MixpanelWrapper;
import com.dradaza.core.data.stationdetail.StationPhoto;
import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.stationdetail.DeleteStationPhotoRequest;
import com.dradaza.network.account.stationdetail.UpdateStationPhotoRequest;
import com.dradaza.network.account.stationdetail.UpdateStationPhotoRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.ui.fragments.PhotoViewerFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.parceler.Parcels;

public class PhotoViewerActivity extends ToolbarActivity implements ConfirmDialogFragment.Listener {
    //Result extras
    public static final String EXTRA_STATION_NEW_COMMENT = "extra_station_new_comment";
    /**
     * finish sets this to true whenever selectedPhotoIndex is not -1, which also happens after a
     * comment edit, not only after a deletion.
     */
    public static final String EXTRA_STATION_PHOTOS_DELETED = "extra_station_photos_deleted";

    //Requests
    public static final int REQUEST_CODE_EDIT_PHOTO = 2468;

    public static final String EXTRA_STATION_PHOTOS = "extra_station_photos";
    public static final String EXTRA_STATION_INDEX = "extra_station_index";
    public static final String EXTRA_STATION_DEVICE_LOCATION = "extra_station_device_location";
    public static final String EXTRA_STATION_DEVICE_ID = "extra_station_device_id";
    public static final String EXTRA_STATION_TIMEZONE = "extra_station_timezone";
    public static final String EXTRA_EVATAR_BASE_URL = "extra_evatar_base_url";
    public ViewPager viewPager;
    public PhotoPagerAdapter photoAdapter;
    /**
     * Read from the launch intent (-1 when absent) and sent with both the update and the delete
     * request.
     */
    public long stationDeviceId;

    /**
     * Index of the photo chosen for deletion; any value other than -1 means the photos were changed.
     */
    public int selectedPhotoIndex = -1;

    /**
     * Value of selectedPhotoIndex before the delete dialog opened, restored if it is cancelled.
     */
    private int indexBeforeDelete = -1;

    /**
     * Keys written in onSaveInstanceState. onCreate prefers them over the intent, so edits and
     * deletions survive recreation.
     */
    private static final String STATE_PHOTOS = "state_photos";
    private static final String STATE_SELECTED_INDEX = "state_selected_index";
    private static final String STATE_INDEX_BEFORE_DELETE = "state_index_before_delete";

    public static final @LayoutRes int mainLayoutId = R.layout.station_photo_viewer_activity;

    /**
     * Specifies the menu item for adding a photo to a station.
     */
    public static final @MenuRes int addPhotoMenuId = R.menu.add_photo;

    /**
     * Photos go through Parcels.wrap here, and onCreate reverses this with Parcels.unwrap.
     */
    public static Intent createIntent(Context context, ArrayList<StationPhoto> photos, String evatarBaseUrl, long stationDeviceId, String stationDeviceLocation, int photoIndex) {
        Intent photoActivity = new Intent(context, PhotoViewerActivity.class);
        photoActivity.putExtra(EXTRA_EVATAR_BASE_URL, evatarBaseUrl);
        photoActivity.putExtra(EXTRA_STATION_PHOTOS, Parcels.wrap(photos));
        photoActivity.putExtra(EXTRA_STATION_DEVICE_ID, stationDeviceId);
        photoActivity.putExtra(EXTRA_STATION_DEVICE_LOCATION, stationDeviceLocation);
        photoActivity.putExtra(EXTRA_STATION_INDEX, photoIndex);
        return photoActivity;
    }

    @Override
    public void finish() {
        // When the index is -1 no result is set, so the caller sees the Activity default of
        // RESULT_CANCELED.
        if (selectedPhotoIndex != -1) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_STATION_PHOTOS_DELETED, true);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public @LayoutRes int getMainLayout() {
        return mainLayoutId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 1357 is the request code used for the add-photo instructions screen
        if (requestCode == 1357 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, getString(R.string.station_photos_thank_you), Toast.LENGTH_LONG).show();
            return;
        }

        // Masking to the low 16 bits still matches 2468 when FragmentActivity has packed a
        // fragment index into the upper bits of a request started from a fragment. The result
        // intent must carry the new comment and the photo index.
        if ((requestCode & 0xFFFF) == REQUEST_CODE_EDIT_PHOTO && resultCode == Activity.RESULT_OK && intent != null) {
            AnalyticsWrapper.mMainInstance.trackEditPhoto();
            // Any value other than -1 makes finish report a change. Here 0 is only that marker,
            // not a photo position.
            selectedPhotoIndex = 0;
            String newComment = intent.getStringExtra(EXTRA_STATION_NEW_COMMENT);
            int index = intent.getIntExtra(EXTRA_STATION_INDEX, 0);
            // The local list is updated before the request is sent. The pager is told to redraw
            // only in the success callback.
            StationPhoto oldPhoto = photoAdapter.getPhoto(index);
            oldPhoto.comments = newComment;
            photoAdapter.updatePhoto(index, oldPhoto);

            Toast.makeText(this, getString(R.string.station_photos_updating), Toast.LENGTH_SHORT).show();

            UpdateStationPhotoRequestParams params = new UpdateStationPhotoRequestParams(newComment, oldPhoto.landscape);
            new UpdateStationPhotoRequest(stationDeviceId, oldPhoto.id, params).makeAsync(new NetworkCallbackCP<Void>() {
                @Override
                public void success(Void response) {
                    // Callbacks can arrive after the user has left, so toasts and redraws happen
                    // only while the activity is neither finishing nor destroyed.
                    if (!isFinishing() && !mDestroyed) {
                        Toast.makeText(PhotoViewerActivity.this, getString(R.string.station_photos_update_success), Toast.LENGTH_SHORT).show();
                        photoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void failure(NetworkErrorCP error) {
                    if (!isFinishing() && !mDestroyed) {
                        Toast.makeText(PhotoViewerActivity.this, getString(R.string.station_photos_update_failure), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onButtonClicked(String tag, Bundle args, boolean didPressOkay) {
        // The positive button acts. Cancelling the delete dialog restores the previous index.
        if (!didPressOkay && tag.equals("DELETE_STATION_PHOTO_FRAGMENT_TAG")) {
            selectedPhotoIndex = indexBeforeDelete;
        }
        if (didPressOkay) {
            // The login tag leads to account creation. The delete tag deletes the photo whose
            // index deletePhoto stored in selectedPhotoIndex.
            if (tag.equals(StationDetailLib.getInstance().getUtility().getLoginOrSignupFragmentTag())) {
                StationDetailLib.getInstance().getLaunchIntentUtility().startCreateAccountOrLogInActivity(this);
                AnalyticsWrapper.mMainInstance.trackAccountForkEvent("Station Photos");
            } else if (tag.equals("DELETE_STATION_PHOTO_FRAGMENT_TAG")) {
                deleteSelectedPhoto();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        String timeZone = intent.getStringExtra(EXTRA_STATION_TIMEZONE);
        int selectedIndex = intent.getIntExtra(EXTRA_STATION_INDEX, 0);
        String evatarBaseUrl = intent.getStringExtra(EXTRA_EVATAR_BASE_URL);

        // A recreated activity takes its photos from the saved state, which reflects edits and
        // deletions, rather than from the original intent.
        Parcelable parcelable = savedInstanceState != null ? savedInstanceState.getParcelable(STATE_PHOTOS) : intent.getParcelableExtra(EXTRA_STATION_PHOTOS);
        if (savedInstanceState != null) {
            selectedPhotoIndex = savedInstanceState.getInt(STATE_SELECTED_INDEX, -1);
            indexBeforeDelete = savedInstanceState.getInt(STATE_INDEX_BEFORE_DELETE, -1);
        }
        stationDeviceId = intent.getLongExtra(EXTRA_STATION_DEVICE_ID, -1);
        ArrayList<StationPhoto> photos = Parcels.unwrap(parcelable);

        viewPager = (ViewPager) findViewById(R.id.ViewPager_stationPhotos);
        photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photos, timeZone, evatarBaseUrl);
        viewPager.setAdapter(photoAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby photos are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int newPosition) {
                updateActionBarTitle(newPosition);
            }
        });

        // The title is set directly for the starting page. Later page changes update it through
        // onPageSelected.
        viewPager.setCurrentItem(selectedIndex);
        updateActionBarTitle(selectedIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's current list, not the intent's, together with both indexes that
        // onCreate reads back.
        outState.putParcelable(STATE_PHOTOS, Parcels.wrap(photoAdapter.photos));
        outState.putInt(STATE_SELECTED_INDEX, selectedPhotoIndex);
        outState.putInt(STATE_INDEX_BEFORE_DELETE, indexBeforeDelete);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Instant apps get no add-photo menu item.
        if(!StationDetailLib.getInstance().getUtility().isInstantApp()) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(addPhotoMenuId, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_photo) {
            // Anonymous users see a confirm dialog under the login tag, and its OK leads through
            // onButtonClicked to account creation. Signed-in users go to the instructions screen
            // with request code 1357, which onActivityResult handles.
            if (!StationDetailLib.getInstance().getUtility().isAnonymousSession()) {
                AnalyticsWrapper.mMainInstance.trackAddPhoto(MixpanelWrapper.AddPhotoFrom.FULL);
                StationDetailLib.getInstance().getLaunchIntentUtility().launchPhotoInstructionsActivity(this, stationDeviceId, getIntent().getStringExtra(EXTRA_STATION_DEVICE_LOCATION), 1357);
            } else {
                ConfirmDialogFragment.showDialog(this, R.string.please_log_in_or_sign_up_to_continue, android.R.string.ok, android.R.string.cancel, null, StationDetailLib.getInstance().getUtility().getLoginOrSignupFragmentTag());
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Otto bus handler that shows the event's message as a dialog through
     * showPushNotificationAsDialog.
     */
    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        showPushNotificationAsDialog(this, event.message);
    }

    /**
     * Only records the index and asks for confirmation. The old index is kept so that cancelling
     * in onButtonClicked can restore it, and a photo marked allStations gets the differently
     * worded delete prompt.
     */
    public void deletePhoto(int index) {
        indexBeforeDelete = selectedPhotoIndex;
        selectedPhotoIndex = index;
        ConfirmDialogFragment.showDialog(this, photoAdapter.getPhoto(index).allStations ? R.string.station_photos_delete_all : R.string.station_photos_delete, android.R.string.ok, android.R.string.cancel, null, "DELETE_STATION_PHOTO_FRAGMENT_TAG");
    }

    public final void deleteSelectedPhoto() {
        AnalyticsWrapper.mMainInstance.trackDeletePhoto();
        Toast.makeText(PhotoViewerActivity.this, getString(R.string.station_photos_deleting), Toast.LENGTH_SHORT).show();
        // The id is read before the local removal below shifts the list.
        String photoId = photoAdapter.getPhoto(selectedPhotoIndex).id;
        // Attempt to delete photo explicitly.
        new DeleteStationPhotoRequest(stationDeviceId, photoId).makeAsync(new NetworkCallbackCP<Void>() {
            @Override
            public void success(Void response) {
                if (!isFinishing() && !mDestroyed) {
                    Toast.makeText(PhotoViewerActivity.this, getString(R.string.station_photos_delete_success), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(NetworkErrorCP error) {
                if (!isFinishing() && !mDestroyed) {
                    Toast.makeText(PhotoViewerActivity.this, getString(R.string.station_photos_delete_failure), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The photo is removed locally without waiting for the server, and a failed delete only
        // shows a toast.
        photoAdapter.deletePhoto(selectedPhotoIndex);
        photoAdapter.notifyDataSetChanged();
        if (photoAdapter.getCount() == 0) {
            //last photo was deleted, so there's nothing left to show in this activity
            finish();
        } else {
            // After deleting the last photo in the list the index equals the count and moves back
            // one. For example, deleting index 2 of 3 leaves 2 photos, the index becomes 1, and
            // the title reads "2 of 2 Photos".
            if (selectedPhotoIndex == photoAdapter.getCount())
                selectedPhotoIndex--;

            updateActionBarTitle(selectedPhotoIndex);
        }
    }

    public final void updateActionBarTitle(int selectedItem) {
        int count = photoAdapter.getCount();
        // Index 0 of 3 gives "1 of 3 Photos", while a single photo gives an empty title.
        String title = count > 1 ? (selectedItem + 1) + " of " + count + " Photos" : "";
        setActionBarTitle(title);
    }

    /**
     * Pager adapter that owns the activity's mutable photo list. The activity edits the list
     * through deletePhoto and updatePhoto and then calls notifyDataSetChanged.
     */
    public static class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The list is untyped, so each read casts to StationPhoto.
         */
        public ArrayList photos;
        public String evatarBaseUrl;
        public String timeZone;

        public PhotoPagerAdapter(FragmentManager fm, ArrayList<StationPhoto> photos, String timeZone, String evatarBaseUrl) {
            super(fm);
            this.photos = photos;
            this.timeZone = timeZone;
            this.evatarBaseUrl = evatarBaseUrl;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so pages
            // after a removed photo get their new positions and changed comments.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            StationPhoto photo = (StationPhoto) photos.get(position);
            // The avatar URL is the base, a slash, the evatarId and ".png", so base B with id 42
            // gives "B/42.png".
            return PhotoViewerFragment.newInstance(photo.url, evatarBaseUrl + "/" + photo.evatarId + ".png", photo.evatarName, photo.comments, timeZone, photo.uploadedTime, position, photo.width, photo.height, photo.editableByUser, photo.landscape, photo.id);
        }

        public void deletePhoto(int index) {
            photos.remove(index);
        }

        public StationPhoto getPhoto(int index) {
            return (StationPhoto) photos.get(index);
        }

        public void updatePhoto(int index, StationPhoto photo) {
            photos.set(index, photo);
        }
    }
}
