/*
 * Sign-up step that offers three choices: get cards, activate a card, or skip. Skip goes straight
 * to PersonalizeEvActivity. The other two start their flows for a result, and only RESULT_OK from
 * them moves on to the same screen. The back button is swallowed, so the user has to choose one of
 * these paths.
 */
package com.cp.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.cp.ui.activity.account.cards.ActivateCardActivity;
import com.cp.ui.activity.account.cards.GetCardsActivity;
import com.squareup.otto.Subscribe;

public class ChargepointCardsActivity extends ToolbarActivity {

  /**
   * The static helpers only forward to the private methods of the given instance, and the click
   * listeners route through them.
   */
  public static void proceedToPersonalizeFrom(ChargepointCardsActivity chargepointCardsActivity) {
    chargepointCardsActivity.proceedToPersonalize();
  }

  public static void activateCardFrom(ChargepointCardsActivity chargepointCardsActivity) {
    chargepointCardsActivity.startActivateCardFlow();
  }

  public static void getCardsFrom(ChargepointCardsActivity chargepointCardsActivity) {
    chargepointCardsActivity.startGetCardsFlow();
  }

  @Override
  @SuppressWarnings({"ConstantConditions"})
  public void onCreate(Bundle savedInstanceState) {
    setUpButtonVisible(false);
    super.onCreate(savedInstanceState);

    // Button ids come from chargepoint_cards_activity, the layout returned by getMainLayout. The
    // ConstantConditions suppression covers findViewById possibly returning null.
    View getCards = findViewById(R.id.Button_getCards);
    View activateCard = findViewById(R.id.Button_activateCard);
    View skip = findViewById(R.id.TextView_skip);

    bindGetCardsButton(getCards);
    bindActivateCardButton(activateCard);
    bindSkipButton(skip);
  }

  private void bindGetCardsButton(View view) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ChargepointCardsActivity.getCardsFrom(ChargepointCardsActivity.this);
      }
    });
  }

  private void bindActivateCardButton(View view) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ChargepointCardsActivity.activateCardFrom(ChargepointCardsActivity.this);
      }
    });
  }

  private void bindSkipButton(View view) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ChargepointCardsActivity.proceedToPersonalizeFrom(ChargepointCardsActivity.this);
        AnalyticsWrapper.mMainInstance.trackSkipCards();
      }
    });
  }

  private void startActivateCardFlow() {
    Intent intent = ActivateCardActivity.createIntent(this, true);
    // Request code 5891 must match the check in onActivityResult, or a successful activation would
    // not advance the flow.
    startActivityForResult(intent, 5891);
    AnalyticsWrapper.mMainInstance.trackActivateCard("Sign Up");
  }

  private void startGetCardsFlow() {
    Intent intent = GetCardsActivity.createIntent(this, true);
    // Request code 7850 must likewise match onActivityResult.
    startActivityForResult(intent, 7850);
    AnalyticsWrapper.mMainInstance.trackGetCards("Sign Up");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled or failed result from either flow leaves the user on this screen to pick again.
    // Other request codes go to the base class.
    if (requestCode == 7850 || requestCode == 5891) {
      if (resultCode == Activity.RESULT_OK) {
        proceedToPersonalize();
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void proceedToPersonalize() {
    Intent personalizeEvActivity = new Intent(this, PersonalizeEvActivity.class);
    // FORWARD_RESULT passes the result PersonalizeEvActivity sets on to whoever started this
    // activity, which is needed because this activity finishes right after.
    personalizeEvActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    startActivity(personalizeEvActivity);
    setEnterTransitionForSetupWizard();
    // Finishing removes this step from the back stack, so back from the next screen does not
    // return here.
    finish();
  }

  @Override
  public int getMainLayout() {
    return R.layout.chargepoint_cards_activity;
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed is not called, so back only logs the press and the screen stays open.
    AnalyticsWrapper.mMainInstance.trackHardwareBackButtonPressed("Hardware Back Button Pressed", "Chargepoint Cards");
  }

  @Subscribe
  public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
    showPushNotificationAsDialog(this, event.message);
  }
}
