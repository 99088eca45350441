/*
 * Collects device identifiers through system services reached via the application context: the
 * IMEI, the Wi-Fi MAC address and the Android ID. A null identifier is turned into "". An MD5
 * helper turns any text into a fixed-width hex string.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.agile.frame.app.BaseApplication;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device identifiers sent with the user id request. Ids the system refuses are "".
 */
public class DeviceInfo {

    /**
     * MD5 of the text as 32 hex digits; "" for an empty text.
     */
    public static String hash(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // Signum 1 reads the 16 digest bytes as a non-negative number, and %032x pads with
            // leading zeros; for example, a digest that starts with byte 0x00 still gives 32
            // digits instead of 30.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        // Any exception, such as a SecurityException when the phone-state permission is not
        // granted, yields "" instead of reaching the caller.
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMac() {
        try {
            WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Unlike the two getters above, this one has no try block, so an exception from the
        // content resolver reaches the caller.
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static Context context() {
        return BaseApplication.getContext();
    }
}
