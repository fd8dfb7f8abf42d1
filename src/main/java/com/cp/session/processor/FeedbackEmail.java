/*
 * Writes a support-info text file on the IO executor and exposes it through a FileProvider content
 * URI. The file holds the device, user and session blocks, plus a home-charger block when a device
 * id is given. The feedback mail shortcut is then launched with that URI as the attachment.
 */
package com.cp.session.processor;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dradaza.core.threading.Schedulers;
import com.dradaza.network.data.homecharger.HomeChargerStatus;
import com.coulombtech.R;
import com.cp.session.routes.Shortcuts;
import com.cp.util.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FeedbackEmail
{
	public void send(Context context)
	{
		// A device id of -1 with a null status means the home-charger section is left out.
		send(context, -1L, null);
	}

	public void send(Context context, long deviceId, HomeChargerStatus status)
	{
		sendAsync(context, deviceId, status);
	}

	public final void sendAsync(final Context context, final long deviceId, final HomeChargerStatus status)
	{
		Schedulers.IO.executor().execute(new Runnable() {
			@Override
			public void run()
			{
				// If writing the file fails, uri is null and the mail shortcut is still launched
				// with it.
				Uri uri = writeSupportInfoUri(context, deviceId, status);
				Shortcuts.MAILTO_FEEDBACK.launch(context, uri);
			}
		});
	}

	public final Uri writeSupportInfoUri(Context context, long deviceId, HomeChargerStatus status)
	{
		File dir = new File(context.getFilesDir(), "temp");
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		try
		{
			// Clobber the old file so a fresh one is written each time
			File supportInfoFile = new File(dir, "supportinfo.txt");
			// Deleting first ensures the attachment holds only what this call writes.
			if (supportInfoFile.exists())
			{
				supportInfoFile.delete();
			}
			String deviceInfo = CommonTasks.formatDeviceInfo(context) + "\n";
			String userInfo = CommonTasks.formatUserInfo(context) + "\n";
			String sessionInfo = CommonTasks.formatSessionInfo(context);
			String info = deviceInfo + userInfo + sessionInfo;
			if (deviceId != -1)
			{
				info = info + "\n" + CommonTasks.formatHomeInfo(context, deviceId, status);
			}
			FileOutputStream stream = new FileOutputStream(supportInfoFile);
			try
			{
				stream.write(info.getBytes());
			}
			finally
			{
				stream.close();
			}
			// The authority comes from a string resource and must match the declared provider. A
			// file outside the provider's configured paths makes getUriForFile throw, which is
			// caught below and returns null.
			return FileProvider.getUriForFile(context, context.getString(R.string.file_authority), supportInfoFile);
		}
		catch (IOException e)
		{
			Log.e("FeedbackEmail", "MAILTO_FEEDBACK IOException: " + e);
		}
		catch (Exception e)
		{
			Log.e("FeedbackEmail", "MAILTO_FEEDBACK Exception: " + e);
		}
		return null;
	}

}
