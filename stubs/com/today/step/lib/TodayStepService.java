package com.today.step.lib;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A small replacement for TodayStepCounter's service, written for this project. Bound, it counts today's steps from
 * the device's step counter (Sensor.TYPE_STEP_COUNTER, which counts from boot), keeps them in its preferences across
 * restarts, starts again from 0 on a new day, and answers over ISportStepInterface.
 * updateOffSetStep: the app hands a total on most phones and the steps to add on VIVO (MainYYActivity), so on VIVO
 * the value is added to today's steps and elsewhere it becomes today's steps.
 */
public class TodayStepService extends Service implements SensorEventListener {

    private static final String KEY_DAY = "day";
    private static final String KEY_STEP = "step";
    private static final String KEY_COUNTER = "counter";

    private SharedPreferences sp;
    private SensorManager sensorManager;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return todayStep();
        }

        @Override
        public void updateOffSetStep(int step) {
            synchronized (TodayStepService.this) {
                int today = todayStep();
                sp.edit().putInt(KEY_STEP, "VIVO".equalsIgnoreCase(Build.BRAND) ? today + step : step).apply();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences("today_step", MODE_PRIVATE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        int counter = (int) event.values[0];
        int step = todayStep();
        int last = sp.getInt(KEY_COUNTER, -1);
        if (last >= 0) {
            // After a reboot the counter starts again from 0.
            step += counter >= last ? counter - last : counter;
        }
        sp.edit().putInt(KEY_COUNTER, counter).putInt(KEY_STEP, step).apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private synchronized int todayStep() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!today.equals(sp.getString(KEY_DAY, null))) {
            sp.edit().putString(KEY_DAY, today).putInt(KEY_STEP, 0).apply();
        }
        return sp.getInt(KEY_STEP, 0);
    }
}
