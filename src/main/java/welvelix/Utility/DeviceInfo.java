/*
 * Builds a device identifier as a 32-character lowercase MD5 hex string, taken from the first
 * available device id, ANDROID_ID or Wi-Fi MAC. Init stores the activity and computes the value
 * once into the public static field. Code that reads deviceUniqueIdentifier before Init sees null.
 */
package welvelix.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {
    static Activity instance;
    public static String deviceUniqueIdentifier;

    /**
     * Must run before deviceUniqueIdentifier is read. A second call recomputes it with the new
     * activity.
     */
    public static void Init(Activity ins) {
        instance = ins;
        deviceUniqueIdentifier = GetDeviceUniqueIdentifier();
    }

    /**
     * Sources in order: device id (only with READ_PHONE_STATE granted), ANDROID_ID, then Wi-Fi MAC
     * without colons; the first non-empty one is hashed. A refused device id goes on to the next
     * source; any other exception, or no source, falls back to hashing an empty string, which all
     * such devices share.
     */
    private static String GetDeviceUniqueIdentifier() {
        try {
            TelephonyManager tm = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the device id is skipped entirely and ANDROID_ID is tried.
            if (ActivityCompat.checkSelfPermission(instance, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String m_szDeviceId = null;
                try {
                    m_szDeviceId = tm.getDeviceId();
                } catch (SecurityException e) {
                    // Newer Android refuses the device id to ordinary apps; the next sources follow.
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(m_szDeviceId)) {
                    Log.i("Identifier", "imei");
                    return stringToMD5(m_szDeviceId);
                }
            }
            //获取ANDROID_ID
            String m_szAndroidID = Settings.Secure.getString(instance.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(m_szAndroidID)) {
                Log.i("Identifier", "m_szAndroidID");
                return stringToMD5(m_szAndroidID);
            }
            WifiManager wm = (WifiManager) instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();

            if (!TextUtils.isEmpty(m_szWLANMAC)) {
                Log.i("Identifier", "m_szWLANMAC");
                // Colons are removed before hashing, so "aa:bb:cc" is hashed as "aabbcc".
                return stringToMD5(m_szWLANMAC.replace(":", ""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringToMD5("");
    }

    /**
     * Hashes the UTF-8 bytes of the input and returns 32 lowercase hex characters. It returns null
     * if MD5 or UTF-8 is unavailable. A null input throws NullPointerException, which is not
     * caught here.
     */
    public static String stringToMD5(String inputStr) {
        MessageDigest messageDigest = null;
        byte[] inputData = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            inputData = inputStr.getBytes("UTF-8");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // 摘要计算
        byte[] outputData = messageDigest.digest(inputData);

        // MD5 gives 16 bytes, so the builder holds 32 characters.
        StringBuilder builder = new StringBuilder(outputData.length * 2);
        // 字节数组转成16进制字符串
        for (byte b : outputData) {
            // The mask turns a signed byte into 0 to 255. For example, byte -1 becomes 255, which
            // becomes "ff".
            int v = b & 0xFF;
            // toHexString gives one digit below 16, so a zero is added first: 10 becomes "0a".
            // This keeps every byte at two characters.
            if (v < 16) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(v));
        }
        return builder.toString();

    }
}
