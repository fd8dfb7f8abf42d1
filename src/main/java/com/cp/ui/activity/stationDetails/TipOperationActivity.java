/*
 * Provides a base screen for entering tip text and saving it from a toolbar menu item. Subclasses
 * supply the layout id and the save action. The tip field comes from newView, and the menu item's
 * enabled state follows getTipText. No data is fetched: downloadData reports success on the next
 * message-loop pass. Subclasses pass mNetworkCallback to their save call; it finishes the screen
 * on success and restores the editable state on failure.
 */
package com.cp.ui.activity.stationDetails;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.dradaza.core.data.map.SiteInfo;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

public abstract class TipOperationActivity<T> extends SimpleNetworkActivity<T> {

    /**
     * Must name a layout containing R.id.EditText_tip, which newView looks up.
     */
    public abstract int GetTipOperationLayoutResourceId();
    protected EditText mTipEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is off because downloadData never fetches anything.
        setSwipeRefreshEnabled(false);
    }

    @Override
    @NonNull
    public View newView(@NonNull ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View tipOperationView = inflater.inflate(GetTipOperationLayoutResourceId(), container, false);
        mTipEditText = tipOperationView.findViewById(R.id.EditText_tip);
        return tipOperationView;
    }

    /**
     * Must run after newView has assigned mTipEditText. The view and chargingSession arguments are
     * not read here.
     */
    public void bindView(@NonNull View view, @NonNull SiteInfo chargingSession) {
        mTipEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int size = s == null ? 0 : s.length();
                // Invalidates the menu only when the field switches between empty and non-empty.
                // Those are the only changes that alter the save item's enabled state in
                // onPrepareOptionsMenu.
                if ((before == 0 && size > 0) || (before > 0 && size == 0)) {
                    supportInvalidateOptionsMenu();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public String getTipText() {
        // Returns "" before newView runs, so onPrepareOptionsMenu can run early without a null
        // check failing.
        return mTipEditText == null ? "" : mTipEditText.getText().toString();
    }

    public void setTipText(String tipText) {
        mTipEditText.setText(tipText);
        // Moves the cursor to the end of the new text. For example, "5.00" puts the cursor at
        // index 4.
        mTipEditText.setSelection(tipText.length());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_save);
        menuItem.setEnabled(getTipText().length() > 0);
        setMenuItemTextColorForLightThemeToolBar(menuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.menu_save){
            // RESULT_OK is set before the save begins. The failure path below resets it to
            // RESULT_CANCELED.
            setResult(RESULT_OK);
            onSaveButtonClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract void onSaveButtonClicked();

    @Override
    public void downloadData() {
        // Posted to the calling thread's looper so onDownloadSuccess runs after the current pass
        // instead of during downloadData's caller.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                onDownloadSuccess(null);
            }
        });
    }

    protected NetworkCallbackCP<Void> mNetworkCallback = new NetworkCallbackCP<Void>() {

        @Override
        public void success(Void response) {
            TipOperationActivity.this.finishWithConfirmation(R.string.saved, false);
            TipOperationActivity.this.hideSoftKeyboard();
            TipOperationActivity.this.onSavedDataSucceeded();
        }

        private void resetState() {
            // Reverts the optimistic RESULT_OK, hides the progress indicator and rebuilds the menu
            // so the user can retry.
            setResult(RESULT_CANCELED);
            hideProgressIndicator();
            supportInvalidateOptionsMenu();
        }

        @Override
        public void failure(NetworkErrorCP networkError) {
            resetState();
            ToastUtil.showNetworkError(TipOperationActivity.this, networkError);
            onSavedDataFailed(networkError);
        }
    };

    public void onSavedDataSucceeded(){}
    public void onSavedDataFailed(NetworkErrorCP networkErrorCP){}

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        showPushNotificationAsDialog(this, event.message);
    }
}
