/*
 * Presents a full-screen, bottom-anchored membership purchase sheet where the user picks a plan
 * and a payment method and then starts a payment. memberTime and payType hold the selection: each
 * tile tap updates one of them and calls setMemberPage or setPayType to restyle the tiles. The
 * open button maps memberTime to a price string, writes it and the other order fields into
 * PayRequest's static fields, and calls send; on success the dialog closes and onClickGo runs. A
 * phone-login entry appears only when the stored user has no mobile number, and it opens
 * DialogLoginUser. show and dismiss recolor the status bar around the dialog's lifetime.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.pay.PayRequest;
import com.cy.privatespace.pay.UserInfo;
import com.cy.privatespace.util.ClickDebouncer;
import com.cy.privatespace.util.CommonUtil;
import com.cy.privatespace.util.HttpUtil;
import com.cy.privatespace.util.SPUtil;
import com.jx.privatespace.R;
import com.tormetra.publiccode.util.StatusBarUtil;
import com.tormetra.publiccode.view.PrivacyProtocolDialog;

public class DialogJoinMember extends BaseDialog implements View.OnClickListener {

    private onClickListener mOnClickListener;
    private RelativeLayout foreverMember, monthMember, yearMember, pay_wx, pay_ali, phoneLoginMember;
    private TextView foreverMemberTitler, monthMemberTitler, yearMemberTitler,
            foreverRealPrice, monthRealPrice, yearRealPrice,
            foreverFormerPrice, monthFormerPrice, yearFormerPrice, openMemberBtn, payService;
    private Context mContext;
    /**
     * Any value other than 1 or 2 is reset to 1 by setPayType.
     */
    private int payType = 1;// 1,微信;2,支付宝
    /**
     * The default of 3 makes the lifetime tile selected on open; setMemberPage resets any value
     * outside 1 to 3 back to 3.
     */
    private int memberTime = 3;// 1,月会员;2,年会员;3,终生会员
    /**
     * Copied into PayRequest.fromType on each purchase tap, so setFromType only affects payments
     * started after it is called.
     */
    private int fromType = 5;
    /**
     * Refers to the login dialog only while it is open; cancel, login success and dismiss all set
     * it back to null.
     */
    private DialogLoginUser dialogLoginUser;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * The context is later cast to Activity in show, dismiss and the payment path, so it must be
     * an Activity.
     */
    public DialogJoinMember(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.meber_layout;
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected float setWidthScale() {
        return 0.9f;
    }

    @Override
    protected void init() {
        // The window is sized and positioned before the views are looked up; setMemberPage and
        // setPayType come last because they use the fields assigned in between.
        setWindowLocation();

        findViewById(R.id.quit_page).setOnClickListener(this);
        foreverMember = findViewById(R.id.forever_member);
        foreverMember.setOnClickListener(this);
        foreverMemberTitler = findViewById(R.id.forever_member_titler);
        foreverRealPrice = findViewById(R.id.forever_real_price);
        foreverFormerPrice = findViewById(R.id.forever_former_price);
        // setFlags replaces every paint flag, so anti-aliasing is added back next to the
        // strike-through.
        foreverFormerPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        monthMember = findViewById(R.id.month_member);
        monthMember.setOnClickListener(this);
        monthMemberTitler = findViewById(R.id.month_member_titler);
        monthRealPrice = findViewById(R.id.month_real_price);
        monthFormerPrice = findViewById(R.id.month_former_price);
        monthFormerPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        yearMember = findViewById(R.id.year_member);
        yearMember.setOnClickListener(this);
        yearMemberTitler = findViewById(R.id.year_member_titler);
        yearRealPrice = findViewById(R.id.year_real_price);
        yearFormerPrice = findViewById(R.id.year_former_price);
        yearFormerPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        pay_wx = findViewById(R.id.pay_wx);
        pay_ali = findViewById(R.id.pay_ali);
        openMemberBtn = findViewById(R.id.open_member_btn);
        payService = findViewById(R.id.pay_service);
        phoneLoginMember = findViewById(R.id.phone_login_member);
        TextView tv_phone_tips = findViewById(R.id.phone_tips);
        // The phone-login tile and its tip are shown only when the stored mobile number is empty
        // or null.
        UserInfo userInfo = new UserInfo(mContext);
        if (TextUtils.isEmpty(userInfo.getMobilePhone())) {
            phoneLoginMember.setVisibility(View.VISIBLE);
            tv_phone_tips.setVisibility(View.VISIBLE);
        } else {
            phoneLoginMember.setVisibility(View.GONE);
            tv_phone_tips.setVisibility(View.GONE);
        }
        phoneLoginMember.setOnClickListener(this);
        payService.setOnClickListener(this);
        openMemberBtn.setOnClickListener(this);
        pay_wx.setOnClickListener(this);
        pay_ali.setOnClickListener(this);
        setMemberPage();
        setPayType();

        // On the xiaomi channel a different equity image is shown; any exception here is only
        // printed, so the rest of init still counts as done.
        if (CommonUtil.getUmChannel(mContext).equals("xiaomi")) {
            try {
                ImageView iv = findViewById(R.id.iv_member_equity);
                iv.setImageResource(R.drawable.member_equity_xiaomi);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restyles the three plan tiles from memberTime: the selected tile gets member_money_s with
     * dark title and price colors, and the other two get member_money_n with the lighter colors.
     */
    private void setMemberPage() {
        switch (memberTime) {
            case 1:
                foreverMember.setBackground(mContext.getResources().getDrawable(R.drawable.member_money_n));
                foreverMemberTitler.setTextColor(mContext.getResources().getColor(R.color.color_A57636));
                foreverRealPrice.setTextColor(mContext.getResources().getColor(R.color.color_FD8C24));
                foreverFormerPrice.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                monthMember.setBackground(mContext.getResources().getDrawable(R.drawable.member_money_s));
                monthMemberTitler.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                monthRealPrice.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                monthFormerPrice.setTextColor(mContext.getResources().getColor(R.color.color_B6905F));
                yearMember.setBackground(mContext.getResources().getDrawable(R.drawable.member_money_n));
                yearMemberTitler.setTextColor(mContext.getResources().getColor(R.color.color_A57636));
                yearRealPrice.setTextColor(mContext.getResources().getColor(R.color.color_FD8C24));
                yearFormerPrice.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                break;
            case 2:
                foreverMember.setBackground(mContext.getResources().getDrawable(R.drawable.member_money_n));
                foreverMemberTitler.setTextColor(mContext.getResources().getColor(R.color.color_A57636));
                foreverRealPrice.setTextColor(mContext.getResources().getColor(R.color.color_FD8C24));
                foreverFormerPrice.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                monthMember.setBackground(mContext.getResources().getDrawable(R.drawable.member_money_n));
                monthMemberTitler.setTextColor(mContext.getResources().getColor(R.color.color_A57636));
                monthRealPrice.setTextColor(mContext.getResources().getColor(R.color.color_FD8C24));
                monthFormerPrice.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                yearMember.setBackground(mContext.getResources().getDrawable(R.drawable.member_money_s));
                yearMemberTitler.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                yearRealPrice.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                yearFormerPrice.setTextColor(mContext.getResources().getColor(R.color.color_B6905F));
                break;
            case 3:
                foreverMember.setBackground(mContext.getResources().getDrawable(R.drawable.member_money_s));
                foreverMemberTitler.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                foreverRealPrice.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                foreverFormerPrice.setTextColor(mContext.getResources().getColor(R.color.color_B6905F));
                monthMember.setBackground(mContext.getResources().getDrawable(R.drawable.member_money_n));
                monthMemberTitler.setTextColor(mContext.getResources().getColor(R.color.color_A57636));
                monthRealPrice.setTextColor(mContext.getResources().getColor(R.color.color_FD8C24));
                monthFormerPrice.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                yearMember.setBackground(mContext.getResources().getDrawable(R.drawable.member_money_n));
                yearMemberTitler.setTextColor(mContext.getResources().getColor(R.color.color_A57636));
                yearRealPrice.setTextColor(mContext.getResources().getColor(R.color.color_FD8C24));
                yearFormerPrice.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                break;
            // An unexpected value such as 0 becomes 3, and the recursive call then takes case 3,
            // so the lifetime tile is shown as selected.
            default:
                memberTime = 3;
                setMemberPage();

        }
    }

    /**
     * Gives the selected payment tile the member_zfmode_s background and the other one
     * member_zfmode_n.
     */
    private void setPayType() {
        switch (payType) {
            case 1:
                pay_wx.setBackground(mContext.getResources().getDrawable(R.drawable.member_zfmode_s));
                pay_ali.setBackground(mContext.getResources().getDrawable(R.drawable.member_zfmode_n));
                break;
            case 2:
                pay_wx.setBackground(mContext.getResources().getDrawable(R.drawable.member_zfmode_n));
                pay_ali.setBackground(mContext.getResources().getDrawable(R.drawable.member_zfmode_s));
                break;
            // Resets to 1 and recurses once, so an invalid value ends up showing the first payment
            // tile as selected.
            default:
                payType = 1;
                setPayType();
        }
    }

    /**
     * Makes the window fill the screen, anchors it at the bottom and applies the menu enter and
     * exit animation style.
     */
    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quit_page:
                if (mOnClickListener != null) {
                    dismiss();
                    mOnClickListener.onClickCancel();
                }
                break;
            case R.id.forever_member:
                memberTime = 3;
                setMemberPage();
                break;
            case R.id.month_member:
                memberTime = 1;
                setMemberPage();
                break;
            case R.id.year_member:
                memberTime = 2;
                setMemberPage();
                break;
            case R.id.pay_wx:
                payType = 1;
                setPayType();
                break;
            case R.id.pay_ali:
                payType = 2;
                setPayType();
                break;
            case R.id.open_member_btn:
                // A repeated tap that ClickDebouncer reports as a duplicate is dropped before any
                // report or payment is made.
                if (ClickDebouncer.isDuplicateTap(R.id.open_member_btn)) {
                    return;
                }
                // Event 2 is reported only on the oppo channel, while the review state is true and
                // the register state has not yet been recorded.
                if (CommonUtil.getUmChannel(mContext).equals("oppo") && SPUtil.getReviewState(mContext) && !SPUtil.getOPPORegisterState(mContext)) {
                    HttpUtil.oppoDataReport(mContext, 2);
                }
                // The plan maps to a price string: month 1 gives "19.9", year 2 gives "39.9" and
                // lifetime 3 gives "49.9".
                String amount;
                if (memberTime == 1) {
                    amount = "19.9";
                } else if (memberTime == 2) {
                    amount = "39.9";
                } else if (memberTime == 3) {
                    amount = "49.9";
                } else {
                    amount = "0.01";
                }
                // The new instance is not kept. The fields below are static, so each tap
                // overwrites whatever a previous order left there before send is called.
                new PayRequest((Activity) mContext);
                PayRequest.payType = payType;
                PayRequest.userCode = SPUtil.getUserCode(mContext);
                PayRequest.amount = amount;
                PayRequest.fromType = fromType;
                PayRequest.memberType = memberTime;
                // For example, payType 2 with memberTime 2 gives the body "支付宝支付39.9元".
                PayRequest.body = (payType == 1 ? "微信支付" : "支付宝支付") + amount + "元";
                PayRequest.send(new PayRequest.PayListener() {
                    @Override
                    public void paySuccess() {
                        // The dialog is dismissed first, which also restores the status bar color,
                        // and then onClickGo runs; this path requires mOnClickListener to have
                        // been set.
                        DialogJoinMember.this.dismiss();
                        mOnClickListener.onClickGo();
                        // Event 7 is reported under the same conditions as event 2, except that it
                        // checks the pay-money state.
                        if (CommonUtil.getUmChannel(mContext).equals("oppo") && SPUtil.getReviewState(mContext) && !SPUtil.getOPPOPayMoneyState(mContext)) {
                            HttpUtil.oppoDataReport(mContext, 7);
                        }
                    }

                    // A failed payment does nothing, so the sheet stays open with the same
                    // selection.
                    @Override
                    public void payFail() {

                    }
                });
                break;
            case R.id.pay_service:
                // The sheet stays open while the service agreement is shown.
                PrivacyProtocolDialog.skipMemberActivity(mContext);
                break;
            case R.id.phone_login_member:
                showLoginDialog();
                break;
        }
    }


    /**
     * onClickCancel follows the quit tap; onClickGo follows either a successful payment or a
     * successful phone login.
     */
    public interface onClickListener {
        void onClickCancel();

        void onClickGo();
    }

    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void show() {
        // Sets the status bar black before showing; dismiss sets it to a different color, so each
        // show should be paired with a dismiss.
        StatusBarUtil.setStatusBarColor((Activity) mContext, mContext.getResources().getColor(com.dalneRen.R.color.black), false);
        super.show();
    }

    @Override
    public void dismiss() {
        StatusBarUtil.setStatusBarColor((Activity) mContext, mContext.getResources().getColor(R.color.tv_change_password), true);
        super.dismiss();
    }

    /**
     * Opens a non-cancelable login dialog and attaches its listeners after show. Each way the
     * login dialog can end clears dialogLoginUser. A successful login also closes this sheet and
     * reports membership status from the refreshed user info.
     */
    private void showLoginDialog() {
        dialogLoginUser = new DialogLoginUser(mContext);
        dialogLoginUser.setCancelable(false);
        dialogLoginUser.show();
        dialogLoginUser.setOnClickListener(new DialogLoginUser.onClickListener() {
            @Override
            public void onClickCancel() {
                dialogLoginUser = null;
            }

            @Override
            public void onClickLoginSuccess() {
                dialogLoginUser = null;
                DialogJoinMember.this.dismiss();
                UserInfo userInfo = new UserInfo(mContext);
                // Membership counts as active when the expiry time is at or after now, so an
                // expiry equal to the current millisecond still counts as a member.
                if (userInfo.getMemberExpireTime() >= System.currentTimeMillis()) {
                    Toast.makeText(mContext, "您已是尊贵的会员", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "您还不是会员", Toast.LENGTH_SHORT).show();
                }
                // onClickGo runs whether or not the user turned out to be a member.
                mOnClickListener.onClickGo();
            }
        });
        // Clears the reference however the login dialog is dismissed, including paths that skip
        // both callbacks.
        dialogLoginUser.setOnDismissListener(dialog -> dialogLoginUser = null);
    }
}
