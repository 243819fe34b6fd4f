/*
 * Shows a blocking login error message whose only exit is its confirm button. Cancelling is
 * disabled, outside touches are ignored, and a key listener swallows the back key. The title falls
 * back to a fixed message when the one passed in is empty.
 */
package com.belbetix.youyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;

/**
 * Description: 登录错误的弹框
 */
public class LoginErrYYDialog extends Dialog {

    private String TAG = "LoginErrorDialog";

    private TextView tv_loginerr_title;
    private TextView tv_loginerr_yes;

    private final Activity mActivity;
    private String title;
    private String content;

    public LoginErrYYDialog(@NonNull Activity context, String title, String content) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_loginerr_yy);
        this.mActivity = context;
        this.title = title;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every back key event, both down and up, so the dialog
                // stays open. All other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            // A fully transparent window background, so only the layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView();
    }

    private void initView() {
        // The title stored by the constructor is checked here, so an empty or missing title shows
        // the built-in message instead.
        if (StringToolsUtils.isEmpty(title)) {
            title = "由于您的非法操作，该设备已被禁用";
        }
        tv_loginerr_title = findViewById(R.id.tv_loginerr_title);
        tv_loginerr_title.setText(title);
        tv_loginerr_yes = findViewById(R.id.tv_loginerr_yes);
        tv_loginerr_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is the only way the dialog closes from user input.
                dismiss();
            }
        });
    }
}
