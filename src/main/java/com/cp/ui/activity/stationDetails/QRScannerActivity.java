/*
 * Hosts a ZXing camera scanner that either returns a scanned QR code to the caller or, in pairing
 * mode, reads a pin code and device name from a scanned URL and starts device pairing. onCreate
 * places the scanner view under the overlays and adds a one-shot layout listener, which waits for
 * the camera preview size and the finder frame before adding the help text and flash toggle.
 * onResume and onPause start and stop the camera. handleResult picks the flow from launchMode: it
 * either finishes with a result intent or hands off to handleQrCode. The static accessors let the
 * inner listeners read and write the activity's fields.
 */
package com.cp.ui.activity.stationDetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.cp.ui.activity.account.DevicePairingActivity;
import com.cp.util.DevicePairingManager;
import com.cp.util.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.squareup.otto.Subscribe;

import java.util.Set;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScannerActivity extends ToolbarActivity implements
        ZXingScannerView.ResultHandler,
        View.OnClickListener
{
    /**
     * Result extra keys read by the caller from the intent passed to setResult in the non-pairing
     * flow.
     */
    public static final String RESULT_EXTRA_QR_CODE      = "result_extra_qr_code_url";
    public static final String RESULT_EXTRA_FAILED       = "result_extra_failed";
    public static final String RESULT_EXTRA_FAIL_REASON  = "result_extra_fail_reason";

    /**
     * Any other launch mode, including the default 0 when the extra is absent, uses the general
     * return-a-result flow.
     */
    public static final int                   LAUNCH_MODE_PAIRING = 1;
    private static final String               KEY_LAUNCH_MODE     = "key_launch_mode";

    public ZXingScannerView       scannerView;
    public Button                pairWithPinButton;
    public RelativeLayout        scannerContainer;

    /**
     * Query parameter names matched case-insensitively against the scanned URL, so "PINCODE" also
     * matches.
     */
    public final String pinCodeKey   = "pinCode";
    public final String deviceNameKey = "deviceName";

    public int launchMode;
    public boolean           flashOn         = false;

    /**
     * Size of the CameraPreview child, recorded by the layout listener; 0 means not yet measured,
     * and the overlays wait until both are nonzero.
     */
    public int previewHeight = 0;
    public int previewWidth = 0;

    public static Intent createIntent(Activity activity)
    {
        return new Intent(activity, QRScannerActivity.class);
    }

    /**
     * Stores launchType under KEY_LAUNCH_MODE; pass LAUNCH_MODE_PAIRING to get the pin-code
     * pairing flow and the "pair with pin" button.
     */
    public static Intent createIntent(Activity activity, int launchType)
    {
        Intent intent = createIntent(activity);
        intent.putExtra(KEY_LAUNCH_MODE, launchType);
        return intent;
    }

    /**
     * Has the shape of a DialogInterface click callback so the pairing manager can call it when
     * its dialog is dismissed; both arguments are ignored, and handleQrCode calls it directly with
     * null and 0.
     */
    public final void resumeScanning(DialogInterface dialog, int id)
    {
        scannerView.startCamera();
        // Re-registers this activity as the handler so the next scan after restarting is delivered
        // here again.
        scannerView.setResultHandler(this);
    }

    /******************************* Lifecycle ***********************************/

    @Override
    public int getMainLayout()
    {
        return R.layout.activity_qr_scanner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        pairWithPinButton = findViewById(R.id.pair_with_pin);
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            // Reads the mode only when extras exist; otherwise launchMode keeps its default 0.
            launchMode = getIntent().getIntExtra(KEY_LAUNCH_MODE, 0);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        scannerView.setLayoutParams(layoutParams);
        scannerContainer = getRootViewGroup().findViewById(R.id.RelativeLayout_qrScannerView);
        // Inserted at index 0 so the scanner is drawn beneath the help text and flash button added
        // later to the same container.
        scannerContainer.addView(scannerView, 0);

        // Launch Mode Pairing - enable bottom button
        if (launchMode == LAUNCH_MODE_PAIRING)
        {
            pairWithPinButton.setVisibility(View.VISIBLE);
            pairWithPinButton.setOnClickListener(this);
            setTitle(getString(R.string.qr_scanner_title_pair_device));
        }

        // Camera set-up; OnGlobalLayoutListener used to get actual Preview size which is region in middle of the surfaceview
        scannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Runs on every layout pass until removed; a pass records the CameraPreview size,
                // and a ViewFinderView child acts only once a size is already stored, either from
                // an earlier pass or from an earlier child in this pass.
                int childCount = getScanner(QRScannerActivity.this).getChildCount();
                for (int i = 0; i < childCount; i++)
                {
                    final View child = getScanner(QRScannerActivity.this).getChildAt(i);

                    if (child instanceof ViewFinderView && previewHeight > 0 && previewWidth > 0)
                    {
                        // Reference to black region around camera view
                        ViewFinderView preview = (ViewFinderView) child;
                        Rect frame = preview.getFramingRect();

                        // Only once the framing rect is available
                        if (frame != null)
                        {
                            // Vertical gap between the preview edge and the finder frame, assuming
                            // the frame is centred; for a 1200 px preview and a 600 px frame,
                            // topOffset is 300.
                            int topOffset = (getPreviewHeight(QRScannerActivity.this) - frame.height()) / 2;

                            // Show support text
                            if (getLaunchMode(QRScannerActivity.this) != LAUNCH_MODE_PAIRING)
                            {
                                // Help text and logo are shown only outside pairing mode, where
                                // the pair button occupies the bottom.
                                LinearLayout supportView = (LinearLayout) getLayoutInflater().inflate(R.layout.qr_scan_help, null);
                                final ImageView logoView = supportView.findViewById(R.id.ImageView_qrScanLogo);
                                final TextView supportText = supportView.findViewById(R.id.TextView_qrScanHelp);
                                supportText.setText(getString(R.string.qr_scanner_message));
                                logoView.setImageResource(R.drawable.ic_hubject_color);

                                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                                        .WRAP_CONTENT);
                                lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                // Places the help view the same distance from the bottom as the
                                // frame is from the top, less a margin; with topOffset 300, the
                                // bottom margin is 300 minus content_margin_5x in pixels.
                                int bottomMargin = topOffset - getResources().getDimensionPixelSize(R.dimen.content_margin_5x);
                                lineParams.setMargins(0, 0, 0, bottomMargin);
                                supportView.setLayoutParams(lineParams);
                                getScannerContainer(QRScannerActivity.this).addView(supportView);
                            }

                            // Show flash button
                            final FrameLayout buttonFrame = (FrameLayout)getLayoutInflater().inflate(R.layout.qr_scan_flash, null);
                            final ImageView flashIcon = buttonFrame.findViewById(R.id.ImageView_flash);
                            // The icon shows the action a tap would take: it starts as "flash on"
                            // while flashOn is false.
                            flashIcon.setImageResource(R.drawable.ic_flash_on_black_24dp);

                            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                                    .LayoutParams.WRAP_CONTENT);
                            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            buttonParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.content_margin_double),
                                        getResources().getDimensionPixelOffset(R.dimen.content_margin_double), 0, 0);
                            buttonFrame.setLayoutParams(buttonParams);
                            getScannerContainer(QRScannerActivity.this).addView(buttonFrame);

                            buttonFrame.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View parent)
                                {
                                    // Toggles the stored flag, swaps the icon, and switches the
                                    // camera torch, so the three stay in step.
                                    if (isFlashOn(QRScannerActivity.this))
                                    {
                                        setFlashOn(QRScannerActivity.this, false);
                                        flashIcon.setImageResource(R.drawable.ic_flash_on_black_24dp);
                                        getScanner(QRScannerActivity.this).setFlash(false);
                                    }
                                    else
                                    {
                                        setFlashOn(QRScannerActivity.this, true);
                                        flashIcon.setImageResource(R.drawable.ic_flash_off_black_24dp);
                                        getScanner(QRScannerActivity.this).setFlash(true);
                                    }
                                }
                            });

                            // Overlays are added only once
                            getScanner(QRScannerActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    else if (child instanceof CameraPreview)
                    {
                        // Stored for the next check of the ViewFinderView branch, which needs both
                        // values above 0.
                        setPreviewHeight(QRScannerActivity.this, child.getHeight());
                        setPreviewWidth(QRScannerActivity.this, child.getWidth());
                    }
                }
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Releases the camera while the activity is not visible; onResume reopens it.
        scannerView.stopCamera();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The handler is set before the camera starts so frames delivered right after the start
        // reach handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
    {
        // Otto bus event; the event's message is passed to the inherited
        // showPushNotificationAsDialog.
        showPushNotificationAsDialog(this, event.message);
    }

    /******************************* QR Code handling ***********************************/

    /**
     * Handler for the ZXing scanner callback with the scan result
     * @param result scan result
     */
    @Override
    public void handleResult(Result result)
    {
        // Pairing flow
        if (launchMode == LAUNCH_MODE_PAIRING)
        {
            // Both flows stop the camera first so no further results arrive while this one is
            // handled.
            scannerView.stopCamera();
            handleQrCode(result);
        }
        // General overlay flow
        else
        {
            scannerView.stopCamera();
            // The activity ends here, and the caller reads RESULT_EXTRA_FAILED or
            // RESULT_EXTRA_QR_CODE from the data intent.
            setResult(Activity.RESULT_OK, buildResultIntent(result));
            finish();
        }
    }

    /**
     * Parse URL for pin code and device name
     * @param result scan result
     */
    public final void handleQrCode(Result result)
    {
        // Formats other than QR_CODE are ignored and scanning resumes.
        if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE)
        {
            // Only text that URLUtil accepts as a URL is parsed; anything else falls through to
            // the invalid-code toast.
            if (URLUtil.isValidUrl(result.getText()))
            {
                Uri uri = Uri.parse(result.getText());
                // Each parameter name appears once in the set; for a repeated name
                // getQueryParameter returns the first value, and empty values are skipped so they
                // never overwrite a found value.
                Set<String> params = uri.getQueryParameterNames();
                String pinCode = null;
                String deviceName = null;
                for (String key : params)
                {
                    String temp = uri.getQueryParameter(key);

                    if (!TextUtils.isEmpty(temp) && key.equalsIgnoreCase(pinCodeKey))
                    {
                        pinCode = temp;
                    }

                    if (!TextUtils.isEmpty(temp) && key.equalsIgnoreCase(deviceNameKey))
                    {
                        deviceName = temp;
                    }
                }

                // For "...?pinCode=1234&deviceName=Car", pinCode is "1234" and deviceName is
                // "Car"; deviceName may stay null when absent, but a missing or empty pin code
                // counts as invalid.
                if (!TextUtils.isEmpty(pinCode))
                {
                    // Do pairing flow
                    DevicePairingManager pairingManager = DevicePairingManager.getInstance();
                    // Returns without finishing so the activity stays open; the dialog callback
                    // restarts the camera through resumeScanning.
                    pairingManager.pairDevice(this, pinCode, deviceName, null,  (dialog, id) -> resumeScanning(dialog, id));
                    return;
                }
            }

            // A QR code without a usable pin URL ends the activity with a toast, with no result
            // set.
            ToastUtil.showMessage(this, getString(R.string.invalid_pairing_qrcode));
            finish();
        }
        else
        {
            // Non-QR barcodes are ignored: the camera that handleResult stopped is restarted and
            // scanning continues.
            resumeScanning(null, 0);
        }
    }

    /**
     * Builds intent to pass QR code or error back to calling Activity when not in pairing mode
     * @param result scan result
     * @return Intent for success or failure
     */
    public final Intent buildResultIntent(Result result)
    {
        Intent intent = new Intent();

        // Starts as a failure intent; each early return adds only a reason string.
        intent.putExtra(RESULT_EXTRA_FAILED, true);

        if (result == null)
        {
            intent.putExtra(RESULT_EXTRA_FAIL_REASON, "QRScan result: null");
            return intent;
        }

        if (result.getBarcodeFormat() != BarcodeFormat.QR_CODE)
        {
            intent.putExtra(RESULT_EXTRA_FAIL_REASON, "QRScan BarcodeFormat != QR_CODE");
            return intent;
        }

        // Success case
        intent = new Intent();
        intent.putExtra(RESULT_EXTRA_QR_CODE, result.getText());
        return intent;
    }
    
    /******************************* Pair With Pin ***********************************/

    /**
     * Handler to launch the device pairing activity
     * @param deviceName optional device name
     */
    public final void launchDevicePairing(String deviceName)
    {
        Intent intent = new Intent(this, DevicePairingActivity.class);

        if (!TextUtils.isEmpty(deviceName))
        {
            // The extra is added only for a non-empty name, so the pairing screen sees no key
            // rather than an empty value.
            intent.putExtra("key_device_name", deviceName);
        }

        startActivity(intent);
    }

    @Override
    public void onClick(View view)
    {
        // Pair No QR clicked
        launchDevicePairing(null);
    }
    
    /******************************* Accessors ***********************************/
    
    public static int getLaunchMode(QRScannerActivity qrScannerActivity)
    {
        return qrScannerActivity.launchMode;
    }

    /**
     * Static accessors take the activity explicitly; the anonymous layout and click listeners call
     * them with QRScannerActivity.this to read and change the shared preview size, flash state and
     * views.
     */
    public static boolean isFlashOn(QRScannerActivity qrScannerActivity)
    {
        return qrScannerActivity.flashOn;
    }

    public static int getPreviewHeight(QRScannerActivity qrScannerActivity)
    {
        return qrScannerActivity.previewHeight;
    }

    public static int getPreviewWidth(QRScannerActivity qrScannerActivity)
    {
        return qrScannerActivity.previewWidth;
    }
    
    public static RelativeLayout getScannerContainer(QRScannerActivity qrScannerActivity)
    {
        return qrScannerActivity.scannerContainer;
    }

    public static ZXingScannerView getScanner(QRScannerActivity qrScannerActivity)
    {
        return qrScannerActivity.scannerView;
    }

    public static void setPreviewHeight(QRScannerActivity qrScannerActivity, int value)
    {
        qrScannerActivity.previewHeight = value;
    }

    public static void setPreviewWidth(QRScannerActivity qrScannerActivity, int value)
    {
        qrScannerActivity.previewWidth = value;
    }
    
    public static void setFlashOn(QRScannerActivity qrScannerActivity, boolean value)
    {
        qrScannerActivity.flashOn = value;
    }
}
