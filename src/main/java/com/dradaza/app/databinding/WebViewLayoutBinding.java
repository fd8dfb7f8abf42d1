/*
 * Binds the web view screen, whose root is a SwipeRefreshLayout holding a WebView, a progress bar,
 * a feedback button, accept and decline buttons and a user-agreement layout. bind finds six
 * children by id, in order, and treats the root itself as the swipe-refresh layout, so two fields
 * hold the same object. A missing child stops the search and raises a NullPointerException naming
 * that id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WebViewLayoutBinding implements ViewBinding {
    @NonNull
    public final Button ButtonFeedback;

    @NonNull
    public final Button btnAccept;

    @NonNull
    public final Button btnDecline;

    @NonNull
    public final LinearLayout linearLayoutUserAgreement;

    @NonNull
    public final ProgressBar progressContainer;

    /**
     * This is the same object as rootLayout, since bind fills both from the root view.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayoutWebview;

    @NonNull
    public final WebView webView;

    /**
     * This is the root returned by getRoot; bind's casts require the root to be a
     * SwipeRefreshLayout.
     */
    public final SwipeRefreshLayout rootLayout;

    public WebViewLayoutBinding(SwipeRefreshLayout rootLayout, Button ButtonFeedback, Button btnAccept,
                                Button btnDecline, LinearLayout linearLayoutUserAgreement,
                                ProgressBar progressContainer, SwipeRefreshLayout swipeRefreshLayoutWebview,
                                WebView webView) {
        this.rootLayout = rootLayout;
        this.ButtonFeedback = ButtonFeedback;
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
        this.linearLayoutUserAgreement = linearLayoutUserAgreement;
        this.progressContainer = progressContainer;
        this.swipeRefreshLayoutWebview = swipeRefreshLayoutWebview;
        this.webView = webView;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.web_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so the binding checks run on every inflation.
        return bind(root);
    }

    @NonNull
    public static WebViewLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        missingId: {
            id = R.id.Button_Feedback;
            Button ButtonFeedback = ViewBindings.findChildViewById(rootView, id);
            if (ButtonFeedback == null) {
                break missingId;
            }

            id = R.id.btn_accept;
            // findChildViewById looks only below the root and returns null when the id is not
            // found, which leads to the break.
            Button btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btn_decline;
            Button btnDecline = ViewBindings.findChildViewById(rootView, id);
            if (btnDecline == null) {
                break missingId;
            }

            id = R.id.linear_layout_userAgreement;
            LinearLayout linearLayoutUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutUserAgreement == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            ProgressBar progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            // The swipe-refresh layout is the root view itself.
            SwipeRefreshLayout swipeRefreshLayoutWebview = (SwipeRefreshLayout) rootView;

            // The WebView is checked last, after the root cast, so a root that is not a
            // SwipeRefreshLayout fails with ClassCastException before the WebView is looked up.
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast a second time, giving the same instance already held in
            // swipeRefreshLayoutWebview.
            return new WebViewLayoutBinding((SwipeRefreshLayout) rootView, ButtonFeedback, btnAccept, btnDecline,
                    linearLayoutUserAgreement, progressContainer, swipeRefreshLayoutWebview, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If the progress bar and the WebView are both missing, the message names
        // progressContainer, the earlier of the two in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
