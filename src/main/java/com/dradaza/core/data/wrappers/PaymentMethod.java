/*
 * Turns a payment-method string or profile payment details into one of six Method constants, then
 * answers display and type questions by handing them to that constant. The constructors pick
 * mMethod: null details, an empty string or an unrecognized string all give NoMethod, and matching
 * against the known codes ignores case. Method constants are shared enum singletons, so
 * setPaymentDetails stores details on a constant that every PaymentMethod using it sees, while the
 * instance's own mPaymentDetails takes priority for credit-card text. Only mMethod travels in
 * Parcels, because mPaymentDetails is transient.
 */
package com.dradaza.core.data.wrappers;

import android.text.TextUtils;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.data.account.Profile;

import org.parceler.Parcel;

@Parcel
public class PaymentMethod
{
	/**
	 * Each constant supplies its name and logo and switches on one is* flag, while the shared body
	 * returns false for every flag and an empty payment text.
	 */
	public enum Method
	{
		NoMethod
		{
			@Override
			public String getPaymentMethodName()
			{
				return CPCore.getInstance().getCONTEXT().getString(R.string.add_payment_select_payment_method);
			}

			@Override
			public int getPaymentMethodLogoResource()
			{
				// 0 stands for no drawable, since Android never assigns 0 as a resource id.
				return 0;
			}

			@Override
			public boolean isNoMethod()
			{
				return true;
			}
		},
		PromoCode
		{
			@Override
			public String getPaymentMethodName()
			{
				return CPCore.getInstance().getCONTEXT().getString(R.string.add_payment_promo_code);
			}

			@Override
			public int getPaymentMethodLogoResource()
			{
				return 0;
			}

			@Override
			public boolean isPromoCode()
			{
				return true;
			}
		},
		CreditCard
		{
			@Override
			public String getPaymentMethodName()
			{
				return CPCore.getInstance().getCONTEXT().getString(R.string.credit_card);
			}

			@Override
			public int getPaymentMethodLogoResource()
			{
				return R.drawable.ic_credit_generic;
			}

			@Override
			public boolean isCreditCard()
			{
				return true;
			}

			@Override
			public String getPaymentText()
			{
				// Reads the details last stored on this shared constant, and returns an empty
				// string until some have been stored.
				if (paymentDetails == null)
				{
					return "";
				}
				// payment_cc is formatted with ccLastFour from whichever details were stored on
				// CreditCard most recently.
				return CPCore.getInstance().getCONTEXT().getString(R.string.payment_cc, paymentDetails.ccLastFour);
			}
		},
		PayPal
		{
			@Override
			public String getPaymentMethodName()
			{
				return CPCore.getInstance().getCONTEXT().getString(R.string.pay_pal);
			}

			@Override
			public int getPaymentMethodLogoResource()
			{
				return R.drawable.ic_google_pay_mark_800;
			}

			@Override
			public boolean isPayPal()
			{
				return true;
			}

			@Override
			public String getPaymentText()
			{
				return CPCore.getInstance().getCONTEXT().getString(R.string.pay_pal);
			}
		},
		GooglePay
		{
			@Override
			public String getPaymentMethodName()
			{
				return CPCore.getInstance().getCONTEXT().getString(R.string.google_pay);
			}

			@Override
			public int getPaymentMethodLogoResource()
			{
				return R.drawable.ic_google_pay_mark_800;
			}

			@Override
			public boolean isGooglePay()
			{
				return true;
			}

			@Override
			public String getPaymentText() {
				return CPCore.getInstance().getCONTEXT().getString(R.string.google_pay);
			}
		},
		ApplePay
		{
			@Override
			public String getPaymentMethodName()
			{
				return CPCore.getInstance().getCONTEXT().getString(R.string.apple_pay);
			}

			@Override
			public int getPaymentMethodLogoResource()
			{
				return R.drawable.ic_google_pay_mark_800; //TODO - Add apple pay logo to drawable folder
			}

			@Override
			public boolean isApplePay()
			{
				return true;
			}
			@Override
			public String getPaymentText() {
				return CPCore.getInstance().getCONTEXT().getString(R.string.apple_pay);
			}
		};

		public abstract String getPaymentMethodName();

		public abstract int getPaymentMethodLogoResource();

		public boolean isNoMethod() { return false; }

		public boolean isCreditCard()
		{
			return false;
		}

		public boolean isPayPal()
		{
			return false;
		}

		public boolean isGooglePay() {
			return false;
		}

		public boolean isApplePay() {
			return false;
		}

		public boolean isPromoCode()
		{
			return false;
		}

		public String getPaymentText()
		{
			return "";
		}

		public void setPaymentDetails(Profile.PaymentDetails paymentDetails)
		{
			this.paymentDetails = paymentDetails;
		}

		/**
		 * Held on the enum constant rather than on a PaymentMethod, so it lasts for the whole
		 * process and is shared by every user of that constant.
		 */
		protected Profile.PaymentDetails paymentDetails;
	}

	/**
	 * These codes are matched without regard to case in setPaymentMethod; for example,
	 * "androidpay" selects GooglePay.
	 */
	public static final String PAYMENT_METHOD_CC = "CC";
	public static final String PAYMENT_METHOD_PAYPAL = "PayPal";
	public static final String PAYMENT_METHOD_PROMO_CODE = "PromoCode";
	public static final String PAYMENT_METHOD_GOOGLE_PAY = "AndroidPay";
	public static final String PAYMENT_METHOD_APPLE_PAY = "ApplePay";
	/**
	 * Built from an empty string, so its mMethod is NoMethod and exists() returns false.
	 */
	public static PaymentMethod NO_PAYMENT_METHOD = new PaymentMethod("");

	public Method mMethod;

	transient Profile.PaymentDetails mPaymentDetails;

	public PaymentMethod()
	{
		// An empty string gives NoMethod, and this constructor is also the one used when a
		// PaymentMethod is read from a Parcel.
		this("");
	}

	public PaymentMethod(Profile.PaymentDetails paymentDetails)
	{
		if (paymentDetails == null)
		{
			mMethod = Method.NoMethod;
		} else
		{
			// The details' paymentMethod string decides mMethod; for example, "CC" gives
			// CreditCard and an unknown string gives NoMethod.
			setPaymentMethod(paymentDetails.paymentMethod);
			// Stores the details on the shared constant as well, replacing whatever any earlier
			// PaymentMethod put there.
			mMethod.setPaymentDetails(paymentDetails);
			mPaymentDetails = paymentDetails;
		}
	}

	public PaymentMethod(String paymentMethod)
	{
		setPaymentMethod(paymentMethod);
	}

	public PaymentMethod(Method method)
	{
		// No details are attached here, so credit-card text comes from whatever details the shared
		// constant last stored.
		mMethod = method;
	}

	private void setPaymentMethod(String paymentMethod)
	{
		// TextUtils.isEmpty is true for both null and "", so either one gives NoMethod.
		if (TextUtils.isEmpty(paymentMethod))
		{
			mMethod = Method.NoMethod;
			return;
		} else
		{
			if (PAYMENT_METHOD_CC.equalsIgnoreCase(paymentMethod))
			{
				mMethod = Method.CreditCard;
			} else if (PAYMENT_METHOD_PAYPAL.equalsIgnoreCase(paymentMethod))
			{
				mMethod = Method.PayPal;
			} else if (PAYMENT_METHOD_GOOGLE_PAY.equalsIgnoreCase(paymentMethod))
			{
				mMethod = Method.GooglePay;
			} else if (PAYMENT_METHOD_APPLE_PAY.equalsIgnoreCase(paymentMethod))
			{
				mMethod = Method.ApplePay;
			} else if (PAYMENT_METHOD_PROMO_CODE.equalsIgnoreCase(paymentMethod))
			{
				mMethod = Method.PromoCode;
			} else
			{
				// Any unrecognized string falls back to NoMethod, just as an empty one does.
				mMethod = Method.NoMethod;
			}
		}
	}

	public int getLogoResource()
	{
		return mMethod.getPaymentMethodLogoResource();
	}

	public String getName()
	{
		return mMethod.getPaymentMethodName();
	}

	public String getPaymentText()
	{
		// Prefers this instance's details over the shared constant's, so two credit-card objects
		// each show their own ccLastFour even though CreditCard holds only one details object.
		if (mMethod.isCreditCard() && mPaymentDetails != null)
		{
			return CPCore.getInstance().getCONTEXT().getString(R.string.payment_cc, mPaymentDetails.ccLastFour);
		}
		return mMethod.getPaymentText();
	}

	public boolean exists()
	{
		// exists() and isNone() always return opposite values.
		return !mMethod.isNoMethod();
	}

	public boolean isCreditCard()
	{
		return mMethod.isCreditCard();
	}

	public boolean isPayPal()
	{
		return mMethod.isPayPal();
	}

	public boolean isGooglePay() {
		return mMethod.isGooglePay();
	}

	public boolean isApplePay() {
		return mMethod.isApplePay();
	}

	public boolean isPromoCode()
	{
		return mMethod.isPromoCode();
	}

	public boolean isNone()
	{
		return mMethod.isNoMethod();
	}
}
