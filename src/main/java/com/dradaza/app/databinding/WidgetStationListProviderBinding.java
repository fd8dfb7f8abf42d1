/*
 * Binds the widget_station_list_provider layout: a LinearLayout root holding a station ListView,
 * two filter buttons, refresh and settings icons, a progress bar and several text views, each
 * exposed as a final field. Both inflate overloads build the view tree without attaching it and
 * pass it to bind. bind looks up every required child by ID and either builds the binding or
 * throws an exception naming the first missing ID. The root LinearLayout is stored twice, as
 * rootView for getRoot and as background.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WidgetStationListProviderBinding implements ViewBinding {
    /**
     * Same object as rootView, because bind passes the root LinearLayout for both constructor
     * arguments.
     */
    @NonNull
    public final LinearLayout background;
    @NonNull
    public final Button btnAll;
    @NonNull
    public final Button btnAvailable;
    /**
     * Typed as a TextView despite its name, so the layout element with ID imageview_icon must be a
     * TextView or a subclass.
     */
    @NonNull
    public final TextView imageviewIcon;
    @NonNull
    public final LinearLayout linearlayoutFilterBtn;
    @NonNull
    public final ListView listviewStationlistWidget;
    @NonNull
    public final ImageView refreshIcon;
    @NonNull
    public final ProgressBar refreshProgressbar;
    @NonNull
    public final ImageView settingIcon;
    @NonNull
    public final TextView textviewNoNearbyView;
    @NonNull
    public final TextView TextviewStationlist;
    public final LinearLayout rootView;

    @NonNull
    public static WidgetStationListProviderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WidgetStationListProviderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only so the root can take layout params from it. attachToRoot is
        // false, so attaching happens below. If z is true and viewGroup is null, addView throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.widget_station_list_provider, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Argument order differs from field order: the second argument is TextviewStationlist and the
     * third is background. bind supplies the root for both the first and third arguments.
     */
    public WidgetStationListProviderBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull LinearLayout linearLayout2, @NonNull Button button, @NonNull Button button2, @NonNull TextView textView2, @NonNull LinearLayout linearLayout3, @NonNull ListView listView, @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull ImageView imageView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.TextviewStationlist = textView;
        this.background = linearLayout2;
        this.btnAll = button;
        this.btnAvailable = button2;
        this.imageviewIcon = textView2;
        this.linearlayoutFilterBtn = linearLayout3;
        this.listviewStationlistWidget = listView;
        this.refreshIcon = imageView;
        this.refreshProgressbar = progressBar;
        this.settingIcon = imageView2;
        this.textviewNoNearbyView = textView3;
    }

    @NonNull
    public static WidgetStationListProviderBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so when a lookup returns null the
        // shared throw reports that ID. For example, a missing btn_available leaves i at
        // R.id.btn_available.
        int i = R.id.Textview_stationlist;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.Textview_stationlist);
        if (textView != null) {
            // The cast runs only after the first child is found. A root that is not a LinearLayout
            // then fails with ClassCastException instead of the missing-view exception.
            LinearLayout linearLayout = (LinearLayout) view;
            i = R.id.btn_all;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_all);
            if (button != null) {
                i = R.id.btn_available;
                Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.btn_available);
                if (button2 != null) {
                    i = R.id.imageview_icon;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.imageview_icon);
                    if (textView2 != null) {
                        i = R.id.linearlayout_filter_btn;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearlayout_filter_btn);
                        if (linearLayout2 != null) {
                            i = R.id.listview_stationlist_widget;
                            ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.listview_stationlist_widget);
                            if (listView != null) {
                                i = R.id.refresh_icon;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.refresh_icon);
                                if (imageView != null) {
                                    i = R.id.refresh_progressbar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.refresh_progressbar);
                                    if (progressBar != null) {
                                        i = R.id.setting_icon;
                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.setting_icon);
                                        if (imageView2 != null) {
                                            i = R.id.textview_no_nearby_view;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.textview_no_nearby_view);
                                            if (textView3 != null) {
                                                // The root is passed as both rootView and
                                                // background.
                                                return new WidgetStationListProviderBinding(linearLayout, textView, linearLayout, button, button2, textView2, linearLayout2, listView, imageView, progressBar, imageView2, textView3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any required lookup returned null. getResourceName turns the numeric ID
        // into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
