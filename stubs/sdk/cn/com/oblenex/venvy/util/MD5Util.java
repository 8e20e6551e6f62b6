// Stand-in for the video player SDK's MD5Util: the request token is the md5 hex of app key, params and package joined.
package cn.com.oblenex.venvy.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {
    public static String vvcommontokenencryption(String appKey, String params, String packageName) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((appKey + params + packageName).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
