/*
 * Stand-in for the Adivery ad SDK, which is not rebuilt here: it serves no real ads. A banner
 * request hands back a plain placeholder block with the word "ad"; an interstitial request hands
 * back an ad whose show() does nothing.
 */
package com.adivery.sdk;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Adivery {
    public static void configure(Application application, String id) {
    }

    public static void requestBannerAd(Context context, String placementId, BannerType type,
                                       AdiveryBannerCallback callback) {
        TextView banner = new TextView(context);
        banner.setText("ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setMinWidth(type.width);
        banner.setMinHeight(type.height);
        callback.onAdLoaded(banner);
    }

    public static void requestInterstitialAd(Context context, String placementId,
                                             AdiveryInterstitialCallback callback) {
        callback.onAdLoaded(new AdiveryLoadedAd());
    }
}
