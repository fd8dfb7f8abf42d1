/*
 * Builds a column of text inputs from field descriptions, then reads, checks, clears and flags
 * errors on them by field id. Builder collects field and layout pairs and one change listener;
 * build hands them to buildForm. For each entry of type "String", buildForm inflates a
 * TextInputLayout, places it below the previous one through view ids, and stores it in fieldViews
 * under the field id. The views are not attached until addTo puts them in a ConstraintLayout. The
 * query methods look views up in fieldViews and read their EditText_text child, following the
 * order in which the fields were added.
 */
package com.dradaza.core.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradaza.core.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Builds a set of text input fields and keeps their views by field id.
 */
public class Form {
    /**
     * Keeps insertion order; a repeated field id replaces the stored view for that key and keeps
     * the key's first position.
     */
    public final Map<String, View> fieldViews = new LinkedHashMap<>();

    @Parcel
    public static class Field {
        /**
         * Shown as the input hint; id is the map key and type decides whether a view is built.
         */
        public String name;
        public String id;
        public String type;
    }

    public static class FieldEntry {
        public Field field;
        public ConstraintLayout.LayoutParams layoutParams;
    }

    public static class Builder {
        public final List<FieldEntry> fields = new ArrayList<>();
        public final Context context;
        public final ViewGroup container;
        /**
         * Only one listener is kept; calling addOnChangeListener again replaces it.
         */
        public OnChangeListener listener;

        public Builder(Context context, ViewGroup container) {
            this.context = context;
            this.container = container;
        }

        public final FieldEntry createFieldEntry(Field field, ConstraintLayout.LayoutParams layoutParams) {
            FieldEntry entry = new FieldEntry();
            entry.field = field;
            entry.layoutParams = layoutParams;
            return entry;
        }

        public Builder add(@NonNull Field field, @NonNull ConstraintLayout.LayoutParams layoutParams) {
            fields.add(createFieldEntry(field, layoutParams));
            return this;
        }

        public Builder addOnChangeListener(@NonNull OnChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public Form build() {
            return Form.create(context, fields, listener, container);
        }
    }

    public static Form create(Context context, List<FieldEntry> fields, OnChangeListener listener, ViewGroup container) {
        return buildForm(context, fields, listener, container);
    }

    public static Form buildForm(Context context, List<FieldEntry> fields, OnChangeListener listener, ViewGroup container) {
        Form form = new Form();

        // Holds the id of the last view created, and 0 means none yet. For example, the first
        // String field gets id 1 with no anchor, and the second is placed below 1 and gets id 2.
        int topToBottom = 0;
        for(final FieldEntry entry : fields) {
            // Incomplete entries are skipped without using an id, so the chain continues from the
            // last view built.
            if (entry == null
                    || entry.field == null
                    || entry.layoutParams == null
            ) {
                continue;
            }
            switch(entry.field.type)
            {
                case "String":
                    TextInputLayout textInputLayout = createInputLayout(context, entry, listener, topToBottom, container);
                    topToBottom = textInputLayout.getId();
                    form.fieldViews.put(entry.field.id, textInputLayout);
                    break;
                // Types other than "String" create no view and never appear in fieldViews.
                default:
                    break;
            }
        }

        return form;
    }

    public static TextInputLayout createInputLayout(Context context, final FieldEntry entry, final OnChangeListener listener, int id, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The container supplies layout parameters only; the view is not attached here.
        final TextInputLayout inputLayout = (TextInputLayout) inflater.inflate(R.layout.inline_error_edittext_layout, container, false);

        // place the field below the previous one
        if(id > 0) {
            // This changes the caller's LayoutParams object itself.
            entry.layoutParams.topToBottom = id;
        }
        inputLayout.setLayoutParams(entry.layoutParams);
        // Ids run 1, 2, 3 and so on in the order fields are created.
        inputLayout.setId(id + 1);
        inputLayout.setErrorEnabled(true);

        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit notifies the listener with the field id first, then clears any error
                // shown.
                if(listener != null) {
                    listener.onChanged(entry.field.id);
                }
                //hide error message on change to allow user to continue to type
                inputLayout.setError(null);
            }
        };

        EditText editText = inputLayout.findViewById(R.id.EditText_text);
        editText.setHint(entry.field.name);
        editText.addTextChangedListener(textWatcher);
        return inputLayout;
    }

    public void addTo(@NonNull Context context, @NonNull ConstraintLayout container) {
        for(Map.Entry<String, View> fieldView : fieldViews.entrySet()) {
            View view = fieldView.getValue();
            if(view != null) {
                container.addView(view);
            }
        }
        // Child 0 gets focus; it is the first form field only when the container was empty
        // beforehand.
        if(container.getChildCount() > 0) {
            //put a cursor on the first field, and open the keyboard if not already opened
            container.getChildAt(0).requestFocus();
            KeyboardUtil.showForced(context);
        }
    }

    public View getField(@NonNull String id) {
        return fieldViews.get(id);
    }

    /**
     * Returns the trimmed text, or null when the id is unknown or the view is not a
     * TextInputLayout.
     */
    public Object getValue(@NonNull String id) {
        Object value = null;
        View view = fieldViews.get(id);
        if(view != null) {
            if(view instanceof TextInputLayout) {
                value = ((EditText)view.findViewById(R.id.EditText_text)).getText().toString().trim();
            }
        }
        return value;
    }

    public Map<String, Object> getValues() {
        // Keys that are null or empty are left out; a HashMap does not keep field order.
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, View> fieldView : fieldViews.entrySet()) {
            String key = fieldView.getKey();
            if(!TextUtils.isEmpty(key)) {
                values.put(key, getValue(key));
            }
        }
        return values;
    }

    /**
     * Text made only of whitespace counts as empty; a form with no fields is valid.
     */
    public boolean isValid() {
        for (Map.Entry<String, View> fieldView : fieldViews.entrySet()) {
            View view = fieldView.getValue();
            if(view != null) {
                if(view instanceof TextInputLayout) {
                    if(TextUtils.isEmpty(((EditText)view.findViewById(R.id.EditText_text)).getText().toString().trim())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void reset() {
        for (Map.Entry<String, View> fieldView : fieldViews.entrySet()) {
            View view = fieldView.getValue();
            if(view != null) {
                if(view instanceof TextInputLayout) {
                    TextInputLayout inputLayout = (TextInputLayout)view;
                    ((EditText)inputLayout.findViewById(R.id.EditText_text)).setText("");
                    inputLayout.setError(null);
                }
            }
        }
    }

    //add or clear error
    public void setError(String id, String errorMessage) {
        // A null message clears the error; an unknown id is ignored.
        View view = fieldViews.get(id);
        if(view != null) {
            if(view instanceof TextInputLayout) {
                TextInputLayout inputLayout = (TextInputLayout)view;
                inputLayout.setError(errorMessage);
            }
        }
    }

    public interface OnChangeListener {
        void onChanged(String id);
    }
}
