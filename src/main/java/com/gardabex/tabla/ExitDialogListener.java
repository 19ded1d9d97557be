/*
 * Closes the main activity when the rating dialog's No button is pressed, ending the screen that
 * showed the dialog.
 */
package com.gardabex.tabla;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitDialogListener(MainActivity activityPara){
        activity = activityPara;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
