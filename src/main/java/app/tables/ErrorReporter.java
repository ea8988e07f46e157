/*
 * Holds one error dialog for the app. getInstance creates the holder lazily, setMessage stores the
 * text, and show opens it on KonyMain's activity context. clearErrors dismisses the dialog and
 * drops the holder, so the next getInstance starts with no message.
 */
package app.tables;

import android.app.AlertDialog;

import com.solvavo.android.KonyMain;

/** The error message shown over the app's screen: shown, dismissed, and cleared when the app restarts. */
public final class ErrorReporter {
    private static ErrorReporter instance;
    private String message;
    private AlertDialog dialog;

    private ErrorReporter() {
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public static synchronized void clearErrors() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void show() {
        // Dismissing first keeps this holder to one open dialog; without setMessage the message is
        // null.
        dismiss();
        dialog = new AlertDialog.Builder(KonyMain.getActContext()).setMessage(message).show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
