/* Stand-in for the Adivery ad SDK (see Adivery): banner sizes, as the placeholder's height in px. */
package com.adivery.sdk;

public enum BannerType {
    LARGE_BANNER(100);

    final int height;

    BannerType(int height) {
        this.height = height;
    }
}
