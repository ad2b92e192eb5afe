/* Stand-in for the Adivery ad SDK (see Adivery): banner sizes, as the placeholder's size in px. */
package com.adivery.sdk;

public enum BannerType {
    LARGE_BANNER(320, 100);

    final int width, height;

    BannerType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
