/*
 * Adds a share action to a web view screen that prints the loaded page to a PDF and passes it to
 * ShareHtmlAsPdfFileTask for sharing. Callers supply the file details through makePDFMetaData
 * before the user shares. The context stored in that metadata also decides whether a monthly
 * statement export is tracked for analytics.
 */
package com.cp.ui.activity.webview;

import android.content.Context;
import android.os.AsyncTask;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.ShareHtmlAsPdfFileTask;
import com.coulombtech.R;
import com.cp.ui.activity.account.monthlystatements.MonthlyStatementsWebViewActivity;

public class ShareWebViewActivity extends WebViewActivity
{
	static public String pdfTitleSuffix = " Document";
	public PDFData pdfData;

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.share, menu);
		setMenuItemIconColorForLightThemeToolBar(menu.findItem(R.id.menu_share));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Share presses are ignored until the page has finished loading, so a partly rendered page
		// is never printed; the press then falls through to the base handler.
		if (item.getItemId() == R.id.menu_share && isPageFinishedLoading == true)
		{
			// sharePageAsPdf reads pdfData's fields directly, so makePDFMetaData must have been
			// called before this point.
			sharePageAsPdf(mWebView);
			if (pdfData != null && pdfData.mContext instanceof MonthlyStatementsWebViewActivity)
			{
				AnalyticsWrapper.mMainInstance.trackMonthlyPdfExport(mWebView.getUrl());
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// The following are used for implementing the "print to PDF" functionality
	public final void sharePageAsPdf(WebView webView)
	{
		// With an app name of "Foo", the print job is titled "Foo Document"; pdfTitleSuffix is
		// static, so changing it affects every instance.
		String title = getString(R.string.app_name) + pdfTitleSuffix;
		AsyncTask<PrintDocumentAdapter, Void, PrintDocumentAdapter> pdfTask =
				new ShareHtmlAsPdfFileTask(this, pdfData.mFile_authority, pdfData.mPdfFileName, pdfData.mSubject, pdfData.mediaSize);
		pdfTask.execute(webView.createPrintDocumentAdapter(title));
	}

	public void makePDFMetaData(PDFData pdfData)
	{
		this.pdfData = pdfData;
	}

	/**
	 * PDFData is an inner, non-static class, so instances are created through an existing
	 * activity, as in activity.new PDFData(...).
	 */
	public class PDFData
	{
		public Context mContext;
		public String mPdfFileName;
		public String mFile_authority;
		public String mSubject;
		public PrintAttributes.MediaSize mediaSize;

		public PDFData(Context context, String file_authority, String pdfFileName, String subject, PrintAttributes.MediaSize mSize)
		{
			mContext = context;
			mFile_authority = file_authority;
			mPdfFileName = pdfFileName;
			mSubject = subject;
			mediaSize = mSize;
		}

	}
}
