/*
 * Computes the SHA-1 fingerprint of the app's first signing certificate as read from
 * PackageManager. It returns an empty string when there is no signature or any step throws.
 */
package com.fenvitro.unified.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class ApkSignatureHelper {

    /**
     * @return SHA-1 of the first signing certificate, as upper-case hex pairs joined by ':', or ""
     */
    public static String getSha1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            StringBuilder sha1 = new StringBuilder();
            for (byte b : digest) {
                // A colon goes before every byte except the first.
                if (sha1.length() > 0) {
                    sha1.append(':');
                }
                // "%02X" prints each byte as two upper-case hex digits, so the 20-byte digest
                // gives 20 pairs joined by 19 colons, as in 0A:1B:...
                sha1.append(String.format("%02X", b));
            }
            return sha1.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
