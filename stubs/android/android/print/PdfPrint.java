// Stand-in for the widely shared android.print.PdfPrint helper, which is no library that a
// registry serves. It sits in android.print because the print callbacks' constructors are hidden
// outside that package. It lays out a PrintDocumentAdapter with the given attributes and writes all
// of its pages to dir/fileName as a PDF; the callback hears of a finished file only.
package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.dradaza.core.listeners.PdfCallBack;

import java.io.File;
import java.io.IOException;

public class PdfPrint {
    private final PrintAttributes printAttributes;

    public PdfPrint(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    public void print(final PrintDocumentAdapter printAdapter, final File dir, final String fileName, final PdfCallBack callback) {
        printAdapter.onLayout(null, printAttributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor output = openOutput(dir, fileName);
                if (output == null) {
                    return;
                }
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                closeQuietly(output);
                                if (callback != null) {
                                    callback.onPdfSavedSuccessfully();
                                }
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                closeQuietly(output);
                            }

                            @Override
                            public void onWriteCancelled() {
                                closeQuietly(output);
                            }
                        });
            }
        }, null);
    }

    private static ParcelFileDescriptor openOutput(File dir, String fileName) {
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try {
            File file = new File(dir, fileName);
            file.createNewFile();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (IOException e) {
            return null;
        }
    }

    private static void closeQuietly(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException ignored) {
            // Nothing more can be done with the file.
        }
    }
}
