/*
 * Shows a message in a screen-wide dialog pinned to the bottom with a 0.6 dim behind it. The back
 * key and outside touches cannot cancel it. The close text only runs the caller's listener, so
 * closing the dialog is left to that listener.
 */
package com.belbetix.youyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.utils.ScreenYYUtils;

public class NetLessYYDialog extends Dialog
{
    public String TAG = "NetLessDialog";

    private Context mycontext;
    private TextView tv_msg;
    private LinearLayout ll_close;
    private TextView tv_close;
    private String msg;
    private View.OnClickListener listener;

    public NetLessYYDialog(@NonNull Context context, String msg, View.OnClickListener listener)
    {
        super(context, R.style.dialog_custom);
        this.msg = msg;
        this.listener = listener;
        setContentView(R.layout.dialog_net_less_yy);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is set explicitly to the screen width reported by ScreenYYUtils, so the
        // bottom-anchored window spans edge to edge.
        lp.width = ScreenYYUtils.getScreenWidth(getContext());
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.6f;
        window.setAttributes(lp);
        mycontext = context;
        initView();
    }

    private void initView()
    {
        tv_msg = findViewById(R.id.tv_msg);
        ll_close = findViewById(R.id.ll_close);
        tv_close = findViewById(R.id.tv_close);
        // A null or empty message leaves whatever text the layout defines in place.
        if (!StringToolsUtils.isEmpty(msg))
        {
            tv_msg.setText(msg);
        }
        // The listener is attached as is; the dialog adds no dismiss of its own around it.
        tv_close.setOnClickListener(listener);
    }

}
