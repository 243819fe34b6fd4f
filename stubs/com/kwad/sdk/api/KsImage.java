// Stand-in for the Kuaishou ad SDK: no real ads, no network.
package com.kwad.sdk.api;

/** An ad picture; the stand-in has none to fetch. */
public class KsImage {
    KsImage() {
    }

    public String getImageUrl() {
        return null;
    }
}
