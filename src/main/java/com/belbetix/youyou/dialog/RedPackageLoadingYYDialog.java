/*
 * Centered loading dialog that cannot be cancelled. Neither the back key nor outside touches close
 * it, so the code that shows it must dismiss it.
 */
package com.belbetix.youyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.belbetix.youyou.R;

public class RedPackageLoadingYYDialog extends Dialog
{
    private LinearLayout ll_loading;

    public RedPackageLoadingYYDialog(Context context)
    {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_redpackage_loading_yy);
        initView();
    }

    private void initView()
    {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ll_loading = findViewById(R.id.ll_loading);
        getWindow().setGravity(Gravity.CENTER);
    }
}
