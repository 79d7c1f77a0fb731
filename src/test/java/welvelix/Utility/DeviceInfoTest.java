/*
 * Checks how DeviceInfo.Init picks the source of deviceUniqueIdentifier, and that stringToMD5
 * gives 32 lowercase hex digits.
 */
package welvelix.Utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.welvidor.dbqjgf.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void idIsMd5OfDeviceIdWithPermissionElseOfAndroidId() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setDeviceId("356938035643809");
        DeviceInfo.Init(activity);
        // Without READ_PHONE_STATE the device id is ignored and the ANDROID_ID is hashed.
        assertEquals(DeviceInfo.stringToMD5("a1b2c3"), DeviceInfo.deviceUniqueIdentifier);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DeviceInfo.Init(activity);
        // With the permission granted, the telephony device id is hashed instead.
        assertEquals(DeviceInfo.stringToMD5("356938035643809"), DeviceInfo.deviceUniqueIdentifier);

        // When the telephony shadow denies the permission, Init falls back to ANDROID_ID even
        // though the app holds it.
        telephony.setReadPhoneStatePermission(false);
        DeviceInfo.Init(activity);
        assertEquals(DeviceInfo.stringToMD5("a1b2c3"), DeviceInfo.deviceUniqueIdentifier);
    }

    @Test
    public void md5IsLowercaseHexWithLeadingZeros() {
        // The MD5 of "a" starts with the byte 0x0c, so the leading zero must be kept.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", DeviceInfo.stringToMD5("a"));
    }
}
