package com.cp.service.hce;

import android.annotation.TargetApi;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.TapToChargeEvent;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.location.LocationServicesUtil;
import com.dradaza.network.data.account.MobileAppCard;
import com.cp.CpApplication;
import com.cp.session.Session;
import com.cp.ui.activity.launcher.LauncherDialogHostActivity;
import com.cp.util.HexFormatUtil;
import com.cp.util.JsonUtil;
import com.cp.util.location.FetchLocationWorkerWithFGService;
import com.cp.util.location.ForegroundLocationService;
import com.cp.util.log.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * Host card emulation service that answers the SELECT, READ RECORD and
 * PERFORM SECURITY OPERATION command APDUs sent by a card reader.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
@RequiresApi(Build.VERSION_CODES.KITKAT)
public class NFCApduService extends HostApduService
{
	// Number of bytes in a cryptogram
	public static final byte CD_CRYPTOGRAM_LENGTH = 24;
	public static final String logTag = "NFCApduService";
	// Protocol version sent in the FCI Template
	public static final byte[] protoVersion = new byte[]{0x01, 0x00, 0x00, 0x00};
	// Locale sent in the CD locale TLV
	public static final byte[] localeBytes = "en-US".getBytes();
	// Cryptogram version sent in the CD cryptogram version TLV
	public static final byte[] cryptogramVersion = new byte[]{0x01, 0x00, 0x00, 0x00};
	/**
	 * Tag 0x84 carries the AID (DF name) inside the FCI template, as ISO 7816-4 defines it.
	 */
	public static final TLV aidTlv = new TLV((byte) 0x84, NEMA.AID_VALUE);
	public static final TLV protoVersionTlv = new TLV(NEMA.CD_PROTO_VER_TAG, protoVersion);
	public static final TLV proprietaryTemplateTlv = new TLV((byte) 0xA5, new TLV[]{protoVersionTlv});
	/**
	 * Children are encoded in array order, so the reader receives 6F { 84 AID, A5 { protocol
	 * version } }. Reordering the array changes the bytes sent.
	 */
	public static final TLV FCI_TEMPLATE_TLV = new TLV((byte) 0x6F, new TLV[]{aidTlv, proprietaryTemplateTlv});
	public static final TLV CD_LOCALE_TLV = new TLV(NEMA.CD_LOCALE_TAG, localeBytes);
	public static final TLV CD_CRYPTOGRAM_VER_TLV = new TLV(NEMA.CD_CRYPTOGRAM_VER_TAG, cryptogramVersion);

	/**
	 * Both are set in onCreate and used for every command after that.
	 */
	public CommandApduContainer commandApduContainer;
	public CommandApduParser commandApduParser;

	// Status flags to see if the APDU sequence is valid
	public boolean selectDone = false;
	/**
	 * These are set only in handleCommandApdu and cleared only in resetState. isFullTapSession
	 * needs all three to be set.
	 */
	public boolean readRecordDone = false;
	public boolean securityDone = false;

	/**
	 * Indicates an anonymous session or not
	 */
	public boolean anonymousSession;

	/**
	 * Permanent storage of the mobile app card for this NFC transaction.
	 */
	public MobileAppCard mobileAppCard;

	/**
	 * A state storage for the builder, in case something stops the process
	 * before it naturally completes, it will still record the noted milestones
	 */
	public TapToChargeEvent.Builder tapToChargeBuilder;
	@Override
	public void  onCreate()
	{
		super.onCreate();
		// The factory and this service must be registered on the container before the parser is
		// created from that factory.
		commandApduContainer = CommandApduContainer.getInstance().with(new NFCAPDUParserFactory()).with(this);
		commandApduParser = commandApduContainer.commandAPDUParserFactory.createInstance();
	}

	/**
	 * Processes incoming APDUs (Application Protocol Data Units) and generates a response
	 * that is delivered to the card reader.
	 *
	 * @param commandApdu The APDU that is received from the card reader.
	 * @param extras An optional bundle of additional information.
	 */
	@Override
	public byte[] processCommandApdu(byte[] commandApdu, Bundle extras)
	{
		Log.d(logTag, "processCommandApdu received");
		// This is re-read on every command. Later steps read cdid and serialNumber from it without
		// a null check.
		mobileAppCard = commandApduContainer.getMobileAppCard();
		// When there is no signed-in user,
		// we will record zero in the analysis
		long userId = 0;
		// userId stays 0 for an anonymous session, and also when no active user exists.
		anonymousSession = Session.isAnonymousSession();
		if(!anonymousSession && Session.getActiveUser() != null) {
			userId = Session.getActiveUser().userId;
		}
		// Creating the response.
		byte[] returnApdu = null;
		// Only a failed command reports an event here. Successful commands are reported later, on
		// deactivation.
		boolean hasExceptionOccurred = false;
		// Handling command APDU.
		try {
			returnApdu = handleCommandApdu(commandApdu, userId);
		} catch(ISOException isoException) {
			hasExceptionOccurred = true;
			// The reader receives the exception's status word as the whole response.
			returnApdu = isoException.toByteArray();
			onIsoException(isoException);

			// The builder can be null when the failure comes before any SELECT, or after
			// resetState.
			if(tapToChargeBuilder == null) {
				tapToChargeBuilder = TapToChargeEvent.builder(userId,
					mobileAppCard.cdid,
					mobileAppCard.serialNumber,
					null,
					null);
			}
			tapToChargeBuilder.rebuildWithStatus(
					"ISOException:" +
					"0x" +
					Integer.toString(isoException.getStatusWord(), 16));
			// The raw command is stored as hex, so the failed command can be seen in the event.
			tapToChargeBuilder.rebuildWithPayload(HexFormatUtil.bytesToHex(commandApdu));
		}
		catch(Exception e) {
			hasExceptionOccurred = true;
			// If an apdu or other error occurs, it is safe to report unknown, as it doesn't fit the ISO exceptions.
			ISOException isoException = new ISOException((short) 0x6F00);
			returnApdu = isoException.toByteArray();
			onIsoException(isoException);
			// Start the builder if it was not started before the failure
			if(tapToChargeBuilder == null) {
				tapToChargeBuilder = TapToChargeEvent.builder(userId,
					mobileAppCard.cdid,
					mobileAppCard.serialNumber,
					null,
					null);
			}
			tapToChargeBuilder.rebuildWithStatus(
					"ISOException(ISO7816.SW_UNKNOWN):" +
					"0x" +
					Integer.toString(isoException.getStatusWord(), 16));
			tapToChargeBuilder.rebuildWithPayload(HexFormatUtil.bytesToHex(commandApdu));
		}

		if(hasExceptionOccurred && tapToChargeBuilder != null) {
			startLocationCaptureWithEvent(tapToChargeBuilder.build());
		}

		return returnApdu;
	}


	/**
	 * Sets the refresh counter to 1 even when capture is skipped. Capture runs only when location
	 * services are on and a session is active. Below Android 12 the foreground service is started
	 * directly. From Android 12 on, an expedited work request is enqueued instead, and it is
	 * dropped if the expedited quota is used up.
	 */
	public final void startLocationCaptureAtTap() {
		SharedPrefs.putTapToChargeViewRefreshCounter(1);
		CpApplication cpApplication = CpApplication.getInstance();
		boolean canStartService = LocationServicesUtil.isLocationServicesEnabled(cpApplication) && Session.hasActiveSession();
		if (canStartService) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
				Intent intent = new Intent(this, ForegroundLocationService.class);
				intent.setAction("LOCATION_CAPTURE_AT_TAP");
				ForegroundLocationService.launchServiceAppropriately(cpApplication, intent);
			} else {
				Data.Builder data = new Data.Builder();
				data.putString(FetchLocationWorkerWithFGService.Companion.getACTION(), "LOCATION_CAPTURE_AT_TAP");
				OneTimeWorkRequest.Builder myWorkBuilder = new OneTimeWorkRequest.Builder(FetchLocationWorkerWithFGService.class).setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST).setInputData(data.build());
				WorkManager.getInstance(CpApplication.getInstance().getApplicationContext()).enqueue(myWorkBuilder.build());
			}
		}
	}

	/**
	 * Works like startLocationCaptureAtTap but also carries the event. On the WorkManager path the
	 * event is passed as JSON, because Data holds only simple values and strings.
	 */
	public final void startLocationCaptureWithEvent(TapToChargeEvent tapToChargeEvent) {
		CpApplication cpApplication = CpApplication.getInstance();
		boolean canStartService = LocationServicesUtil.isLocationServicesEnabled(cpApplication) && Session.hasActiveSession();
		if(canStartService){
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
				Intent intent = new Intent(this, ForegroundLocationService.class);
				intent.setAction("LOCATION_CAPTURE_AT_TAP");
				intent.putExtra("CAPTURE_ERROR_LOCATION_ON_FIREBASE", true);
				intent.putExtra("TAP_TO_CHARGE_EVENT", tapToChargeEvent);
				ForegroundLocationService.launchServiceAppropriately(cpApplication, intent);
			} else {
				Data.Builder data = new Data.Builder();
				data.putString(FetchLocationWorkerWithFGService.Companion.getACTION(), "LOCATION_CAPTURE_AT_TAP");
				data.putBoolean("CAPTURE_ERROR_LOCATION_ON_FIREBASE", true);
				data.putString("TAP_TO_CHARGE_EVENT", JsonUtil.toJson(tapToChargeEvent));

				OneTimeWorkRequest.Builder myWorkBuilder = new OneTimeWorkRequest.Builder(FetchLocationWorkerWithFGService.class).setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST).setInputData(data.build());
				WorkManager.getInstance(CpApplication.getInstance().getApplicationContext()).enqueue(myWorkBuilder.build());
			}
		}
	}

	/**
	 * @return {@code true} if an entire tap session occurred.
	 */
	public final boolean isFullTapSession()
	{
		return selectDone && readRecordDone && securityDone;
	}
	/**
	 * Collect the CommandApduParser response from the different state steps of the protocol flow.
	 * For unrecognised commands throw exception
	 * For successful conditions, store updates to the tap to charge builder state to ensure
	 * completeness in the end.
	 * @param commandApdu the byteArray of the apdu message
	 * @param userId the userId or 0L if anonymous
	 * @return the byte array of the response if successfully processed
	 */
	public final byte[] handleCommandApdu(byte[] commandApdu, long userId)
		throws InvalidAlgorithmParameterException, InvalidKeyException,
		NoSuchAlgorithmException, BadPaddingException,
		IllegalBlockSizeException, NoSuchPaddingException,
		ShortBufferException
	{


		logCommand("Command APDU: ", commandApdu);
		byte[] returnApdu;
		// Class byte without its two low bits
		byte cleanedClass = (byte)(commandApdu[0] & 255 & (255 ^ 3));
		byte cleanedInstruction = commandApdu[1];
		// Select Apdu ...
		if(commandApduParser.isSelectCommandApdu(commandApdu.length, cleanedClass, cleanedInstruction)) {
			// Every SELECT starts a new builder and drops any earlier one, so each tap is recorded
			// from its own SELECT.
			tapToChargeBuilder = TapToChargeEvent.builder(userId,
				mobileAppCard.cdid,
				mobileAppCard.serialNumber,
				null,
				null)
													 .reBuildWithApduStarted(true);

			returnApdu = commandApduParser.buildSelectResponseApdu();
			selectDone = true;
			tapToChargeBuilder.reBuildWithSelectResponse(true);
			// Location capture starts at SELECT, the first step of a tap.
			startLocationCaptureAtTap();
		}
		// Read Record Apdu ...
		else if(commandApduParser.isReadRecordCommandApdu(commandApdu, cleanedClass, cleanedInstruction)) {
			// This step uses the builder created by SELECT. Without it, the NullPointerException
			// is answered with 0x6F00 by processCommandApdu.
			returnApdu = commandApduParser.buildReadRecordResponseApdu(mobileAppCard.cdid);
			readRecordDone = true;
			tapToChargeBuilder.reBuildWithReadRecordResponse(true);
		}
		// Perform Security Apdu ...
		else if(commandApduParser.isPerformSecurityOperationCommandApdu(commandApdu, cleanedClass, cleanedInstruction)) {
			returnApdu = commandApduParser.buildPerformSecurityOperationResponseApdu(commandApdu);
			securityDone = true;
			tapToChargeBuilder.reBuildWithSecurityResponse(true);
			// The launcher is opened only for an anonymous session. It is posted through
			// CpApplication so the response is returned first.
			if(anonymousSession) {
				CpApplication.getInstance().post(new Runnable()
				{
					@Override
					public void run()
					{
						launchLauncherFromService(NFCApduService.this);
					}
				});

			}

		} else {
			// 0x6E00: class not supported
			throw new ISOException((short) 0x6E00);
		}
		return returnApdu;
	}

	public static void launchLauncherFromService(NFCApduService nfcApduService)
	{
		nfcApduService.launchLauncherActivity();
	}

	public final void launchLauncherActivity()
	{
		Intent intent = new Intent(commandApduContainer.context, LauncherDialogHostActivity.class);
		// NEW_TASK is required to start an activity from a non-activity context. CLEAR_TASK
		// replaces any existing task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		commandApduContainer.context.startActivity(intent);
	}

	/**
	 * Hook for ISO exceptions raised while handling a command; it currently does nothing.
	 */
	public final void onIsoException(ISOException iso)
	{
	}

	/**
	 * Hook for logging command APDUs; it currently does nothing.
	 */
	public final void logCommand(String logPrefix, byte[] apduCommand)
	{
	}


	/**
	 * This is called when the link to the reader is lost or another AID is selected.
	 * This will report with the notes collected in the TapToChargeEvent builder.
	 * @param reason the reason code for the deactivation
	 */
	@Override
	public void onDeactivated(int reason)
	{
		reportDeactivation(reason);
	}

	public final void reportDeactivation(int reason)
	{
		String result;
		switch(reason) {
			case DEACTIVATION_LINK_LOSS:
				result = "DEACTIVATION_LINK_LOSS";
				break;
			case DEACTIVATION_DESELECTED:
				result = "DEACTIVATION_DESELECTED";
				break;
			default:
				result = "UNKNOWN";
		}
		// Nothing is reported or reset if no command ever loaded a card.
		if(mobileAppCard != null) {
			// For example, "reason:DEACTIVATION_LINK_LOSS-0", or "reason:UNKNOWN-<code>" for other
			// codes.
			String tagAdded = "reason:" + result + "-" + reason;
			if(tapToChargeBuilder == null) {
				tapToChargeBuilder = TapToChargeEvent.builder(
					Session.getActiveUserId(),
					mobileAppCard.cdid,
					mobileAppCard.serialNumber,
					null,
					null
				);
			}
			tapToChargeBuilder.rebuildWithDeactivationStatus(tagAdded).reBuildWithApduEnded(true);
			// A tap is flagged as a charging session only when the link is lost after all three
			// steps. A deselect never sets it.
			if(reason == DEACTIVATION_LINK_LOSS && isFullTapSession()) {
				com.cp.session.prefs.SharedPrefs.putIsTTCChargingSession(true);
			}
			AnalyticsWrapper.mMainInstance.trackTapToCharge(tapToChargeBuilder.build());
			// This clears the flags and builder so the next tap starts fresh. mobileAppCard and
			// anonymousSession are kept.
			resetState();
		}
	}

	/**
	 * This simply clears the values of the current tap session.
	 */
	public final void resetState()
	{
		selectDone = false;
		readRecordDone = false;
		securityDone = false;
		tapToChargeBuilder = null;
	}
}
