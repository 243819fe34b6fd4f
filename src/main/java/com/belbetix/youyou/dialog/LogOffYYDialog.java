/*
 * Asks the user to confirm logging off, with cancel and confirm buttons. Each button dismisses the
 * dialog and then reports the choice through the listener. The back key can cancel the dialog but
 * a touch outside can't, and a back cancel calls neither listener method.
 */
package com.belbetix.youyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbetix.youyou.R;
import com.belbetix.youyou.activity.LogOffYYActivity;
import com.belbetix.youyou.utils.ScreenYYUtils;

/**
 * Description: 注销账户的弹窗
 */
public class LogOffYYDialog extends Dialog implements View.OnClickListener {
    private LogOffYYActivity.OnLogOffClickListener onLogOffClickListener;

    private TextView logoff_cancle;
    private TextView logoff_sure;

    public LogOffYYDialog(@NonNull Context context, LogOffYYActivity.OnLogOffClickListener onLogOffClickListener) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_logoff_yy);
        this.onLogOffClickListener = onLogOffClickListener;
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is sized to the full screen width reported by ScreenYYUtils.
            lp.width = ScreenYYUtils.getScreenWidth(context);
            lp.gravity = Gravity.CENTER;
            //背景暗度
            lp.dimAmount = 0.6f;
            window.setAttributes(lp);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        initView();
    }

    private void initView() {
        logoff_cancle = findViewById(R.id.logoff_cancle);
        logoff_sure = findViewById(R.id.logoff_sure);
        logoff_cancle.setOnClickListener(this);
        logoff_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener must be non-null, since both cases call it without a check. The dialog is
        // dismissed before each callback runs.
        switch (v.getId()) {
            case R.id.logoff_cancle:
                this.dismiss();
                onLogOffClickListener.Cancel();
                break;
            case R.id.logoff_sure:
                this.dismiss();
                onLogOffClickListener.Success();
                break;
        }
    }
}
