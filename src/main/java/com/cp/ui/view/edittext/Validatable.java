package com.cp.ui.view.edittext;

import com.dradaza.network.base.error.ApiError;
import com.cp.ui.validator.ClientSideValidator;
import com.cp.ui.validator.ServerSideValidator;

/**
 * Contract for a field checked on the client and then on the server, with three states:
 * unvalidated, valid and invalid.
 */
public interface Validatable
{
	/**
	 * This method should reset the validation state and clear any errors being shown.
	 */
	void setUnvalidated();

	/**
	 * This method should clear any errors being shown.
	 */
	void setValid();

	/**
	 * This method should display an error.
	 *
	 * @param errMsg may be null. If it is not null, then the content explains why the validation failed so that the
	 *               user can correct their input.
	 */
	void setInvalid(String errMsg);

	/**
	 * Fields that should be filled in before moving onto the next step should have {@code isRequired} set as true.
	 *
	 * @param isRequired boolean to determine whether or not the field is a required
	 */
	void setRequired(boolean isRequired);

	void setServerSideValidator(ServerSideValidator serverSideValidator);

	void setClientSideValidator(ClientSideValidator clientSideValidator);

	void cancelServerSideValidator();

	/**
	 * Returns the error message to show, or null when there is no error.
	 */
	String executeClientSideValidator();

	void executeServerSideValidator();

	/**
	 * A null message together with a null error means the input passed.
	 */
	void onServerSideValidatorComplete(String errorMessage, ApiError error);

	boolean hasServerSideValidator();

	boolean isEmpty();

	/**
	 * Remember that {@link #isValid()} and {@link #isInvalid()} are independent of {@link #hasServerSideValidator()},
	 * so derived classes need to manage when these states are set.
	 */
	boolean isValid();

	boolean isInvalid();

	boolean isRequired();
}
