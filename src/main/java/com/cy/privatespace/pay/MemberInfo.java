/*
 * Adds getExpireTime as another name for UserInfo's member expiry time, for callers holding a
 * MemberInfo.
 */
package com.cy.privatespace.pay;

import android.content.Context;

/**
 * 会员信息（同 UserInfo）：到期时间在将来即为会员
 */
public class MemberInfo extends UserInfo {

    public MemberInfo(Context context) {
        super(context);
    }

    /**
     * 会员过期时间（毫秒）
     */
    public long getExpireTime() {
        return getMemberExpireTime();
    }
}
