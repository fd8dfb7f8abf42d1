/*
 * Asks the user to confirm removing a card and reports the answer through the event bus rather
 * than a callback. newInstance stores the card in the fragment arguments, and onCreateDialog reads
 * it back from there. The message differs for auto-charge cards. The delete button posts an
 * OkClickEvent carrying the card, and cancel simply dismisses the dialog.
 */
package com.cp.ui.activity.account.cards;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.network.data.account.Card;
import com.dradaza.network.data.account.CardType;
import com.coulombtech.R;

public class DeleteCardConfirmationDialogFragment extends DialogFragment
{
	private static final String ARG_CARD = "ARG_CARD";

	public static DeleteCardConfirmationDialogFragment newInstance(@NonNull Card card) {
		DeleteCardConfirmationDialogFragment fragment = new DeleteCardConfirmationDialogFragment();
		Bundle args = new Bundle();
		BundleUtil.putParcel(args, ARG_CARD, card);
		fragment.setArguments(args);
		return fragment;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// The card comes only from the arguments, so the fragment has to be built through
		// newInstance for this to find a card.
		final Card card = (Card) BundleUtil.getParcel(args, ARG_CARD);
		int message = (card.type == CardType.AUTO_CHARGE.getValue()) ? R.string.unenroll_autocharge_confirmation_message : R.string.delete_card_confirmation_message;

		return new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EventBus.post(new OkClickEvent(card));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	/**
	 * Posted on the event bus when delete is pressed; ActivateCardActivity subscribes to it and
	 * deletes event.card.
	 */
	public static class OkClickEvent
	{
		@NonNull
		public final Card card;

		public OkClickEvent(@NonNull Card card) {
			this.card = card;
		}
	}
}
