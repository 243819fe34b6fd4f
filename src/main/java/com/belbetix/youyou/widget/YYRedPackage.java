/*
 * Inflates the red-package layout straight into this RelativeLayout and lets callers set the text
 * of its tip view.
 */
package com.belbetix.youyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbetix.youyou.R;

public class YYRedPackage  extends RelativeLayout
{
    private TextView tvRedBagTip;
    public YYRedPackage(Context context) {
        this(context, null);
    }

    public YYRedPackage(Context context,AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public YYRedPackage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Passing this as the root attaches the layout's views as direct children of this view.
        inflate(getContext(), R.layout.widget_redpackage_yy, this);
        tvRedBagTip = findViewById(R.id.tv_redpackage);
    }

    public void setTipContent(String content){
        // Skips the update if the layout has no tv_redpackage view.
        if (tvRedBagTip != null){
            tvRedBagTip.setText(content);
        }
    }
}
