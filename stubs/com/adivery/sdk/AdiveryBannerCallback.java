/* Stand-in for the Adivery ad SDK (see Adivery): told when a banner has loaded. */
package com.adivery.sdk;

import android.view.View;

public interface AdiveryBannerCallback {
    void onAdLoaded(View ad);
}
