/*
 * Shows a one-time privacy consent dialog and opens agreement pages in UserAgreementActivity.
 * showPrivacyProtocalDialog returns false without showing anything once the stored consent flag is
 * set. Otherwise it shows a full-screen, non-cancelable dialog, fills its text with the app name
 * and turns the two bracketed titles into tappable links. Agreeing stores the flag so later calls
 * return false; exiting does not, so the dialog appears again on the next call. Both buttons
 * dismiss the dialog before notifying the optional listener.
 */
package com.tormetra.publiccode.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tormetra.publiccode.R;
import com.tormetra.publiccode.UserAgreementActivity;
import com.tormetra.publiccode.util.CommonPublicUtil;
import com.tormetra.publiccode.util.CommonSPUtil;

public class PrivacyProtocolDialog {
    public static boolean showPrivacyProtocalDialog(Context mContext, ClickBtListener mClickBtListener) {
        if (CommonSPUtil.getPRIVATE_STARTCOUNTS(mContext)) {
            return false;
        }
        BaseDialog privatcyProtocalDialog = new BaseDialog(mContext, R.style.MyDialogStyle);
        privatcyProtocalDialog.setCanceledOnTouchOutside(false);
        privatcyProtocalDialog.setCancelable(false);

        // The dialog is shown before its window is sized and given content, so the window exists
        // and the attributes apply to the displayed dialog.
        privatcyProtocalDialog.show();
        Window window = privatcyProtocalDialog.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        window.setContentView(R.layout.privacy_protocol_dialog);
        window.findViewById(R.id.privacy_protocol_dialog_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // The flag is saved before the dismissal and the callback, so a listener that
                    // calls showPrivacyProtocalDialog again gets false.
                    CommonSPUtil.savePRIVATE_STARTCOUNTS(mContext, true);
                    privatcyProtocalDialog.dismiss();
                if (mClickBtListener != null) {
                    mClickBtListener.clickSureAndContinue();
                }
            }
        });

        window.findViewById(R.id.privacy_protocol_dialog_exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    privatcyProtocalDialog.dismiss();
                if (mClickBtListener != null) {
                    mClickBtListener.clickNoAgreement();
                }
            }
        });

        TextView privacy_protocol_dialog_detail = (TextView) window.findViewById(R.id.privacy_protocol_dialog_detail);

        // The string resource takes the app name as its format argument; both titles must appear
        // in the formatted text for the spans to land on them.
        String content = mContext.getString(R.string.privacy_protocol_detail,CommonPublicUtil.getAppName(mContext));
        SpannableString msp = new SpannableString(content);
        setClickSpan(mContext, msp,content,"《隐私政策》",1, mClickBtListener);
        setClickSpan(mContext, msp,content,"《服务协议》",2, mClickBtListener);
        privacy_protocol_dialog_detail.setText(msp);
//设置显示Url，并点击可跳转
        privacy_protocol_dialog_detail.setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }

    /**
     * Marks allStr inside msp as a link. The span starts at the index
     * CommonPublicUtil.getCharacterPosition returns for allStr with argument 1 and ends
     * allStr.length() characters later. Type 1 opens the privacy page, and any other value opens
     * the service agreement.
     */
    private static void setClickSpan(Context mContext, SpannableString msp, String content, String allStr, int type, ClickBtListener mClickBtListener) {
        int position1 = CommonPublicUtil.getCharacterPosition(content, allStr, 1);
        int position2 = position1 + allStr.length();
        msp.setSpan(new StyleSpan(Typeface.NORMAL), position1, position2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ClickableSpan() {

            public void onClick(View widget) {
                skipUserAgreementActivity(mContext,type);
            }

            // Drops the default link underline and draws the link in a fixed color.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#5B6989"));
            }
        }, position1, position2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Passes a two-element array in the AgreementInfo extra: the page title first, then a URL
     * built from a fixed prefix plus the package name, so each app gets its own page.
     */
    public static void skipUserAgreementActivity(Context mContext,int type) {
        String[] AgreementInfo;
        if (type == 1) {
            AgreementInfo = new String[]{"隐私政策","http://docs.example/about/privacy_" + mContext.getPackageName() + ".html"};
        } else {
            AgreementInfo = new String[]{"服务协议","http://docs.example/about/xieyi_" + mContext.getPackageName() + ".html"};
        }
        mContext.startActivity(new Intent(mContext, UserAgreementActivity.class).putExtra("AgreementInfo", AgreementInfo));
    }

    /**
     * Uses the same extra layout as skipUserAgreementActivity, here for the member value-added
     * service agreement page.
     */
    public static void skipMemberActivity(Context mContext) {
        String[] AgreementInfo = new String[]{"会员增值服务协议","http://docs.example/about/member_" + mContext.getPackageName() + ".html"};
        mContext.startActivity(new Intent(mContext, UserAgreementActivity.class).putExtra("AgreementInfo", AgreementInfo));
    }



    /**
     * A null listener only skips these callbacks; the dialog still dismisses, and on agreement the
     * flag is still saved.
     */
    public interface ClickBtListener {

        void clickSureAndContinue();

        void clickNoAgreement();

    }
}
