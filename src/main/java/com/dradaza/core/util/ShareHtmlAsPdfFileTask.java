/*
 * Turns a PrintDocumentAdapter into a PDF and shares it. onPreExecute sets the callback to
 * shareFile. doInBackground creates the CPDocs folder in the cache directory and removes any old
 * file with the same name. onPostExecute prints the adapter into that folder through PdfPrint and
 * hands it the callback. shareFile rebuilds the same path and sends it as a FileProvider content
 * URI in an ACTION_SEND intent, so authority must name a FileProvider covering that cache folder.
 */
package com.dradaza.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import androidx.core.content.FileProvider;

import com.dradaza.core.listeners.PdfCallBack;

import java.io.File;
import java.lang.ref.WeakReference;

public class ShareHtmlAsPdfFileTask extends AsyncTask<PrintDocumentAdapter, Void, PrintDocumentAdapter>
{
	public WeakReference<Context> contextRef;
	public String fileName;
	public File docDir;
	public String subject;
	public String authority;
	public PdfCallBack callback;
	/**
	 * The constructor always overwrites this default with its argument.
	 */
	public PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;

	@Override
	public PrintDocumentAdapter doInBackground(PrintDocumentAdapter... params)
	{
		docDir = new File(contextRef.get().getCacheDir(), "CPDocs");
		docDir.mkdir();
		File file = new File(docDir.getPath() + '/' + fileName);
		if (file.exists())
		{
			file.delete();
		}
		// Only the first adapter is used; it passes unchanged to onPostExecute.
		return params[0];
	}

	@Override
	public void onPostExecute(PrintDocumentAdapter printDocumentAdapter)
	{
		PrintAttributes printAttributes = new PrintAttributes.Builder().setMediaSize(mediaSize)
		 .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
		 .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();

		PdfPrint printPdf = new PdfPrint(printAttributes);
		printPdf.print(printDocumentAdapter, docDir, fileName, callback);
	}

	public ShareHtmlAsPdfFileTask(Context context, String authority, String fileName, String subject, PrintAttributes.MediaSize mediaSize)
	{
		super();
		this.contextRef = new WeakReference<Context>(context);
		this.authority = authority;
		this.fileName = fileName;
		this.subject = subject;
		this.mediaSize = mediaSize;
	}

	public final void shareFile()
	{
		File filesDir = new File(contextRef.get().getCacheDir(), "CPDocs");
		File pdfFile = new File(filesDir, fileName);

		Uri contentUri = FileProvider.getUriForFile(contextRef.get(), authority, pdfFile);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.setType("application/pdf");
		shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);//Share key to be used in receiver
		contextRef.get().startActivity(shareIntent);
	}

	@Override
	public void onPreExecute()
	{
		// Set before the background work so it is ready when onPostExecute passes it to PdfPrint.
		callback = () -> shareFile();
	}
}
