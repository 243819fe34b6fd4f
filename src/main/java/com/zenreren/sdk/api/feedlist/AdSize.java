/*
 * Immutable width and height pair stored as given; for example, the template feed adapter replaces
 * width 0 with the screen width.
 */
package com.zenreren.sdk.api.feedlist;

/**
 * 广告尺寸（像素）。宽度<=0取屏幕宽度，高度<0按0处理（由各Adapter决定）。
 */
public class AdSize {

    private final int adWidth;
    private final int adHeight;

    public AdSize(int adWidth, int adHeight) {
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }
}
