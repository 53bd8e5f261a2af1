/*
 * Gates paid features behind a membership check that ends in a callback. checkVipStatus passes
 * members at once; otherwise its trial dialog leads to a free pass, a rewarded ad through watchAd,
 * or the purchase dialog through showVipDialog. Membership is read fresh from MemberInfo before
 * any dialog and again after a reported purchase. The goods list is built once and shared by every
 * purchase dialog this instance opens.
 */
package com.cy.privatespace.ads;

import android.app.Activity;
import android.widget.Toast;

import com.cy.privatespace.pay.MemberInfo;
import com.cy.privatespace.promotion.GoodsListBean;
import com.cy.privatespace.view.TrialDialog;
import com.cy.privatespace.view.VipDialog;

/**
 * 付费功能前的会员检查。会员（到期时间在将来）直接通过；非会员先看体验提示（TrialDialog）：
 * 免费体验或看完广告后通过，开通会员（VipDialog）支付成功后通过，关闭则取消。每次检查只回调一次。
 */
public class VipPurchaseManager {
    private static VipPurchaseManager instance;

    /**
     * 会员商品：永久、月度、年度（VipDialog 的卡片三、一、二）
     */
    private final GoodsListBean goods = new GoodsListBean()
            .add("49.9", "99.9")
            .add("19.9", "39.9")
            .add("39.9", "79.9");

    /**
     * Created lazily on the first call, without locking.
     */
    public static VipPurchaseManager getInstance() {
        if (instance == null) {
            instance = new VipPurchaseManager();
        }
        return instance;
    }

    /**
     * @param fromType  来源：1图片 2视频 3应用锁 4换图标 7音乐
     * @param showTrial 是否提供体验/看广告（少量文件、应用锁、换图标）
     */
    public void checkVipStatus(final Activity activity, final int fromType, boolean showTrial, final ConfirmCallback callback) {
        if (isMember(activity)) {
            callback.onComplete();
            return;
        }
        // A new dialog is made for each check, and its listener and cancel listener capture this
        // check's callback.
        final TrialDialog trialDialog = new TrialDialog(activity);
        trialDialog.setShowTrial(showTrial);
        trialDialog.setListener(new TrialDialog.TrialListener() {
            @Override
            public void onClose() {
                callback.onCancel();
            }

            @Override
            public void onTrialClick(boolean free) {
                trialDialog.dismiss();
                if (free) {
                    callback.onComplete();
                } else {
                    watchAd(activity, callback);
                }
            }

            @Override
            public void onConfirm() {
                // The trial dialog is left open here; the purchase dialog's own listener ends the
                // check.
                showVipDialog(activity, fromType, callback);
            }
        });
        // 返回键或点外面关闭
        trialDialog.setOnCancelListener(dialog -> callback.onCancel());
        trialDialog.show();
    }

    private boolean isMember(Activity activity) {
        // Expiry is in milliseconds and compared strictly, so an expiry equal to the current time
        // does not count as membership.
        return new MemberInfo(activity).getExpireTime() > System.currentTimeMillis();
    }

    /**
     * 看激励广告：展示完成（或无广告可看时 AdManager 直接结束）即通过，未得到奖励则取消
     */
    private void watchAd(final Activity activity, final ConfirmCallback callback) {
        // shown alone decides the outcome; finalStatus is not used here.
        AdManager.getInstance().showAdWithCallback(activity, 2, (shown, finalStatus) -> {
            if (shown) {
                callback.onComplete();
            } else {
                Toast.makeText(activity, "看完视频才能获得奖励哦", Toast.LENGTH_LONG).show();
                callback.onCancel();
            }
        });
    }

    private void showVipDialog(final Activity activity, int fromType, final ConfirmCallback callback) {
        VipDialog vipDialog = new VipDialog(activity);
        vipDialog.setVipType(fromType);
        vipDialog.setGoods(goods);
        vipDialog.setListener(new VipDialog.VipListener() {
            @Override
            public void onSuccess() {
                // 登录成功但不是会员时不放行
                if (isMember(activity)) {
                    callback.onComplete();
                } else {
                    Toast.makeText(activity, "您还不是会员", Toast.LENGTH_SHORT).show();
                    callback.onCancel();
                }
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
        vipDialog.show();
        vipDialog.refreshPrices();
    }

    public interface ConfirmCallback {
        void onComplete();

        void onCancel();
    }
}
