// Stand-in for the GDT (Tencent) ad SDK: no real ads, no network.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoClicked();

    void onVideoError(AdError adError);

    void onVideoStop();

    void onVideoResume();
}
