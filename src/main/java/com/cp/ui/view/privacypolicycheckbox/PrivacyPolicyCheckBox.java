package com.cp.ui.view.privacypolicycheckbox;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.coulombtech.R;
import com.cp.util.Constants;
import com.cp.util.LocalizedResourcesUtil;
import com.dradaza.app.databinding.PrivacypolicyCheckboxBinding;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;

/**
 * The box a driver ticks to agree to the privacy policy before paying without an account, with
 * the policy linked in its text; below it, when the payment carries a service fee, a line that
 * links to what the fee is.
 */
public class PrivacyPolicyCheckBox extends LinearLayout
{
	public PrivacypolicyCheckboxBinding binding;
	public OnPrivacyPolicyCheckedChangedListener listener = null;

	public PrivacyPolicyCheckBox(Context context)
	{
		super(context);
		initView();
	}

	public PrivacyPolicyCheckBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public PrivacyPolicyCheckBox(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public final void initView()
	{
		setOrientation(VERTICAL);
		binding = PrivacypolicyCheckboxBinding.inflate(LayoutInflater.from(getContext()), this);
		binding.chkPrivacyPolicy.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (listener != null)
			{
				listener.onCheckedChanged(isChecked);
			}
		});
		if (isInEditMode())
		{
			return;
		}
		// The agreed privacy policy's own URL wins over the localized resource, as in account creation.
		String privacyPolicyUrl = LocalizedResourcesUtil.getLocalizedResourceUri("privacyPolicy");
		for (UserAgreement agreement : CPNetworkSharedPrefs.getUserAgreements())
		{
			if (agreement.isPrivacyPolicy())
			{
				privacyPolicyUrl = agreement.getUrl();
			}
		}
		binding.chkPrivacyPolicy.setText(Html.fromHtml(getContext().getString(R.string.privacy_policy_checkbox_agreement, privacyPolicyUrl)));
		binding.chkPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
		binding.textPrivacyPolicyDesc.setText(Html.fromHtml(getContext().getString(R.string.privacy_policy_checkbox_service_fee,
				LocalizedResourcesUtil.getLocalizedResourceUri(Constants.LOCALIZED_RESOURCE_SERVICE_FEE_LEARN_MORE))));
		binding.textPrivacyPolicyDesc.setMovementMethod(LinkMovementMethod.getInstance());
		binding.textPrivacyPolicyDesc.setVisibility(GONE);
	}

	public void setOnCheckedChangeListener(OnPrivacyPolicyCheckedChangedListener listener)
	{
		this.listener = listener;
	}

	public boolean isChecked()
	{
		return binding.chkPrivacyPolicy.isChecked();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		binding.chkPrivacyPolicy.setEnabled(enabled);
	}

	/**
	 * Shows the service fee line when the payment carries a service fee.
	 */
	public void setServiceFeePresent(boolean serviceFeePresent)
	{
		binding.textPrivacyPolicyDesc.setVisibility(serviceFeePresent ? VISIBLE : GONE);
	}
}
