// Stand-in for the AdMob ad listener: onAdLoaded, b(), c(), d() and onAdFailedToLoad do nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
