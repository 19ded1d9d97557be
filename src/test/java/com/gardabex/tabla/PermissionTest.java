/*
 * Checks Splash's runtime permissions. Splash must ask, with request code 1, only for the
 * permissions not granted yet, in the order WRITE_EXTERNAL_STORAGE, then ACCESS_FINE_LOCATION. It
 * must toast a warning only when a result under code 1 denies fine location.
 */
package com.gardabex.tabla;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Splash asks for what is not granted yet, and warns when fine location is denied. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void splashAsksOnlyForThePermissionsNotGrantedYet() {
        // Granted before Splash is built, so the check made at creation already sees RECORD_AUDIO
        // and leaves it out of the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION}, request.requestedPermissions);
    }

    @Test
    public void onlyADeniedFineLocationWithTheAppsRequestCodeIsToasted() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        String[] asked = {RECORD_AUDIO, ACCESS_FINE_LOCATION};

        // Code 2 is ignored even though location is denied; under code 1 a denied RECORD_AUDIO
        // alone also shows nothing.
        splash.onRequestPermissionsResult(2, asked, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        splash.onRequestPermissionsResult(1, asked, new int[] {PERMISSION_DENIED, PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());

        // Code 1 with fine location denied is the one case that toasts.
        splash.onRequestPermissionsResult(1, asked, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
    }
}
