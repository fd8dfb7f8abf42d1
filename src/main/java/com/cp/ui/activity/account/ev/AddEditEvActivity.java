/*
 * Runs a form where the user picks an EV's make, model, year and color in that order, then creates
 * or updates the vehicle on the server. Makes load on start; choosing a make fetches its models, a
 * model fetches its years, and a year fetches its colors, and each new choice clears the
 * selections below it. The shared `ev` field and the four option lists hold the state; the bind
 * methods render row text and enable rows, while the click listeners open picker dialogs whose
 * results come back as `@Subscribe` events. Save stays disabled until `isEvComplete` holds, and
 * every selection change invalidates the menu to recheck it.
 */
package com.cp.ui.activity.account.ev;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.myev.MyEv;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.ViewUtil;
import com.dradaza.network.account.myev.AddEvRequest;
import com.dradaza.network.account.myev.AddEvRequestBody;
import com.dradaza.network.account.myev.GetAllEvColorRequest;
import com.dradaza.network.account.myev.GetAllEvModelRequest;
import com.dradaza.network.account.myev.GetAllEvYearRequest;
import com.dradaza.network.account.myev.GetEvMakeRequest;
import com.dradaza.network.account.myev.PutEvRequest;
import com.dradaza.network.account.myev.PutEvRequestBody;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.filters.EVInfo;
import com.dradaza.network.data.filters.FiltersSharedPrefs;
import com.coulombtech.R;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.activity.map.MapActivity;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

public class AddEditEvActivity extends FormActivity
{
    private static final String EXTRA_EV = "EXTRA_EV";
    private static final String EXTRA_EDIT_MODE = "EXTRA_EDIT_MODE";
    private static final String EXTRA_HAS_EV = "EXTRA_HAS_EV";
    private static final String EXTRA_MAKE_LIST = "EXTRA_MAKE_LIST";
    private static final String EXTRA_COLOR_LIST = "EXTRA_COLOR_LIST";
    private static final String EXTRA_MODEL_LIST = "EXTRA_MODEL_LIST";
    private static final String EXTRA_YEARS_LIST = "EXTRA_YEARS_LIST";
    private static final String EXTRA_DELAY_BEFORE_FINISHING = "EXTRA_DELAY_BEFORE_FINISHING";
    /**
     * Set only in onCreate, and only when an ev arrived with the edit flag; on Save it picks the
     * PUT request over the POST request.
     */
    public boolean editMode;
    /**
     * Whether the user already had an EV; finishAddingEv marks the map dirty only when this is
     * still false.
     */
    public boolean hasEv;
    /**
     * The selection being built. It may be null until a make is picked, because onMakeSelected is
     * the only place here that creates a MyEv.
     */
    public MyEv ev;
    /**
     * A null option list means not loaded yet or cleared; the bind methods use that null to keep
     * the matching row disabled.
     */
    public List<MyEv.Make> makeList;
    public List<MyEv.ModelYearColor> colorList;
    public List<MyEv.Model> modelList;
    public List<MyEv.ModelYear> yearList;

    public View yearLayout;
    public View modelLayout;
    public View makeLayout;
    public View colorLayout;
    public TextView makeValueText;
    public TextView modelValueText;
    public TextView yearValueText;
    public TextView colorValueText;
    public ImageView evImage;

    @Override
    public int getMainLayout()
    {
        return R.layout.add_edit_ev_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        makeLayout = findViewById(R.id.Layout_make);
        modelLayout = findViewById(R.id.Layout_model);
        yearLayout = findViewById(R.id.Layout_year);
        colorLayout = findViewById(R.id.Layout_color);
        makeValueText = findViewById(R.id.TextView_makeValue);
        modelValueText = findViewById(R.id.TextView_modelValue);
        yearValueText = findViewById(R.id.TextView_yearValue);
        colorValueText = findViewById(R.id.TextView_colorValue);
        evImage = findViewById(R.id.ImageView_ev);

        Intent intent = getIntent();
        // Saved state below replaces this value, so after recreation the user's in-progress
        // selection wins over the launch extra.
        ev = Parcels.unwrap(intent.getParcelableExtra(EXTRA_EV));
        if (savedInstanceState != null)
        {
            ev = savedInstanceState.getParcelable(EXTRA_EV);
            makeList = savedInstanceState.getParcelableArrayList(EXTRA_MAKE_LIST);
            modelList = savedInstanceState.getParcelableArrayList(EXTRA_MODEL_LIST);
            yearList = savedInstanceState.getParcelableArrayList(EXTRA_YEARS_LIST);
            colorList = savedInstanceState.getParcelableArrayList(EXTRA_COLOR_LIST);
        }
        // Read from the intent even on recreation, so a change made in finishAddingEv is not kept
        // across recreation.
        hasEv = intent.getBooleanExtra(EXTRA_HAS_EV, false);
        // Binding before any request returns shows Select on empty rows and disables rows whose
        // list is null, or else wires them to the restored lists.
        bindAll(ev);

        // Makes are requested on every creation, including after a restore, so the make list is
        // refreshed either way.
        loadMakes();
        if (ev != null)
        {
            // Edit mode needs an ev. If the edit flag is set but the ev is null, the screen stays
            // in add mode.
            boolean editModeExtra = intent.getBooleanExtra(EXTRA_EDIT_MODE, false);
            if (editModeExtra)
            {
                setActionBarTitle(getString(R.string.edit_ev));
                editMode = true;
            }

            // For an existing ev this loads the option lists behind its current choices so those
            // rows can be opened and changed.
            prefillSelections(ev);
        }
    }

    public static Intent createIntentForAddingEv(Context context, boolean hasEv, MyEv ev, boolean delayBeforeFinishing)
    {
        // HAS_EV and the finish delay are passed here only; the editing intent leaves them out, so
        // they read as false.
        Intent intent =  new Intent(context, AddEditEvActivity.class);
        intent.putExtra(EXTRA_EDIT_MODE, false);
        intent.putExtra(EXTRA_HAS_EV, hasEv);
        intent.putExtra(EXTRA_DELAY_BEFORE_FINISHING, delayBeforeFinishing);

        // An ev without a make is passed on as null.
        if ((ev != null) && (ev.make == null))
        {
            // With a null ev, onCreate skips edit mode and prefill, and the form starts from an
            // empty make.
            ev = null;
        }

        intent.putExtra(EXTRA_EV, Parcels.wrap(ev));
        return intent;
    }

    public static Intent createIntentForEditingEv(Context context, MyEv ev)
    {
        // Edit mode is set only through this factory; the add factory always writes false.
        Intent intent = new Intent(context, AddEditEvActivity.class);
        intent.putExtra(EXTRA_EV, Parcels.wrap(ev));
        intent.putExtra(EXTRA_EDIT_MODE, true);
        return intent;
    }

    // Queries the colors available for the given model and year.
    public final void loadColors(final long modelId, final int year)
    {
        // Each request increments the idling counter once, and each callback path decrements it
        // once, so tests can wait until all lookups finish.
        getGeneralPurposeIdlingResource().increment();
        GetAllEvColorRequest request = new GetAllEvColorRequest(modelId, year);
        request.makeAsync(new NetworkCallbackCP<List<MyEv.ModelYearColor>>()
        {
            @Override
            public void success(final List<MyEv.ModelYearColor> output)
            {
                getGeneralPurposeIdlingResource().decrement();
                // A null body is reported as a network error, with no error object, and the color
                // list is left unchanged.
                if (output == null)
                {
                    ToastUtil.showNetworkError(AddEditEvActivity.this, null);
                    return;
                }

                colorList = output;
                // This reads ev without a null check, so callers must already have an ev with a
                // model and year. Auto-select applies only when no color is chosen yet, so a
                // prefilled color is kept.
                if ((output.size() == 1) && (ev.modelYearColor == null))
                {
                    // This auto-selects a color if there is only one color available.
                    ev.modelYearColor = output.get(0);

                    // This invalidates the menu which enables the Save button.
                    requestMenuRefresh();
                }
                // This rebinds the listener with the new list, because the color click listener
                // keeps whatever list it was last given.
                refreshColorSection(ev, colorList);
            }

            @Override
            public void failure(NetworkErrorCP error)
            {
                ToastUtil.showNetworkError(AddEditEvActivity.this, error);
                getGeneralPurposeIdlingResource().decrement();
            }
        });
    }

    /**
     * This configures the color-related fields of the display
     * @param ev your ev
     * @param colorList the list of colors
     */
    public final void refreshColorSection(MyEv ev, List<MyEv.ModelYearColor> colorList)
    {
        bindColorView(ev);
        setColorClickListener(ev, colorList);
    }

    /**
     * This renders the heading text and image to whatever is in the ev.
     * @param ev the ev with info
     */
    public final void bindColorView(final MyEv ev)
    {
        // For example, with a chosen color the row shows its name and the image loads from that
        // color's URL; with none, it shows Select and a transparent image.
        if (ev != null && ev.modelYearColor != null)
        {
            colorValueText.setText(ev.modelYearColor.colorName);

            // Loads the image, showing a placeholder while loading.
            Picasso.with(this).load(ev.modelYearColor.imageUrl).placeholder(R.drawable.ic_ev_loading_icon).into(evImage);
        }
        else
        {
            colorValueText.setText(R.string.select);
            evImage.setImageResource(android.R.color.transparent);
        }

        // This reads the field colorList, not a parameter, so clearColorSelection disables the row
        // until loadColors stores a new list.
        if (ev != null && ev.modelYear != null && colorList != null)
        {
            ViewUtil.enableSettingView(colorLayout);
        }
        else
        {
            ViewUtil.disableSettingView(colorLayout);
        }
    }

    public final void loadMakes()
    {
        getGeneralPurposeIdlingResource().increment();
        GetEvMakeRequest request = new GetEvMakeRequest();
        request.makeAsync(new NetworkCallbackCP<List<MyEv.Make>>()
        {
            @Override
            public void success(final List<MyEv.Make> output)
            {
                // A null body becomes an empty list, so onMakeClicked ignores taps and no dialog
                // opens.
                makeList = (output == null) ? Collections.<MyEv.Make>emptyList() : output;
                refreshMakeSection(ev, makeList);
                // The counter is decremented after the section is refreshed, so a waiting test
                // sees the make row already bound.
                getGeneralPurposeIdlingResource().decrement();
            }

            @Override
            public void failure(NetworkErrorCP error)
            {
                ToastUtil.showNetworkError(AddEditEvActivity.this, error);
                getGeneralPurposeIdlingResource().decrement();
            }
        });
    }

    /**
     * This renders elements of the display related to the make.
     * @param ev the car in consideration
     * @param makeList the list of makes
     */
    public final void refreshMakeSection(final MyEv ev, List<MyEv.Make> makeList)
    {
        bindMakeView(ev);
        setMakeClickListener(ev, makeList);
    }

    /**
     * This renders the heading text to whatever is in the ev.
     * @param ev the ev with info
     */
    public final void bindMakeView(final MyEv ev)
    {
        // Unlike the other rows, the make row is never disabled here; its dialog is guarded by the
        // empty-list check in onMakeClicked.
        if (ev == null || ev.make == null)
        {
            makeValueText.setText(R.string.select);
        }
        else
        {
            makeValueText.setText(ev.make.name);
        }
    }

    public final void loadModels(final long makeId)
    {
        getGeneralPurposeIdlingResource().increment();
        GetAllEvModelRequest request = new GetAllEvModelRequest(makeId);
        request.makeAsync(new NetworkCallbackCP<List<MyEv.Model>>()
        {
            @Override
            public void success(final List<MyEv.Model> output)
            {
                // The counter is released before the stale check, so a dropped response still
                // balances the increment in this method.
                getGeneralPurposeIdlingResource().decrement();
                // Only the answer for the make chosen now is used.
                if (ev == null || ev.make == null || ev.make.id != makeId)
                {
                    return;
                }
                // For example, if the user picks make A and then make B, the late reply for A
                // carries A's id, fails the check above and is dropped.
                if (output == null)
                {
                    ToastUtil.showNetworkError(AddEditEvActivity.this, null);
                    return;
                }

                modelList = output;
                // A single model is auto-picked only when none is chosen, so a prefilled model
                // survives prefill. The chain can then cascade, because loadYears auto-picks a
                // lone year and loadColors auto-picks a lone color.
                if (output.size() == 1 && ev.model == null)
                {
                    // Auto-select the only choice.
                    ev.model = output.get(0);

                    clearYearSelection();
                    clearColorSelection();
                    loadYears(ev.model.id);
                }
                refreshModelSection(ev, modelList);
            }

            @Override
            public void failure(NetworkErrorCP error)
            {
                getGeneralPurposeIdlingResource().decrement();
                ToastUtil.showNetworkError(AddEditEvActivity.this, error);
            }
        });
    }

    /**
     * This configures the model-related fields of the display
     * @param ev your ev
     * @param modelList the list of models
     */
    public final void refreshModelSection(MyEv ev, List<MyEv.Model> modelList)
    {
        bindModelView(ev);
        setModelClickListener(ev, modelList);
    }

    /**
     * This renders the heading text to whatever is in the ev.
     * @param ev the ev with info
     */
    public final void bindModelView(final MyEv ev)
    {
        if (ev == null || ev.model == null)
        {
            modelValueText.setText(R.string.select);
        }
        else
        {
            modelValueText.setText(ev.model.toString());
        }

        // Enable the model chooser if they've picked a make.
        if (this.ev == null || this.ev.make == null || modelList == null)
        {
            ViewUtil.disableSettingView(modelLayout);
        }
        else
        {
            ViewUtil.enableSettingView(modelLayout);
        }
    }

    /**
     * Forces the menu to re-render so the Save item's enabled state is updated.
     */
    public final void requestMenuRefresh()
    {
        supportInvalidateOptionsMenu();
    }

    public final void loadYears(final long modelId)
    {
        getGeneralPurposeIdlingResource().increment();
        GetAllEvYearRequest request = new GetAllEvYearRequest(modelId);
        request.makeAsync(new NetworkCallbackCP<List<MyEv.ModelYear>>()
        {
            @Override
            public void success(final List<MyEv.ModelYear> output)
            {
                getGeneralPurposeIdlingResource().decrement();

                if (output == null)
                {
                    ToastUtil.showNetworkError(AddEditEvActivity.this, null);
                    return;
                }

                yearList = output;
                // As in loadColors, ev must be non-null here. A lone year is auto-picked only when
                // no year is chosen yet.
                if (output.size() == 1 && ev.modelYear == null)
                {
                    // Auto-select the only choice.
                    ev.modelYear = output.get(0);
                    clearColorSelection();
                    // This uses the modelId the request was made for, so the color lookup matches
                    // the years just received.
                    loadColors(modelId, ev.modelYear.year);
                    // Intentional fall-through - we need to refresh and update.
                }

                // This rebinds the year listener with the new list, so the dialog shows these
                // years.
                refreshYearSection(ev, yearList);
            }

            @Override
            public void failure(NetworkErrorCP error)
            {
                ToastUtil.showNetworkError(AddEditEvActivity.this, error);
                getGeneralPurposeIdlingResource().decrement();
            }
        });
    }

    /**
     * This configures the year-related fields of the display
     * @param ev your ev
     * @param yearList the list of years
     */
    public final void refreshYearSection(MyEv ev, List<MyEv.ModelYear> yearList)
    {
        bindYearView(ev);
        setYearClickListener(ev, yearList);
    }

    /**
     * This renders the heading text to whatever is in the ev.
     * @param ev the ev with info
     */
    public final void bindYearView(final MyEv ev)
    {
        if (ev == null || ev.modelYear == null)
        {
            yearValueText.setText(R.string.select);
        }
        else
        {
            yearValueText.setText(ev.modelYear.toString());
        }

        // Enable the year chooser if they've picked a model.
        if (ev == null || ev.model == null || (yearList == null))
        {
            ViewUtil.disableSettingView(yearLayout);
        }
        else
        {
            ViewUtil.enableSettingView(yearLayout);
        }
    }

    public final void submitNewEv(final MyEv ev)
    {
        AddEvRequestBody body = new AddEvRequestBody(ev);
        AddEvRequest request = new AddEvRequest(body);

        // Unlike the lookups, the save requests do not touch the idling counter.
        request.makeAsync(new NetworkCallbackCP<EVInfo>()
        {
            @Override
            public void success(EVInfo eVInfo)
            {
                // The screen finishes even when the body is null; the stored driver vehicle info
                // is updated only when one came back.
                finishAddingEv(ev, eVInfo);

                if (eVInfo != null)
                {
                    FiltersSharedPrefs.updateDriverVehicleInfoImmediately(eVInfo.myEV);
                }
            }

            @Override
            public void failure(NetworkErrorCP error)
            {
                ToastUtil.showNetworkError(AddEditEvActivity.this, error);
            }
        });
    }

    public final void submitEvUpdate(final MyEv ev)
    {
        PutEvRequestBody body = new PutEvRequestBody(ev);
        PutEvRequest request = new PutEvRequest(ev.id, body);

        request.makeAsync(new NetworkCallbackCP<EVInfo>()
        {
            @Override
            public void success(EVInfo eVInfo)
            {
                Toast.makeText(AddEditEvActivity.this,R.string.successfully_updated,Toast.LENGTH_SHORT).show();
                // The map is marked for reload only when the edited vehicle is the primary one.
                if (ev.primaryVehicle)
                {
                    MapActivity.isDirty = true;
                }
                // RESULT_OK tells the caller the update succeeded before the screen closes with
                // its transition.
                setResult(RESULT_OK);
                supportFinishAfterTransition();
            }

            @Override
            public void failure(NetworkErrorCP error)
            {
                ToastUtil.showNetworkError(AddEditEvActivity.this, error);
            }
        });
    }

    public final void prefillSelections(MyEv ev)
    {
        // The up to three lookups start at once and finish independently. The existing choices are
        // kept because each auto-select applies only to an empty slot, and the make id matches, so
        // loadModels keeps its result.
        if (ev.make != null)
        {
            loadModels(ev.make.id);
        }

        if (ev.model != null)
        {
            loadYears(ev.model.id);
        }

        if (ev.model != null && ev.modelYear != null)
        {
            loadColors(ev.model.id, ev.modelYear.year);
        }
    }

    /**
     * Each listener is bound to the list stored in the field at this moment, so after a restore
     * the dialogs use the saved lists.
     */
    public final void bindAll(MyEv ev)
    {
        bindMakeView(ev);
        setMakeClickListener(ev, makeList);

        bindModelView(ev);
        setModelClickListener(ev, modelList);

        bindYearView(ev);
        setYearClickListener(ev, yearList);

        bindColorView(ev);
        setColorClickListener(ev, colorList);
    }

    /**
     * The list is nulled along with the choice, so bindYearView disables the row. The listener is
     * not rebound, so it keeps its old list until refreshYearSection runs.
     */
    public final void clearYearSelection()
    {
        if (ev != null)
        {
            ev.modelYear = null;
        }
        yearList = null;
        bindYearView(ev);
    }

    public final void clearColorSelection()
    {
        if (ev != null)
        {
            ev.modelYearColor = null;
        }
        colorList = null;
        bindColorView(ev);
    }

    public final void clearModelSelection()
    {
        if (ev != null)
        {
            ev.model = null;
        }
        modelList = null;
        bindModelView(ev);
    }

    /**
     * Decides if the view is displaying a fully complete EV.
     * @param ev the ev in consideration
     * @return true if make, model, year and color are all set.
     */
    public final boolean isEvComplete(final MyEv ev)
    {
        // Save depends on this result through onPrepareOptionsMenu, so one empty level keeps Save
        // disabled.
        return (ev != null)
            && (ev.make != null)
            && (ev.model != null)
            && (ev.modelYearColor != null)
            && (ev.modelYear != null);
    }

    public final void setMakeClickListener(final MyEv ev, final List<MyEv.Make> makeList)
    {
        // The lambda captures this list and ev, not the fields, so it must be rebound whenever the
        // list changes; the refresh methods and bindAll do this.
        makeLayout.setOnClickListener(view -> onMakeClicked(makeList, ev, view));
    }

    public final void setModelClickListener(final MyEv ev, final List<MyEv.Model> modelList)
    {
        modelLayout.setOnClickListener(view -> onModelClicked(ev, modelList, view));
    }

    public final void setYearClickListener(final MyEv ev, final List<MyEv.ModelYear> yearList)
    {
        yearLayout.setOnClickListener(view -> onYearClicked(ev, yearList, view));
    }

    public final void setColorClickListener(final MyEv ev, final List<MyEv.ModelYearColor> colorList)
    {
        colorLayout.setOnClickListener(view -> onColorClicked(ev, colorList, view));
    }

    public final void onColorClicked(MyEv ev, List<MyEv.ModelYearColor> colorList, final View v)
    {
        // An index of -1 is passed when nothing is chosen yet; otherwise the dialog gets the index
        // found by id in the same list it shows.
        int selectedIndex = -1;

        if (ev != null && ev.modelYearColor != null)
        {
            selectedIndex = CollectionUtil.findIndexById(colorList, ev.modelYearColor.getId());
        }

        showColorDialog(colorList, selectedIndex);
    }

    public final void onMakeClicked(final List<MyEv.Make> makeList, MyEv ev, final View v)
    {
        // A null or empty list happens before makes arrive, or when the server returned nothing,
        // and then no dialog opens.
        if (makeList == null || makeList.size() < 1)
        {
            return;
        }

        int selectedIndex = -1;
        if (ev != null && ev.make != null)
        {
            selectedIndex = CollectionUtil.findIndexById(makeList, ev.make.id);
        }
        showMakeDialog(makeList, selectedIndex);
    }

    public final void onModelClicked(MyEv ev, List<MyEv.Model> modelList, View v)
    {
        int selectedIndex = -1;
        if (ev != null && ev.model != null)
        {
            selectedIndex = CollectionUtil.findIndexById(modelList, ev.model.getId());
        }
        showModelDialog(modelList, selectedIndex);
    }

    public final void onYearClicked(MyEv ev, List<MyEv.ModelYear> yearList, View v)
    {
        int selectedIndex = -1;
        if (ev != null && ev.modelYear != null)
        {
            selectedIndex = CollectionUtil.findIndexById(yearList, ev.modelYear.getId());
        }
        showYearDialog(yearList, selectedIndex);
    }

    @Subscribe
    public void onColorSelected(SelectColorDialogFragment.NewColorSelectedEvent event)
    {
        // The index must fall within the current list. A selection that arrives after the list was
        // cleared or replaced by a shorter one is ignored.
        if ((event == null) || (colorList == null) || (event.index >= colorList.size()))
        {
            // Invalid event.
            return;
        }

        // This uses ev without a null check; the color row is enabled only once a year exists,
        // which implies an ev.
        ev.modelYearColor = colorList.get(event.index);
        bindColorView(ev);
        requestMenuRefresh();
    }

    @Subscribe
    public void onMakeSelected(SelectMakeDialogFragment.NewMakeSelectedEvent event)
    {
        if (makeList == null || makeList.size() < 1)
        {
            return;
        }

        if (ev == null)
        {
            // For example, a user who starts with no ev gets a new MyEv on the first make pick,
            // with only the make set.
            ev = new MyEv();
        }

        ev.make = makeList.get(event.index);
        bindMakeView(ev);
        // The lower levels are cleared first, so the menu refresh below disables Save before the
        // model lookup starts.
        clearModelSelection();
        clearYearSelection();
        clearColorSelection();
        requestMenuRefresh();
        // Models are requested for the new make id; a reply for an earlier make is dropped by the
        // check in loadModels.
        loadModels(ev.make.id);
    }

    @Subscribe
    public void onModelSelected(SelectModelDialogFragment.NewModelSelectedEvent event)
    {
        // With no model list, ev.model stays as it was, but the year and color selections are
        // still cleared below.
        if (modelList != null && modelList.size() > 0)
        {
            ev.model = modelList.get(event.index);
        }
        bindModelView(ev);
        clearYearSelection();
        clearColorSelection();
        requestMenuRefresh();

        if (ev.model != null)
        {
            loadYears(ev.model.id);
        }
    }

    @Subscribe
    public void onModelYearSelected(SelectYearDialogFragment.NewYearSelectedEvent event)
    {
        // This has no guards: yearList must be loaded, the index must be valid, and ev.model must
        // be set. The year row is enabled only when a model and year list exist.
        ev.modelYear = yearList.get(event.index);
        bindYearView(ev);
        clearColorSelection();
        requestMenuRefresh();
        // The color lookup uses the chosen model and the year number of the picked entry.
        loadColors(ev.model.id, ev.modelYear.year);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The PUT or POST choice rests on editMode alone; Save can only be tapped while the ev is
        // complete.
        if (item.getItemId() == R.id.menu_save)
        {
            if (editMode)
            {
                submitEvUpdate(ev);
            }
            else
            {
                submitNewEv(ev);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        final MenuItem save = menu.findItem(R.id.menu_save);
        // This runs after each requestMenuRefresh, so the Save state and text color always follow
        // the latest selections.
        boolean complete = isEvComplete(ev);
        save.setEnabled(complete);
        setMenuItemTextColorForLightThemeToolBar(save, complete);
        return true;
    }

    public final void showMakeDialog(final List<MyEv.Make> list, int selectedIndex)
    {
        SelectMakeDialogFragment.newInstance(list, selectedIndex).show(getSupportFragmentManager(), "SelectMakeDialogFragment");
    }

    public final void showModelDialog(final List<MyEv.Model> list, int selectedIndex)
    {
        SelectModelDialogFragment.newInstance(list, selectedIndex).show(getSupportFragmentManager(), "SelectModelDialogFragment");
    }

    public final void showYearDialog(final List<MyEv.ModelYear> list, int selectedIndex)
    {
        SelectYearDialogFragment.newInstance(list, selectedIndex).show(getSupportFragmentManager(), "SelectYearDialogFragment");
    }

    public final void showColorDialog(final List<MyEv.ModelYearColor> list, int selectedIndex)
    {
        SelectColorDialogFragment.newInstance(list, selectedIndex).show(getSupportFragmentManager(), "SelectColorDialogFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putParcelable(EXTRA_EV, ev);
        // makeList may be the immutable empty list from loadMakes, which is not an ArrayList, so
        // it is copied into one.
        outState.putParcelableArrayList(EXTRA_MAKE_LIST, (makeList == null) ? null : new ArrayList<>(makeList));
        // These lists are cast as they are, so each must be null or already an ArrayList.
        outState.putParcelableArrayList(EXTRA_MODEL_LIST, (ArrayList<MyEv.Model>)modelList);
        outState.putParcelableArrayList(EXTRA_YEARS_LIST, (ArrayList<MyEv.ModelYear>)yearList);
        outState.putParcelableArrayList(EXTRA_COLOR_LIST, (ArrayList<MyEv.ModelYearColor>)colorList);
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
    {
        showPushNotificationAsDialog(this, event.message);
    }

    public final void finishAddingEv(MyEv ev, EVInfo eVInfo)
    {
        // The first added EV marks the map for reload, and the flag is set so this runs once per
        // screen.
        if (!hasEv)
        {
            // Causes the map to update itself.
            MapActivity.isDirty = true;
            hasEv = true;
        }

        setResult(RESULT_OK);
        // The delay flag comes from the launch intent and is false when the extra is absent.
        finishWithConfirmation(R.string.nice_ev, getIntent().getBooleanExtra(EXTRA_DELAY_BEFORE_FINISHING, false));
        // Analytics receive the submitted ev, not the server's returned info.
        AnalyticsWrapper.mMainInstance.trackEvInfo(ev);
    }
}
