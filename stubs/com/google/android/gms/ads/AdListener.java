// Stand-in for the AdMob ad listener: a() loaded, b(), c(), d() and onAdFailedToLoad do nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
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
