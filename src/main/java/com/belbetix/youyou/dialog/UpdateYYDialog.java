/*
 * Shows an app-update prompt built from an EquipmentYYResponse.AppUp. On confirmation it either
 * opens the install URL in a browser or downloads the APK with xUtils and launches the package
 * installer. The constructor sets cancel behaviour from the force flag, styles the window and
 * calls initView, whose button runs updateApp. updateApp chooses browser or in-app download from
 * the storage permission and getDownType. downloadApk drives a ProgressDialog through its
 * callbacks and calls installAPK on success; both use apkpath, so they read the same file.
 */
package com.belbetix.youyou.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.belbetix.youyou.R;
import com.belbetix.youyou.core.manager.UiYYManager;
import com.belbetix.youyou.model.response.user.EquipmentYYResponse;
import com.belbetix.youyou.utils.FileYYUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateYYDialog extends Dialog {
    /**
     * Supplies the description text, install URL, force flag and download type.
     */
    private final EquipmentYYResponse.AppUp appUp;
    private final Activity activity;
    private TextView tv_update_title, tv_update_content, tv_update_yes;
    private TextView tv_update_tips;

    public String TAG = "UpdateDialog";
    /**
     * Created in onStarted and dismissed in onFinished.
     */
    private ProgressDialog progressDialog;
    /**
     * Written by downloadApk and read by installAPK.
     */
    private String apkpath = FileYYUtils.getSdPath() + "youyou-update.apk";

    public UpdateYYDialog(Activity activity, EquipmentYYResponse.AppUp appUp) {
        super(activity, R.style.dialog_custom);
        setContentView(R.layout.dialog_update_yy);
        this.activity = activity;
        this.appUp = appUp;
        // When getIsforce is 1, back, touch-outside and cancel are all blocked, so only the update
        // button remains; any other value makes the dialog dismissable.
        if (appUp.getIsforce() == 1) {//强制更新
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning true consumes every back-key event, both down and up.
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
            // A transparent window background lets the layout's own shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView();
    }

    private void initView() {
        tv_update_title = findViewById(R.id.tv_update_title);
        tv_update_content = findViewById(R.id.tv_update_content);
        tv_update_content.setText(appUp.getInstalldesc());
        tv_update_yes = findViewById(R.id.tv_update_yes);
        tv_update_tips = findViewById(R.id.tv_update_tips);
        tv_update_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateApp(appUp.getInstallurl());
            }
        });
    }

    private void updateApp(String url) {
        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The in-app download runs only when storage write is granted and getDownType isn't 1; a
        // type of 1 or a missing grant sends the URL to the browser instead.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (appUp.getDownType() == 1) {
                UiYYManager.getInstance().toOpenBrowserActivity(activity, url);
            } else {
                downloadApk(url);
            }
        } else {//没有授权，转到浏览器下载
            UiYYManager.getInstance().toOpenBrowserActivity(activity, url);
        }
    }

    private void downloadApk(String url) {
        // 拼接地址
        RequestParams params = new RequestParams(url);
        // 如果希望断点续传, 需要设置true
        params.setAutoResume(true);
        // 下载到手机的位置
        params.setSaveFilePath(apkpath);
        Log.e("info", "params..." + params);
        // 下载请求
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {
                Log.e(TAG, "onWaiting...");
            }

            @Override
            public void onStarted() {
                // 开始下载
                Log.e(TAG, "onStarted...");
                // The progress dialog is built here, so onLoading relies on onStarted arriving
                // first; it is shown only while the activity is alive, and otherwise a toast is
                // shown instead.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle("更新中...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                if (activity != null && !activity.isFinishing()) {
                    progressDialog.show();
                } else {
                    UiYYManager.showShortToast("正在更新中...");
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // 网络请求到进度刷新
                Log.e(TAG, "onLoading..." + current + "/" + total);
                // Progress and max are in KB: 2 048 000 of 4 096 000 bytes gives 2000 of 4000.
                progressDialog.setProgress((int) current / 1024);
                progressDialog.setMax((int) total / 1024);
            }

            @Override
            public void onSuccess(File result) {
                // 下载成功
                Log.e(TAG, "onSuccess..." + result);
                UiYYManager.showShortToast("下载成功");
                // Installation starts only after a successful download and reads the file at
                // apkpath.
                installAPK();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // 下载失败
                Log.e(TAG, "onError..." + ex.toString());
                UiYYManager.showShortToast("下载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // 取消下载
                Log.e(TAG, "onCancelled..." + cex.toString());
            }

            @Override
            public void onFinished() {
                // 完成下载（成功或失败）都关掉进度框
                Log.e(TAG, "onFinished...");
                // xUtils calls onFinished after success, error and cancel alike, so this is where
                // the progress dialog closes; the field is null if onStarted never ran.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

        });
    }

    private void installAPK() {
        UiYYManager.showShortToast("开始安装apk");
        try {
            File file = new File(apkpath);
            // A missing file gives a toast instead of launching the installer.
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 24 the file is shared as a content URI from FileProvider, whose
                // authority string must match a declared provider or getUriForFile throws; older
                // versions pass a file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // android N 不支持采用"file://"的 Uri，用"content://" 替代之
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 临时配置 File Uri 权限
                    Uri contentUri = FileProvider.getUriForFile(
                            activity,
                            "com.belbetix.youyou.fileprovider", // FileProvider.getUriForFile 中的 authority
                            file /* File 类型 */);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                activity.startActivity(intent);
            } else {
                UiYYManager.showShortToast("没有找到安装文件");
            }
        } catch (Exception e) {
            // Any failure, such as getUriForFile rejecting the path or no activity handling the
            // intent, ends in a logged error and a toast.
            e.printStackTrace();
            Log.e(TAG, "installAPK: ========" + e.getMessage());
            UiYYManager.showShortToast("安装失败...");
        }
    }
}
