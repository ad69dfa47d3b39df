// Stand-in for the consent SDK's consent form: load() loads it and show() shows it, which here
// only logs; the listener hears of each after the call returns.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URL;

public final class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(true);
    }

    public void show() {
        Log.i("Ads", "consent form shown");
        // No dialog appears here, and onConsentFormClosed is never called, unlike the consent SDK,
        // which shows the form and reports the choice when it closes.
        post(false);
    }

    private void post(final boolean loaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    listener.onConsentFormLoaded();
                } else {
                    listener.onConsentFormOpened();
                }
            }
        });
    }

    public static final class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyPolicy) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
