/*
 * Opens the main screen on top of the splash screen when the start button is tapped.
 */
package com.gardabex.tabla;

import android.content.Intent;
import android.view.View;

class StartButtonListener implements View.OnClickListener{

    final Splash splash;

    StartButtonListener(Splash splashPara){
        splash = splashPara;
    }

    @Override
    public void onClick(View v) {
        splash.startActivity(new Intent(splash, MainActivity.class));
    }
}
