/*
 * Presents a membership purchase sheet with three plan cards and two payment methods, then pays
 * through PayManager or asks for verification first. Taps land in onClick, which either updates
 * planType or payType and restyles the cards, or, for the pay button, chooses between the
 * agreement dialog, direct payment and the verification dialog. setGoods must supply the price
 * list before refreshPrices or payment can do anything; plan 3 reads goods index 0, plan 1 reads
 * index 1 and plan 2 reads index 2. The context must be an Activity, because show, dismiss and
 * startPayment cast it.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.R;
import com.cy.privatespace.pay.MemberInfo;
import com.cy.privatespace.pay.PayManager;
import com.cy.privatespace.promotion.GoodsListBean;
import com.cy.privatespace.promotion.SPUtils;
import com.cy.privatespace.util.ClickDebouncer;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.AnalyticsUtil;
import com.cy.privatespace.util.CommonUtil;
import com.cy.privatespace.util.DeviceUtils;
import com.tormetra.publiccode.util.ChannelUtil;
import com.tormetra.publiccode.util.DeviceUtil;
import com.tormetra.publiccode.util.StatusBarUtil;
import com.tormetra.publiccode.web.WebPageUtil;

public class VipDialog extends BaseDialog implements View.OnClickListener {

    private RelativeLayout wechatLayout, alipayLayout, vipLayout,planThreeLayout, planOneLayout,planTwoLayout;
    private TextView payButton,agreementLink,titleOne,priceOne,originalPriceOne,titleTwo,priceTwo,originalPriceTwo,titleThree,priceThree,originalPriceThree;
    /**
     * 1 means WeChat Pay and 2 means Alipay, matching the labels built in startPayment;
     * updatePayTypeSelection resets any other value to 1.
     */
    private int payType = 1;
    /**
     * Selected plan card, 1 to 3, defaulting to card three; it maps to goods index 1, 2 and 0
     * respectively and is sent as PayManager.memberType.
     */
    private int planType = 3;
    private VipListener listener;
    private GoodsListBean goods;
    /**
     * Sent as PayManager.fromType on every payment; setVipType replaces the default.
     */
    private int vipType = 5; // 默认来源类型
    /**
     * Holds the open verification dialog; it is cleared on cancel, on verification and on
     * dismissal.
     */
    private PromptDialog verifyDialog;
    private CheckBox agreeCheck;
    private Context context;
    public VipDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Used from the agreement dialog's onAgree. Ticking the box first lets the replayed pay click
     * pass the huawei agreement check in onClick, though the click still goes through
     * ClickDebouncer.
     */
    private void autoAgreeAndPay() {
        agreeCheck.setChecked(true);
        payButton.performClick();
    }

    /**
     * Fills only the cards that have data, using the same index mapping as startPayment: index 0
     * for card three, 1 for card one and 2 for card two. With two goods, for example, card two
     * keeps its layout text. Any exception, including one from a null goods, is printed and
     * swallowed.
     */
    private void updatePrices() {
        try {
            if ( goods.getResult().size()> 0){
                priceThree.setText("¥" + goods.getResult().get(0).getPrice());
                originalPriceThree.setText("¥" + goods.getResult().get(0).getOPrice());
            }
             if (goods.getResult().size() > 1){
                priceOne.setText("¥" + goods.getResult().get(1).getPrice());
                originalPriceOne.setText("¥" + goods.getResult().get(1).getOPrice());
            }
            if (goods.getResult().size() > 2){
                priceTwo.setText("¥" + goods.getResult().get(2).getPrice());
                originalPriceTwo.setText("¥" + goods.getResult().get(2).getOPrice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onVerifyDismissed(DialogInterface dialogInterface) {
        this.verifyDialog = null;
    }

    /**
     * Returns without a word when goods or its list is null. The amount starts as 0.01 and takes
     * the chosen plan's price only when the list has that plan's index.
     */
    private void startPayment() {
        if (goods == null || goods.getResult() == null) {
            return;
        }

        String paymentAmount ="0.01";
        if (planType==1){
            if (goods.getResult().size() > 1){
                paymentAmount=""+goods.getResult().get(1).getPrice();
            }
        }else if (planType==2){
            if (goods.getResult().size() > 2){
                paymentAmount=""+goods.getResult().get(2).getPrice();
            }
        }else if (planType==3){
            if (goods.getResult().size() > 0){
                paymentAmount=""+goods.getResult().get(0).getPrice();
            }
        }
        PayManager payManager = new PayManager((Activity) context);
        // PayManager is configured through static fields, so these must be set before payForGoods,
        // and they are shared with any other use of PayManager.
        PayManager.payType = payType;
        PayManager.userCode = ConfigPrefs.getUserCode(context);
        PayManager.amount = paymentAmount;
        PayManager.fromType = vipType;
        PayManager.memberType = planType;
        String paymentMethod = payType == 1 ? "微信支付" : "支付宝支付";
        // For example, payType 2 with amount 0.01 gives the body 支付宝支付0.01元.
        PayManager.body = paymentMethod + paymentAmount + "元";
        payManager.payForGoods(goods, new PayManager.PayCallback() {
            @Override
            public void onCancel() {
            }
            @Override
            public void onSuccess() {
                // The membership update uses PayManager.memberType, the static copy of planType
                // taken when payment started; listener must be set before this callback runs.
                VipDialog.this.dismiss();
                DeviceUtils.updateMembership(context, PayManager.memberType);
                listener.onSuccess();
                AnalyticsUtil.reportEvent(context,"付费");
                Toast.makeText((Activity) context, "恭喜您已成为尊贵的VIP会员", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailure(String e) {
                String message= "payFail："+e;
                // On failure the saved order id is cleared and the dialog stays open, so the user
                // can pick again.
                SPUtils.clearOrderId(context);
            }
        });

    }

    /**
     * Gives the selected card shape_bgc_transparent and white text, and the other two cards
     * shape_transparent_white_font with tip and red colours. An out-of-range planType is reset to
     * 3 and the method recurses once, so card three ends up selected.
     */
    private void updatePlanSelection() {
        switch (planType) {
            case 1:
                planThreeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_transparent_white_font));
                titleThree.setTextColor(context.getResources().getColor(R.color.tip_font_color));
                priceThree.setTextColor(context.getResources().getColor(R.color.red_bg));
                originalPriceThree.setTextColor(context.getResources().getColor(R.color.tip_font));

                planOneLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_bgc_transparent));
                titleOne.setTextColor(context.getResources().getColor(R.color.white));
                priceOne.setTextColor(context.getResources().getColor(R.color.white));
                originalPriceOne.setTextColor(context.getResources().getColor(R.color.white_font_c));

                planTwoLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_transparent_white_font));
                titleTwo.setTextColor(context.getResources().getColor(R.color.tip_font_color));
                priceTwo.setTextColor(context.getResources().getColor(R.color.red_bg));
                originalPriceTwo.setTextColor(context.getResources().getColor(R.color.tip_font));
                break;
            case 2:

                planThreeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_transparent_white_font));
                titleThree.setTextColor(context.getResources().getColor(R.color.tip_font_color));
                priceThree.setTextColor(context.getResources().getColor(R.color.red_bg));
                originalPriceThree.setTextColor(context.getResources().getColor(R.color.tip_font));

                planOneLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_transparent_white_font));
                titleOne.setTextColor(context.getResources().getColor(R.color.tip_font_color));
                priceOne.setTextColor(context.getResources().getColor(R.color.red_bg));
                originalPriceOne.setTextColor(context.getResources().getColor(R.color.tip_font));

                planTwoLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_bgc_transparent));
                titleTwo.setTextColor(context.getResources().getColor(R.color.white));
                priceTwo.setTextColor(context.getResources().getColor(R.color.white));
                originalPriceTwo.setTextColor(context.getResources().getColor(R.color.white_font_c));

                break;
            case 3:
                planThreeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_bgc_transparent));
                titleThree.setTextColor(context.getResources().getColor(R.color.white));
                priceThree.setTextColor(context.getResources().getColor(R.color.white));
                originalPriceThree.setTextColor(context.getResources().getColor(R.color.white_font_c));

                planOneLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_transparent_white_font));
                titleOne.setTextColor(context.getResources().getColor(R.color.tip_font_color));
                priceOne.setTextColor(context.getResources().getColor(R.color.red_bg));
                originalPriceOne.setTextColor(context.getResources().getColor(R.color.tip_font));

                planTwoLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_transparent_white_font));
                titleTwo.setTextColor(context.getResources().getColor(R.color.tip_font_color));
                priceTwo.setTextColor(context.getResources().getColor(R.color.red_bg));
                originalPriceTwo.setTextColor(context.getResources().getColor(R.color.tip_font));
                break;
            default:
                planType = 3;
                updatePlanSelection();
                break;
        }
    }

    /**
     * The chosen method gets shape_transparent_red_bg and the other gets shape_transparent_white;
     * any other payType falls back to 1 through one recursive call.
     */
    private void updatePayTypeSelection() {
        switch (payType) {
            case 1:
                wechatLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_transparent_red_bg));
                alipayLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_transparent_white));
                break;
            case 2:
                wechatLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_transparent_white));
                alipayLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_transparent_red_bg));
                break;
            default:
                payType = 1;
                updatePayTypeSelection();
                break;
        }
    }

    /**
     * Stretches the window to fill the screen, anchors it to the bottom and applies the
     * BottomDialog window animation.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog);
    }

    /**
     * type 1 comes from the pay button and type 2 from the member login entry. After verification,
     * a type-1 request with an expired membership starts payment and keeps this dialog open. Every
     * other outcome, including a membership that has not expired, dismisses the dialog and calls
     * onSuccess.
     */
    private void showVerifyDialog(int type) {
        verifyDialog = new PromptDialog(context);
        verifyDialog.show();
        verifyDialog.setVerifyListener(new PromptDialog.VerifyListener() {

            @Override
            public void onCancel() {
                verifyDialog = null;
            }

            @Override
            public void onVerified() {
                verifyDialog = null;
                // Clearing the login record means the next pay tap meets the
                // !isMemberLoginRecorded clause and pays directly, and the entry is hidden the
                // next time initViews runs.
                ConfigPrefs.setMemberLoginRecord(context, false);
                MemberInfo memberInfo = new MemberInfo(context);
                long expireTime = memberInfo.getExpireTime();

                // expireTime is compared with the current time in milliseconds; equal times still
                // count as a member.
                if (expireTime >= System.currentTimeMillis()) {
                    Toast.makeText(context, "您已是尊贵的会员", Toast.LENGTH_SHORT).show();
                } else {
                    if (type == 1) { // 立即购买
                        startPayment();
                        return;
                    }
                }

                // 通知 Listener 验证成功（去支付时弹框留着，支付失败可重选或关闭）
                VipDialog.this.dismiss();
                listener.onSuccess();
            }
        });

        // 设置弹窗取消事件
        verifyDialog.setOnDismissListener(this::onVerifyDismissed);
    }

    /**
     * Looks up every view the other methods touch, so clicks, selection styling and refreshPrices
     * depend on this having run.
     */
    @Override
    protected void initViews() {
        setupWindow();

        findViewById(R.id.rl_dialog_vip_close).setOnClickListener(this);

        agreeCheck = findViewById(R.id.rl_dialog_vip_agree);

        // The agreement checkbox appears only on the huawei channel, the same channel on which
        // onClick requires it to be ticked.
        agreeCheck.setVisibility(CommonUtil.getUmChannel(context).equals("huawei")?View.VISIBLE:View.GONE);

        planThreeLayout = findViewById(R.id.rl_dialog_vip_card_three);
        planThreeLayout.setOnClickListener(this);
        titleThree = findViewById(R.id.tv_dialog_vip_card_three_title);
        priceThree = findViewById(R.id.tv_dialog_vip_card_three_price);
        originalPriceThree = findViewById(R.id.tv_dialog_vip_card_three_originalPrice);
        // Original prices are drawn struck through. ANTI_ALIAS_FLAG is included because setFlags
        // replaces all existing paint flags.
        originalPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        planOneLayout = findViewById(R.id.rl_dialog_vip_card_one);
        planOneLayout.setOnClickListener(this);
        titleOne = findViewById(R.id.tv_dialog_vip_card_one_title);
        priceOne = findViewById(R.id.tv_dialog_vip_card_one_price);
        originalPriceOne = findViewById(R.id.tv_dialog_vip_card_one_originalPrice);
        originalPriceOne.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        planTwoLayout = findViewById(R.id.rl_dialog_vip_card_two);
        planTwoLayout.setOnClickListener(this);
        titleTwo = findViewById(R.id.tv_dialog_vip_card_two_title);
        priceTwo = findViewById(R.id.tv_dialog_vip_card_two_price);
        originalPriceTwo = findViewById(R.id.tv_dialog_vip_card_two_originalPrice);
        originalPriceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        wechatLayout = findViewById(R.id.rl_dialog_vip_wechat_pay);
        alipayLayout = findViewById(R.id.rl_dialog_vip_alipay_pay);
        payButton = findViewById(R.id.tv_dialog_vip_pay);
        agreementLink = findViewById(R.id.vip_link_text);

        vipLayout = findViewById(R.id.ll_vip_enter);
        TextView enterVipText = findViewById(R.id.ll_vip_enter_text);

        MemberInfo memberInfo = new MemberInfo(context);
        boolean isCountryCanceler = ConfigPrefs.isMemberLoginRecorded(context);

        // The member login entry shows only while the login record flag is set; successful
        // verification clears that flag.
        if (isCountryCanceler) {
            vipLayout.setVisibility(View.VISIBLE);
            enterVipText.setVisibility(View.VISIBLE);
        } else {
            vipLayout.setVisibility(View.GONE);
            enterVipText.setVisibility(View.GONE);
        }

        vipLayout.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        payButton.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);

        // Applies the styles for the default planType 3 and payType 1 before any tap.
        updatePlanSelection();
        updatePayTypeSelection();

        // On the xiaomi channel the header image is swapped; any failure to find or set it is
        // printed and ignored.
        if(CommonUtil.getUmChannel(context).equals("xiaomi")) {
            try {
                ImageView imageView = findViewById(R.id.img_vip_title);
                imageView.setImageResource(R.drawable.img_vip_title_pink);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vip;
    }

    @Override
    protected AnimatorSet getEnterAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getExitAnimator() {
        return null;
    }

    @Override
    public void dismiss() {
        // Restores the status bar colour that show changed; the cast requires an Activity context.
        StatusBarUtil.setStatusBarColor((Activity) context, context.getResources().getColor(R.color.xts_status_color), true);
        super.dismiss();
    }
    @Override
    public void onBackPressed() {
        // With no listener, back is consumed and the dialog stays open, because super is not
        // called.
        if (listener != null) {
            dismiss();
            listener.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dialog_vip_close:
                if (listener != null) {
                    dismiss();
                    listener.onCancel();
                }
                break;
            case R.id.rl_dialog_vip_card_one:
                planType = 1;
                updatePlanSelection();
                break;
            case R.id.rl_dialog_vip_card_two:
                planType = 2;
                updatePlanSelection();
                break;
            case R.id.rl_dialog_vip_card_three:
                planType = 3;
                updatePlanSelection();
                break;
            case R.id.rl_dialog_vip_wechat_pay:
                payType = 1;
                updatePayTypeSelection();
                break;
            case R.id.rl_dialog_vip_alipay_pay:
                payType = 2;
                updatePayTypeSelection();
                break;
            case R.id.ll_vip_enter:
                showVerifyDialog(2); // 点击会员登录
                break;
            case R.id.tv_dialog_vip_pay:

                // Repeated taps on the pay button, as judged by ClickDebouncer for this view id,
                // are dropped before anything is reported.
                if (ClickDebouncer.isDuplicateTap(v.getId())) {
                    return;
                }
                AnalyticsUtil.reportEvent(context,"注册");
                // Huawei users who have not ticked the box get the agreement dialog first. Because
                // && binds tighter than ||, payment starts when the app is reviewed with no pay
                // limit, block or channel restriction, or whenever no member login is recorded.
                // Otherwise verification is required before paying.
                if (!agreeCheck.isChecked()&&CommonUtil.getUmChannel(context).equals("huawei")){
                    AgreementDialog agreementDialog=new AgreementDialog(context);
                    agreementDialog.setOnAgreeListener(new AgreementDialog.Agreement() {
                        @Override
                        public void onAgree() {
                            autoAgreeAndPay();
                        }
                    });
                    agreementDialog.show();
                }else if (ConfigPrefs.isReviewed(context)&&!DeviceUtil.isPayLimited(context)&&!DeviceUtil.isPayBlocked(context)&&
                        !ChannelUtil.isPayRestricted(context)||!ConfigPrefs.isMemberLoginRecorded(context)) {
                    startPayment();
                } else {
                    showVerifyDialog(1);
                }
                break;
            case R.id.vip_link_text:
                WebPageUtil.openAgreement(context);
                break;
            default:
                break;
        }
    }

    public void setVipType(int type) {
        vipType = type; // 设置会员来源类型
    }

    /**
     * Supplies the list read by refreshPrices and startPayment; it does not update the cards by
     * itself.
     */
    public void setGoods(GoodsListBean goods) {
        this.goods = goods;
    }

    @Override
    public void show() {
        // Darkens the status bar while the sheet is shown; dismiss restores it.
        StatusBarUtil.setStatusBarColor((Activity) context, context.getResources().getColor(com.kwad.sdk.R.color.black), false);
        super.show();
    }
    public void setListener(VipListener listener) {
        this.listener = listener;
    }

    public interface VipListener {
        void onSuccess(); // 登录或支付成功回调
        void onCancel();  // 弹窗取消回调
    }
    /**
     * Does nothing until setGoods has supplied a list. new Handler() binds to the calling thread's
     * Looper, so the update is queued on that thread and runs after the current message; the views
     * must exist by then.
     */
    public void refreshPrices() {
        if (goods == null || goods.getResult() == null) {
            return;
        }
        Handler handler = new Handler();
        handler.post(() -> updatePrices());
    }

}
