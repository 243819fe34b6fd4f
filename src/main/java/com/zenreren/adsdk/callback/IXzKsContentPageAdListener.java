/*
 * Progress of loading a content page, ending with a Fragment on success or with an error message.
 */
package com.zenreren.adsdk.callback;

import androidx.fragment.app.Fragment;

import com.zenreren.adsdk.callback.base.IXzAdListener;

public interface IXzKsContentPageAdListener extends IXzAdListener {
    void onLoadStart();

    void onLoadFinish();

    void onLoadSuccess(Fragment fragment);

    void onLoadError(String errMsg);
}
