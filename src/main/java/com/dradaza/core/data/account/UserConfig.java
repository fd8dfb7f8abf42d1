/*
 * Holds a user's account configuration, a mode plus three optional nested configs, and offers
 * accessors that tolerate missing parts. Getters fall back to an empty string, false, 0, an empty
 * list or NONE when a nested config or field is absent, and the bank setters have no effect
 * without a reimbursementConfig. The @Parcel classes are carried between Android components by the
 * matching wrapper classes, and the SerializedName annotations map JSON keys for Gson. The fuel
 * card status is kept as an int code and translated through FUEL_CARD_STATUS.
 */
package com.dradaza.core.data.account;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class UserConfig {
	public UserMode mode;
	public BusinessPaymentConfig businessPaymentConfig;
	public ReimbursementConfig reimbursementConfig;
	public BusinessConfig businessConfig;

	public String getFuelCardStatus() {
		return businessPaymentConfig != null && !TextUtils.isEmpty(businessPaymentConfig.nextAction) ? businessPaymentConfig.nextAction : "";
	}

	public String getBusinessName() {
		return businessConfig != null && !TextUtils.isEmpty(businessConfig.name) ? businessConfig.name : "";
	}

	/**
	 * Returns the stored list itself when present, so a caller's changes affect this config;
	 * otherwise it returns a new list on each call, and changes to that list are not kept.
	 */
	public ArrayList<PaymentSourceData> getFuelCardsPaymentData() {
		return businessPaymentConfig != null && businessPaymentConfig.paymentSourceData != null ? businessPaymentConfig.paymentSourceData : new ArrayList<>();
	}

	public boolean isHomeChargingReimbursed() {
		return businessConfig != null && businessConfig.reimburseHomeCharging;
	}

	public boolean isHomeChargingDataShared() {
		return businessConfig != null && businessConfig.shareHomeChargingData;
	}

	public double getMaxKwhPrice() {
		return businessConfig != null ? businessConfig.homeMaxKwhPrice : 0;
	}

	/**
	 * The account is hidden unless a status other than NONE is set: a PENDING config with account
	 * 1234 returns 1234, while a NONE one returns an empty string.
	 */
	public String getBankAccount() {
		return reimbursementConfig != null && reimbursementConfig.status != null && reimbursementConfig.status != BankConfigState.NONE &&
			   !TextUtils.isEmpty(reimbursementConfig.accountNumber) ? reimbursementConfig.accountNumber : "";
	}

	public String getBankName() {
		return reimbursementConfig != null && reimbursementConfig.status != null && reimbursementConfig.status != BankConfigState.NONE &&
			   !TextUtils.isEmpty(reimbursementConfig.name) ? reimbursementConfig.name : "";
	}

	public BankConfigState getBankState() {
		return reimbursementConfig != null && reimbursementConfig.status != null ? reimbursementConfig.status : BankConfigState.NONE;

	}

	/**
	 * reimbursementConfig is dereferenced only after getBankState has returned ERROR, and that
	 * requires it to be non-null.
	 */
	public String getBankErrorReason() {
		return getBankState() == BankConfigState.ERROR && !TextUtils.isEmpty(reimbursementConfig.errorReason) ? reimbursementConfig.errorReason : "";
	}

	public String getBankAccountForDisplay() {
		String bankAccount = getBankAccount();
		if (TextUtils.isEmpty(bankAccount)) {
			return "";
		}

		// For example, an account of 1234 is shown as ...1234; the whole stored value follows the
		// dots.
		return "..." + bankAccount;
	}

	/**
	 * When reimbursementConfig is null the call has no effect and no config is created; the other
	 * bank setters behave the same way.
	 */
	public void setBankName(String name) {
		if (reimbursementConfig != null) {
			reimbursementConfig.name = name;
		}
	}

	public void setBankAccount(String accountNumber) {
		if (reimbursementConfig != null) {
			reimbursementConfig.accountNumber = accountNumber;
		}
	}

	public void setBankState(BankConfigState bankState) {
		if (reimbursementConfig != null) {
			reimbursementConfig.status = bankState;
		}
	}

	public void setBankErrorReason(String errorReason) {
		if (reimbursementConfig != null) {
			reimbursementConfig.errorReason = errorReason;
		}
	}

	public enum UserMode {
		CHARGEPOINT,
		BUSINESS
	}

	public enum BankConfigState {
		NONE,
		PENDING,
		ERROR,
		SUCCESS
	}

	@Parcel
	public static class BusinessConfig {
		public boolean reimburseHomeCharging;
		public double homeMaxKwhPrice;
		public boolean allowHomeChargerRequest;
		public String name;
		public String currency;
		public boolean shareHomeChargingData;
		public boolean reimbursePublicCharging;
	}

	@Parcel
	public static class ReimbursementConfig {
		public String errorReason;
		public String name;
		public int id;
		public String accountNumber;
		public BankConfigState status;
	}

	@Parcel
	public static class PaymentSourceData {
		public String text;
		public String value;
		public String key;
	}

	@Parcel
	public static class BusinessPaymentConfig {
		@SerializedName("suspension_reason")
		public String suspensionReason;
		/**
		 * The raw fuel card code; it is private, so the parcel wrapper reaches it by reflection
		 * under this exact name.
		 */
		private int status;

		@SerializedName("payment_source_data")
		public ArrayList<PaymentSourceData> paymentSourceData;
		@SerializedName("payment_source_id")
		public long paymentSourceId;

		@SerializedName("next_action")
		public String nextAction;

		public FUEL_CARD_STATUS getCardStatus() {
			return FUEL_CARD_STATUS.getStatus(status);
		}

		/**
		 * Stores the enum's code, so getCardStatus returns the same constant afterwards.
		 */
		public void updateStatus(FUEL_CARD_STATUS fuelCardStatus) {
			status = fuelCardStatus.status;
		}
	}

	public enum FUEL_CARD_STATUS {
		PENDING(1),
		ACTIVATED(2),
		UNKNOWN(3),
		SUSPENDED(4);

		int status;

		FUEL_CARD_STATUS(int status) {
			this.status = status;
		}

		/**
		 * Matches 1, 2 and 4; every other code, including 3 and the default 0 of a fresh
		 * BusinessPaymentConfig, returns UNKNOWN.
		 */
		public static FUEL_CARD_STATUS getStatus(int status) {
			if (status == PENDING.status) {
				return PENDING;
			}
			else if (status == ACTIVATED.status) {
				return ACTIVATED;
			}
			else if (status == SUSPENDED.status) {
				return SUSPENDED;
			}
			else {
				return UNKNOWN;
			}
		}
	}

}
