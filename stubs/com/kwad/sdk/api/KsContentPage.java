// Stand-in for the Kuaishou ad SDK: no real ads, no network.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A content page with no content: its fragment shows a placeholder and, when its view is made,
 * reports the load started and finished (or failed, for a posId that is not a positive number)
 * on the main thread.
 */
public class KsContentPage {
    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int videoNum);

        void onLoadFinish(KsContentPage page, int videoNum);

        void onLoadError(KsContentPage page, String msg);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageResume(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /** One item of the page; the stand-in page has none. */
    public static class ContentItem {
    }

    /** The page as a fragment; public and static so that it can be recreated. */
    public static class PageFragment extends Fragment {
        private KsContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            KsContentPage p = page;
            if (p != null) {
                KsStandIn.post(p::load);
            }
            return KsStandIn.placeholder(inflater.getContext());
        }
    }

    private final boolean validPosId;
    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private PageFragment fragment;

    KsContentPage(boolean validPosId) {
        this.validPosId = validPosId;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    /** No items: nothing to report. */
    public void setPageListener(PageListener listener) {
    }

    /** No videos: nothing to report. */
    public void setVideoListener(VideoListener listener) {
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new PageFragment();
            fragment.page = this;
        }
        return fragment;
    }

    private void load() {
        for (OnPageLoadListener listener : loadListeners) {
            listener.onLoadStart(this, 0);
            if (validPosId) {
                listener.onLoadFinish(this, 0);
            } else {
                listener.onLoadError(this, "posId must be a positive number");
            }
        }
    }
}
