/*
 * BaseAd starts with DEFAULT, an implementation that has no members.
 */
package com.zenreren.sdk.api.dl;

/**
 * 应用类广告下载前的确认方式。DEFAULT：不弹确认，交由广告平台处理下载。
 */
public interface AppDownloadConfirmListener {

    AppDownloadConfirmListener DEFAULT = new AppDownloadConfirmListener() {
    };
}
