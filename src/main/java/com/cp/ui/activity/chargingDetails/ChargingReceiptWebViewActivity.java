/*
 * Shows a charging receipt in a web view with the session token and JavaScript enabled, and
 * prepares PDF metadata so the receipt can be shared. The receipt id and start date are taken from
 * the URL_EXTRA address: its last path segment and its startDate query parameter. These two values
 * form the PDF file name. Links the parent class does not handle are opened in another app when
 * one can resolve them.
 */
package com.cp.ui.activity.chargingDetails;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.coulombtech.R;
import com.cp.ui.activity.webview.ShareWebViewActivity;

public class ChargingReceiptWebViewActivity extends ShareWebViewActivity {

    public static final String SESSION_START_DATE = "startDate";
    public String receiptId;
    public String startDate;

    @Override
    public boolean includeSessionToken() {
        return true;
    }

    @Override
    public boolean isJavascriptEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWebChromeClient();

        String pdfUrl = "";
        if (getIntent() != null) {
            pdfUrl = getIntent().getStringExtra("URL_EXTRA");
        }
        // When the URL is absent or empty, receiptId and startDate keep their prior values, and
        // the file name is built from those.
        if (!TextUtils.isEmpty(pdfUrl)) {
            Uri pdfUri = Uri.parse(pdfUrl);
            if (pdfUri.getLastPathSegment() != null) {
                this.receiptId = pdfUri.getLastPathSegment();
            }

            if (pdfUri.getQueryParameter(SESSION_START_DATE) != null) {
                this.startDate = pdfUri.getQueryParameter(SESSION_START_DATE);
            }
        }

        // The file name is built here, so receiptId and startDate must already be parsed above.
        PDFData pdfData = new PDFData(this, getString(R.string.file_authority), buildPdfFileName(), getString(R.string.chargepoint_receipt), PrintAttributes.MediaSize.ISO_A4);
        makePDFMetaData(pdfData);
    }

    // file name in the form <startDate>-<receiptId>.pdf
    private String buildPdfFileName() {
        // For example, a URL ending in /receipt/abc?startDate=S gives receiptId "abc" and
        // startDate "S", so the file is "S-abc.pdf".
        String name = startDate + "-" + receiptId;
        return name + ".pdf";
    }

    public final void setupWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The activity title follows the page's title each time the web view reports one.
                setTitle(view.getTitle());
                super.onReceivedTitle(view, title);

            }
        });
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true result means the link was handled, either by the parent class or by an external
        // app. False leaves the WebView to load the URL itself.
        boolean overrideToWebView = super.shouldOverrideUrlLoading(view, url);
        if (!overrideToWebView) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // resolveActivity is checked first because startActivity throws
            // ActivityNotFoundException when no app handles the intent.
            ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
            if (info != null){
                startActivity(intent);
            }
            else {
                return overrideToWebView;
            }

        }

        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
}
