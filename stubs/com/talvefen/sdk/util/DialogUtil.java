// Stand-in for the maker's SDK (not served): a confirm dialog.
package com.talvefen.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    public static AlertDialog.Builder buildConfirmDialog(Context context, String message,
            DialogInterface.OnClickListener onConfirm) {
        return buildConfirmDialog(context, message, onConfirm, null);
    }

    public static AlertDialog.Builder buildConfirmDialog(Context context, String message,
            DialogInterface.OnClickListener onConfirm, DialogInterface.OnClickListener onCancel) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, onCancel);
    }
}
