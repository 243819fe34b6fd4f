/*
 * Application class that keeps static references to itself for app-wide context lookup. In the
 * main process it also creates the WeChat API and reads the device orientation once. The sensor
 * listener writes the three angles into the shared static orientation object, then unregisters
 * itself. So that object holds only the first reading, and stays as constructed until a reading
 * arrives.
 */
package com.belbetix.youyou.core.base;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.belbetix.lib.common.utils.LogUtil;
import com.belbetix.youyou.constant.SysYYConstants;
import com.belbetix.youyou.model.entity.YYOrientation;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyYYApplication extends Application {
    public String TAG = "tag_" + this.getClass().getSimpleName();
    /**
     * singleton and appContext both point to the same instance. Both are null until
     * Application.onCreate has run.
     */
    private static MyYYApplication singleton;
    private static MyYYApplication appContext;
    public static IWXAPI MY_WXAPI;
    public static YYOrientation orientation = new YYOrientation();
    private static SensorEventListener sensorEventListener;
    private static SensorManager sensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        singleton = this;
        // When BaseYYUtils.isMainProcess returns false, MY_WXAPI stays null and orientation is
        // never filled in for that process.
        if (BaseYYUtils.isMainProcess(this)) {
            //微信相关
            initWX();
            //初始化传感器
            initSensor();
        }
    }


    public static MyYYApplication getSingleton() {
        return singleton;
    }

    public static Context getAppContext() {
        return appContext;
    }


    private boolean initWX() {
        try {
            MY_WXAPI = WXAPIFactory.createWXAPI(this, SysYYConstants.SYS_WX_APPID, true);
            // A thrown exception is logged and turns into a false result, which onCreate ignores.
            MY_WXAPI.registerApp(SysYYConstants.SYS_WX_APPID);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG,"初始化微信失败");
            return false;
        }
        return true;
    }

    private boolean initSensor(){
        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // The listener is registered only in initSensor and removed only by itself after its
            // first orientation event.
            sensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    switch (event.sensor.getType()) {
                        case Sensor.TYPE_ORIENTATION: // 方向传感器
                            // 只取一次方向值，取到后注销监听
                            orientation.setX(event.values[0] + "");
                            orientation.setY(event.values[1] + "");
                            orientation.setZ(event.values[2] + "");
                            // Unregistering here stops updates after the first reading. The null
                            // checks cover a listener that fires before both static fields are
                            // set.
                            if(sensorManager != null && sensorEventListener != null){
                                sensorManager.unregisterListener(sensorEventListener);
                            }
                            break;
                        default:
                            break;
                    }
                }
                @Override
                public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
                }
            };
            // 使用UI级别的采样频率即可
            if(sensorManager != null && sensorEventListener != null){
                sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG,"初始化传感器失败");
            return false;
        }
        return true;
    }
}
