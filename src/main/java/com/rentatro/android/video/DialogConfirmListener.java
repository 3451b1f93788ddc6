/*
 * Callback run when the user presses the quit button of an ExitDialog.
 */
package com.rentatro.android.video;

public interface DialogConfirmListener {
    void onConfirm();
}
