// Stand-in for the publisher SDK's dialog: an AlertDialog with the buttons its builder sets.
package com.dateng.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CustomDialog extends AlertDialog {
    CustomDialog(Context context) {
        super(context);
    }
}
