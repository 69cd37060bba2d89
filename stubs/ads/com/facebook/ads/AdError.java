// Stand-in for the Audience Network SDK, which is not served here: no ad is ever filled.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
