/*
 * Shows a full-screen, title-less dialog holding an indeterminate progress bar on a white panel
 * over a transparent window, and offers show, dismiss and cancelable controls around it. The
 * constructor builds the dialog, callers then set cancelability and call show, and dismiss
 * releases it for good. Every method swallows its exceptions, so any failure is silent.
 */
package com.belrarex.game;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomProgressDialog {
    /**
     * Null once dismiss has run, and also null if the Dialog constructor itself threw.
     */
    private Dialog mDialog;
    private TextView progressText;
    private boolean showingDialog = false;

    public CustomProgressDialog(Context context) {
        try {
            mDialog = new Dialog(context, R.style.full_screen_dialog);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The content view must be set before the lookups below, or findViewById returns null
            // and the caught exception leaves the dialog half set up.
            mDialog.setContentView(R.layout.view_custom_progress_dialog);

            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            LinearLayout mLinearLayout = mDialog.findViewById(R.id.llView);
            mLinearLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            ProgressBar mProgressBar = mDialog.findViewById(R.id.progress_bar);
            progressText=mDialog.findViewById(R.id.progress_text);

            mProgressBar.setIndeterminate(true);

        } catch (Exception ignored) {
        }
    }

    public void dismiss() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                showingDialog = false;
                // Clearing the reference makes a second dismiss a no-op. A later show or
                // setCancelable throws on null and is silently caught, so an instance is
                // single-use.
                mDialog = null;
            }
        } catch (Exception ignored) {
        }
    }

    public void setCancelable(boolean value) {
        try {
            mDialog.setCancelable(value);
            mDialog.setCanceledOnTouchOutside(value);
        } catch (Exception ignored) {
        }
    }

    public void show() {
        try {
            mDialog.show();
            showingDialog = true;
        } catch (Exception ignored) {

        }
    }

}
