// Stand-in for the consent SDK's consent status.
package com.google.ads.consent;

public enum ConsentStatus {
    /**
     * No PERSONALIZED value here, unlike the consent SDK's enum.
     */
    UNKNOWN, NON_PERSONALIZED
}
