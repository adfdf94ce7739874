// Stand-in for Meta Audience Network's com.facebook.ads.Ad: the ad a listener event is about.
package com.facebook.ads;

/**
 * Only getPlacementId here; the library's Ad also declares destroy() and loadAd().
 */
public interface Ad {
    String getPlacementId();
}
