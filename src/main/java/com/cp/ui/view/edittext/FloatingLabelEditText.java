/*
 * Wraps a Material text input layout around one inner edit text and keeps that child's settings in
 * public fields: line limit, length limit with an optional letters-digits-spaces filter, input
 * type, IME options and a right-side drawable. The constructor loads these fields from styled
 * attributes. Each setter stores its value and then calls the matching apply method, which copies
 * it onto the child only when getEditText() returns one. onFinishInflate runs every apply method
 * once the child exists, so values set earlier still reach it. Listener, text and keyboard helpers
 * forward to the child, and setError also notifies an optional listener.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dradaza.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FloatingLabelEditText extends TextInputLayout {

    /**
     * Stored settings, each pushed to the inner edit text by its apply method; with no child yet,
     * only the field changes.
     */
    public int imeOptions;
    public int inputType;
    public int maxLines;
    public int maxLength;

    /**
     * Null means nothing was set through setCompoundDrawableRight, and the getter then reads the
     * child's own right drawable.
     */
    public Drawable compoundDrawableRight = null;

    /**
     * Set only from styled attributes; it decides whether applyMaxLength adds alphaNumericFilter
     * beside the length filter.
     */
    protected boolean mAlphaNumericOnly;

    public OnErrorChangedListener errorChangedListener;

    public FloatingLabelEditText(final Context context) {
        this(context, null);
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        // The error is shown first and the listener gets the same value afterwards, including null
        // when the error is cleared.
        super.setError(error);
        if (errorChangedListener != null) {
            errorChangedListener.onErrorChanged(error);
        }
    }

    public FloatingLabelEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingLabelEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Resolves the string resource and goes through setError(CharSequence), so the error listener
     * fires for this overload too.
     */
    public void setError(@StringRes int resId) {
        final Resources resources = getResources();
        final String formattedMessage = resources.getString(resId);
        setError(formattedMessage);
    }

    public void addTextChangedListener(final TextWatcher watcher) {
        final TextView editText = getEditText();

        if (editText != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    @Nullable
    public Drawable getCompoundDrawableRight() {
        if (compoundDrawableRight == null) {
            // getCompoundDrawables() returns left, top, right, bottom, so index 2 is the right
            // drawable.
            return getEditText().getCompoundDrawables()[2]; // Right icon
        }
        return compoundDrawableRight;
    }

    @NonNull
    public String getString() {
        final CharSequence text = getText();
        if (text == null) {
            return null;
        }

        return text.toString();
    }

    @NonNull
    public CharSequence getText() {
        final TextView editText = getEditText();
        CharSequence text = null;

        if (editText != null) {
            text = editText.getText();
        }

        return text;
    }

    public void hideKeyboard() {
        final Context context = getContext();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is dismissed through the inner edit text's window token.
        imm.hideSoftInputFromWindow(getEditText().getWindowToken(), 0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        EditText editText = getEditText();

        // If there is no editText, then we are initializing from code instead of xml. Create a new one.
        if (editText == null) {
            // TextInputLayout's addView takes an EditText child as its input field, so the apply
            // calls below find it through getEditText().
            editText = new TextInputEditText(getContext());
            addView(editText);
        }

        // Every stored setting is copied here because setters called during construction may have
        // run before the child was attached, when they only updated fields.
        applyMaxLines();
        applyMaxLength();
        applyInputType();
        applyImeOptions();
        applyCompoundDrawableRight();
        editText.setEnabled(isEnabled());
    }

    public void removeTextChangedListener(final TextWatcher watcher) {
        final TextView editText = getEditText();

        if (editText != null) {
            editText.removeTextChangedListener(watcher);
        }
    }

    public void setCompoundDrawableRight(Drawable drawableResId) {
        this.compoundDrawableRight = drawableResId;
        applyCompoundDrawableRight();
    }

    public void setImeOptions(int imeOptions) {
        this.imeOptions = imeOptions;
        applyImeOptions();
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
        applyInputType();
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        applyMaxLength();
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        applyMaxLines();
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        final TextView editText = getEditText();

        if (editText != null) {
            editText.setOnEditorActionListener(listener);
        }
    }

    public void setOnErrorChangedListener(OnErrorChangedListener errorChangedListener) {
        this.errorChangedListener = errorChangedListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        final View editText = getEditText();

        if (editText != null) {
            editText.setOnFocusChangeListener(listener);
        }
    }

    public void setText(CharSequence text) {
        final EditText editText = getEditText();
        if (editText != null) {
            editText.setText(text);
            // Puts the cursor after the new text, or at 0 when the text is empty; for example,
            // setting "abc" leaves it at 3.
            editText.setSelection(editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString()) ? editText.getText().toString().length() : 0);
        }
    }

    public interface OnErrorChangedListener {
        void onErrorChanged(CharSequence error);
    }

    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values come from the XML attributes, then from the theme attribute named by
        // defStyleAttr, then from the default widget style; the array is recycled once they are
        // read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingLabelEditText, defStyleAttr, com.coulombtech.R.style.Widget_FloatingLabelEditText);

        // Components
        mAlphaNumericOnly = typedArray.getBoolean(0, false);

        // Edit Text
        maxLines = typedArray.getInteger(4, 1);
        // Entries are read by index into the styleable array, with defaults when an attribute is
        // absent: a 256-character cap, single-line editing, plain text input and no IME options.
        maxLength = typedArray.getInteger(3, 256);
        inputType = typedArray.getInteger(2, InputType.TYPE_CLASS_TEXT);
        imeOptions = typedArray.getInteger(1, 0);

        typedArray.recycle();
    }

    public final void applyCompoundDrawableRight() {
        final TextView editText = getEditText();

        if (editText != null) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, compoundDrawableRight, null);
        }
    }

    public final void applyImeOptions() {
        final TextView editText = getEditText();

        if (editText != null) {
            editText.setImeOptions(imeOptions);
        }
    }

    public final void applyInputType() {
        final EditText editText = getEditText();

        if (editText != null) {
            // The selection is captured before setInputType and restored after it, so changing the
            // input type keeps the cursor and highlighted range in place.
            final int selectStart = editText.getSelectionStart();
            final int selectEnd = editText.getSelectionEnd();

            editText.setInputType(inputType);
            editText.setSelection(selectStart, selectEnd);
        }
    }

    public final void applyMaxLength() {
        final TextView editText = getEditText();

        if (editText != null) {
            // -1 means no length cap. Each branch replaces the child's whole filter array, so
            // filters installed elsewhere are dropped whenever this runs; maxLength 5 with the
            // alphanumeric flag gives LengthFilter(5) followed by alphaNumericFilter.
            if (maxLength == -1) {
                if (mAlphaNumericOnly) {
                    editText.setFilters(new InputFilter[]{alphaNumericFilter});
                } else {
                    editText.setFilters(new InputFilter[]{});
                }
            } else {
                if (mAlphaNumericOnly) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), alphaNumericFilter});
                } else {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                }
            }
        }
    }

    public final void applyMaxLines() {
        final TextView editText = getEditText();

        if (editText != null) {
            // A value of 1 also turns on single-line mode, and any other value turns it off; 3,
            // for example, allows wrapping up to three lines.
            editText.setMaxLines(maxLines);
            editText.setSingleLine(maxLines == 1);
        }
    }

    /**
     * Keeps an insertion unchanged when it is null, empty, or made only of ASCII letters, digits
     * and spaces. The whole insertion is dropped (returns "") when its default-charset byte count
     * differs from its char count, as "é" does under UTF-8, or when any char between start and end
     * is a surrogate or an other-symbol type.
     */
    public InputFilter alphaNumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            //remove null/empty values
            if (source != null && !"".equals(source.toString()) && source.length() != 0) {
                //for normal chars
                if (source.toString().matches("[a-zA-Z0-9 ]+")) {
                    return source;
                }
                //reject multi-byte characters
                else if (source.length() != source.toString().getBytes().length) {
                    return "";
                }
                //for emoji chars
                else {
                    for (int j = start; j < end; j++) {
                        int type = Character.getType(source.charAt(j));
                        if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                            return "";
                        }
                    }
                    source = source.subSequence(start, source.length() - 1);

                }
            }

            return source;
        }

    };
}
