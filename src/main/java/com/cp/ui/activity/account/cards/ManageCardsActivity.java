/*
 * Shows the account's cards in a list supplied by ListNetworkActivity: downloadData fetches them
 * with GetCardsRequest, and createViewHolder and bindViewHolder turn each Card into a row. Each
 * row's overflow menu leads either to editing in ActivateCardActivity or to a confirmation dialog,
 * whose OK event arrives in onDeleteConfirmationOkClick and runs DeleteCardRequest. Activating or
 * editing a card is started for a result; a RESULT_OK sets needsRefresh, and onPostResume consumes
 * that flag to reload the list. The full list layout and the empty-data layout get the same
 * action-button and tap-to-charge banner wiring, and back and up presses first go to the
 * action-button helper.
 */
package com.cp.ui.activity.account.cards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.deletecard.DeleteCardRequest;
import com.dradaza.network.account.getcards.GetCardsRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.Card;
import com.dradaza.network.data.account.CardType;
import com.coulombtech.R;
import com.cp.ui.activity.common.ListNetworkActivity;
import com.cp.ui.activity.walkthrough.TapToChargeWalkthroughActivity;
import com.cp.util.NfcUtil;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.List;


public class ManageCardsActivity extends ListNetworkActivity<Card, ManageCardsActivity.ViewHolder> {
	/**
	 * Intent extra read in onCreate; when it is absent the banner flag keeps its default of true.
	 */
	public static final String KEY_SHOW_TTC_BANNER = "SHOW_TTC_BANNER";

	/**
	 * Created by setupFab each time a layout with the action button is inflated, so it points at
	 * the most recently inflated layout; it stays null until then, which is why the back and up
	 * handlers check it.
	 */
	public FabAnimationHelper fabHelper;
	/**
	 * Set when an activate or edit screen returns RESULT_OK and cleared in onPostResume just
	 * before the reload, so several successful results before one resume still cause only one
	 * refresh.
	 */
	public boolean needsRefresh;
	/**
	 * setupLearnMore combines this with HCE support; when it is false the phone-as-card section is
	 * hidden.
	 */
	public boolean showTtcBanner = true;

	/**
	 * Holds the views of one card row inflated from manage_cards_list_item; inflating with
	 * attachToRoot false leaves attaching the row to the RecyclerView.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public final ImageView icon;
		public final TextView nickname;
		public final TextView serialNumber;
		public final ImageButton overflowButton;

		public ViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
			super(inflater.inflate(R.layout.manage_cards_list_item, viewGroup, false));

			this.icon = itemView.findViewById(R.id.ImageView_icon);
			this.nickname = itemView.findViewById(R.id.TextView_nickname);
			this.serialNumber = itemView.findViewById(R.id.TextView_serialNumber);
			this.overflowButton = itemView.findViewById(R.id.ImageButton_overflow);
		}
	}

	@Override
	public void bindViewHolder(ViewHolder viewHolder, Card card) {
		// An auto-charge card always gets the car icon. Any other card gets the phone icon if it
		// is HCE or virtual, and the plain card icon otherwise.
		final int iconId = card.type == CardType.AUTO_CHARGE.getValue() ? R.drawable.ic_car :
			((card.hceCard || card.virtualCard) ? R.drawable.ic_menu_phone : R.drawable.ic_menu_cards);
		viewHolder.icon.setImageResource(iconId);
		viewHolder.nickname.setText(card.nickname);
		viewHolder.serialNumber.setText(card.serialNumber);

		// The overflow button is hidden only for non-auto-charge cards that are virtual or HCE;
		// for example, an auto-charge card with virtualCard true still shows it.
		int visibility = (card.type != CardType.AUTO_CHARGE.getValue() && (card.virtualCard || card.hceCard) ? View.GONE : View.VISIBLE);
		viewHolder.overflowButton.setVisibility(visibility);
		// Because showCardMenu replaces the button's click listener on every bind, a recycled row
		// opens the menu for the card it currently shows.
		if (visibility == View.VISIBLE) {
			showCardMenu(viewHolder.overflowButton, card);
		}
	}

	@Override
	public ViewHolder createViewHolder(ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(this);
		return new ViewHolder(inflater, parent);
	}

	/**
	 * The progress indicator stays up until the delete request completes either way. On success,
	 * refresh() reloads the list; on failure, only the network error is shown and the list is left
	 * as it was.
	 */
	private void deleteCard(final Card card) {
		showProgressIndicator();

		new DeleteCardRequest(card.id).makeAsync(new NetworkCallbackCP<Void>() {
			@Override
			public void success(Void result) {
				hideProgressIndicator();
				refresh();

				if (card.type == CardType.AUTO_CHARGE.getValue()) {
					Toast.makeText(ManageCardsActivity.this, R.string.unenrolled_autoCharge, Toast.LENGTH_SHORT).show();
					// Local auto-charge enrollment and the saved vehicle MAC are cleared only
					// after the server confirms the removal, so a failed request leaves them as
					// they were.
					SharedPrefs.putAutoChargeEnrolled(false);
					SharedPrefs.putVehicleMacForAutoCharge(null);
				}
				else {
					Toast.makeText(ManageCardsActivity.this, R.string.card_deleted, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(NetworkErrorCP errorCP) {
				hideProgressIndicator();
				ToastUtil.showNetworkError(ManageCardsActivity.this, errorCP);
			}
		});
	}

	/**
	 * The card is not deleted here: the dialog posts an OkClickEvent, onDeleteConfirmationOkClick
	 * receives it and then calls deleteCard. The string is the tag the fragment manager stores the
	 * dialog under.
	 */
	private void showDeleteConfirmation(Card card) {
		DeleteCardConfirmationDialogFragment.newInstance(card)
			.show(getSupportFragmentManager(), "DeleteCardConfirmationDialogFragment");
	}


	/**
	 * Builds a new popup on each bind. Auto-charge cards get the edit/unenroll menu and all others
	 * get edit/delete, but unenroll and delete lead to the same confirmation and
	 * DeleteCardRequest. The popup appears only when the button is clicked.
	 */
	public final void showCardMenu(ImageButton overflowButton, final Card card) {
		final PopupMenu popupMenu = new PopupMenu(this, overflowButton);
		MenuInflater menuInflater = popupMenu.getMenuInflater();
		if (card.type == CardType.AUTO_CHARGE.getValue()) {
			menuInflater.inflate(R.menu.edit_unenroll, popupMenu.getMenu());
		}
		else {
			menuInflater.inflate(R.menu.edit_delete, popupMenu.getMenu());
		}

		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.edit:
						startEditCard(card);
						return true;

					case R.id.unenroll:
					case R.id.delete:
						showDeleteConfirmation(card);
						return true;

					default:
						// Returning false leaves any other menu item unhandled.
						return false;
				}
			}
		});

		overflowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupMenu.show();
			}
		});
	}

	/**
	 * Wires the two action-button entries in the given layout. Each entry starts its screen,
	 * closes the action button without animation and logs an analytics event with the source
	 * "Account". getLayout and createNoDataView both call this, and each call replaces fabHelper.
	 */
	public final void setupFab(View layout) {
		fabHelper = new FabAnimationHelper(layout);

		layout.findViewById(R.id.LinearLayout_activateCard).setOnClickListener(
			new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivateCard();
				fabHelper.closeFabWithoutAnimation();
				AnalyticsWrapper.mMainInstance.trackActivateCard("Account");
			}
		});

		layout.findViewById(R.id.LinearLayout_getCards).setOnClickListener(
			new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startGetCards();
				fabHelper.closeFabWithoutAnimation();
				AnalyticsWrapper.mMainInstance.trackGetCards("Account");
			}
		});
	}

	/**
	 * The learn-more link gets a click handler only when the device supports HCE and showTtcBanner
	 * is true. Otherwise the whole phone_as_card section is hidden, so the link is never shown
	 * without its handler.
	 */
	public final void setupLearnMore(View layout) {
		if (NfcUtil.isHceSupported() && showTtcBanner) {
			TextView learnMore = layout.findViewById(R.id.TextView_learnMore);
			learnMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TapToChargeWalkthroughActivity.startActivity(ManageCardsActivity.this);
					AnalyticsWrapper.mMainInstance.trackHceTutorial("Manage Cards");
				}
			});
		}
		else {
			layout.findViewById(R.id.phone_as_card).setVisibility(View.GONE);
		}
	}

	/**
	 * Activation and editing share request code 1534, so onActivityResult treats a successful
	 * result from either in the same way.
	 */
	public final void startActivateCard() {
		final Intent intent = ActivateCardActivity.createIntent(this, false);
		startActivityForResult(intent, 1534);
	}

	public final void startEditCard(Card card) {
		final Intent intent = ActivateCardActivity.createIntent(this, card);
		startActivityForResult(intent, 1534);
	}

	/**
	 * Started without a result, so returning from this screen never sets needsRefresh.
	 */
	public final void startGetCards() {
		final Intent intent = GetCardsActivity.createIntent(this, false);
		startActivity(intent);
	}

//------------------------------ Overrides for parent ListNetworkActivity

	@Override
	public View createNoDataView(LayoutInflater inflater, ViewGroup container) {
		// The empty-state layout repeats the action-button and banner setup, so a card can still
		// be added when the list has no data.
		final View view = inflater.inflate(R.layout.manage_cards_empty, container, false);
		setupFab(view);
		setupLearnMore(view);
		return view;
	}

	@Override
	public void downloadData() {
		// The idling-resource counter goes up before the request and comes down in both callbacks,
		// after the result has been handed to the parent. Tests waiting on it therefore resume
		// only once the list state has been updated.
		getDownloadDataIdlingResource().increment();

		new GetCardsRequest().makeAsync(new NetworkCallbackCP<List<Card>>() {
			@Override
			public void success(List<Card> result) {
				onDownloadSuccess(result);
				getDownloadDataIdlingResource().decrement();
			}

			@Override
			public void failure(NetworkErrorCP errorCP) {
				onDownloadError(errorCP);
				getDownloadDataIdlingResource().decrement();
			}
		});
	}

	@Override
	public View getLayout(LayoutInflater inflater, ViewGroup container) {
		final View view = inflater.inflate(R.layout.manage_cards_activity, container, false);
		View swipeContainer = view.findViewById(R.id.SwipeRefreshLayout);
		// Places the swipe-refresh container below the horizontal divider by adding a
		// RelativeLayout rule at runtime; the cast requires its parent in manage_cards_activity to
		// be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)swipeContainer.getLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, R.id.horizontal_divider);
		setupFab(view);
		setupLearnMore(view);
		return view;
	}

//--------------------------- Activity callbacks

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 1534, RESULT_OK only marks the list as stale, and the reload happens
		// later in onPostResume. Any other request code goes to the parent.
		switch (requestCode) {
			case 1534:
				if (resultCode == RESULT_OK) {
					needsRefresh = true;
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// When the helper returns true it has handled the press and the activity stays open;
		// otherwise normal back navigation runs.
		if (fabHelper != null && fabHelper.onBackOrUpClick()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// callers may pass false to hide the tap-to-charge banner
		showTtcBanner = getIntent().getBooleanExtra(KEY_SHOW_TTC_BANNER, true);

		showDividers(true);
		showFab(true, null);
	}

	@Subscribe
	public void onDeleteConfirmationOkClick(@NonNull DeleteCardConfirmationDialogFragment.OkClickEvent event) {
		// Deletes the card carried by the confirmation dialog's OK event.
		deleteCard(event.card);
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		if (needsRefresh) {
			// The flag is cleared before refreshFromLoadingView, so a later resume without a new
			// result does not reload again.
			needsRefresh = false;
			refreshFromLoadingView();
		}
	}

	@Subscribe
	@Override
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
		// Push messages arriving while this screen is subscribed are shown as a dialog on top of
		// it.
		showPushNotificationAsDialog(this, event.message);
	}

	@Override
	public void onUpButtonClick() {
		// Uses the same rule as onBackPressed: the action-button helper gets the first chance to
		// handle the up press.
		if (fabHelper != null && fabHelper.onBackOrUpClick()) {
			return;
		}
		super.onUpButtonClick();
	}
}
