/*
 * Hashes a string's default-charset bytes with SHA-1 and returns the digest as lowercase hex, two
 * digits per byte; any exception, including a null argument, is caught and null is returned.
 */
package com.rentatro.android.encryption;

import java.security.MessageDigest;

public class SHA1 {

	public static String SHA(String str) {
        String ret = null;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("sha-1");
            messageDigest.update(str.getBytes());
            byte[] dig = messageDigest.digest();
            ret = "";
            for (int i = 0; i < dig.length; i++) {
                String tmp = Integer.toHexString(dig[i] & 0xff);
                // Pads bytes below 16, e.g. 0x0a gives "a" and becomes "0a".
                if (tmp.length() == 1) {
                    ret += "0";
                }
                ret += tmp;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
