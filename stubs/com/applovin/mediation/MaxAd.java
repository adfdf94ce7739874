// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd: the placeholder ad a load reports.
package com.applovin.mediation;

/**
 * Only the unit id here; the SDK's MaxAd interface also gives format, network and revenue.
 */
public final class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }
}
