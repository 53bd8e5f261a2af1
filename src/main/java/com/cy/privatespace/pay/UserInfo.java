/*
 * Reads the user-info JSON stored through SPUtil and exposes phone, member type and expiry, plus a
 * display name for the type. Parsing happens once, in the constructor. Missing keys fall back to
 * an empty phone, type 0 and expiry 0. If the stored text is not valid JSON, the exception is
 * printed and the fields keep Java defaults: null phone, 0 and 0.
 */
package com.cy.privatespace.pay;

import android.content.Context;

import com.cy.privatespace.util.SPUtil;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

public class UserInfo {

    private Context mContext;

    // 电话号码
    private String mobilePhone;

    // 会员类型
    private int memberType;

    // 会员过期时间
    private long memberExpireTime;

    public UserInfo(Context mContext) {
        this.mContext = mContext;
        String userInfoString = SPUtil.getUserInfo(mContext);

        try {

            JSONObject object = new JSONObject(userInfoString);

            // 电话号码
            this.mobilePhone = object.optString("mobilePhone", "");

            // 会员类型 0非会员 1月度会员 2年度会员 3永久会员
            this.memberType = object.optInt("memberType", 0);

            // 会员过期时间
            this.memberExpireTime = object.optLong("memberExpireTime", 0);

            Log.e("test", toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String toString() {
        return "会员信息：mobilePhone={" + mobilePhone + "};memberType={" + memberType + "};memberExpireTime={" + memberExpireTime + "}";
    }

    /**
     * 获取手机号
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * 获取会员类型
     */
    public int getMemberType() {
        return memberType;
    }

    /**
     * 获取会员过期时间
     */
    public long getMemberExpireTime() {
        return memberExpireTime;
    }

    /**
     * Types other than 1, 2 and 3, including 0 for non-members, give an empty string.
     */
    public String getMemberName() {
        String memberNameString = "";
        switch (memberType) {
            case 1:
                memberNameString = "月度会员";
                break;
            case 2:
                memberNameString = "年度会员";
                break;
            case 3:
                memberNameString = "永久会员";
                break;

        }
        return memberNameString;
    }
}
