package com.gardabex.tabla;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateUsListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    RateUsListener(MainActivity activityPara){
        activity = activityPara;
    }

    /**
     * The rating dialog's "Yes" button opens this app's page in the store app.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
