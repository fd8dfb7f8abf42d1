/*
 * Maps each error case the app reports to the string resource that holds its user-facing message,
 * and collects query tag names as string constants. Callers get a message id through getId or the
 * public resId field. allErrors returns a hand-written array of the enum constants, not the one
 * generated from the declaration.
 */
package com.cp.util;

import com.coulombtech.R;

public class ErrorUtils
{
	/**
	 * The errors and their resource string IDs are laid out here.
	 */
	public enum Error
	{
		/**
		 * Card payment errors. Several constants share a resource, such as CC_GENERIC_FAIL with
		 * its general cannot-process text.
		 */
		CC_DETAIL_NOT_AVAILABLE(R.string.error_cc_details_not_available),
		CC_LIMIT_EXCEEDED(R.string.error_card_limit_exceeded),
		CC_GENERIC_FAIL(R.string.cannot_process_request),
		CC_TIMED_OUT(R.string.error_cc_time_out),
		CC_MISSING_FIELD(R.string.error_cc_missing_field),
		CC_INCORRECT_INFO(R.string.error_cc_incorrect_info),
		CC_UNABLE_TO_VERIFY(R.string.error_cc_unable_to_verify),
		CC_ADDRESS_NOT_MATCHED(R.string.error_cc_address_not_matched),
		CC_CALL_ISSUING_BANK(R.string.error_cc_call_issuing_bank),
		CC_CARD_EXPIRED(R.string.error_cc_card_expired),
		CC_REQUEST_DECLINED(R.string.error_cc_request_declined),
		CC_INSUFFICENT_FUNDS(R.string.error_cc_insufficent_funds),
		CC_VALID_FOUR_DIGIT(R.string.error_cc_valid_four_digit),
		CC_VALID_THREE_DIGIT(R.string.error_cc_valid_three_digit),
		CC_REQUEST_DECLINE_CALL_BANK(R.string.error_cc_request_declined_call_bank),
		CC_ENTER_VALID_NUMBER(R.string.error_cc_enter_valid_number),
		CC_ENTER_VALID_TYPE(R.string.error_cc_enter_valid_type),
		CC_PROCESSING_ERROR(R.string.error_cc_processing_error),
		CC_TYPE_INVALID(R.string.error_cc_type_invalid),
		CC_REQUEST_ALREADY_RECEIVED(R.string.error_request_already_received),
		CC_USER_AUTHENTICATION_FAILED(R.string.error_user_authentication_failed),
		CC_REFERENCE_ID_NOT_FOUND(R.string.error_reference_id_not_found),
		/**
		 * Account and profile field validation errors.
		 */
		PASSWORD_INVALID(R.string.error_password_mandatory),
		EMAIL_INVALID(R.string.error_email_valid),
		EMAIL_MANDATORY(R.string.error_email_mandatory),
		DIALING_CODE_MANDATORY(R.string.error_dialing_code_mandatory),
		DIALING_CODE_INVALID(R.string.error_dialing_code_invalid),
		/**
		 * MOBILE_MANDATORY and MOBILE_INVALID point to the same resource, so both show the same
		 * text.
		 */
		MOBILE_MANDATORY(R.string.error_mobile_invalid),
		MOBILE_INVALID(R.string.error_mobile_invalid),
		GIVEN_NAME_MANDATORY(R.string.error_given_name_mandatory),
		FAMILY_NAME_MANDATORY(R.string.error_family_name_mandatory),
		ICON_IMAGE_MANDATORY(R.string.error_icon_mandatory),
		/**
		 * Billing address validation errors.
		 */
		ADDRESS1_REQUIRED(R.string.error_address1_mandatory),
		ADDRESS_VALID(R.string.error_address_invalid),
		CITY_REQUIRED(R.string.error_city_mandatory),
		STATE_REQUIRED(R.string.error_state_mandatory),
		COUNTRY_REQUIRED(R.string.error_country_mandatory),
		POSTAL_CODE_REQUIRED(R.string.error_postal_mandatory),
		POSTAL_CODE_VALID(R.string.error_postal_invalid),
		/**
		 * The shipping variants reuse the billing address resources, so the message text alone
		 * does not say which form failed.
		 */
		ADDRESS1_SHIPPING_REQUIRED(R.string.error_address1_mandatory),
		ADDRESS_SHIPPING_VALID(R.string.error_address_invalid),
		CITY_SHIPPING_REQUIRED(R.string.error_city_mandatory),
		STATE_SHIPPING_REQUIRED(R.string.error_state_mandatory),
		COUNTRY_SHIPPING_REQUIRED(R.string.error_country_mandatory),
		POSTAL_CODE_SHIPPING_REQUIRED(R.string.error_postal_mandatory),
		POSTAL_CODE_SHIPPING_VALID(R.string.error_postal_invalid),
		/**
		 * Errors for starting, stopping and reserving a charging session.
		 */
		SESSION_ALREADY_STARTED(R.string.cp_global_message_session_already_started),
		INVALID_SHIPPING_ADDRESS(R.string.cp_global_message_invalid_shipping_address),
		INVALID_DIALING_CODE(R.string.cp_global_message_invalid_dialing_code),
		SESSION_UNABLE_TO_START(R.string.unable_to_reach_station),
		SESSION_UNABLE_TO_START_FREE_USER(R.string.add_credit_card_to_start_charging),
		SESSION_RESERVED_BY_OTHER(R.string.cp_global_message_reserved_by_other),
		SESSION_RESERVATION_REQUIRED(R.string.cp_global_message_reservation_required),
		SESSION_NOT_CHARGING(R.string.cp_global_message_no_running_session),
		SESSION_UNABLE_TO_STOP(R.string.cp_global_message_session_not_stoped),
		SESSION_CARD_NOT_AVAILABLE(R.string.no_chargepass_service_error),
		/**
		 * Serial number and nickname errors, with UNKNOWN_ERROR as the general fallback message.
		 */
		SERIAL_NUMBER_REQUIRED(R.string.error_serialnumber_mandatory),
		NICK_NAME_REQUIRED(R.string.error_nickname_mandatory),
		INVALID_SERIAL_NUMBER(R.string.error_invalid_serialnumber),
		UNKNOWN_ERROR(R.string.error_unable_to_process),
		/**
		 * The email and username variants share a few resources. For example,
		 * EMAIL_USERNAME_REQUIRED, EMAIL_USERNAME_VALID, EMAIL_VALID and EMAIL_INVALID all resolve
		 * to error_email_valid.
		 */
		EMAIL_USERNAME_REQUIRED(R.string.error_email_valid),
		EMAIL_USERNAME_VALID(R.string.error_email_valid),
		EMAIL_VALID(R.string.error_email_valid),
		USERNAME_REQUIRED(R.string.error_username_valid),
		USERNAME_VALID(R.string.error_username_valid),
		EMAIL_USERNAME_EXISTS(R.string.error_username_exists),
		USERNAME_EXISTS(R.string.error_username_exists),
		PASSWORD_VALID(R.string.error_password_valid),
		DUPLICATE_SERIAL_NUMBER(R.string.error_duplicate_serialnumber);
        /*
                When adding new error code make sure to add it to the allErrors() method
        */

		public int resId;
		/**
		 * Builds a new array on each call, so a caller can change it without affecting anyone
		 * else. Only constants written into this literal are returned, even though values()
		 * includes every declared constant.
		 */
		public static Error[] allErrors()
		{
			return new Error[] {
					CC_DETAIL_NOT_AVAILABLE, CC_LIMIT_EXCEEDED, CC_GENERIC_FAIL, CC_TIMED_OUT, CC_MISSING_FIELD,
					CC_INCORRECT_INFO, CC_UNABLE_TO_VERIFY, CC_ADDRESS_NOT_MATCHED, CC_CALL_ISSUING_BANK, CC_CARD_EXPIRED,
					CC_REQUEST_DECLINED, CC_INSUFFICENT_FUNDS, CC_VALID_FOUR_DIGIT, CC_VALID_THREE_DIGIT,
					CC_REQUEST_DECLINE_CALL_BANK, CC_ENTER_VALID_NUMBER, CC_ENTER_VALID_TYPE,
					CC_PROCESSING_ERROR, CC_TYPE_INVALID, CC_REQUEST_ALREADY_RECEIVED, CC_USER_AUTHENTICATION_FAILED,
					CC_REFERENCE_ID_NOT_FOUND, PASSWORD_INVALID, EMAIL_INVALID, EMAIL_MANDATORY, DIALING_CODE_MANDATORY,
					DIALING_CODE_INVALID, MOBILE_MANDATORY, MOBILE_INVALID, GIVEN_NAME_MANDATORY, FAMILY_NAME_MANDATORY,
					ICON_IMAGE_MANDATORY, ADDRESS1_REQUIRED, ADDRESS_VALID, CITY_REQUIRED, STATE_REQUIRED,
					COUNTRY_REQUIRED, POSTAL_CODE_REQUIRED, POSTAL_CODE_VALID, ADDRESS1_SHIPPING_REQUIRED,
					ADDRESS_SHIPPING_VALID, CITY_SHIPPING_REQUIRED, STATE_SHIPPING_REQUIRED, COUNTRY_SHIPPING_REQUIRED,
					POSTAL_CODE_SHIPPING_REQUIRED, POSTAL_CODE_SHIPPING_VALID, SESSION_ALREADY_STARTED,
					INVALID_SHIPPING_ADDRESS, INVALID_DIALING_CODE, SESSION_UNABLE_TO_START,
					SESSION_UNABLE_TO_START_FREE_USER, SESSION_RESERVED_BY_OTHER, SESSION_RESERVATION_REQUIRED,
					SESSION_NOT_CHARGING, SESSION_UNABLE_TO_STOP, SESSION_CARD_NOT_AVAILABLE, SERIAL_NUMBER_REQUIRED,
					NICK_NAME_REQUIRED, INVALID_SERIAL_NUMBER, UNKNOWN_ERROR, EMAIL_USERNAME_REQUIRED,
					EMAIL_USERNAME_VALID, EMAIL_VALID, USERNAME_REQUIRED,
					USERNAME_VALID, EMAIL_USERNAME_EXISTS, USERNAME_EXISTS, PASSWORD_VALID, DUPLICATE_SERIAL_NUMBER};
		}


		/**
		 * Enum constructors run once for each constant when the class initializes, storing the
		 * resource id given in the declaration.
		 */
		private Error(int strId)
		{
			resId = strId;
		}

		/**
		 * Returns the same value as the public resId field.
		 */
		public int getId()
		{
			return resId;
		}
	}

	/**
	 * Interface fields are implicitly public, static and final, so these are compile-time string
	 * constants.
	 */
	public interface QueryConstants
	{
		String QUERY_TAG_CLIENT = "client";
		String QUERY_TAG_LOGO_URL = "logo_url";
		String QUERY_TAG_NAME = "name";
		String QUERY_TAG_NETWORK_ID = "network_id";
		String QUERY_TAG_NETWORK_INFO = "network_info";
		String QUERY_TAG_PROGRAM_IDS = "program_ids";
		String QUERY_TAG_PROGRAM_INFO = "program_info";
		String QUERY_TAG_USER_ID = "user_id";
		String QUERY_TAG_VERSION = "version";

	}
}
