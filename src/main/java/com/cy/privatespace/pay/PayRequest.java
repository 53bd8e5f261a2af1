/*
 * Starts a membership payment: callers fill the static order fields and then call send, which
 * shows a loading dialog and posts the order to the pay server. The reply goes either to the
 * WeChat SDK (payType 1) or to the Alipay PayTask on a worker thread (payType 2). On success, both
 * paths store a local user-info JSON whose expiry depends on memberType, tell the PayListener,
 * then refresh user info from the server through UserInfoRequest. WeChat results come back later
 * as broadcasts, so registerPayListener must run first for that path to report. Activity, listener
 * and dialog are static and shared by every instance.
 */
package com.cy.privatespace.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cy.privatespace.BaseNeedReLoginActivity;
import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.util.SPUtil;
import com.cy.privatespace.view.LoadingDialog;
import com.jx.privatespace.R;
import com.tormetra.publiccode.http.retrofit.api.RentApi;
import com.tormetra.publiccode.http.retrofit.api.interceptor.HttpCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.utils.Log;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PayRequest {

    /**
     * 支付方式 1微信 2支付宝
     */
    public static int payType;

    /**
     * 用户code
     */
    public static String userCode;

    /**
     * 商品费用
     */
    public static String amount;

    /**
     * Sent to the server as the fromType form field; nothing else in this class reads it.
     */
    public static int fromType;

    public static String body;

    /**
     * 1月度会员 2年度会员 3永久会员
     */
    public static int memberType;

    /**
     * Bound to the looper of the thread that first initialises this class; Alipay results and the
     * failure toast are posted through it.
     */
    private static Handler mHandler = new Handler();

    /**
     * The constructor sets this only for a non-null activity, so it keeps the last non-null one;
     * send, the Alipay task and getRefreshUserInfo all rely on it.
     */
    private static Activity mActivity;

    // 支付回调
    private static PayListener mPayListener;

    /**
     * Null whenever no dialog is showing, because the dismiss listener clears it; both request
     * callbacks check it before dismissing.
     */
    public static LoadingDialog mLoadingDialog;

    private static PayRequest payRequest;

    public static synchronized PayRequest getInstance(Activity activity) {
        // Each call builds a new instance, which also overwrites the static mActivity.
        payRequest = new PayRequest(activity);
        return payRequest;
    }

    public PayRequest(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
    }

    /**
     * Only this instance's receiver is registered, so the PayRequest used here decides which
     * receiver handles the two WeChat result actions.
     */
    public void registerPayListener(Context mContext) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wx_pay_success");
        intentFilter.addAction("action_wx_pay_fail");
        mContext.registerReceiver(mReceiver, intentFilter);
    }


    /**
     * 发送支付消息
     */
    public static void send(final PayListener payListener) {

        getLoadingDialog(mActivity).show();

        // Set before the request is posted; this class never sets it back.
        BaseNeedReLoginActivity.skipRelogin = true;

        // Held statically so the broadcast receiver, which has no other link to this call, can
        // report the WeChat outcome.
        mPayListener = payListener;

        Map<String, RequestBody> map = new HashMap<>();

        MediaType textType = MediaType.parse("text/plain");
        // Numeric fields are sent as decimal text, e.g. payType 2 becomes "2".
        map.put("paytype", RequestBody.create(textType, payType + ""));
        map.put("usercode", RequestBody.create(textType, userCode));
        map.put("amount", RequestBody.create(textType, amount));
        map.put("fromType", RequestBody.create(textType, fromType + ""));
        map.put("body", RequestBody.create(textType, body));
        map.put("membertype", RequestBody.create(textType, memberType + ""));//本地会员类型 "{\"1\":\"月度会员\",\"2\":\"年度会员\",\"3\":\"永久会员\"}"
        map.put("packagename", RequestBody.create(textType, mActivity.getPackageName()));//包名

        // The reply body is used as is: parsed as JSON for payType 1, or passed as the order
        // string to payV2 for payType 2.
        RentApi.post(mActivity, "https://as.service.example/PayRequest.aspx", map, new HttpCallBack() {
            @Override
            public void requestSuccess(String response) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                // For any other payType, only the dialog is closed and the listener is never
                // called.
                if (payType == 1) {
                    try {

                        // A missing key makes getString throw; the exception is only printed, so
                        // nothing reaches the SDK and the listener is not told.
                        JSONObject jsonObject = new JSONObject(response);
                        PayReq request = new PayReq();
                        request.appId = jsonObject.getString("appid");
                        request.partnerId = jsonObject.getString("partnerid");
                        request.prepayId = jsonObject.getString("prepayid");
                        request.packageValue = jsonObject.getString("package");
                        request.nonceStr = jsonObject.getString("noncestr");
                        request.timeStamp = jsonObject.getString("timestamp");
                        request.sign = jsonObject.getString("sign");
                        // Only hands the request to the SDK; the outcome arrives later as a
                        // broadcast handled by mReceiver.
                        PrivateSpaceApplication.wxApi.sendReq(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (payType == 2) {

                    // payV2 blocks until the payment ends, so it runs on the thread started below.
                    Runnable payRunnable = () -> {
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(response, true);
                        PayResult payResult = new PayResult(result);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        mHandler.post(() -> {
                            // Posted through mHandler so the toast and listener calls run on the
                            // handler's thread, not the worker thread.
                            Toast.makeText(mActivity, payResult.getMemo(),
                                    Toast.LENGTH_SHORT).show();

                            if (TextUtils.equals(resultStatus, "9000")) {
                                // Expiry is now plus 60000 ms per minute × 1440 minutes per day ×
                                // days: type 1 or any unknown type gives 30 days = 2,592,000,000
                                // ms, type 2 gives 365 days = 31,536,000,000 ms, type 3 gives 365
                                // × 99 days = 3,122,064,000,000 ms.
                                long equal = System.currentTimeMillis();
                                long userInfoLong = 0L;
                                if (memberType != 2 && memberType != 3) {
                                    userInfoLong = Long.parseLong(new BigDecimal("60000").multiply((new BigDecimal("1440").multiply(new BigDecimal("30")))).toString());
                                } else if (memberType == 2) {
                                    userInfoLong = Long.parseLong(new BigDecimal("60000").multiply((new BigDecimal("1440").multiply(new BigDecimal("365")))).toString());
                                } else if (memberType == 3) {
                                    userInfoLong = Long.parseLong(new BigDecimal("60000").multiply((new BigDecimal("1440").multiply(new BigDecimal("365")).multiply(new BigDecimal("99")))).toString());
                                }
                                long memberExpireTime = equal + userInfoLong;
                                // Same shape UserInfo parses; memberType and memberExpireTime are
                                // written as JSON strings, which its optInt and optLong convert
                                // back to numbers.
                                String userInfoString = "{\"mobilePhone\":\"\",\"memberType\":\"" + memberType + "\",\"memberExpireTime\":\"" + memberExpireTime + "\"}";
                                SPUtil.putUserInfo(mActivity, userInfoString);
                                // The listener runs first; the server refresh after it stores its
                                // reply with the same SPUtil.putUserInfo call, replacing this
                                // local record.
                                payListener.paySuccess();
                                getRefreshUserInfo();
                            } else {
                                // Any other status, including null, counts as failure.
                                payListener.payFail();
                            }
                        });
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void requestFail(String error) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                Log.e("test", "失败：" + error);
                // Only the toast is posted; the dismiss and payFail run on whatever thread
                // delivers this callback.
                mHandler.post(() -> Toast.makeText(mActivity, mActivity.getString(R.string.pay_failed), Toast.LENGTH_SHORT).show());
                payListener.payFail();
            }
        });

    }

    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton(R.string.common_ok, null).setOnDismissListener(onDismiss).show();
    }

    /**
     * 支付回调接口
     */
    public interface PayListener {
        /**
         * 支付成功
         */
        void paySuccess();

        /**
         * 支付失败
         */
        void payFail();
    }

    /**
     * Reads the static memberType and mPayListener when the broadcast arrives, so they must still
     * hold the values of the payment being reported.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            try {
                // Broadcasts without an explicit package equal to the app's own are ignored.
                if (PrivateSpaceApplication.appContext.getPackageName().equals(intent.getPackage())) {
                    if ("action_wx_pay_success".equals(intent.getAction())) {

                        // Same expiry rule and values as in the Alipay branch of send.
                        long equal = System.currentTimeMillis();
                        long userInfoLong = 0L;
                        if (memberType != 2 && memberType != 3) {
                            userInfoLong = Long.parseLong(new BigDecimal("60000").multiply((new BigDecimal("1440").multiply(new BigDecimal("30")))).toString());
                        } else if (memberType == 2) {
                            userInfoLong = Long.parseLong(new BigDecimal("60000").multiply((new BigDecimal("1440").multiply(new BigDecimal("365")))).toString());
                        } else if (memberType == 3) {
                            userInfoLong = Long.parseLong(new BigDecimal("60000").multiply((new BigDecimal("1440").multiply(new BigDecimal("365")).multiply(new BigDecimal("99")))).toString());
                        }
                        long memberExpireTime = equal + userInfoLong;
                        String userInfoString = "{\"mobilePhone\":\"\",\"memberType\":\"" + memberType + "\",\"memberExpireTime\":\"" + memberExpireTime + "\"}";
                        // Writes through the broadcast's Context rather than mActivity.
                        SPUtil.putUserInfo(mContext, userInfoString);

                        // Null if a broadcast arrives before any send call.
                        if (mPayListener != null) {
                            mPayListener.paySuccess();
                        }

                        getRefreshUserInfo();

                    } else if ("action_wx_pay_fail".equals(intent.getAction())) {
                        if (mPayListener != null) {
                            mPayListener.payFail();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * 获取用户信息
     */
    private static void getRefreshUserInfo() {
        // Uses the static userCode of the payment; storing the reply happens inside
        // UserInfoRequest, and this callback only logs.
        UserInfoRequest mRequest = new UserInfoRequest(mActivity);
        mRequest.userCode = userCode;
        mRequest.send(new HttpCallBack() {
            @Override
            public void requestSuccess(String response) {
                android.util.Log.e("test", "requestSuccess: " + response);
            }

            @Override
            public void requestFail(String error) {
                android.util.Log.e("test", "requestSuccess: " + error);
            }
        });
    }

    /**
     * 获取对话框
     */
    public static LoadingDialog getLoadingDialog(Activity mContext) {
        // Creates a new dialog on each call and stores it in the static field that the request
        // callbacks dismiss.
        mLoadingDialog = new LoadingDialog(mContext);
        // Clearing the field on dismiss lets the callbacks' null checks skip a dialog that is
        // already gone.
        mLoadingDialog.setOnDismissListener(dialog -> {
            mLoadingDialog = null;
        });
        return mLoadingDialog;
    }
}
