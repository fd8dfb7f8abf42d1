/*
 * Password field that sets text input with the password variation, shows the Material
 * password-toggle end icon and caps length at 64 characters, with a server-side validator. After
 * inflation it tints the end icon and the typed text with one resource color. It also installs a
 * touch listener that consumes presses in the right padding area and calls handleEndIconTap when
 * one is released there.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.coulombtech.R;
import com.cp.ui.validator.PasswordServerSideValidator;

public class PasswordEditText extends ValidatableEditText {
    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        configure(context);
    }

    private void configure(Context context) {
        // The values are stored now and reach the inner edit text in onFinishInflate if it is not
        // attached yet; the 64 cap replaces the length loaded from attributes.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setEndIconMode(END_ICON_PASSWORD_TOGGLE);

        setMaxLength(64);

        setServerSideValidator(new PasswordServerSideValidator(this));
    }

    /**
     * A touch counts as the end area when its x falls inside the child's total right padding,
     * which includes any right drawable; with width 300 and 48 padding, x above 252 qualifies.
     */
    public final boolean isTouchInEndArea(MotionEvent event) {
        final EditText editText = getEditText();
        if (editText == null) return false;

        return event.getX() > editText.getWidth() - editText.getTotalPaddingRight();
    }

    public final void setupTouchListener(Context context) {
        View editText = getEditText();
        if (editText == null) return;

        ContextCompat.getColor(context, R.color.link_normal);

        // Down and up events in that area return true, so the edit text's own handling never sees
        // them. Touches elsewhere return false and are handled normally.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(isTouchInEndArea(event)) {
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(isTouchInEndArea(event)) {
                        handleEndIconTap();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();
        int drawableColor = ContextCompat.getColor(context, R.color.dialog_text_primary_color);
        setEndIconTintList(ColorStateList.valueOf(drawableColor));

        final TextView editText = getEditText();
        if (editText != null) {
            editText.setTextColor(drawableColor);
        }

        // Runs after super.onFinishInflate, which guarantees a child edit text to attach the
        // listener to.
        setupTouchListener(context);
    }

    public final void handleEndIconTap() {
    }
}
