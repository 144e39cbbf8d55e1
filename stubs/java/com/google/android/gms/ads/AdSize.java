/*
 * Stand-in for Google Mobile Ads' AdSize (an ad service, not rebuilt here): the two sizes the app
 * asks for.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
