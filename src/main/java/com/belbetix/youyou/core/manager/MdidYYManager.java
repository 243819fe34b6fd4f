/*
 * Asks the MSA SDK for device identifiers and hands the OAID to a MdidYYCallback. getDeviceIds
 * calls InitSdk with this object as listener. Codes the logs mark as errors report failure at
 * once, while the asynchronous code leaves the answer to OnSupport, which may run on a worker
 * thread. So mdidFail can come from either method, but mdidSuc only from OnSupport.
 */
package com.belbetix.youyou.core.manager;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.core.base.MyYYApplication;
import com.belbetix.youyou.model.callback.MdidYYCallback;

/**
 * @Description: MSA获取oaid、vaid等联盟标识
 */
public class MdidYYManager implements IIdentifierListener {
    public String TAG = "tag_" + getClass().getSimpleName();
    private MdidYYCallback mdidCallback;
    private static Context context = MyYYApplication.getAppContext();

    public MdidYYManager(MdidYYCallback callback) {
        mdidCallback = callback;
    }

    /**
     * The callback must be non-null here, because this method reports failure without a null
     * check. A result code not matched below triggers no callback from this method.
     */
    public void getDeviceIds() {
        try {
            int result = initSdk();
            if (result == 1008612) {
                mdidCallback.mdidFail("");
                LogUtil.e(TAG, "不支持的设备");
            } else if (result == 1008613) {
                mdidCallback.mdidFail("");
                LogUtil.e(TAG, "加载配置文件出错");
            } else if (result == 1008611) {
                mdidCallback.mdidFail("");
                LogUtil.e(TAG, "不支持的设备厂商");
            } else if (result == 1008614) {
                LogUtil.e(TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
            } else if (result == 1008615) {
                mdidCallback.mdidFail("");
                LogUtil.e(TAG, "反射调用出错");
            }
        } catch (Throwable e) {
            // Catches any Throwable, including errors raised when the SDK classes cannot be
            // loaded, and reports it as a failure.
            mdidCallback.mdidFail("");
            LogUtil.e(TAG, "getDeviceIds初始化失败");
        }
    }


    private int initSdk() {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // A null supplier returns without calling the callback at all.
        if (idSupplier == null) {
            return;
        }
        try {
            String oaid = idSupplier.getOAID();
            idSupplier.getVAID();
            idSupplier.getAAID();
            // Only a non-empty OAID counts as success; a null or empty value is reported through
            // mdidFail.
            if (!StringToolsUtils.isEmpty(oaid)) {
                if (mdidCallback != null) {
                    mdidCallback.mdidSuc(oaid);
                }
            } else {
                if (mdidCallback != null) {
                    mdidCallback.mdidFail("");
                }
            }
        } catch (Throwable e) {
            if (mdidCallback != null) {
                mdidCallback.mdidFail("");
            }
            LogUtil.e(TAG, "getDeviceId回调失败");
        }

    }
}
