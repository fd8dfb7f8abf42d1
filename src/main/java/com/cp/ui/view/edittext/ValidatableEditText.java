/*
 * Text field that keeps a three-state validation result and runs optional client-side and
 * server-side validators. Any text change resets the state to UNVALIDATED. Losing focus runs the
 * required-field check, then the client validator, then either the server validator or setValid.
 * onServerSideValidatorComplete turns a server result into a state or an error toast. Progress is
 * posted on the main event bus, and because the listeners are attached in onFinishInflate, a field
 * built directly in code without inflation gets none of this behavior.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.dradaza.core.threading.Schedulers;
import com.dradaza.network.base.error.ApiError;
import com.coulombtech.R;
import com.cp.ui.validator.ClientSideValidator;
import com.cp.ui.validator.ServerSideValidator;
import com.cp.util.ToastUtil;

public class ValidatableEditText extends FloatingLabelEditText implements Validatable
{
	/**
	 * Null means no server check, which hasServerSideValidator and the focus handler both test.
	 */
	public ServerSideValidator serverSideValidator;
	public ClientSideValidator clientSideValidator;

	/**
	 * Within this class, changed only by setUnvalidated, setValid and setInvalid.
	 */
	public ValidationState validationState = ValidationState.UNVALIDATED;
	
	/**
	 * This class takes setOnFocusChangeListener for itself, so callers register here and are
	 * called after the built-in handling, on both focus gain and focus loss.
	 */
	public View.OnFocusChangeListener customFocusChangeListener;

	/**
	 * When true, an empty field fails on focus loss, and text changes post populated or cleared
	 * events.
	 */
	public boolean required;

	public ValidatableEditText(Context context)
	{
		this(context, null);
	}

	public ValidatableEditText(Context context, AttributeSet attrs)
	{
		this(context, attrs,0);

	}

	public ValidatableEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		//listen for when we transition between the populated and the un-populated state
		addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
			{
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int count, final int after)
			{
				// Any non-empty text posts PopulatedEvent on every change, not only on the first
				// one. ClearedEvent needs characters removed: deleting the last character of "a"
				// gives len 0 and count 1, so it posts.
				if(isRequired())
				{
					int len = s == null ? 0 : s.length();
					if(len > 0)
					{
						//notify that we are now populated
						Schedulers.MAIN.eventbus().post(new PopulatedEvent(ValidatableEditText.this));
					}
					else if(count > 0 && len == 0)
					{
						//manually clear
						Schedulers.MAIN.eventbus().post(new ClearedEvent(ValidatableEditText.this));
					}
				}

			}

			// Fires after every edit, including programmatic setText, so an earlier VALID or
			// INVALID result and its error are discarded.
			@Override
			public void afterTextChanged(final Editable s)
			{
				//reset the validation state every time the text changes
				setUnvalidated();
			}
		});


		//When focus is lost trigger client side validator
		setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(!hasFocus)
				{
					// An empty optional field skips validation and keeps its current state, but
					// the completion event below still posts.
					if(isRequired() && isEmpty())
					{
						String requiredFieldMsg = getResources().getString(R.string.required_field);
						setInvalid(requiredFieldMsg);
					}
					else if(!isEmpty())
					{
						// A non-null message means the client check failed, and the server check
						// is skipped. With no client validator this returns null, so control falls
						// through to the server check or to setValid.
						String errorMessage = executeClientSideValidator();
						if(errorMessage != null)
						{
							setInvalid(errorMessage);
						}
						else if(hasServerSideValidator())
						{
							// The state stays UNVALIDATED until onServerSideValidatorComplete
							// runs.
							executeServerSideValidator();
						}
						else
						{
							setValid();
						}
					}

					// Posted on every focus loss, even when nothing was validated and before any
					// server result, so it does not mean the field is valid.
					Schedulers.MAIN.eventbus().post(new ClientSideValidationCompletedEvent(ValidatableEditText.this));
				}
				
				if (ValidatableEditText.this.customFocusChangeListener != null)
				{
					ValidatableEditText.this.customFocusChangeListener.onFocusChange(v, hasFocus);
				}
				
			}
		});
	}

	@Override
	public void setUnvalidated()
	{
		validationState = ValidationState.UNVALIDATED;
		setError(null);
		setErrorEnabled(false);
	}

	@Override
	public void setValid()
	{
		validationState = ValidationState.VALID;
		setError(null);
		setErrorEnabled(false);
	}

	@Override
	public void setInvalid(String errMsg)
	{
		validationState = ValidationState.INVALID;
		// Passing null marks the field INVALID with no message shown.
		setError(errMsg);
	}

	@Override
	public boolean isRequired()
	{
		return required;
	}

	@Override
	public void setRequired(boolean isRequired)
	{
		this.required = isRequired;
	}

	@Override
	public boolean isInvalid()
	{
		return validationState == ValidationState.INVALID;
	}

	@Override
	public boolean isValid()
	{
		return validationState == ValidationState.VALID;
	}

	@Override
	public void setServerSideValidator(ServerSideValidator serverSideValidator)
	{
		this.serverSideValidator = serverSideValidator;
	}

	@Override
	public void setClientSideValidator(ClientSideValidator clientSideValidator)
	{
		this.clientSideValidator = clientSideValidator;
	}

	@Override
	public void cancelServerSideValidator()
	{
		if(serverSideValidator != null)
		{
			serverSideValidator.cancel();
		}
	}

	@Override
	public String executeClientSideValidator()
	{
		if(clientSideValidator != null)
		{
			return clientSideValidator.execute(this.getString());
		}
		return null;
	}

	@Override
	public void executeServerSideValidator()
	{
		if(serverSideValidator != null)
		{
			serverSideValidator.execute(this.getString());
		}
	}

	@Override
	public void onServerSideValidatorComplete(String errorMessage, ApiError apiError)
	{
		// Both null means success. A message means the input was rejected, and it wins even if an
		// ApiError is also present. An ApiError alone shows a toast and leaves the state
		// unchanged.
		if(errorMessage == null && apiError == null)
		{
			setValid();
		}
		else if(errorMessage != null)
		{
			setInvalid(errorMessage);
		}
		else
		{
			ToastUtil.showApiError(getContext(), apiError);
		}

		// Posted for every outcome, including API errors where the state did not change.
		Schedulers.MAIN.eventbus().post(new ServerSideValidationCompletedEvent(this));
	}

	@Override
	public boolean hasServerSideValidator()
	{
		return serverSideValidator != null;
	}

	/**
	 * remove the server side validator
	 */
	public void removeServerSideValidator()
	{
		// After removal, a passing client check ends focus loss with setValid.
		serverSideValidator = null;
	}

	public void removeClientSideValidator()
	{
		clientSideValidator = null;
	}

	/**
	 * check to see if this edit text is empty
	 *
	 * @return whether or not the getText() is empty
	 */
	@Override
	public boolean isEmpty()
	{
		return TextUtils.isEmpty(this.getText());
	}

	public enum ValidationState
	{
		//before a client side validation has been executed
		UNVALIDATED,
		//a client side validation has been executed successfully OR server side validation has been executed successfully
		VALID,
		//a client side validation has been executed unsuccessfully OR server side validation has been executed unsuccessfully
		INVALID;

		/**
		 * Builds a new array on each call, in declaration order.
		 */
		public static ValidationState[] getAll()
		{
			return new ValidationState[]{UNVALIDATED, VALID, INVALID};
		}
	}

	public void setCustomOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener)
	{
		this.customFocusChangeListener = focusChangeListener;
	}

	/**
	 * Each event carries only the field that posted it, so subscribers tell fields apart by that
	 * reference.
	 */
	public static class PopulatedEvent
	{
		@NonNull
		public final ValidatableEditText validatableEditText;

		public PopulatedEvent(@NonNull final ValidatableEditText validatableEditText)
		{
			this.validatableEditText = validatableEditText;
		}
	}

	public static class ClearedEvent
	{
		@NonNull
		public final ValidatableEditText validatableEditText;

		public ClearedEvent(@NonNull final ValidatableEditText validatableEditText)
		{
			this.validatableEditText = validatableEditText;
		}
	}

	public static class ClientSideValidationCompletedEvent
	{
		@NonNull
		public final ValidatableEditText validatableEditText;

		public ClientSideValidationCompletedEvent(@NonNull final ValidatableEditText validatableEditText)
		{
			this.validatableEditText = validatableEditText;
		}
	}

	public static class ServerSideValidationCompletedEvent
	{
		@NonNull
		public final ValidatableEditText validatableEditText;

		public ServerSideValidationCompletedEvent(@NonNull final ValidatableEditText validatableEditText)
		{
			this.validatableEditText = validatableEditText;
		}
	}

}
