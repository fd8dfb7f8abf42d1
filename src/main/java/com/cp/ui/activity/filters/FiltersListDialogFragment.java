package com.cp.ui.activity.filters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.filters.FilterItem;
import com.coulombtech.R;
import com.cp.ui.activity.filters.adapters.FiltersAdapter;
import com.cp.ui.activity.filters.adapters.MultiCategoryFilterAdapter;
import com.cp.ui.view.ScrollViewWithListener;

import java.util.ArrayList;

// An abstract fragment used to show items under filters.
// Subclasses need to pass in filter data
// This Fragment is used for showing dialogs for further options under filters
// For eg : under filters there is aEV charging network. clicking on it would load this dialog
public abstract class FiltersListDialogFragment<T extends FilterItem> extends DialogFragment {
    public ScrollViewWithListener scrollView;
    public View scrollContent;
    public View separatorView;
    public View titleDropShadow;
    public View bottomDropShadow;
    public TextView optionsTitle;
    protected RecyclerView filterCategoryList;

    //Adapter for the filter category list
    protected MultiCategoryFilterAdapter<T> multiCategoryFilterAdapter;

    //Callback notified when the dialog is closed with back
    public NotifyMainFilterDialogCallback callback;

    //bundle key
    public static final String KEY_OPTIONS_DATA = "KEY_OPTIONS_DATA";


    /**
     * Implement this if you want to get event triggered in parent fragment when you back on this fragment.
     */
    public interface NotifyMainFilterDialogCallback {
        void notifyMainFiltersDialog(NotifyMainFilterDialogEvent event);
    }

    // Default Constructor framework needed
    public FiltersListDialogFragment() {
    }

    // Use this constructor if you want callback while back pressed on this fragment.
    public FiltersListDialogFragment(NotifyMainFilterDialogCallback callback) {
        // Set only through this constructor. A fragment the framework recreates uses the
        // no-argument constructor, so callback is then null and handleBack falls back to the
        // parent fragment.
        this.callback = callback;
    }

    //****************************************  CALL BACKS **************************************

    /**
     * override this method to handle onClickListener of back button
     *
     * @return onClickListener
     */
    public abstract DialogInterface.OnClickListener getBackButtonClickListener();


    //****************************************  EVENTS HANDLERS **************************************

    // Override to handle event from RadioButtons when one of them is selected
    public abstract RadioGroup.OnCheckedChangeListener getRadioButtonCheckedChangeListener();

    // Override to handle event when an item is toggled
    public abstract FilterSwitchListener<T> getFilterSwitchListener();

    /**
     * Replaces the data of one category in the outer list and redraws only that row. index is the
     * category's position in getMultiFilterData(), not a position within the category.
     */
    public void updateMultiAdapterListItem(ArrayList<FiltersAdapter.FilterViewData<T>> filterViewDataList, int index) {
        multiCategoryFilterAdapter.updateList(filterViewDataList, index);
        multiCategoryFilterAdapter.notifyItemChanged(index);
    }

    //data to send to the parent dialog
    public static class NotifyMainFilterDialogEvent {
        public final FilterType filterType;

        public NotifyMainFilterDialogEvent(FilterType filterType) {
            this.filterType = filterType;
        }
    }

    //****************************************  UI SETTERS ****************************************

    public abstract String getDialogTitle();

    public abstract FilterType getFilterType();

    public abstract ArrayList<ArrayList<FiltersAdapter.FilterViewData<T>>> getMultiFilterData();


    //****************************************  INSTANCIATION ****************************************

    /**
     * Inflate the dialog layout and obtain references to all of its views!
     *
     * @param context used to inflate the layout
     * @return the inflated View
     */
    private View createContentView(final Context context) {
        @SuppressLint("InflateParams") final RelativeLayout v =
                (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.next_level_filters_dialog, null);

        scrollView = v.findViewById(R.id.ScrollView);
        scrollContent = scrollView.findViewById(R.id.LinearLayout_insideScrollView);
        separatorView = v.findViewById(R.id.View_separator);
        titleDropShadow = v.findViewById(R.id.View_titleDropShadow);
        bottomDropShadow = v.findViewById(R.id.View_bottomDropShadow);
        optionsTitle = v.findViewById(R.id.options_title);

        // Heights are still zero before the first layout pass, so the initial shadow state is
        // computed once layout has run.
        final ViewTreeObserver observer = v.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Removed on first call so the initial state is applied once; later updates
                    // come from the scroll listener.
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    handleScrollChanged(0);
                }
            });
        }
        scrollView.setOnScrollListener(this::handleScrollChanged);
        filterCategoryList = scrollContent.findViewById(R.id.RecyclerView_filterCategories);
        RadioGroup rg = scrollContent.findViewById(R.id.RadioGroup_options);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        filterCategoryList.setLayoutManager(mLayoutManager);

        // Built here, inside onCreateDialog, so getMultiFilterData() and getFilterSwitchListener()
        // run before the dialog is shown. The adapter must exist before the radio listener below
        // can fire.
        multiCategoryFilterAdapter = new MultiCategoryFilterAdapter<>(context, getMultiFilterData(), getFilterSwitchListener());
        filterCategoryList.setAdapter(multiCategoryFilterAdapter);

        if (getArguments() != null) {
            OptionsData optionsData = getArguments().getParcelable(KEY_OPTIONS_DATA);

            if (optionsData != null) {
                ArrayList<OptionsDataItem> options = optionsData.optionsList;

                // The listener is attached before the buttons are added. rg.check() on a
                // pre-checked item therefore fires it while the dialog is still being built, and
                // it may touch filterCategoryList and the adapter.
                rg.setOnCheckedChangeListener(getRadioButtonCheckedChangeListener());
                // we have two radio buttons, use optionsData to change texts and settings.
                populateRadioButtons(context, rg, options);
                TextView tv = v.findViewById(R.id.options_title);
                tv.setText(optionsData.optionsGroupTitle);
            }
        } else {
            // Without arguments there is no option group, so its title and radio group are hidden.
            optionsTitle.setVisibility(View.GONE);
            rg.setVisibility(View.GONE);
        }

        TextView tv = v.findViewById(R.id.TextView_filtersTitle);
        tv.setText(getDialogTitle());

        return v;
    }


    /**
     * The separator shows only at the top; the title shadow shows once scrolled. The bottom shadow
     * shows while content remains below. Example: view height 400, content 1000, scrollY 500 gives
     * 900 < 1000, so it is shown; at scrollY 600 it reaches 1000 and is hidden.
     */
    private void handleScrollChanged(int scrollY) {
        final boolean scrolled = scrollY > 0;
        separatorView.setVisibility(scrolled ? View.INVISIBLE : View.VISIBLE);
        titleDropShadow.setVisibility(scrolled ? View.VISIBLE : View.INVISIBLE);
        final boolean showBottomDropShadow = (scrollView.getHeight() + scrollY) < scrollContent.getHeight();
        bottomDropShadow.setVisibility(showBottomDropShadow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * An empty or null options list hides the group and its title. At most two options are
     * supported, because ids come from a two-entry table and a third item would index past it.
     */
    public final void populateRadioButtons(Context context, RadioGroup rg, ArrayList<OptionsDataItem> options) {
        if (options == null || options.size() == 0) {
            optionsTitle.setVisibility(View.GONE);
            rg.setVisibility(View.GONE);
            return;
        }

        int index = 0;
        // Fixed ids let the group track the checked button across view state restore.
        int[] radioId = new int[]{R.id.radioBtn1, R.id.radioBtn2};
        for (OptionsDataItem item : options) {
            View radioButton = createRadioButton(context, item);
            radioButton.setId(radioId[index]);
            rg.addView(radioButton);
            // If several items are marked checked, the last one wins, since a RadioGroup keeps a
            // single checked id.
            if (item.isChecked) {
                rg.check(radioButton.getId());
            }
            index++;
        }
    }

    public final View createRadioButton(Context context, OptionsDataItem item) {
        RadioButton radioBtn = new RadioButton(context);
        radioBtn.setText(item.optionDisplayName);

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dimension is already converted to pixels for the current density and is used as
        // the top margin directly.
        int margin = getResources().getDimensionPixelSize(R.dimen.content_margin_triple);

        params.setMargins(0, margin, 0, 0);
        radioBtn.setLayoutParams(params);
        // RTL direction moves the radio circle to the other side of the label. TEXT_START keeps
        // text aligned by the text's own direction.
        radioBtn.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        radioBtn.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        radioBtn.setTextColor(context.getColor(R.color.dialog_text_primary_color));
        radioBtn.setEllipsize(TextUtils.TruncateAt.END);
        radioBtn.setSingleLine(true);
        // The checked-change listener reads this tag back to learn which option was picked.
        radioBtn.setTag(item);

        return radioBtn;
    }

    // handles back button actions
    public final void handleBack(final DialogInterface dialog, final int id) {
        // Order: the subclass handler runs first, then the parent is notified, then the dialog
        // closes. The parent therefore sees any state the handler changed.
        DialogInterface.OnClickListener backListener = getBackButtonClickListener();
        if (backListener != null) {
            backListener.onClick(dialog, id); // execute user passed back handler
        }
        // A constructor-supplied callback takes precedence; the parent fragment is notified only
        // when it is absent. At most one of them is notified.
        if (callback != null) {
            callback.notifyMainFiltersDialog(new NotifyMainFilterDialogEvent(getFilterType())); //notify parent
        } else if (getParentFragment() instanceof NotifyMainFilterDialogCallback) {
            ((NotifyMainFilterDialogCallback) getParentFragment()).notifyMainFiltersDialog(new NotifyMainFilterDialogEvent(getFilterType()));
        }
        dismiss();
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The view is built here rather than in onCreateView because the layout is handed to the
        // AlertDialog.
        Context context = getActivity();
        final View v = createContentView(context);
        // simple home made back button
        final AlertDialog dlg = new AlertDialog.Builder(context)
                .setView(v)
                .setPositiveButton(R.string.back, this::handleBack)
                .create();


        // Back is handled on ACTION_UP only, so one press runs handleBack once. Returning true
        // stops the default cancel, which would skip the parent notification.
        dlg.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // onBackPressed
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    handleBack(dialog, keyCode);
                    return true; // We are handling it.
                } else {
                    return false;
                }
            }
        });

        return dlg;
    }

    //****************************************  OPTIONS RELATED METHODS ****************************************

    /**
     * The data that describes how the options will show up under the filter items
     * For ex in network Filters when something is checked /unchecked , how do you show the Radio Button for on Networks Options
     */
    public static class OptionsData implements Parcelable {

        public String optionsGroupTitle; // group header to describe the radio selection
        public ArrayList<OptionsDataItem> optionsList;  // list of options underneath the radio filter

        public OptionsData(ArrayList<OptionsDataItem> list, String groupTitle) {
            optionsGroupTitle = groupTitle;
            optionsList = list;
        }

        /**
         * Fields must be read in the same order writeToParcel writes them: list first, then title.
         */
        public OptionsData(Parcel in) {
            optionsList = in.createTypedArrayList(OptionsDataItem.CREATOR);
            optionsGroupTitle = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(optionsList);
            dest.writeString(optionsGroupTitle);

        }

        public static final Creator<OptionsData> CREATOR = new Creator<OptionsData>() {
            @Override
            public OptionsData createFromParcel(Parcel in) {
                return new OptionsData(in);
            }

            @Override
            public OptionsData[] newArray(int size) {
                return new OptionsData[size];
            }
        };

    }

    /**
     * The data that describes how the options will show up under the filter items
     * For ex in network Filters when something is checked /unchecked , how do you show the Radio Button for on Networks Options
     */
    public static class OptionsDataItem implements Parcelable {

        public String optionDisplayName; // display neme of the option
        public boolean isChecked; // boolean state of the option
        public int uniqueId;

        public OptionsDataItem(String displayName, boolean state, int id) {
            optionDisplayName = displayName;
            isChecked = state;
            uniqueId = id;
        }

        /**
         * Reads name, checked flag as a byte, then id, matching writeToParcel. Any non-zero byte
         * counts as checked.
         */
        public OptionsDataItem(Parcel in) {
            optionDisplayName = in.readString();
            isChecked = in.readByte() != 0;
            uniqueId = in.readInt();
        }

        public static final Creator<OptionsDataItem> CREATOR = new Creator<OptionsDataItem>() {
            @Override
            public OptionsDataItem createFromParcel(Parcel in) {
                return new OptionsDataItem(in);
            }

            @Override
            public OptionsDataItem[] newArray(int size) {
                return new OptionsDataItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(optionDisplayName);
            dest.writeByte((byte) (isChecked ? 1 : 0));
            dest.writeInt(uniqueId);
        }
    }
}
