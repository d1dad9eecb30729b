/*
 * Declares banner, interstitial and rewarded-video ad calls, a reward-finished flag and a Wi-Fi
 * check.
 */
package org.obsavia.farticusmaximus.Tools;

public interface AdsController {
    void showBannerAd();
    void hideBannerAd();
    void showInterstitialAd(Runnable then);
    void loadRewardedVideoAd();
    void showRewardedVideoAd();
    boolean isRewardAdDoneShowing();
    void setRewardAdIsDoneShowing(boolean isDoneShowing);
    boolean isWifiConnected();
}
