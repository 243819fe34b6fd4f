/*
 * Runs the launch steps as a chain where each step starts the next only from its own callback, so
 * the order holds even though requests and dialogs answer later. The device report's reply is
 * written to SharePreYYManager, and later steps read it from there. For example, privacy passes
 * getUrlAgreement to its dialog, and start gives getHostAcs to the ad SDK. When the reply fails,
 * these reads return whatever an earlier launch stored.
 */
package com.belbetix.youyou.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.constant.AdvYYConstants;
import com.belbetix.youyou.constant.SysYYConstants;
import com.belbetix.youyou.core.base.BaseYYActivity;
import com.belbetix.youyou.core.base.MyYYApplication;
import com.belbetix.youyou.core.manager.AppInfoYYManager;
import com.belbetix.youyou.core.manager.MdidYYManager;
import com.belbetix.youyou.core.manager.RequestYYManager;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.SzlmYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.dialog.PrivacyYYDialog;
import com.belbetix.youyou.dialog.UpdateYYDialog;
import com.belbetix.youyou.model.callback.MdidYYCallback;
import com.belbetix.youyou.model.callback.SzlmYYCallback;
import com.belbetix.youyou.model.request.user.EquipmentYYRequest;
import com.belbetix.youyou.model.response.user.EquipmentYYResponse;
import com.belbetix.youyou.utils.DevicesYYUtils;
import com.umeng.commonsdk.UMConfigure;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description: 启动页：设备上报 → (版本更新) → 隐私协议（首次打开）→ 各sdk初始化 → 开屏广告 → 首页
 */
public class SplashYYActivity extends BaseYYActivity {
    /**
     * The container the ad SDK draws the splash ad into; passed to loadSplashAd.
     */
    private FrameLayout fl_splash;
    /**
     * Kept as a field because the dialog's own click callbacks must dismiss it. They run only
     * after the constructor has returned and the field is set.
     */
    private PrivacyYYDialog privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_yy);
        fl_splash = findViewById(R.id.fl_splash);
        // xUtils is set up with the application before report builds its first RequestParams.
        x.Ext.init(getApplication());
        report();
    }

    /**
     * 设备上报，下发的设备id、协议地址、业务与广告域名存入sp。首次打开的隐私弹窗加载的就是它下发的协议地址，
     * 所以上报在弹窗之前（此时还没有smid/oaid，由首页的重报补上）；上报失败时用sp里已有的继续
     */
    private void report() {
        EquipmentYYRequest request = new EquipmentYYRequest();
        request.setSmid(SharePreYYManager.getSMID());
        request.setOaid(SharePreYYManager.getOAID());
        request.setDeviationx(MyYYApplication.orientation.getX());
        request.setDeviationy(MyYYApplication.orientation.getY());
        request.setDeviationz(MyYYApplication.orientation.getZ());
        RequestParams params = new RequestParams(SharePreYYManager.getHostApi() + "/userinfo/equipment");
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(JSON.toJSONString(request));
        RequestYYManager.getInstance().post(params, new RequestYYManager.ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // Stays null unless the reply parses with ret_code 1 and carries an AppUp. A bad
                // reply, an error code or no pending update all go straight to privacy.
                EquipmentYYResponse.AppUp appUp = null;
                try {
                    EquipmentYYResponse response = JSON.parseObject(result, EquipmentYYResponse.class);
                    if (response.getRet_code() == 1) {
                        // Each field overwrites its preference key only on ret_code 1; otherwise
                        // the values saved on an earlier launch stay in use.
                        SharePreYYManager.setPreferenceString("SP_EQUIPMENTID", response.getEquipmentid());
                        SharePreYYManager.setPreferenceString("SP_HOST_BUS", response.getHostbus());
                        SharePreYYManager.setPreferenceString("SP_DOMAIN_BUS", response.getDomainbus());
                        SharePreYYManager.setPreferenceString("SP_HOST_ACS", response.getHostacs());
                        SharePreYYManager.setPreferenceString("SP_URL_AGREEMENT", response.getUrlagreement());
                        SharePreYYManager.setPreferenceString("SP_URL_PROTOCOL", response.getUrlprotocol());
                        SharePreYYManager.setPreferenceString("SP_URL_OFFPROTOCOL", response.getUrloffprotocol());
                        SharePreYYManager.setPreferenceString("SP_URL_USERPIC", response.getUrluserpic());
                        SharePreYYManager.setPreferenceInt("SP_IS_ANALYZE", response.getIsanalyze());
                        appUp = response.getAppUp();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "设备上报解析失败");
                }
                if (appUp == null) {
                    privacy();
                    return;
                }
                // 非强制更新关掉后继续，强制更新关不掉
                UpdateYYDialog updateDialog = new UpdateYYDialog(SplashYYActivity.this, appUp);
                // privacy is called only from the dismiss listener, so the chain waits until the
                // update dialog is closed.
                updateDialog.setOnDismissListener(dialog -> privacy());
                updateDialog.show();
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, "设备上报失败 " + msg);
                // A network failure still moves on to privacy, which then works from whatever the
                // preferences already hold.
                privacy();
            }
        });
    }

    /**
     * 首次打开先同意隐私协议（弹窗在协议页加载完后自己显示），同意后记下，只问一次；关闭则退出
     */
    private void privacy() {
        // Any value other than 1 means consent was given before, so start runs at once without a
        // dialog.
        if (SharePreYYManager.getFirstopen() != 1) {
            start();
            return;
        }
        privacyDialog = new PrivacyYYDialog(this, SharePreYYManager.getUrlAgreement(), new PrivacyYYDialog.OnClickListener() {
            @Override
            public void onAgreeClick() {
                privacyDialog.dismiss();
                // Writing 0 makes the check above skip the dialog on every later launch.
                SharePreYYManager.setPreferenceInt("SP_FIRSTOPEN", 0);
                start();
            }

            @Override
            public void onCloseClick() {
                privacyDialog.dismiss();
                // Closing without consent finishes the splash without starting any SDK or opening
                // the main screen.
                finish();
            }
        });
    }

    /**
     * 同意后初始化各sdk，再开屏广告
     */
    private void start() {
        // 友盟：渠道取清单UMENG_CHANNEL，代码中没有appkey
        UMConfigure.init(this, null, AppInfoYYManager.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        // The OAID from this callback is stored in SP_OAID. The ad SDK info below reads getOAID()
        // when it is built, so it gets whatever SP_OAID holds at that moment.
        new MdidYYManager(new MdidYYCallback() {
            @Override
            public void mdidSuc(String oaid) {
                SharePreYYManager.setPreferenceString("SP_OAID", oaid);
            }

            @Override
            public void mdidFail(String msg) {
            }
        }).getDeviceIds();
        String imei = DevicesYYUtils.getImei(this);
        SzlmYYManager.initSZLM(getApplication(), "", imei);
        // The returned id goes to SP_SMID; a failure is ignored and keeps the stored value.
        SzlmYYManager.getSZLMDataId(getApplication(), "", imei, new SzlmYYCallback() {
            @Override
            public void szlmSuc(String id) {
                SharePreYYManager.setPreferenceString("SP_SMID", id);
            }

            @Override
            public void szlmFail(String msg) {
            }
        });
        SharePreYYManager.setPreferenceString("SP_ANDROIDID", DevicesYYUtils.getAndroidId(this));
        // Starting from an empty PackageInfo means a failed lookup still lets the ad info below
        // build, with versionCode 0 and versionName null.
        PackageInfo info = new PackageInfo();
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharePreYYManager.setPreferenceLong("SP_APPINSTALLTIME", info.firstInstallTime);
            SharePreYYManager.setPreferenceLong("SP_APPUPDATETIME", info.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 广告sdk没有域名（首次打开且上报失败）时不初始化，开屏广告随之失败
        if (!StringToolsUtils.isEmpty(SharePreYYManager.getHostAcs())) {
            XzAdSdkManager.get().setHostUrl(SharePreYYManager.getHostAcs());
            // SDK logging is turned on only when the app is built as debuggable.
            XzAdSdkManager.get().openLog((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            XzAdSdkManager.get().initSdk(getApplication(), new XzBaseInfo.Builder()
                    .setAppCode(AppInfoYYManager.getAppMetaData("XZ_APP_CODE"))
                    .setChannel(AppInfoYYManager.getAppMetaData("XZ_CHANNEL"))
                    .setUserId(SharePreYYManager.getUserId())
                    .setAdSDK(Integer.parseInt(SysYYConstants.SYS_ADV_SDK))
                    .setLv(SysYYConstants.SYS_LV_VERSION)
                    .setVc(info.versionCode)
                    .setVn(info.versionName)
                    .setRegisterTime(SharePreYYManager.getAppInstallTime())
                    .setAndroidId(SharePreYYManager.getAndroidID())
                    .setOaid(SharePreYYManager.getOAID())
                    .build());
        }
        // When isAnalyze() is true, the splash ad is skipped and the main screen opens directly.
        if (isAnalyze()) {
            toMain();
            return;
        }
        XzSplashAdSettingModel model = new XzSplashAdSettingModel();
        model.setAdLocationCode(AdvYYConstants.AD_LOCATION_CODE_SPLASH);
        // Each way the ad can end (control error, error, skip or close) leads to toMain. Loaded,
        // show and click only report progress.
        XzAdSdkManager.get().loadSplashAd(this, model, fl_splash, new IXzSplashAdListener() {
            @Override
            public void onAdControlError(String msg) {
                toMain();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow(XzAdCallbackModel model) {
            }

            @Override
            public void onAdClick(XzAdCallbackModel model) {
            }

            @Override
            public void onAdClose() {
                toMain();
            }

            @Override
            public void onAdSkip() {
                toMain();
            }

            @Override
            public void onAdError(String errMsg) {
                toMain();
            }
        });
    }

    /**
     * 广告sdk对一次加载可能回调多次（如基础信息失败时先报控制错误，再按库里的配置判断），只跳一次
     */
    private void toMain() {
        // Example: if one load calls onAdControlError and then onAdError, the first call opens the
        // main screen and calls finish(). isFinishing() is then true, so the second call returns
        // at once.
        if (isFinishing()) {
            return;
        }
        UiYYManager.getInstance().toMainActivity(this);
        finish();
    }
}
