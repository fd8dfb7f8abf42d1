/*
 * Shows and hides the soft keyboard through InputMethodManager, and switches an EditText between
 * masked and plain text.
 */
package com.dradaza.core.util;

import android.app.Activity;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

	/**
	 * Created the first time a field is masked and reused for every later field.
	 */
	public static PasswordTransformationMethod passwordTransformationMethod;
	
	public static void show(Context context, EditText editText) {
		// Focus comes first so showSoftInput targets this field. SHOW_IMPLICIT lets the system
		// decline to show the keyboard.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void showForced(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// This toggles rather than only shows, so calling it while the keyboard is up hides it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
	
	public static void hide(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	public static void hide(Activity activity) {
		InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focusedView = activity.getCurrentFocus();
		if (focusedView == null) {
			// When nothing has focus, a new View is used so there is still a view to take the
			// window token from, instead of dereferencing null.
			focusedView = new View(activity);
		}
		inputMgr.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
	}
	
	public static void showPassword(EditText editText, boolean showPassword) {
		// Changing the transformation method moves the cursor, so the selection end is saved and
		// then restored. A null method shows the plain text.
		int selectionEnd = editText.getSelectionEnd();
		if (showPassword) {
			editText.setTransformationMethod(null);
		} else {
			if (passwordTransformationMethod == null) {
				passwordTransformationMethod = new PasswordTransformationMethod();
			}
			editText.setTransformationMethod(passwordTransformationMethod);
		}
		editText.setSelection(selectionEnd);
	}

}
