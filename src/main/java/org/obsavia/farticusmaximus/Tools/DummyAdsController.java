/*
 * No-op AdsController: every call does nothing and both boolean queries return false, so callers
 * see no finished reward and no Wi-Fi.
 */
package org.obsavia.farticusmaximus.Tools;

public class DummyAdsController implements AdsController {
    @Override public void showBannerAd() {}
    @Override public void hideBannerAd() {}
    @Override public void showInterstitialAd(Runnable then) {}
    @Override public void loadRewardedVideoAd() {}
    @Override public void showRewardedVideoAd() {}
    @Override public boolean isRewardAdDoneShowing() { return false; }
    @Override public void setRewardAdIsDoneShowing(boolean isDoneShowing) {}
    @Override public boolean isWifiConnected() { return false; }
}
