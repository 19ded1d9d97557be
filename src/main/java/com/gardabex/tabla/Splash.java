/*
 * Shows the launch screen: it shows an ad, turns on automatic interstitials and wires the start
 * button to open the main screen. At launch it asks for whichever of the recording, storage and
 * location permissions are not yet granted. The result handler shows a toast only when location
 * comes back denied.
 */
package com.gardabex.tabla;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Splash extends AppCompatActivity {

    Button startButton;

    List<String> pendingPermissions = new ArrayList<>();
    List<String> requiredPermissions = new ArrayList<>();
    /**
     * The constant initializer makes this field usable as the case label in the result handler.
     */
    private final int permissionRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        StartAppAd.showAd(this);
        StartAppAd.enableAutoInterstitial();

        startButton = findViewById(R.id.bt_start);

        startButton.setOnClickListener(new StartButtonListener(this));

        // Recording takes the microphone and writes to external storage; the result handler
        // reads fine location. Only those not granted yet are asked for.
        requiredPermissions.add(Manifest.permission.RECORD_AUDIO);
        requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        for (String permission : requiredPermissions)
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                pendingPermissions.add(permission);
        // When everything is already granted, no request is made, so the result handler never
        // runs.
        if (!pendingPermissions.isEmpty())
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[0]), permissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Location is seeded as granted, so when it was not part of the request because it
                // was already granted, the check below passes.
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

                // The returned arrays are parallel: each name gets the result at the same index,
                // and this overwrites the seed when location was asked for.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
