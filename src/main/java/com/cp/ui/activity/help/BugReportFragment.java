/*
 * Runs a bug-report shell command off the main thread, streams each line of its output into an
 * on-screen text view, and dismisses the dialog with a toast when the stream completes or fails.
 * onCreate builds the output path and the command, onCreateView subscribes and keeps the
 * Disposable, and onDestroy disposes it. writeTerminal trims the view so only about the last
 * LINES_KEPT lines stay visible.
 */
package com.cp.ui.activity.help;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coulombtech.R;
import com.cp.ui.dialog.FullWidthDialogFragment;
import com.cp.util.ProcCmd;
import com.cp.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class BugReportFragment extends FullWidthDialogFragment {
    public TextView terminalView;
    public ProcCmd bugReportCmd = null;
    public Disposable subscription;

    private final static int LINES_KEPT = 50;

    public File cacheDir = null;
    public File reportFile = null;

    @NonNull
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheDir = getActivity().getCacheDir();
        reportFile = new File(cacheDir, "crash_report.txt");
        // The command redirects its output into crash_report.txt in the app cache directory, which
        // is the path getReportFile later reports. It is built here so it already exists when
        // onCreateView subscribes.
        bugReportCmd = new ProcCmd("adb bugreport > " + reportFile.getAbsolutePath());
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bug_report_fragment, container);
        terminalView = view.findViewById(R.id.TextView_progress);

        // The command runs on the computation scheduler, but results are posted through a
        // main-looper Handler because writeTerminal and dismiss touch views, which must happen on
        // the UI thread.
        bugReportCmd
                .subscribeOn(com.cp.session.Schedulers.Computation.scheduler())
                .observeOn(io.reactivex.schedulers.Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel the command if the dialog goes away before
                        // the stream ends.
                        subscription = d;
                    }

                    @Override
                    public void onNext(String item) {
                        writeTerminal(item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage(getActivity(), "Error getting bug report: " + e);
                        BugReportFragment.this.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        ToastUtil.showMessage(getActivity(), "Completed. Your bug report is available at: " + getReportFile(BugReportFragment.this));
                        BugReportFragment.this.dismiss();
                    }
                });

        return view;
    }

    @Override
    public void onDestroy() {
        if (this.subscription != null) {
            this.subscription.dispose();
            this.subscription = null;
        }
        super.onDestroy();
    }

    /**
     * Appends the text and then, if the view shows more than LINES_KEPT lines, deletes whole lines
     * from the start. For example, 53 lines gives delta 3, so index walks forward to the third
     * newline and delete(0, index + 1) drops the first three lines with their line breaks.
     * getLineCount counts wrapped display lines, so there can be fewer newlines than delta; index
     * then reaches the text length and the view is cleared instead.
     */
    public void writeTerminal(String text) {
        terminalView.append(text);
        final int lines = terminalView.getLineCount();
        if (lines > LINES_KEPT) {
            final CharSequence data = terminalView.getText();
            int delta = lines - LINES_KEPT;
            int index = -1;
            while (delta-- > 0) {
                do {
                    index += 1;
                } while (index < data.length() && data.charAt(index) != '\n');
            }
            if (index < data.length()) {
                terminalView.getEditableText().delete(0, index + 1);
            } else {
                terminalView.setText("");
            }
        }
    }

    public static File getReportFile(BugReportFragment fragment) {
        return fragment.reportFile;
    }
}
