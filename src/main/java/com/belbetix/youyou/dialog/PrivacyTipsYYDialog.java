/*
 * Presents the privacy notice text with two tappable titles and a pair of yes/no buttons. initView
 * turns the string resource into a spannable in which the first and last 《 mark the starts of the
 * agreement link and the privacy link. Tapping either link opens the matching page through
 * UiYYManager's web view screen. The buttons report the choice through OnChoiceListener and then
 * dismiss, so the listener runs while the dialog is still showing.
 */
package com.belbetix.youyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbetix.lib.common.utils.StringToolsUtils;
import com.belbetix.youyou.R;
import com.belbetix.youyou.core.manager.SharePreYYManager;
import com.belbetix.youyou.core.manager.UiYYManager;

/**
 * 隐私提示弹窗，用户的选择通过 OnChoiceListener 回传
 */
public class PrivacyTipsYYDialog extends Dialog
{

    private final Activity activity;

    /**
     * Required: both buttons call it without a null check.
     */
    private OnChoiceListener onChoiceListener;

    public PrivacyTipsYYDialog(Activity activity, OnChoiceListener onChoiceListener)
    {
        super(activity, R.style.dialog_custom);
        setContentView(R.layout.dialog_privacy_tip_layout_yy);
        this.activity = activity;
        this.onChoiceListener = onChoiceListener;
        initLayoutParams();
        initView();
    }

    /**
     * Clearing the decor view padding together with MATCH_PARENT width lets the dialog span the
     * full screen width without the default window insets.
     */
    private void initLayoutParams() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();//宽度铺满屏幕
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    private void initView()
    {
        TextView tvPrivacyTipContent = findViewById(R.id.tv_privacy_tip_content);
        TextView tvPrivacyTipNo = findViewById(R.id.tv_privacy_tip_no);
        TextView tvPrivacyTipYes = findViewById(R.id.tv_privacy_tip_yes);
        tvPrivacyTipNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The callback fires before dismiss, so a listener that inspects this dialog still
                // finds it showing.
                onChoiceListener.onChoice(false);
                dismiss();
            }
        });
        tvPrivacyTipYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onChoiceListener.onChoice(true);
                dismiss();
            }
        });

        String privacyTipContent = activity.getString(R.string.privacy_tip_content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(privacyTipContent);

        // The string resource must contain 《. Without it indexOf returns -1, and setSpan rejects a
        // negative start. If the first 《 sits at index 10, the agreement link covers characters 10
        // through 15.
        int agreementStart = privacyTipContent.indexOf("《");
        ClickableSpan clickableSpanXy = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                String urlAgreement = "http://toolapi.example/agreement/userAgreement?sysname=youyou";
                if (!StringToolsUtils.isEmpty(urlAgreement))
                {
                    UiYYManager.getInstance().toWebViewActivity(activity, urlAgreement);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                // Recolors the link text and removes the underline that ClickableSpan draws by
                // default.
                ds.setColor(activity.getResources().getColor(R.color.color_3E));
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpanXy, agreementStart, agreementStart + 6, 0);  //括号括起来的内容4个字符+2个括号=6
        // lastIndexOf picks the second bracketed title, which becomes the privacy link.
        int privacyStart = privacyTipContent.lastIndexOf("《");
        ClickableSpan clickableSpanYszc = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                SharePreYYManager.getUrlProtocol();
                String urlProtocol = "http://toolapi.example/agreement/privacy?sysname=youyou";
                if (!StringToolsUtils.isEmpty(urlProtocol))
                {
                    UiYYManager.getInstance().toWebViewActivity(activity, urlProtocol);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.color_3E));
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpanYszc, privacyStart, privacyStart + 6, 0);  //括号括起来的内容4个字符+2个括号=6
        // LinkMovementMethod routes touches to the ClickableSpans. Without it the titles are
        // coloured but ignore taps.
        tvPrivacyTipContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTipContent.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        tvPrivacyTipContent.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));//按下后颜色和按下后文字背景色设置成透明

    }

    /**
     * Receives true from the yes button and false from the no button.
     */
    public interface OnChoiceListener
    {
        void onChoice(boolean choice);
    }

}
