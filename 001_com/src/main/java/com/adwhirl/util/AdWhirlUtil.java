/*
 * Static helpers: URL format strings for the config, pausing, count and fullscreen requests; a
 * screen density read once and then cached; pixel scaling by a density; and lowercase hex encoding
 * of bytes.
 */
package com.adwhirl.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class AdWhirlUtil {
    /**
     * String.format fills the placeholders in order, here a string, an int and a string.
     */
    public static String adUrlFormat = "http://www.adconfig.example/adwhirlconfig/%s_%d.jsp?partner=%s";
    public static String pausingUrlFormat = "http://www.adconfig.example/adwhirlconfig/%s_pausing.jsp";
    public static String countUrlFormat = "http://www.adconfig.example/adwhirlconfig/%s_count.jsp?network=%s&event=%s";
    public static String fullscreenUrlFormat = "http://www.adconfig.example/adwhirlconfig/%s_fullscreen.jsp?partner=%s";
    
    private static double cachedDensity = -1;
    
    public static double getDensity(Activity context) {
        
        // The value -1 means the density has not been read yet. The first Activity passed fixes
        // the value, and later calls ignore their argument.
        if (cachedDensity == -1) {
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            cachedDensity = metrics.density;
        }
        
        return cachedDensity;
    }

    public static int scale(int value, double density) {
        if (density > 0) {
            // The result is truncated toward zero. For example, 50 at density 1.5 gives 75, and 3
            // at 1.5 gives 4, since 4.5 is truncated.
            return (int) (value * density);
        } else {
            // A zero or negative density leaves the value unscaled.
            return value;
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, so an empty array gives an empty string.
     */
    public static String toHexString(byte[] bb) {
        StringBuffer sb = new StringBuffer();

        for (byte b : bb) {
            // The shift and mask give the high nibble 0 to 15 even for negative bytes. For
            // example, byte -1 gives 15 and 15, which is "ff".
            int msb = ((b >>> 4) & 0x0F);
            int lsb = (b & 0x0F);

            // The first pass writes the high nibble. msb then takes the low nibble for the second
            // pass.
            for (int i = 0; i < 2; i++) {
                if (msb >= 0 && msb <= 9) {
                    sb.append((char) (msb + 0x30));
                } else {
                    // Nibble values 10 to 15 map to the characters 'a' to 'f'.
                    sb.append((char) (msb - 0xA + 0x61));
                }

                msb = lsb;
            }
        }

        return sb.toString();
    }
    
}
