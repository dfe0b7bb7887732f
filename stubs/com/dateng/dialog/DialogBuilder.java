// Stand-in for the publisher SDK's dialog builder.
package com.dateng.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class DialogBuilder {
    private final CustomDialog dialog;

    public DialogBuilder(Context context) {
        dialog = new CustomDialog(context);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    public CustomDialog create() {
        return dialog;
    }
}
