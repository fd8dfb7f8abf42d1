/*
 * Draws a PIN entry as a row of underlined cells with one typed character centered above each,
 * after removing the normal background. Line colors come from theme attributes, and the stroke
 * gets thicker and highlights the next empty cell while focused. The copy-paste menu is blocked,
 * clicks always move the cursor to the end before reaching the caller's listener, and gaining
 * window focus shows the keyboard.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import co.ixbenia.sdk.R;

import com.dradaza.core.util.KeyboardUtil;

public class PinEntryEditText extends AppCompatEditText {
    /**
     * Spacing, text offset and stroke widths start in density-independent units and init
     * multiplies them by screen density.
     */
    public float cellSpacing = 24.0f;
    public float cellCount = 4.0f;
    public float textOffset = 8.0f;
    public float cellWidth;
    /**
     * Replaced in init by the raw android:maxLength from XML; cellCount follows it.
     */
    public int maxLength = 4;
    public Paint paint;

    public float strokeWidthUnfocused = 1.0f;
    public float strokeWidthFocused = 2.0f;

    public int[][] stateList = {
            {android.R.attr.state_selected},
            {android.R.attr.state_focused},
            {-android.R.attr.state_focused}
    };
    public int colors[] = {
            0xFF00FF00, // green
            0xFF000000, // black.
            0xFF888888, // gray
    };
    public ColorStateList colorStateList = new ColorStateList(stateList, colors);
    public View.OnClickListener userClickListener;

    public static final String XML_NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android";

    public PinEntryEditText(final Context context) {
        super(context);
        init(context, null);
    }

    public PinEntryEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        init(context, attrs);
    }

    public PinEntryEditText(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Falls back to the same gray as the third default entry when no state in the list matches.
     */
    public final int getColorForState(int... states) {
        return colorStateList.getColorForState(states, 0xFF888888);
    }

    public final void init(final Context context, final AttributeSet attrs) {
        // With density 2.0, the strokes become 2 and 4 pixels and cellSpacing becomes 48.
        float multi = context.getResources().getDisplayMetrics().density;
        strokeWidthUnfocused = strokeWidthUnfocused * multi;
        strokeWidthFocused = strokeWidthFocused * multi;

        paint = new Paint(getPaint());
        paint.setStrokeWidth(strokeWidthUnfocused);

        // Theme resolution is skipped in the layout editor preview, where the hard-coded colors
        // stay.
        if (!isInEditMode()) {
            TypedValue typedValue = new TypedValue();
            final Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.colorControlActivated, typedValue, true);
            colors[0] = typedValue.data;

            theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
            colors[1] = typedValue.data;

            theme.resolveAttribute(R.attr.colorControlHighlight, typedValue, true);
            colors[2] = typedValue.data;
        }

        setBackgroundResource(0);

        cellSpacing *= multi;
        textOffset *= multi;

        // Reads the raw android:maxLength from the XML, or uses 4 when there are no attrs.
        maxLength = attrs != null ? attrs.getAttributeIntValue(XML_NAMESPACE_ANDROID, "maxLength", 4) : 4;
        // An XML android:maxLength of 6 therefore draws six cells.
        cellCount = maxLength;
        // Disable copy paste
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // returning false prevents the action mode from starting
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // allows refreshing the mode.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // handle the click action, return true if handled.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // cleanup.
            }
        });

        // super is needed because this class's setOnClickListener only stores the caller's
        // listener. This internal listener moves the cursor to the end on every click and then
        // forwards the click.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(getText().length());
                if (userClickListener != null) {
                    userClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * selected marks the cell where the next character goes, and it overrides the focused color
     * with the selected color.
     */
    public final void updateStroke(boolean selected) {
        if (isFocused()) {
            paint.setStrokeWidth(strokeWidthFocused);
            paint.setColor(getColorForState(android.R.attr.state_focused));
            if (selected) {
                paint.setColor(getColorForState(android.R.attr.state_selected));
            }
        } else {
            paint.setStrokeWidth(strokeWidthUnfocused);
            paint.setColor(getColorForState(-android.R.attr.state_focused));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With cellSpacing negative, cells and gaps are equally wide: 400 px over 4 cells gives
        // 400/7, about 57. Otherwise 400 px, 4 cells and spacing 48 give (400 - 144) / 4 = 64.
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        if (cellSpacing < 0) {
            cellWidth = availableWidth / (cellCount * 2 - 1);
        } else {
            cellWidth = (availableWidth - (cellSpacing * (cellCount - 1))) / cellCount;
        }

        int startX = getPaddingLeft();
        final int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();
        int textLength = text.length();
        float[] textWidths = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);

        for (int i = 0; i < cellCount; i++) {
            // Highlights the cell at index textLength; once every cell is filled, none is
            // highlighted.
            updateStroke(i == textLength);
            canvas.drawLine(startX, bottom, startX + cellWidth, bottom, paint);

            if (getText().length() > i) {
                // Each character is centered under its own measured width and drawn textOffset
                // above the underline.
                float middle = startX + cellWidth / 2;
                canvas.drawText(
                        text, i, i + 1,
                        middle - textWidths[i] / 2, bottom - textOffset, getPaint());
            }

            if (cellSpacing < 0) {
                startX += cellWidth * 2;
            } else {
                startX += cellWidth + cellSpacing;
            }

        }
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // Throws because init has installed the callback that blocks copy and paste.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Stored only; the listener installed in init calls it after moving the cursor.
        userClickListener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            // The keyboard is shown each time the window regains focus.
            KeyboardUtil.show(getContext(), this);
        }
    }
}
