/*
 * Screen that shows a benefits title followed by three bulleted paragraphs in one TextView, and
 * closes when OK is tapped. The result is set to OK while the screen is being created, not in the
 * button handler. Each paragraph gets a BulletSpan across its full length; on Android P and later
 * the form that takes a bullet radius is used, since that constructor only exists there. The
 * pieces are joined with blank lines, and push-notification events received through an Otto
 * @Subscribe method are shown as a dialog.
 */
package com.cp.ui.activity.homecharger.install;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.squareup.otto.Subscribe;

public class BenefitsActivity extends ToolbarActivity
{
	@Override
	public int getMainLayout()
	{
		return R.layout.benefits_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(Activity.RESULT_OK);
		final Button button = findViewById(R.id.Button_ok);
		button.setOnClickListener(this::onOkClicked);
		TextView textView = findViewById(R.id.TextView_benefits_description);
		CharSequence benefitsTitle = this.getText(R.string.benefits_description);
		SpannableString benefitsTitleSpan = new SpannableString(benefitsTitle);
		CharSequence benefitDescription1 = this.getText(R.string.benefits_description1);
		SpannableString spannableString1 = new SpannableString(benefitDescription1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			// Arguments are the gap width, bullet color and bullet radius.
			BulletSpan bulletSpan1 = new BulletSpan(20, ContextCompat.getColor(this, R.color.text_dark), 8);
			spannableString1.setSpan(bulletSpan1, 0, benefitDescription1.length(), 0);
		}
		else
		{
			// Older platforms draw the bullet at its default size.
			BulletSpan bulletSpan1 = new BulletSpan(20, ContextCompat.getColor(this, R.color.text_dark));
			spannableString1.setSpan(bulletSpan1, 0, benefitDescription1.length(), 0);
		}

		CharSequence benefitDescription2 = this.getText(R.string.benefits_description2);
		SpannableString spannableString2 = new SpannableString(benefitDescription2);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			BulletSpan bulletSpan1 = new BulletSpan(20, ContextCompat.getColor(this, R.color.text_dark), 8);
			spannableString2.setSpan(bulletSpan1, 0, benefitDescription2.length(), 0);

		}
		else
		{
			BulletSpan bulletSpan2 = new BulletSpan(20, ContextCompat.getColor(this, R.color.text_dark));
			spannableString2.setSpan(bulletSpan2, 0, benefitDescription2.length(), 0);
		}
		CharSequence benefitDescription3 = this.getText(R.string.benefits_description3);
		SpannableString spannableString3 = new SpannableString(benefitDescription3);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			BulletSpan bulletSpan1 = new BulletSpan(20, ContextCompat.getColor(this, R.color.text_dark), 8);
			spannableString3.setSpan(bulletSpan1, 0, benefitDescription3.length(), 0);
		}
		else
		{
			BulletSpan bulletSpan3 = new BulletSpan(20, ContextCompat.getColor(this, R.color.text_dark));
			spannableString3.setSpan(bulletSpan3, 0, benefitDescription3.length(), 0);
		}
		// TextUtils.concat keeps the bullet spans of each piece in the combined text.
		CharSequence formattedDescription = TextUtils.concat(benefitsTitleSpan,"\n\n",spannableString1, "\n\n", spannableString2, "\n\n", spannableString3);
		textView.setText(formattedDescription);
	}

	private void onOkClicked(View view)
	{
		finish();
	}


	@Subscribe
	public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

}
