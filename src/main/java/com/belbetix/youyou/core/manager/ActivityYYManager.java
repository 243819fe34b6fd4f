/*
 * Keeps a process-wide stack of Activity instances that callers register and unregister, and uses
 * it to find the top activity or to finish all of them. AppExit picks its exit path by API level:
 * from Lollipop on it removes the app's tasks through the system ActivityManager, otherwise it
 * finishes every tracked activity and ends the process.
 */
package com.belbetix.youyou.core.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.List;
import java.util.Stack;

/**
 * @Description: activity管理器
 */
public class ActivityYYManager {

    private ActivityYYManager() {
    }

    /**
     * Static and created lazily by addActivity, so it is null until the first add and shared by
     * every user of the singleton.
     */
    private static Stack<Activity> activityStack;

    private static ActivityYYManager instance;

    /**
     * 单例模式
     *
     * @return
     */
    public synchronized static ActivityYYManager getAppInstance() {

        if (instance == null) {

            instance = new ActivityYYManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆 栈
     *
     * @param activity
     */
    public synchronized void addActivity(Activity activity) {

        if (activityStack == null) {

            activityStack = new Stack<Activity>();
        }
        // There is no duplicate check, so adding the same activity twice leaves two entries.
        activityStack.add(activity);
        Log.i("TAG", "ActivityManager添加了：" + activity.getClass().getName());
    }

    public Activity currentActivity() {

        // Call only after addActivity; the stack is null before that, and lastElement throws
        // NoSuchElementException once it is empty.
        return activityStack.lastElement();

    }

    /**
     * 移除Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {

        if (activity != null) {
            try {
                // Stack.remove takes out only the first matching entry.
                activityStack.remove(activity);
            } catch (Exception e) {
                Log.i("TAG", "ActivityManager移除了：" + activity.getClass().getName());
            }
        }

    }

    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : activityStack) {

            if (activity != null) {

                activity.finish();
            }
        }
        activityStack.clear();

    }

    public void AppExit(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later the stack is left as it is and the process is not ended;
                // only the app's tasks are finished.
                exitApp(context);
            } else {
                finishAllActivity();
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitApp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // getAppTasks lists only the tasks that belong to this app.
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                task.finishAndRemoveTask();
            }
        }
    }
}
