/*
 * Connects the Baidu mobile ads SDK to the app's own ad callbacks. Each load method builds a Baidu
 * ad object from the code id and app id in a SourceInfoListBean. It forwards the SDK's events to
 * an IXz listener, reports show, click and error events through the inherited reportEvent
 * overloads, and tells the IXzAdRequestCallback whether the request succeeded. The class is a
 * lazily created singleton, so the inherited ad fields, the click counters and the preload maps
 * are shared by every caller, and a new load replaces the field holding the earlier ad of that
 * type. Preloaded interstitials, reward videos and full-screen videos need two calls in order: a
 * preload call loads and stores the ad, and a later show call registers the listener that receives
 * its events. Banner, container-rendered feed, interstitial, video and splash ads count clicks per
 * ad type, and on the tenth click the ad is torn down and a close callback fires.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.baidu.mobads.sdk.api.XNativeView;
import com.kwad.sdk.core.imageloader.impl.GlideLoader;
import com.baidu.mobads.sdk.api.AppActivity;
import com.zenreren.adsdk.R;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.CommonUtils;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzSharedPreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 百度广告类型代码
 */
public class XzBdAdProvider extends AbsXzBdAdProvider {

    /**
     * Holds ready preloaded interstitials, keyed by ad location code. An entry is added only when
     * the SDK reports onAdReady, and a later ready ad with the same code replaces the earlier one.
     * Entries leave only through removeHasPreloadInteractionAdByLocationCode or the tenth-click
     * teardown. Showing an ad does not remove it.
     */
    private Map<String, InterstitialAd> preloadInteractionAdMap = new HashMap<>();
    /**
     * Holds the listeners for preloaded interstitials, keyed by ad location code, and is filled by
     * showPreloadInteractionAd. A preload's SDK callbacks look the listener up when each event
     * arrives. An event that comes before any show for that code reaches no listener, or reaches
     * the one stored by an earlier show with the same code.
     */
    private Map<String, IXzInterstitialAdListener> preloadInteractionAdListenerMap = new HashMap<>();
    /**
     * The constructor is private, so the holder's instance is the only one and all state in this
     * class is process-wide.
     */
    private XzBdAdProvider() {

    }

    /**
     * The holder class is initialized on the first call, and JVM class initialization makes that
     * creation lazy and happen only once, even when several threads call at the same time.
     */
    public static XzBdAdProvider get() {
        return XzBdAdProvider.XzBdAdHelperHolder.HOLDER;
    }

    /**
     * Page number passed to the content-union loader. loadCpuDetail increments it before each
     * request, so the first call asks for page 1, the next for page 2, and so on. Nothing in this
     * class ever resets it.
     */
    private int cpuPageIndex = 0;
    //各广告类型的点击次数,点击达到10次后关闭广告
    private Map<String, Integer> bdClickTimesMap = new HashMap<>();
    /**
     * Holder idiom: the nested class is loaded, and HOLDER built, only when get() first reads it.
     */
    private static class XzBdAdHelperHolder {
        private static final XzBdAdProvider HOLDER = new XzBdAdProvider();
    }

    /**
     * Replaces any earlier banner. The old AdView is destroyed and its click count reset, then a
     * new AdView for the code id and app id is attached to pContainer at full device width before
     * the SDK reports it ready. Success is signalled from onAdReady. A failure clears the
     * container again.
     */
    @Override
    public void loadBannerAd(Activity activity, AdSourceBean.SourceInfoListBean sourceInfoListBean, ViewGroup pContainer, IXzBannerAdListener adListener, IXzAdRequestCallback requestCallback) {

        //如果之前请求过先置空
        if (mBDBannerAD != null)
        {
            // The previous AdView is destroyed before the field is overwritten, so the old
            // banner's view and SDK resources do not stay alive next to the new one.
            mBDBannerAD.destroy();
            mBDBannerAD = null;
        }
        // Each new banner starts at zero clicks. onAdClick below counts up from here toward the
        // limit of 10.
        bdClickTimesMap.put("sdk_banner",0);
        // The code id is turned into a String by concatenating it with an empty string, because
        // the AdView constructor takes the placement id as text.
        mBDBannerAD = new AdView(activity,sourceInfoListBean.getCodeId() + "");
        mBDBannerAD.setAppSid(sourceInfoListBean.getAppId());
        //设置广告监听
        mBDBannerAD.setListener(new AdViewListener() {
            // onAdReady only signals. The view is already in the container, so nothing is attached
            // here. requestSuccess is sent before onAdLoaded.
            @Override
            public void onAdReady(AdView adView) {
                JkLogUtils.d("请求百度Banner广告 onAdReady: ");
                if (requestCallback != null)
                {
                    requestCallback.requestSuccess();
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                JkLogUtils.d("请求百度Banner广告 onAdShow: ");
                // Shows and clicks use the reportEvent overload that takes the Activity, tagged
                // with the ad type "sdk_banner".
                reportEvent(activity,"sdk_banner",sourceInfoListBean,0,"ad_show","广告展示: ");
                if (adListener != null)
                {
                    // Each show and click callback model in this class carries the network tag
                    // "baidu" together with the bean's app id and code id.
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    adListener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                JkLogUtils.d("请求百度Banner广告 onAdClick: ");
                reportEvent(activity,"sdk_banner",sourceInfoListBean,0,"ad_click","广告点击: ");
                if (adListener != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    adListener.onAdClick(callbackModel);
                }
                // Click limit. Clicks 1 to 9 only update the count. On the tenth, the entry is
                // removed, the container emptied, the AdView destroyed and onAdClose sent. After
                // removal, get returns null and unboxing it throws, so later clicks are swallowed
                // by the catch and no longer counted until the next load puts the key back.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_banner");
                    clickTimes++;
                    bdClickTimesMap.put("sdk_banner",clickTimes);
                    if (clickTimes >= 10)
                    {
                        bdClickTimesMap.remove("sdk_banner");

                        if (pContainer != null)
                        {
                            if (pContainer.getChildCount() > 0)
                                pContainer.removeAllViews();
                        }
                        // The listener reads the field at click time, so whatever AdView the field
                        // holds at that moment is the one destroyed.
                        if (mBDBannerAD != null)
                        {
                            mBDBannerAD.destroy();
                            mBDBannerAD = null;
                        }
                        if (adListener != null)
                        {
                            adListener.onAdClose();
                        }
                    }

                }catch (Throwable ignore)
                {

                }
            }

            // Failures go only to requestCallback. adListener receives no error call.
            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度Banner广告 onAdFailed: "+reason);
                // The class uses error code 20000 with a bracketed message for every failure. The
                // message carries the code id and the SDK's reason text.
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度Banner广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:"+reason+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
                // Empties the container, which removes the AdView that loadBannerAd attached
                // before loading finished.
                pContainer.removeAllViews();
            }

            @Override
            public void onAdSwitch() {
                JkLogUtils.d("请求百度Banner广告 onAdSwitch: ");
            }

            // A close from the SDK is only forwarded. The AdView is not destroyed here; the next
            // loadBannerAd destroys it.
            @Override
            public void onAdClose(JSONObject jsonObject) {
                JkLogUtils.d("请求百度Banner广告 onAdClose: ");
                if (adListener != null)
                {
                    adListener.onAdClose();
                }
            }
        });

        // The width is the full device width in pixels, so the banner spans the screen whatever
        // the container's own size.
        int width = PxUtils.getDeviceWidthInPixel(activity);
        // The height is 3/20 of the width, a 20:3 strip. For example, width 1080 px gives
        // (1080*3)/20 = 162 px. Integer division rounds down, so width 1079 gives 3237/20 = 161.
        int height = (width * 3) / 20;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
        // The container is cleared first so that it holds only this banner.
        pContainer.removeAllViews();
        pContainer.addView(mBDBannerAD,params);
    }
    /**
     * 百度信息流自渲染广告加载
     */
    @Override
    public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean sourceInfoListBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> feedNativeAdListener, final IXzAdRequestCallback requestCallback) {
        // Loads self-render feed ads and hands them to the listener as IXzFeedAd wrappers without
        // rendering anything. Each call uses a new BaiduNativeManager. This variant does not reset
        // a click counter, because it binds no click handling.
        BaiduNativeManager bdNativeManager = new BaiduNativeManager(context,sourceInfoListBean.getCodeId() + "");
        bdNativeManager.setAppSid(sourceInfoListBean.getAppId());
        // The request argument is null, so no extra request parameters are sent.
        bdNativeManager.loadFeedAd(null, new BaiduNativeManager.FeedAdListener() {
            // No-ad and native-fail both report only to requestCallback. feedNativeAdListener
            // hears nothing about failures.
            @Override
            public void onNoAd(int code, String msg) {
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:"+code+",msg="+msg+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nrAdList) {

                JkLogUtils.d("请求百度信息流自渲染广告 onNativeLoad: ");
                // A null or empty list is treated as a failure, with a message saying the request
                // itself succeeded but returned no data.
                if (nrAdList != null && nrAdList.size() > 0)
                {
                    if (requestCallback != null)
                    {
                        requestCallback.requestSuccess();
                    }
                    // Each NativeResponse is wrapped in an XzFeedNativeAdImpl tagged "baidu", in
                    // the order the SDK returned them. requestSuccess has already been sent before
                    // the listener gets the list.
                    List<IXzFeedAd> feedAdList = new ArrayList<>();
                    for (NativeResponse nrAd :
                            nrAdList) {
                        feedAdList.add(new XzFeedNativeAdImpl("baidu",sourceInfoListBean,nrAd));
                    }
                    if (feedNativeAdListener != null) {
                        feedNativeAdListener.onAdLoaded(feedAdList);
                    }
                }
                else
                {
                    XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求成功"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:广告返回数据为空]");
                    if (requestCallback != null)
                    {
                        requestCallback.requestFailed(xzAdError.toString());
                    }
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                JkLogUtils.d("请求百度信息流自渲染广告 onNativeFail: "+"code="+code+",msg="+msg);
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:code:"+code+",msg="+msg+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            // Video download and landing-page-closed events are only logged.
            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadSuccess: ");
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadFailed: ");
            }

            @Override
            public void onLpClosed() {
                JkLogUtils.d("请求百度信息流自渲染广告 onLpClosed: ");
            }
        });
    }

    /**
     * 百度信息流自渲染广告加载,并将第一条广告渲染到容器中
     */
    @Override
    public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean sourceInfoListBean, final ViewGroup pContainer, final IXzFeedNativeAdListener<List<IXzFeedAd>> feedNativeAdListener, final IXzAdRequestCallback requestCallback) {
        // Same loading and wrapping as the list-only variant. It also renders the first response
        // into pContainer, and it resets the "sdk_feed_native" click count that the click handler
        // from bindNativeAdData reads.
        BaiduNativeManager bdNativeManager = new BaiduNativeManager(context,sourceInfoListBean.getCodeId() + "");
        bdNativeManager.setAppSid(sourceInfoListBean.getAppId());
        // Reset before loading so that the new item's click handler starts at zero. All calls
        // share this one key, so a second load resets the count of an item already on screen.
        bdClickTimesMap.put("sdk_feed_native",0);
        bdNativeManager.loadFeedAd(null, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNoAd(int code, String msg) {
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:"+code+",msg="+msg+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nrAdList) {

                JkLogUtils.d("请求百度信息流自渲染广告 onNativeLoad: ");
                if (nrAdList != null && nrAdList.size() > 0)
                {
                    if (requestCallback != null)
                    {
                        requestCallback.requestSuccess();
                    }
                    List<IXzFeedAd> feedAdList = new ArrayList<>();
                    for (NativeResponse nrAd :
                            nrAdList) {
                        feedAdList.add(new XzFeedNativeAdImpl("baidu",sourceInfoListBean,nrAd));
                    }
                    if (feedNativeAdListener != null) {
                        feedNativeAdListener.onAdLoaded(feedAdList);
                    }
                    // Only the first response is rendered here, although the listener received all
                    // of them.
                    final NativeResponse nativeResponse = nrAdList.get(0);
                    View xzAdNativeFeedLayout = null;
                    // The material type "video" selects the video layout. Any other value, null
                    // included, selects the single-picture layout, because equals is called on the
                    // literal.
                    if ("video".equals(nativeResponse.getAdMaterialType()))
                    {
                        xzAdNativeFeedLayout = View.inflate(context,R.layout.xz_ad_feed_native_video_layout,null);
                        final FrameLayout adContainer = xzAdNativeFeedLayout.findViewById(R.id.xz_fl_ad_container);
                        XNativeView nativeView = xzAdNativeFeedLayout.findViewById(R.id.xz_bd_native_main_image);
                        // In the video layout the plain frame is hidden and the SDK's XNativeView
                        // plays the response instead. setUseDownloadFrame(false) is applied to it.
                        adContainer.setVisibility(View.GONE);
                        nativeView.setVisibility(View.VISIBLE);
                        nativeView.setNativeItem(nativeResponse);
                        nativeView.setUseDownloadFrame(false);
                    }
                    else
                    {
                        xzAdNativeFeedLayout = View.inflate(context,R.layout.xz_ad_feed_native_pic_one_layout,null);
                        ImageView bdImg = xzAdNativeFeedLayout.findViewById(R.id.xz_img_ad_large_pic);
                        // Picture ads load the response's main image URL into the large image view
                        // through GlideLoader.
                        new GlideLoader().load(bdImg,nativeResponse.getImageUrl());
                    }
                    // Text, logos and click handling are bound before the view is attached. This
                    // runs even when pContainer is null; the view is then built but never shown.
                    bindNativeAdData(context,pContainer,xzAdNativeFeedLayout,nativeResponse);
                    // Replaces whatever the container showed before with the new item.
                    if (pContainer != null) {
                        pContainer.removeAllViews();
                        pContainer.addView(xzAdNativeFeedLayout);
                    }


                }
                else
                {
                    XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求成功"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:广告返回数据为空]");
                    if (requestCallback != null)
                    {
                        requestCallback.requestFailed(xzAdError.toString());
                    }
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                JkLogUtils.d("请求百度信息流自渲染广告 onNativeFail: "+"code="+code+",msg="+msg);
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:code:"+code+",msg="+msg+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadSuccess: ");
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadFailed: ");
            }

            @Override
            public void onLpClosed() {
                JkLogUtils.d("请求百度信息流自渲染广告 onLpClosed: ");
            }
        });
    }

    /**
     * Loads one page of content-union items and passes the raw IBasicCPUData list to the listener.
     * Each call advances the shared page counter. A show is reported as soon as data loads, not
     * when it is displayed. Errors go to both requestCallback and the listener.
     */
    public void loadCpuDetail(final Context context, final AdSourceBean.SourceInfoListBean sourceInfoListBean, final IXzFeedNativeAdListener<List<IBasicCPUData>> iXzFeedNativeAdListener, final IXzAdRequestCallback requestCallback) {

        NativeCPUManager cpuManager = new NativeCPUManager(context, sourceInfoListBean.getCodeId(), new NativeCPUManager.CPUAdListener() {

            @Override
            public void onAdLoaded(List<IBasicCPUData> adInstanceList) {
                // ad_show is reported on load, using the Activity-free reportEvent overload with a
                // Context.
                reportEvent(context,"sdk_bd_native_cpu",sourceInfoListBean,0, "ad_show","广告展示: ");

                // Here the listener is called before requestSuccess, the reverse of the feed-ad
                // order.
                if (iXzFeedNativeAdListener != null) {
                    iXzFeedNativeAdListener.onAdLoaded(adInstanceList);
                }
                if (requestCallback != null)
                {
                    requestCallback.requestSuccess();
                }
            }

            // The error message includes the SDK message but not its numeric code.
            @Override
            public void onAdError(String message, int code) {
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度内容联盟自渲染广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",msg="+message+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
                if (iXzFeedNativeAdListener != null) {
                    iXzFeedNativeAdListener.onAdError(xzAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onDisLikeAdClick(int type, String opt) {

            }
        });

        // The counter is advanced before the request, so page numbers keep growing across calls
        // and across different code ids.
        cpuPageIndex++;
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        // The user id is read from preferences. When none is stored, a fresh random UUID is the
        // default, so such calls each send a different id.
        String userId = XzSharedPreUtils.getPreferenceString("sp_app_user_id_key",UUID.randomUUID().toString());
        // At most the first 16 characters: a 36-character UUID string keeps "xxxxxxxx-xxxx-xx".
        userId = userId.substring(0,Math.min(16, userId.length()));
        builder.setCustomUserId(userId);
        cpuManager.setRequestParameter(builder.build());
        // The request times out after 10000 ms, which is 10 seconds.
        cpuManager.setRequestTimeoutMillis(10000);//设置超时时间 单位毫秒
        // Each page asks for five items.
        cpuManager.setPageSize(5);

        cpuManager.loadAd(cpuPageIndex, 1022, true);
    }

    /**
     * Builds a CpuAdView of the given height for the code id, starts its data request, and
     * attaches it to xzContainer on the main thread. requestSuccess comes from the first ad
     * impression rather than from a load event. Failures come from loadDataError and reach both
     * callbacks.
     */
    public void loadDrawCpuAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoListBean, final ViewGroup xzContainer, final IXzFeedExpressAdListener iXzFeedExpressAdListener, final IXzAdRequestCallback requestCallback, int normalHeight) {
        //允许锁屏时展示落地页
        AppActivity.canLpShowWhenLocked(true);
        String userId = XzSharedPreUtils.getPreferenceString("sp_app_user_id_key",UUID.randomUUID().toString());
        String cpuUserId;
        // An empty stored id falls back to a fresh random UUID prefix, so the custom id can differ
        // from call to call. A non-empty id keeps at most its first 16 characters.
        if (!CommonUtils.isEmpty(userId))
        {
            cpuUserId = userId.substring(0,Math.min(16, userId.length()));
        }
        else
        {
            cpuUserId = UUID.randomUUID().toString().substring(0,16);
        }
        // The custom user id and a regular landing-page font size are the only header parameters
        // set.
        CPUWebAdRequestParam headerParam=new CPUWebAdRequestParam.Builder()
                .setCustomUserId(cpuUserId)
                .setLpFontSize(CpuLpFontSize.REGULAR)//详情页的字体大小
                .build();

        // normalHeight is passed to the view as given. Nothing here checks or converts it.
        final CpuAdView cpuView = new CpuAdView(activity, sourceInfoListBean.getCodeId(), normalHeight, headerParam, new CpuAdView.CpuAdViewInternalStatusListener() {

            @Override
            public void loadDataError(String message) {
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度内容联盟自渲染广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",msg="+message+"]");
                JkLogUtils.e(xzAdError.toString());
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
                if (iXzFeedExpressAdListener != null)
                {
                    iXzFeedExpressAdListener.onAdError(xzAdError.toString());
                }
            }

            // An ad click is reported as ad_click and then forwarded to the listener with the
            // usual callback model.
            @Override
            public void onAdClick() {
                reportEvent(activity,"sdk_bd_native_cpu",sourceInfoListBean,0, "ad_click","广告点击: ");
                if (iXzFeedExpressAdListener != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    iXzFeedExpressAdListener.onAdClick(callbackModel);
                }
            }

            // Each impression callback repeats both calls, so the listener's onAdShow and
            // requestSuccess can fire more than once for one view.
            @Override
            public void onAdImpression(String acceptInfo) {
                if (iXzFeedExpressAdListener != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    iXzFeedExpressAdListener.onAdShow(callbackModel);
                }
                if (requestCallback != null)
                {
                    requestCallback.requestSuccess();
                }
            }

            // Content clicks are also reported as ad_click under the same type, but the listener
            // is not told about them.
            @Override
            public void onContentClick() {
                reportEvent(activity,"sdk_bd_native_cpu",sourceInfoListBean,0, "ad_click","广告点击: ");
            }

            // Content impressions are ignored.
            @Override
            public void onContentImpression(String contentInfo) {

            }
        });

        // The request starts before the view is attached, so data may arrive before or after the
        // main-thread task below runs.
        cpuView.requestData();

        // All container changes run on the main-thread executor. The ad_show report is sent when
        // the view is attached, whether or not any data has loaded yet.
        DefaultExecutorSupplier.getInstance().forMainThreadTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        xzContainer.removeAllViews();
                        xzContainer.addView(cpuView);
                        xzContainer.requestLayout();
                        xzContainer.requestFocus();
                        reportEvent(activity,"sdk_bd_native_cpu",sourceInfoListBean,0, "ad_show","广告展示: ");
                    }
                });
    }


    @Override
    public void loadKsOrBdContentPageAd(final AdSourceBean.SourceInfoListBean sourceInfoListBean, final IXzKsContentPageAdListener listener) {
        DefaultExecutorSupplier.getInstance().forMainThreadTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {


                    }
                });
    }

    /**
     * 百度不支持信息流模板广告,直接回调请求失败
     */
    @Override
    public void loadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoListBean, ViewGroup xzContainer, IXzFeedExpressAdListener adExpressListener, IXzAdRequestCallback requestCallback) {
        if (requestCallback != null)
        {
            requestCallback.requestFailed("百度不支持信息流模板");
        }
    }

    /**
     * 百度不支持信息流模板预加载广告,直接回调请求失败
     */
    @Override
    public void preloadFeedExpressAd(Context context, AdSourceBean.SourceInfoListBean sourceInfoListBean, IXzAdRequestCallback requestCallback) {
        if (requestCallback != null)
        {
            requestCallback.requestFailed("百度不支持信息流模板广告");
        }
    }

    /**
     * 百度不支持信息流模板预加载广告,直接回调错误
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean sourceInfoListBean, IXzPreloadFeedExpressAdListener preloadExpressListener) {
        if (preloadExpressListener != null)
        {
            preloadExpressListener.onAdError("百度不支持信息流模板广告");
        }
    }

    /**
     * 请求百度插屏广告
     */
    @Override
    public void loadInteractionExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoListBean, final IXzInterstitialAdListener adListener, final IXzAdRequestCallback requestCallback) {
        // Resets "sdk_interstitial", the same key preloadInteractionExpressAd uses, so an
        // immediate interstitial and a preloaded one share one click count.
        bdClickTimesMap.put("sdk_interstitial",0);
        // The new ad overwrites the inherited field. Its listener reads that field later to show
        // and to destroy it.
        mBDInterstitialAD = new InterstitialAd(activity,sourceInfoListBean.getCodeId() + "");
        mBDInterstitialAD.setListener(new InterstitialAdListener() {
            // Order on ready: requestSuccess, then onAdLoaded, then the ad is shown at once. This
            // method therefore loads and displays in one go, unlike the preload path.
            @Override
            public void onAdReady() {
                JkLogUtils.d("请求百度信息插屏广告 onAdReady: ");
                if (requestCallback != null)
                {
                    requestCallback.requestSuccess();
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The null check covers the field having been cleared, for example by a
                // tenth-click teardown.
                if (mBDInterstitialAD != null)
                {
                    mBDInterstitialAD.showAd();
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度信息插屏广告 onAdPresent: ");
                reportEvent(activity,"sdk_interstitial",sourceInfoListBean,0,"ad_show", "广告展示: ");
                if (adListener != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    adListener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                JkLogUtils.d("请求百度信息插屏广告 onAdClick: ");
                reportEvent(activity,"sdk_interstitial",sourceInfoListBean,0,"ad_click", "广告点击: ");
                if (adListener != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    adListener.onAdClick(callbackModel);
                }
                // Click limit as for banners. On the tenth click the interstitial is destroyed,
                // the field cleared and onAdClose sent. Later clicks find no entry and are
                // swallowed by the catch.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_interstitial");
                    clickTimes++;
                    bdClickTimesMap.put("sdk_interstitial",clickTimes);
                    if (clickTimes >= 10)
                    {
                        bdClickTimesMap.remove("sdk_interstitial");

                        if (mBDInterstitialAD != null)
                        {
                            mBDInterstitialAD.destroy();
                            mBDInterstitialAD = null;
                        }
                        if (adListener != null)
                        {
                            adListener.onAdClose();
                        }
                    }

                }catch (Throwable ignore)
                {

                }
            }

            // A dismiss is forwarded as onAdClose without destroying the ad.
            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度信息插屏广告 onAdDismissed: ");
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            // Failures are reported only to requestCallback.
            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度信息插屏广告 onAdFailed: "+reason);
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度插屏广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:"+reason+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }
        });
        // Loading starts here. Every later step is driven by the listener set above.
        mBDInterstitialAD.loadAd();
    }

    /**
     * 预请求百度插屏广告
     */
    @Override
    public void preloadInteractionExpressAd(Context context, final AdSourceBean.SourceInfoListBean sourceInfoListBean, final IXzAdRequestCallback requestCallback) {
        if (preloadInteractionAdListenerMap == null)
        {
            preloadInteractionAdListenerMap = new HashMap<>();
        }
        // Resets the click count shared with loadInteractionExpressAd.
        bdClickTimesMap.put("sdk_interstitial",0);
        // Declared final so the listener can destroy this exact instance and remove it from the
        // map on the tenth click.
        final InterstitialAd preloadInterstitialAd = new InterstitialAd(context,sourceInfoListBean.getCodeId() + "");
        preloadInterstitialAd.setListener(new InterstitialAdListener() {
            // On ready, the ad is stored under the bean's location code and requestSuccess is
            // sent. Nothing is shown until showPreloadInteractionAd is called with that code.
            @Override
            public void onAdReady() {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdReady: ");
                if (preloadInteractionAdMap == null)
                {
                    preloadInteractionAdMap = new HashMap<>();
                }
                // Replaces any ad already stored under the same location code.
                preloadInteractionAdMap.put(sourceInfoListBean.getAdLocationCode(),preloadInterstitialAd);
                if (requestCallback != null)
                {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdPresent: ");
                // Preload events use the reportEvent overload that takes true and no Context.
                reportEvent("sdk_interstitial",true,sourceInfoListBean,0,"ad_show", "广告展示: ");
                // The listener is looked up at event time, so it is the one most recently
                // registered by showPreloadInteractionAd for this location code.
                IXzInterstitialAdListener adListener = preloadInteractionAdListenerMap.get(sourceInfoListBean.getAdLocationCode());
                if (adListener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    adListener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdClick: ");
                reportEvent("sdk_interstitial",true,sourceInfoListBean,0,"ad_click", "广告点击: ");
                IXzInterstitialAdListener adListener = preloadInteractionAdListenerMap.get(sourceInfoListBean.getAdLocationCode());
                if (adListener != null) {
                    adListener.onAdClick(new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId()));
                }
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_interstitial");
                    clickTimes++;
                    bdClickTimesMap.put("sdk_interstitial",clickTimes);
                    if (clickTimes >= 10)
                    {
                        bdClickTimesMap.remove("sdk_interstitial");
                        // The ad is destroyed and leaves preloadInteractionAdMap, so
                        // checkHasPreloadInteractionAdByLocationCode no longer finds it.
                        if (preloadInterstitialAd != null)
                        {
                            preloadInterstitialAd.destroy();
                            preloadInteractionAdMap.values().remove(preloadInterstitialAd);
                        }
                        // adListener here is the one looked up at the start of this click, so
                        // onAdClose goes to the listener registered for this location code, if
                        // any.
                        if (adListener != null)
                        {
                            adListener.onAdClose();
                        }
                    }

                }catch (Throwable ignore)
                {

                }
            }

            // A dismiss forwards onAdClose. The ad stays in preloadInteractionAdMap until it is
            // removed.
            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdDismissed: ");
                IXzInterstitialAdListener adListener = preloadInteractionAdListenerMap.get(sourceInfoListBean.getAdLocationCode());
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdPresent: "+reason);
                // The listener receives the formatted error text, while requestCallback below
                // receives only the SDK's raw reason.
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度插屏预加载广告>广告请求失败"+sourceInfoListBean.getCodeId()+",sdkError:"+reason+"]");
                IXzInterstitialAdListener adListener = preloadInteractionAdListenerMap.get(sourceInfoListBean.getAdLocationCode());
                if (adListener != null) {
                    adListener.onAdError(xzAdError.toString());
                }
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(reason);
                }
            }
        });
        // Loading starts here. No listener exists yet unless one was stored earlier for this
        // location code.
        preloadInterstitialAd.loadAd();
    }

    /**
     * 显示百度插屏预加载广告
     */
    @Override
    public void showPreloadInteractionAd(Activity activity, String adLocationCode, AdSourceBean.SourceInfoListBean sourceInfoListBean, IXzInterstitialAdListener adListener) {//每个广告位的监听单独放入集合中
        // The listener is registered before the ad is shown, so the onAdPresent, onAdClick and
        // onAdDismissed calls of the preloaded ad can find it.
        if (preloadInteractionAdListenerMap == null)
        {
            preloadInteractionAdListenerMap = new HashMap<>();
        }
        preloadInteractionAdListenerMap.put(adLocationCode,adListener);
        // Two error paths exist. An empty map gives the "preload data empty" message. A missing or
        // no-longer-ready ad for this code gives the "released" message. Both are reported as
        // ad_error and sent to onAdError.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            InterstitialAd preloadInterstitialAd = preloadInteractionAdMap.get(adLocationCode);
            // A stored ad that is no longer ready is treated the same as a missing one.
            if (preloadInterstitialAd != null && preloadInterstitialAd.isAdReady())
            {
                // showAd is requested first, then onAdLoaded is sent. The ad stays in the map
                // after it is shown.
                preloadInterstitialAd.showAd();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
            else
            {
                XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度插屏预加载广告>广告已被释放mBDPreloadInterstitialAD=null]");
                reportEvent("sdk_interstitial", true, sourceInfoListBean, 0, "ad_error", xzAdError.toString());
                if (adListener != null) {
                    adListener.onAdError(xzAdError.toString());
                }
            }
        }
        else
        {
            XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度插屏预加载广告>预加载广告数据空]");
            reportEvent("sdk_interstitial", true, sourceInfoListBean, 0, "ad_error", xzAdError.toString());
            if (adListener != null) {
                adListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * 判断是否有预加载插屏广告
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean sourceInfoListBean) {
        // Returns true only when an entry exists for this code. It does not check isAdReady, so a
        // later show can still fail for an entry that is no longer ready.
        return preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0 && preloadInteractionAdMap.get(adLocationCode) != null;
    }

    /**
     * 移除预加载插屏广告
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean sourceInfoListBean) {
        // Removes only an existing entry. An unknown code or an empty map does nothing.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0 && preloadInteractionAdMap.containsKey(adLocationCode))
            preloadInteractionAdMap.remove(adLocationCode);
    }

    /**
     * 请求百度激励视频广告
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoListBean, final IXzRewardVideoAdListener adListener, final IXzAdRequestCallback requestCallback) {
        // Loads a reward video into the inherited field and shows it as soon as its video has
        // downloaded and the ad is ready. A download failure reports ad_error and calls load again
        // on the same object, which repeats on each failure while the field is non-null.
        bdClickTimesMap.put("sdk_rewarded_video",0);
        mBDRewardVideoAD = new RewardVideoAd(activity,sourceInfoListBean.getCodeId() + "", new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度激励视频广告 onAdShow: ");
                reportEvent(activity,"sdk_rewarded_video",sourceInfoListBean,0,"ad_show", "广告展示: ");
                if (adListener != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    adListener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度激励视频广告 onAdClick: ");
                reportEvent(activity,"sdk_rewarded_video",sourceInfoListBean,0,"ad_click", "广告点击: ");
                if (adListener != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    adListener.onAdClick(callbackModel);
                }
                // Click limit. The tenth click only drops the field reference, without destroying
                // the ad, and sends onAdClose. With the field null, the download-failure retry and
                // the auto-show below stop working for this ad.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_rewarded_video");
                    clickTimes++;
                    bdClickTimesMap.put("sdk_rewarded_video",clickTimes);
                    if (clickTimes >= 10)
                    {
                        bdClickTimesMap.remove("sdk_rewarded_video");
                        if (mBDRewardVideoAD != null)
                        {
                            mBDRewardVideoAD = null;
                        }
                        if (adListener != null)
                        {
                            adListener.onAdClose();
                        }
                    }

                }catch (Throwable ignore)
                {

                }
            }

            @Override
            public void onAdClose(float seconds) {
                JkLogUtils.d("请求百度激励视频广告 onAdClose: ");
                if (adListener != null)
                {
                    adListener.onAdClose();
                }
            }

            // Failures are reported only to requestCallback. adListener receives no error call.
            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度激励视频广告 onAdFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度激励视频广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:"+reason+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            // onVideoCached is sent first, then the ad shows itself, but only if the SDK reports
            // it ready.
            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度激励视频广告 onVideoDownloadSuccess: ");
                if (adListener != null)
                {
                    adListener.onVideoCached();
                }
                if (mBDRewardVideoAD != null && mBDRewardVideoAD.isReady())
                {
                    mBDRewardVideoAD.show();
                }
            }

            // Retries by calling load again on the same ad after reporting the download failure as
            // ad_error.
            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度激励视频广告 onVideoDownloadFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度激励视频广告>广告视频缓存失败]");
                reportEvent(activity,"sdk_rewarded_video",sourceInfoListBean,0,"ad_error", xzAdError.toString());
                if (mBDRewardVideoAD != null)
                {
                    mBDRewardVideoAD.load();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度激励视频广告 playCompletion: ");
                if (adListener != null)
                {
                    adListener.onVideoComplete();
                }
            }

            @Override
            public void onAdSkip(float seconds) {
                JkLogUtils.d("请求百度激励视频广告 onAdSkip: ");
                if (adListener != null)
                {
                    adListener.onAdSkip();
                }
            }

            // The reward is forwarded only when rewardVerify is true. onAdClose and
            // onVideoComplete are sent separately whether or not a reward was granted.
            @Override
            public void onRewardVerify(boolean rewardVerify) {
                JkLogUtils.d("请求百度激励视频广告 onRewardVerify: ");
                // onAdReward is called only when the SDK verified the reward.
                if (rewardVerify && adListener != null)
                {
                    adListener.onAdReward();
                }
            }

            // The load event goes only to adListener. requestCallback in this path hears only
            // about failures.
            @Override
            public void onAdLoaded() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        },false);
        mBDRewardVideoAD.load();
    }

    /**
     * 预请求百度激励视频广告
     */
    @Override
    public void preloadRewardVideoAd(Context context, final AdSourceBean.SourceInfoListBean sourceInfoListBean, final IXzAdRequestCallback requestCallback) {//预加载激励
        // Resets the same "sdk_rewarded_video" count that loadRewardVideoAd uses.
        bdClickTimesMap.put("sdk_rewarded_video",0);
        // Cleared so that this preload's events do not reach the listener of an earlier show.
        mPreloadRewardVideoCallback = null;
        // Unlike loadRewardVideoAd, this ad is not shown when its video downloads.
        // showPreloadRewardVideo shows it later. Its events reach only the single
        // mPreloadRewardVideoCallback field.
        mBDPreloadRewardVideoAD = new RewardVideoAd(context,sourceInfoListBean.getCodeId() + "", new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdShow: ");
                reportEvent("sdk_rewarded_video",true,sourceInfoListBean,0,"ad_show", "广告展示: ");
                // Events go through mPreloadRewardVideoCallback, set by showPreloadRewardVideo and
                // cleared on preload.
                if (mPreloadRewardVideoCallback != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdClick: ");
                reportEvent("sdk_rewarded_video",true,sourceInfoListBean,0,"ad_click", "广告点击: ");
                if (mPreloadRewardVideoCallback != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdClick(callbackModel);
                }
                // Tenth click: the preloaded ad reference is dropped and onAdClose sent, so a
                // later showPreloadRewardVideo takes its null-ad error path.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_rewarded_video");
                    clickTimes++;
                    bdClickTimesMap.put("sdk_rewarded_video",clickTimes);
                    if (clickTimes >= 10)
                    {
                        bdClickTimesMap.remove("sdk_rewarded_video");
                        if (mBDPreloadRewardVideoAD != null)
                        {
                            mBDPreloadRewardVideoAD = null;
                        }
                        if (mPreloadRewardVideoCallback != null)
                        {
                            mPreloadRewardVideoCallback.onAdClose();
                        }
                    }

                }catch (Throwable ignore)
                {

                }
            }

            @Override
            public void onAdClose(float seconds) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdClose: ");
                if (mPreloadRewardVideoCallback != null)
                {
                    mPreloadRewardVideoCallback.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdFailed: "+reason);
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度激励视频预加载广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:"+reason+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            // Download success only notifies a registered callback. There is no auto-show here.
            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度预加载激励视频广告 onVideoDownloadSuccess: ");
                if (mPreloadRewardVideoCallback != null)
                {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            // A download failure reports ad_error and reloads the same preloaded ad while the
            // field still holds it.
            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度预加载激励视频广告 onVideoDownloadFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度激励视频预加载广告>广告视频缓存失败]");
                reportEvent("sdk_rewarded_video",true,sourceInfoListBean,0,"ad_error", xzAdError.toString());
                if (mBDPreloadRewardVideoAD != null)
                {
                    mBDPreloadRewardVideoAD.load();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度预加载激励视频广告 playCompletion: ");
                if (mPreloadRewardVideoCallback != null)
                {
                    mPreloadRewardVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onAdSkip(float seconds) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdSkip: ");
                if (mPreloadRewardVideoCallback != null)
                {
                    mPreloadRewardVideoCallback.onAdSkip();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                JkLogUtils.d("请求百度预加载激励视频广告 onRewardVerify: ");
                if (rewardVerify && mPreloadRewardVideoCallback != null)
                {
                    mPreloadRewardVideoCallback.onAdReward();
                }
            }

            // requestSuccess is always sent on load. The callback hears it only if a show already
            // registered one before loading finished.
            @Override
            public void onAdLoaded() {
                if (requestCallback != null)
                {
                    requestCallback.requestSuccess();
                }
                if (mPreloadRewardVideoCallback != null)
                {
                    mPreloadRewardVideoCallback.onAdLoaded();
                }
            }
        },false);
        mBDPreloadRewardVideoAD.load();
    }

    /**
     * 显示百度激励视频预加载广告
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean sourceInfoListBean, IXzRewardVideoAdListener preloadListener) {
        // The callback is stored before show so that the SDK's show, click, reward and close
        // events reach it. It stays set until the next preload clears it.
        this.mPreloadRewardVideoCallback = preloadListener;
        // Only a null check is made, with no readiness test. A null field means the ad was never
        // preloaded or was dropped after ten clicks.
        if (mBDPreloadRewardVideoAD != null) {
            mBDPreloadRewardVideoAD.show();
        }
        else
        {
            JkLogUtils.d("显示百度预加载激励视频广告 失败: 百度穿激励视频预加载广告数据为空");
            XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度激励视频预加载广告>预加载广告数据为空mBDPreloadRewardVideoAD=null]");
            reportEvent("sdk_rewarded_video", true, sourceInfoListBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadRewardVideoCallback != null)
            {
                mPreloadRewardVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * 请求百度全屏视频广告
     */
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoListBean, final IXzRewardVideoAdListener adListener, final IXzAdRequestCallback requestCallback) {
        // Full-screen counterpart of loadRewardVideoAd: it loads, shows on download success and
        // retries on download failure. It has no reward-verify callback, and the auto-show below
        // does not test isReady.
        bdClickTimesMap.put("sdk_full_screen_video",0);
        mBDFullScreenVideoAD = new FullScreenVideoAd(activity,sourceInfoListBean.getCodeId() + "", new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度全屏视频广告 onAdShow: ");
                reportEvent(activity,"sdk_full_screen_video",sourceInfoListBean,0,"ad_show", "广告展示: ");
                if (adListener != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    adListener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度全屏视频广告 onAdClick: ");
                reportEvent(activity,"sdk_full_screen_video",sourceInfoListBean,0,"ad_click", "广告点击: ");
                if (adListener != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    adListener.onAdClick(callbackModel);
                }
                // Tenth click: the field reference is dropped, without destroying the ad, and
                // onAdClose is sent.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_full_screen_video");
                    clickTimes++;
                    bdClickTimesMap.put("sdk_full_screen_video",clickTimes);
                    if (clickTimes >= 10)
                    {
                        bdClickTimesMap.remove("sdk_full_screen_video");
                        if (mBDFullScreenVideoAD != null)
                        {
                            mBDFullScreenVideoAD = null;
                        }
                        if (adListener != null)
                        {
                            adListener.onAdClose();
                        }
                    }

                }catch (Throwable ignore)
                {

                }
            }

            @Override
            public void onAdClose(float seconds) {
                JkLogUtils.d("请求百度全屏视频广告 onAdClose: ");
                if (adListener != null)
                {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度全屏视频广告 onAdFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:"+reason+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            // onVideoCached is sent first, then show is called whenever the field is non-null.
            @Override
            public void onVideoDownloadSuccess() {
                if (adListener != null)
                {
                    adListener.onVideoCached();
                }
                JkLogUtils.d("请求百度全屏视频广告 onVideoDownloadSuccess: ");
                if (mBDFullScreenVideoAD != null)
                {
                    mBDFullScreenVideoAD.show();
                }
            }

            // Reports the download failure as ad_error and reloads the same ad.
            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度全屏视频广告 onVideoDownloadFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频广告>广告视频缓存失败]");
                reportEvent(activity,"sdk_full_screen_video",sourceInfoListBean,0,"ad_error", xzAdError.toString());
                if (mBDFullScreenVideoAD != null)
                {
                    mBDFullScreenVideoAD.load();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度全屏视频广告 playCompletion: ");
                if (adListener != null)
                {
                    adListener.onVideoComplete();//播放完成回调
                }
            }

            @Override
            public void onAdSkip(float seconds) {
                JkLogUtils.d("请求百度全屏视频广告 onAdSkip: ");
                if (adListener != null)
                {
                    adListener.onAdSkip();
                }
            }
            @Override
            public void onAdLoaded() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
        mBDFullScreenVideoAD.load();
    }

    /**
     * 预请求百度全屏视频广告
     */
    @Override
    public void preloadFullScreenVideoAd(Context context, final AdSourceBean.SourceInfoListBean sourceInfoListBean, final IXzAdRequestCallback requestCallback) {//预加载全屏视频
        // The shared preload callback is cleared so that events from this new ad do not reach a
        // listener registered for an earlier show.
        mPreloadFullScreenVideoCallback = null;
        bdClickTimesMap.put("sdk_full_screen_video",0);
        // Loads without showing. showPreloadFullScreenVideo registers the callback and shows the
        // ad.
        mBDPreloadFullScreenVideoAD = new FullScreenVideoAd(context,sourceInfoListBean.getCodeId() + "", new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdShow: ");
                reportEvent("sdk_full_screen_video",true,sourceInfoListBean,0,"ad_show", "广告展示: ");
                if (mPreloadFullScreenVideoCallback != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdClick: ");
                reportEvent("sdk_full_screen_video",true,sourceInfoListBean,0,"ad_click", "广告点击: ");
                if (mPreloadFullScreenVideoCallback != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdClick(callbackModel);
                }
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_full_screen_video");
                    clickTimes++;
                    bdClickTimesMap.put("sdk_full_screen_video",clickTimes);
                    if (clickTimes >= 10)
                    {
                        bdClickTimesMap.remove("sdk_full_screen_video");
                        if (mBDPreloadFullScreenVideoAD != null)
                        {
                            mBDPreloadFullScreenVideoAD = null;
                        }
                        if (mPreloadFullScreenVideoCallback != null)
                        {
                            mPreloadFullScreenVideoCallback.onAdClose();
                        }
                    }

                }catch (Throwable ignore)
                {

                }
            }

            @Override
            public void onAdClose(float seconds) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdClose: ");
                if (mPreloadFullScreenVideoCallback != null)
                {
                    mPreloadFullScreenVideoCallback.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:"+reason+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            // Download success only notifies a registered callback. Nothing is shown.
            @Override
            public void onVideoDownloadSuccess() {
                if (mPreloadFullScreenVideoCallback != null)
                {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }
                JkLogUtils.d("请求百度预加载全屏视频广告 onVideoDownloadSuccess: ");
            }

            // Reports the download failure as ad_error and reloads the same preloaded ad.
            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onVideoDownloadFailed: ");
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告>广告视频缓存失败]");
                reportEvent("sdk_full_screen_video",true,sourceInfoListBean,0,"ad_error", xzAdError.toString());
                if (mBDPreloadFullScreenVideoAD != null)
                {
                    mBDPreloadFullScreenVideoAD.load();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度预加载全屏视频广告 playCompletion: ");
                if (mPreloadFullScreenVideoCallback != null)
                {
                    mPreloadFullScreenVideoCallback.onVideoComplete();//播放完成回调
                }
            }

            @Override
            public void onAdSkip(float seconds) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdSkip: ");
                if (mPreloadFullScreenVideoCallback != null)
                {
                    mPreloadFullScreenVideoCallback.onAdSkip();
                }
            }

            // requestSuccess is always sent. The callback hears about the load only if a show
            // registered one before loading finished.
            @Override
            public void onAdLoaded() {
                if (requestCallback != null)
                {
                    requestCallback.requestSuccess();
                }
                if (mPreloadFullScreenVideoCallback != null)
                {
                    mPreloadFullScreenVideoCallback.onAdLoaded();//预加载成功回调
                }
            }
        });
        mBDPreloadFullScreenVideoAD.load();
    }

    /**
     * 显示百度全屏视频预加载广告
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean sourceInfoListBean, IXzRewardVideoAdListener fullScreenPreloadListener) {
        // Stored before show, so the SDK's events for this ad reach the new listener.
        this.mPreloadFullScreenVideoCallback = fullScreenPreloadListener;
        // Only a null check is made. A null field means no preload happened or the ad was dropped
        // after ten clicks.
        if (mBDPreloadFullScreenVideoAD != null)
        {
            mBDPreloadFullScreenVideoAD.show();
        }
        else
        {
            JkLogUtils.d("显示百度预加载全屏视频广告 失败: 百度全屏视频预加载广告数据为空");
            XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告>预加载全屏视频数据为空mBDPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video", true, sourceInfoListBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadFullScreenVideoCallback != null)
            {
                mPreloadFullScreenVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * 百度开屏广告请求
     */
    @Override
    public void loadSplashAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoListBean, ViewGroup pSplashContainer, final IXzSplashAdListener splashListener, final IXzAdRequestCallback requestCallback) {
        //如果之前请求过先置空
        if (mBDSplashAD != null)
        {
            // Drops the earlier splash reference without destroying it before the new one is
            // created.
            mBDSplashAD = null;
        }
        // Each splash load starts at zero clicks.
        bdClickTimesMap.put("sdk_splash",0);
        // The splash is loaded here and shown from onADLoaded into pSplashContainer. Show and
        // click events go to splashListener, and load success or failure goes to requestCallback.
        mBDSplashAD = new SplashAd(activity, sourceInfoListBean.getCodeId() + "", new SplashInteractionListener() {
            @Override
            public void onLpClosed() {
                JkLogUtils.d("请求百度开屏广告 onLpClosed: ");
            }

            // Presenting the splash counts as the show: it is reported and forwarded as onAdShow.
            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度开屏广告 onAdPresent: ");
                reportEvent(activity,"sdk_splash",sourceInfoListBean,0,"ad_show", "广告展示: ");
                if (splashListener != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    splashListener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度开屏广告 onAdDismissed: ");
                if (splashListener != null)
                {
                    splashListener.onAdClose();
                }
            }

            // Failures are reported only to requestCallback.
            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度开屏广告 onAdFailed: "+reason);
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度开屏广告>广告请求失败"+"codeId:"+sourceInfoListBean.getCodeId()+",sdkError:"+reason+"]");
                if (requestCallback != null)
                {
                    requestCallback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度开屏广告 onAdClick: ");
                reportEvent(activity,"sdk_splash",sourceInfoListBean,0,"ad_click", "广告点击: ");
                if (splashListener != null)
                {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu", sourceInfoListBean.getAppId(), sourceInfoListBean.getCodeId());
                    splashListener.onAdClick(callbackModel);
                }
                // Click limit as for banners. On the tenth click the container is emptied, the
                // splash destroyed and onAdClose sent.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_splash");
                    clickTimes++;
                    bdClickTimesMap.put("sdk_splash",clickTimes);
                    if (clickTimes >= 10)
                    {
                        bdClickTimesMap.remove("sdk_splash");

                        if (pSplashContainer != null)
                        {
                            if (pSplashContainer.getChildCount() > 0)
                                pSplashContainer.removeAllViews();
                        }
                        if (mBDSplashAD != null)
                        {
                            mBDSplashAD.destroy();
                            mBDSplashAD = null;
                        }
                        if (splashListener != null)
                        {
                            splashListener.onAdClose();
                        }
                    }

                }catch (Throwable ignore)
                {

                }
            }

            @Override
            public void onADLoaded() {
                JkLogUtils.d("请求百度开屏广告 onADLoaded: ");
                // The splash is shown only when both the ad field and the container exist. The
                // order is show, then onAdLoaded, then requestSuccess. Otherwise the load is
                // reported as failed with the container=null message, even when the ad field was
                // the null one.
                if (mBDSplashAD != null && pSplashContainer != null)
                {
                    mBDSplashAD.show(pSplashContainer);
                    if (splashListener != null)
                    {
                        splashListener.onAdLoaded();
                    }
                    if (requestCallback != null)
                    {
                        requestCallback.requestSuccess();
                    }
                }
                else
                {
                    XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度开屏广告>广告请求失败:codeId:"+sourceInfoListBean.getCodeId()+",appError:container=null]");
                    if (requestCallback != null)
                    {
                        requestCallback.requestFailed(xzAdError.toString());
                    }
                }
            }

            // Cache success and failure are ignored.
            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdCacheSuccess() {

            }
        });
        // Starts loading. Showing waits for onADLoaded.
        mBDSplashAD.load();
    }

    /**
     * Fills the item layout from the response and installs the click handler that counts clicks
     * and passes them to the SDK. Both the video and the picture layout must contain all six view
     * ids looked up here.
     */
    private void bindNativeAdData(Context context,final ViewGroup pContainer,View parentView, final NativeResponse nrAd) {

        TextView titleView = parentView.findViewById(R.id.xz_tv_feed_title);
        ImageView appIconView = parentView.findViewById(R.id.xz_img_app_icon);
        TextView appNameView = parentView.findViewById(R.id.xz_tv_app_name);
        ImageView adLogoView = parentView.findViewById(R.id.xz_img_ad_icon);
        TextView adSourceView = parentView.findViewById(R.id.xz_tv_ad_source);
        Button creativeButton = parentView.findViewById(R.id.xz_btn_listitem_creative);

        // The ad's description is used as the title text.
        titleView.setText(nrAd.getDesc());
        // The app icon view gets the ad logo URL, and the ad-logo view gets the Baidu logo URL.
        new GlideLoader().load(appIconView,nrAd.getAdLogoUrl());
        new GlideLoader().load(adLogoView,nrAd.getBaiduLogoUrl());
        // Both logo images send their taps to unionLogoClick instead of the item's click handler.
        setUnionLogoClick(appIconView,nrAd);
        setUnionLogoClick(adLogoView,nrAd);
        // An empty or null brand name keeps the layout's default text.
        if (!TextUtils.isEmpty(nrAd.getBrandName()))
            appNameView.setText(nrAd.getBrandName());

        adSourceView.setText("广告");
        // The call-to-action button is hidden in both layouts.
        creativeButton.setVisibility(View.GONE);

        // The whole item is clickable. Each click is counted under "sdk_feed_native", reset by the
        // container-rendering loadFeedNativeAd.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_feed_native");
                    clickTimes++;
                    bdClickTimesMap.put("sdk_feed_native",clickTimes);
                    // Clicks 1 to 9 are passed to handleClick. The tenth removes the entry,
                    // empties the container and returns without handing the click to the SDK. If
                    // the entry is missing, unboxing throws, the catch ignores it, and the click
                    // still reaches handleClick.
                    if (clickTimes >= 10)
                    {
                        bdClickTimesMap.remove("sdk_feed_native");
                        if (pContainer != null)
                        {
                            if (pContainer.getChildCount() > 0)
                                pContainer.removeAllViews();
                        }
                        return;
                    }

                }catch (Throwable ignore)
                {

                }
                // The click goes to the SDK with the item view and false.
                nrAd.handleClick(parentView,false);
            }
        });

    }

    /**
     * Every tap on the logo view calls the response's unionLogoClick.
     */
    private void setUnionLogoClick(ImageView logoView,final NativeResponse nrAd) {
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nrAd.unionLogoClick();
            }
        });
    }

    /**
     * Returns true only when app version, publisher, privacy link and permission link are all
     * non-empty. A single null or empty field gives false.
     */
    private boolean isDownloadAd(NativeResponse nativeResponse) {
        return !TextUtils.isEmpty(nativeResponse.getAppVersion())
                && !TextUtils.isEmpty(nativeResponse.getPublisher())
                && !TextUtils.isEmpty(nativeResponse.getAppPrivacyLink())
                && !TextUtils.isEmpty(nativeResponse.getAppPermissionLink());
    }
}
