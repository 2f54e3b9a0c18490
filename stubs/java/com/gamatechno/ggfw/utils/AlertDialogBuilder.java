// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** A yes/no question; shown as soon as it is built, and again by show(). */
public class AlertDialogBuilder {
    private final AlertDialog dialog;

    public interface OnAlertDialog {
        void onPositiveButton(DialogInterface dialog);

        void onNegativeButton(DialogInterface dialog);
    }

    public AlertDialogBuilder(Context context, String message, String positive, String negative,
                              final OnAlertDialog onAlertDialog) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onAlertDialog.onPositiveButton(d);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onAlertDialog.onNegativeButton(d);
                    }
                })
                .create();
        show();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
