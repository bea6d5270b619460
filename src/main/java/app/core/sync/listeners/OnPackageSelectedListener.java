/*
 * Callback pair for the package dialog; dialog is the dialog itself, and which carries the
 * DialogInterface constant of the button pressed.
 */
package app.core.sync.listeners;

import android.content.DialogInterface;

import com.pelvatro.sync.models.PackageType;

import app.logging.UserSession;

/**
 * Answers the dialog that PackageAdapter opens for a tapped package: the package chosen, or the
 * dialog cancelled.
 */
public interface OnPackageSelectedListener {
    void onPackageSelected(UserSession userSession, PackageType type, DialogInterface dialog, int which);

    void onDialogCancel(DialogInterface dialog, int which);
}
