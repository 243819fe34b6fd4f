/*
 * Shows reward and full-screen video ads through the Xz ad SDK, preloads reward videos between
 * plays, and posts a signed reward claim to the server. openRewardVideo picks a path at random:
 * either a full-screen video, or a reward video that reuses a held preload when it is fresh and
 * matches the adid, else loads one directly. The static videoIsPre, videoPreTime and videoPreAdvid
 * fields hold the preload state. preLoadVideoAd writes them, openRewardVideo reads and clears
 * them, and each reward-video close starts the next preload. A single static loading dialog is
 * shown before each ad request and dismissed on show or error.
 */
package com.belbetix.youyou.plugin;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.belbetix.lib.common.utils.AESUtils;
import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.RSAUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.lib.common.utils.TimeToolsUtils;
import com.belbetix.youyou.constant.UrlYYConstant;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.dialog.RedPackageLoadingYYDialog;
import com.belbetix.youyou.model.request.reward.RewardVideoYYRequest;
import com.belbetix.youyou.model.response.reward.RewardYYResponse;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.util.Random;

import org.xutils.http.RequestParams;

public class RewardVideoYYUtils {

    public String TAG = getClass().getSimpleName();

    /**
     * Read once, when the singleton is built, so later changes to the stored flag do not apply
     * until a new process creates the instance.
     */
    private boolean isAnalyze = SharePreYYManager.getIsAnalyze() == 1;

    private static RewardVideoYYUtils instance;
    /**
     * Static and shared by every ad path, so it always refers to the most recently created dialog;
     * closeLoading dismisses only that one.
     */
    private static RedPackageLoadingYYDialog redPackageLoadingDialog;//红包动画

    /**
     * Lazily creates one shared instance on first call.
     */
    public static RewardVideoYYUtils getInstance() {
        if (instance == null) {
            instance = new RewardVideoYYUtils();
        }
        return instance;
    }

    private Activity activity;

    public void openRewardVideo(final Activity activity, String adid, final OnVideoEventListener onVideoEventListener){
        // The listener gets videoAdSuccess before any ad is requested and before the isAnalyze
        // check, so callers are told of success even when no ad is shown or when loading later
        // fails.
        onVideoEventListener.videoAdSuccess();

        if (isAnalyze) {
            return;
        }

        // nextInt(100) gives 0..99. Values 51..99 (49 of 100) take the full-screen branch, and
        // 0..50 (51 of 100) take the reward-video branch.
        if (new Random().nextInt(100) > 50) {
            if (!StringToolsUtils.isEmpty(adid)) {
                // The full-screen branch only checks adid for emptiness; the location code it
                // passes is the fixed string, not adid.
                loadFullVideoAd(
                        activity,
                        "testproject_fullvideo",
                        onVideoEventListener);
            }
        } else {

            if (!StringToolsUtils.isEmpty(adid)) {

                //展示普通视频
                long curTime = TimeToolsUtils.getCurrentTime();

                // A preload is reused only if one succeeded, it is younger than 20 minutes
                // (getCurrentTime() is in milliseconds), and it was made for this same adid. adid
                // is already known to be non-empty here.
                if(videoIsPre && curTime - videoPreTime < 20 * 60 * 1000L && adid.equals(videoPreAdvid)){
                    showPreloadVideoAD(activity, adid, onVideoEventListener);

                    // Cleared once the held preload has been handed to the SDK, so the next
                    // openRewardVideo loads directly until a new preloadSuccess sets it again.
                    videoIsPre=false;

                }else {
                    showloadVideoAD(
                            activity,
                            adid,
                            onVideoEventListener);
                }


            }
        }

    }

    /**
     * Together with the next two fields, records the last successful preload: whether one is held,
     * when it succeeded (milliseconds from getCurrentTime) and for which adid.
     */
    public static boolean videoIsPre;
    public static long videoPreTime;
    public static String videoPreAdvid="";

    /**
     * adid must be non-null, since equals is called on it whenever a fresh preload is held.
     */
    public void preLoadVideoAd(Activity activity, String adid){
        long curTime = TimeToolsUtils.getCurrentTime();
        // Skips a new preload while a fresh one for the same adid is still held, using the same
        // 20-minute window as openRewardVideo.
        if(videoIsPre && curTime - videoPreTime < 20 * 60 * 1000L && adid.equals(videoPreAdvid)){
            return;
        }

        final XzRewardVideoAdSettingModel settingModel = new XzRewardVideoAdSettingModel();
        settingModel.setAdLocationCode(adid);
        // Marks the request as a preload, so the ad is cached for a later showPreloadRewardVideoAd
        // rather than shown now.
        settingModel.setPreloadAd(true);

        XzAdSdkManager.get().preloadRewardVideoAd(activity, settingModel, new IXzPreloadRewardVideoResultListener() {
            @Override
            public void onAdControlError(String errorInfo) {
                // A control error drops any held preload. preloadFailed below leaves the previous
                // state as it was.
                videoIsPre=false;
            }

            @Override
            public void preloadSuccess() {
                videoIsPre=true;
                videoPreTime=TimeToolsUtils.getCurrentTime();
                // Example: a preload for "a" succeeding at t = 1,000,000 ms can be reused by
                // openRewardVideo("a") until t < 2,200,000 ms, which is 1,000,000 + 1,200,000.
                videoPreAdvid=adid;

            }

            @Override
            public void preloadFailed(String errorMsg) {

            }
        });
    }

    /**
     * 展示新普通激励广告
     */
    private void showloadVideoAD(final Activity activity, String adid, final OnVideoEventListener onVideoEventListener) {
        // Without setPreloadAd, the SDK loads and shows the ad in one call.
        final XzRewardVideoAdSettingModel settingModel = new XzRewardVideoAdSettingModel();
        settingModel.setAdLocationCode(adid);

        showLoading(activity);

        JkLogUtils.e(" <------------loadRewardVideoAd --------------------> ");

        XzAdSdkManager.get().loadRewardVideoAd(activity, settingModel, new IXzRewardVideoAdListener() {


            @Override
            public void onAdControlError(String errorInfo) {
                // All three failure callbacks close the dialog and report videoAdFail, so the
                // caller learns of the failure at most once per failure callback the SDK makes.
                closeLoading();
                onVideoEventListener.videoAdFail();
            }

            @Override
            public void onVideoCacheFailed(int errorCode, String errorMsg) {
                closeLoading();
                onVideoEventListener.videoAdFail();
            }

            @Override
            public void onAdError(String errorMsg) {
                closeLoading();
                onVideoEventListener.videoAdFail();
            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                // The dialog stays up from the request until the ad actually appears.
                closeLoading();
            }

            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdClose() {
                // videoCancel is reported on every close, whether or not the video was watched
                // through, since onAdReward and onVideoComplete do nothing.
                onVideoEventListener.videoCancel();
                // Starts the next preload right after the close, so the following openRewardVideo
                // for the same adid can take the preloaded path.
                preLoadVideoAd(activity, adid);
            }

            @Override
            public void onAdSkip() {

            }
            @Override
            public void onVideoComplete() {

            }
            @Override
            public void onVideoCached() {

            }
            @Override
            public void onAdReward() {
            }

        });
    }

    /**
     * adid is not passed to the SDK here; it shows whatever was last preloaded, and adid is used
     * only to preload again on close.
     */
    private void showPreloadVideoAD(final Activity activity, String adid, final OnVideoEventListener onVideoEventListener) {

        JkLogUtils.e(" <------------showPreloadVideoAD --------------------> ");

        showLoading(activity);
        // Callbacks match showloadVideoAD: errors close the dialog and report videoAdFail, show
        // closes the dialog, close reports videoCancel and preloads again.
        XzAdSdkManager.get().showPreloadRewardVideoAd(activity, new IXzRewardVideoAdListener() {

            @Override
            public void onAdControlError(String errorInfo) {
                closeLoading();
                onVideoEventListener.videoAdFail();
            }

            @Override
            public void onVideoCacheFailed(int errorCode, String errorMsg) {
                closeLoading();
                onVideoEventListener.videoAdFail();
            }

            @Override
            public void onAdError(String errorMsg) {
                closeLoading();
                onVideoEventListener.videoAdFail();
            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                closeLoading();
            }

            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdClose() {
                Log.d("showPreloadVideoAD", "onAdClose: ==========================");
                onVideoEventListener.videoCancel();
                preLoadVideoAd(activity, adid);
            }

            @Override
            public void onAdSkip() {

            }
            @Override
            public void onVideoComplete() {

            }
            @Override
            public void onVideoCached() {

            }
            @Override
            public void onAdReward() {
            }

        });
    }

    /**
     * scene and entityId are sent in plain fields and also inside the encoded data field. The
     * server reply decides whether the reward dialog appears.
     */
    public void requestNewVideoAward(Activity activity, String scene, String entityId) {
        RewardVideoYYRequest req = new RewardVideoYYRequest();
        req.setCtype(scene);
        req.setTransmit_param(entityId);
        try {
            // The RSA key comes from AES-decoding a value held in shared preferences. The encoded
            // text is optime, scene and entityId joined by '#'. Example: optime 1700, scene
            // "sign", entityId "42" gives "1700#sign#42".
            req.setData(RSAUtil.encode(AESUtils.decodeData(SharePreYYManager.getUrlUserPic(),
                    "YOUR_AES_KEY"), new StringBuffer().append(req.getOptime())
                    .append("#")
                    .append(scene)
                    .append("#")
                    .append(entityId)
                    .toString()));
        }catch (Exception e){
            // On any encryption failure data stays unset, and the request is still built and
            // posted without it.
            e.printStackTrace();
        }
        String requestJson = JSON.toJSONString(req);
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi()+ UrlYYConstant.APPURL_VIDEOREWARD);
        // The sppid header value comes from the request object itself, not from the JSON body.
        params.addHeader("sppid", req.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(requestJson);
        LogUtil.e(TAG, "request " + requestJson);
        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String data) {
                if (!StringToolsUtils.isEmpty(data)) {
                    try {
                        RewardYYResponse response = JSON.parseObject(data,RewardYYResponse.class);
                        if (response != null) {
                            // Only ret_code 1 shows the dialog, using the server's tips text. Any
                            // other code, a null parse or an empty body ends silently apart from
                            // logging.
                            if(response.getRet_code()==1){//可以领取奖励
                                UiYYManager.getInstance().showRewardDialog(activity,"",response.getTips(),"恭喜获得");
                            }
                        }
                    } catch (Exception e) {
                        // Parse failures are only logged; the caller gets no callback from this
                        // method in any case.
                        Log.e(TAG, "MobileCodeCommonResponse解析失败");
                    }
                } else {
                    Log.e(TAG, "网络请求失败");
                }
            }

            @Override
            public void onError(String cause) {
                Log.e(TAG, "网络请求失败");
            }
        });

    }

    /**
     * Uses loadFullScreenVideoAd with a reward-video setting model. adid is used as given and not
     * checked here.
     */
    public void loadFullVideoAd(Activity activity, String adid, final OnVideoEventListener onVideoEventListener) {

        final XzRewardVideoAdSettingModel settingModel = new XzRewardVideoAdSettingModel();
        settingModel.setAdLocationCode(adid);

        showLoading(activity);
        // Only onAdError, onAdControlError and onVideoCacheFailed reach the listener on this path.
        // Close, skip and completion are not reported.
        XzAdSdkManager.get().loadFullScreenVideoAd(activity, settingModel, new IXzRewardVideoAdListener() {

            @Override
            public void onAdError(String errorMsg) {
                closeLoading();
                onVideoEventListener.videoAdFail();
            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                // As in the reward paths, the dialog stays visible until the ad is shown.
                closeLoading();
            }

            @Override
            public void onAdControlError(String errorInfo) {
                closeLoading();
                onVideoEventListener.videoAdFail();
            }

            @Override
            public void onVideoCacheFailed(int errorCode, String errorMsg) {
                closeLoading();
                onVideoEventListener.videoAdFail();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdSkip() {

            }
            @Override
            public void onVideoComplete() {

            }
            @Override
            public void onVideoCached() {

            }
            @Override
            public void onAdReward() {
            }

        });
    }

    /**
     * Uses a fixed interstitial location code and takes no listener, so every callback below only
     * writes to the log.
     */
    public void loadInteractionAd(Activity activity) {
        XzInteractionAdSettingModel settingModel = new XzInteractionAdSettingModel();
        settingModel.setAdLocationCode("testproject_interstitial");

        XzAdSdkManager.get().loadInteractionAd(activity, settingModel, new IXzInterstitialAdListener()  {

            @Override
            public void onAdControlError(String errorInfo) {
                Log.e("infos", "onAdControlError"+errorInfo);
            }

            @Override
            public void onADStatusChanged() {
                Log.e("infos", "onADStatusChanged");
            }

            @Override
            public void onVideoCached() {
                Log.e("infos", "onVideoCached");
            }

            @Override
            public void onVideoComplete() {
                Log.e("infos", "onVideoComplete");
            }

            @Override
            public void onVideoCacheFailed(int errorCode, String errorMsg) {
                Log.e("infos", "onVideoCacheFailed="+errorCode+",errorMsg="+errorMsg);
            }

            @Override
            public void onAdLoaded() {
                Log.e("infos", "onAdLoaded");
            }

            @Override
            public void onAdError(String errorMsg) {
                Log.e("infos", "onAdError=="+errorMsg);
            }

            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {
                // toString is called directly on the callback model, so this relies on the SDK
                // passing a non-null model.
                Log.e("infos", "onAdClick=="+xzAdCallbackModel.toString());
            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {
                Log.e("infos", "onAdShow=="+xzAdCallbackModel.toString());
            }

            @Override
            public void onAdClose() {
                Log.e("infos", "onAdClose==");
            }

        });
    }

    /**
     * 打开广告加载动画
     */
    private void showLoading(final Activity activity) {
        try {
            // Each call replaces the shared dialog reference with a new dialog, even when the
            // activity is finishing and the dialog is never shown.
            redPackageLoadingDialog = new RedPackageLoadingYYDialog(activity);
            if (!activity.isFinishing()) {
                // Skipping show on a finishing activity avoids opening a window on an activity
                // that is going away; any exception from the dialog is only printed.
                redPackageLoadingDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 关闭广告加载动画
     */
    private void closeLoading(){
        try {
            // The reference is not cleared after dismiss, so later close calls dismiss the same
            // dialog again.
            if (redPackageLoadingDialog != null) {
                redPackageLoadingDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Callbacks from the ad paths. videoAdSuccess is sent up front by openRewardVideo. videoAdFail
     * comes from the error callbacks of all three video paths. videoCancel comes only from the two
     * reward-video close handlers.
     */
    public interface OnVideoEventListener {
        void videoAdSuccess();
        void videoAdFail();
        void videoCancel();
    }
}
