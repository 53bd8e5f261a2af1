/*
 * Static helpers for the app's UI, device and data chores. They cover event logging, toasts, pixel
 * and text formatting, network and brand checks, and a cached per-install user code. They also
 * cover an app-lock presence check through a content provider, AES encryption, day counting, and a
 * reversible two-round Base64 character scramble. Two pieces of static state persist across calls:
 * userCode, filled by the first getUserCode call, and the checkTime/hasApplock pair used by
 * iniAppDate. The scramble methods chain encodeBase64Conversion or decodeBase64Conversion, each of
 * which calls converString once per index pair.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.publiccode.util.CommonPublicUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils {
    /**
     * Cached result of getUserCode; empty until the first call fills it, then returned as is
     * unless other code assigns it.
     */
    public static String userCode;
    /**
     * Counts provider queries in iniAppDate that returned a cursor; zero means no cursor has come
     * back yet.
     */
    private static int checkTime;
    /**
     * Set to true once the provider returns at least one row; nothing here sets it back to false.
     */
    private static boolean hasApplock;

    /**
     * Forwards the event name to MobclickUtils and also logs it under the "test" tag.
     */
    public static void createEvent(Context context, String gameEvent) {
        MobclickUtils.onEvent(context, gameEvent);

        Log.e("test", "gameEvent：" + gameEvent);
    }

    public static void createEvent(Context context, String category, String coctent) {
    }

    public static void showCommentDialog(Activity activity) {
    }

    /**
     * Blocks long-press and the text-selection action mode on the field so no copy/paste menu can
     * appear; returns false only when the field is null.
     */
    public static boolean closeCopy(EditText edittext) {
        if (edittext == null)
            return false;
        edittext.setLongClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Returning false from onCreateActionMode cancels the selection mode before any menu
            // is built.
            edittext.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
        // Keeps the keyboard from switching to its full-screen extract editor.
        edittext.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        return true;
    }

    public static void toast(Context c, String s) {
        Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context c, int count) {
        // count is passed to makeText as a string resource id, not shown as a number; a value that
        // is not a resource id makes makeText throw.
        Toast.makeText(c, count, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取窗口宽度
     *
     * @return
     */
    public static int getWndowsW(Activity context) {
        //获取状态栏高度
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            int statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception r) {
            r.printStackTrace();
        }
        // The width comes from the default display's metrics in pixels; a reflection failure above
        // is only printed and does not change this value.
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        //窗口的宽度
        int w = dm.widthPixels;

        return w;
    }

    /**
     * 验证邮箱
     *
     * @param str
     * @return
     */
    public static boolean isEmailNo(String str) {
        // Accepts one run of letters, digits, underscores or hyphens, an @, then a domain with at
        // least one dot segment; a dot before the @ or a domain without any dot is rejected.
        String strPattern = "(^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$)";

        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is reported as false;
        // a network that is still connecting already counts as connected.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    public static int DipToPixels(Context mContext, int dip) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 3 dip gives 4.5
        // + 0.5 = 5 px.
        return (int) (dip * scale + 0.5f);
    }

    public static void setCountText(TextView temp, String titleStr, int count) {
        if (temp != null) {
            // A count of 150 appends "(99+)", 5 appends "(5)", and zero or a negative count leaves
            // the title unchanged.
            if (count > 99) {
                titleStr += "(" + "99+" + ")";
            } else {
                if (count > 0) {
                    titleStr += "(" + count + ")";
                }
            }
            temp.setText(titleStr);
        }
    }

    /**
     * 获取手机手机号码
     *
     * @param mContext
     * @return
     */
    public static String getPhoneNo(Context mContext) {
        // Starts as "" so an exception returns an empty string; a null from getLine1Number is
        // passed through unchanged.
        String phoneNo = "";
        try {
            TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            phoneNo = phoneMgr.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneNo;
    }


    public static boolean isXiaomi() {
        boolean flag = false;
        try {
            // Loose substring test on the lowercased brand and manufacturer, so any value
            // containing "mi" or "hm" anywhere matches; a null field throws inside the try and
            // yields false.
            if (Build.BRAND.toLowerCase().indexOf("mi") > -1 || Build.BRAND
                    .toLowerCase().indexOf("hm") > -1 || Build.MANUFACTURER
                    .toLowerCase().indexOf("mi") > -1 || Build.MANUFACTURER
                    .toLowerCase().indexOf("hm") > -1) {
                flag = true;
            }
        } catch (Exception e) {

        }
        return flag;
    }

    public static boolean isHuawei() {
        boolean flag = false;
        try {
            // Exact, case-insensitive comparison of either field; a null brand is caught and gives
            // false.
            if (Build.BRAND.equalsIgnoreCase("huawei") || Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                flag = true;
            }
        } catch (Exception e) {

        }
        return flag;
    }

    public static boolean isMeizu() {
        boolean flag = false;
        try {
            if (Build.BRAND.equalsIgnoreCase("meizu") || Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
                flag = true;
            }
        } catch (Exception e) {

        }
        return flag;
    }

    public static String getUserCode(Context mContext) {
        // Identifiers are gathered only while userCode is empty, so later calls return the cached
        // value without reading the device again.
        if (TextUtils.isEmpty(userCode)) {
            String oaid = SPUtil.getOaid(mContext);
            String imei = CommonPublicUtil.getIMEI(mContext);
            String androidId = CommonPublicUtil.getAndroidID(mContext);
            String mac = CommonPublicUtil.getMacAddress(mContext);
            userCode = createUserCode(mContext, oaid, imei, androidId, mac);
            Log.e("test", "oaid: " + oaid);
            Log.e("test", "imei: " + imei);
            Log.e("test", "androidId: " + androidId);
            Log.e("test", "mac: " + mac);
            Log.e("test", "userCode: " + userCode);
        }
        return userCode;
    }

    /**
     * Picks the first non-empty identifier in the order oaid, IMEI, Android ID, MAC and hashes it
     * prefixed with the package name. With all four empty, the hash covers the package name alone,
     * so every such device gets the same code.
     */
    private static String createUserCode(Context mContext, String oaid, String imei, String androidid, String mac) {
        String param = "";
        if (!TextUtils.isEmpty(oaid)) {
            param = oaid;
        } else if (!TextUtils.isEmpty(imei)) {
            param = imei;
        } else if (!TextUtils.isEmpty(androidid)) {
            param = androidid;
        } else if (!TextUtils.isEmpty(mac)) {
            param = mac;
        }
        String userCode = Md5Util.md5Hex(mContext.getPackageName() + param);
        return userCode;

    }

    public static boolean iniAppDate(Context mContext, boolean isumulong) {
        // Queries the provider on the first call, or whenever isumulong forces it; otherwise the
        // stored hasApplock is returned without a query.
        if (checkTime == 0 || isumulong) {
            Cursor cursor = mContext.getContentResolver().query(Uri.parse("content://com.cy.privatespace.lock.applockprovider/query"), null, null, null, null);
            if (cursor != null) {
                List<String> datas = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String pkgName = cursor.getString(cursor.getColumnIndex("_value"));
                    datas.add(pkgName);
                }
                cursor.close();
                // checkTime advances only when a cursor came back, so a null cursor leaves the
                // next call free to query again.
                checkTime++;
                if (datas.size() > 0) {
                    hasApplock = true;
                }
            }

        }
        return hasApplock;
    }

    public static String oppoEncode(byte[] source, String key) throws GeneralSecurityException {
        // The key string is Base64-decoded into raw AES key bytes. A decoded length other than 16,
        // 24 or 32 bytes makes init throw, and that GeneralSecurityException reaches the caller.
        SecretKeySpec Key = new SecretKeySpec(Base64.getDecoder().decode(key), "AES");
        Cipher mCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        mCipher.init(Cipher.ENCRYPT_MODE, Key);
        byte[] result = mCipher.doFinal(source);
        // Returns the ciphertext as Base64 with any carriage returns and newlines removed.
        return Base64.getEncoder().encodeToString(result).replaceAll("\\r", "")
                .replaceAll("\\n", "");
    }

    public static int daysBetween(String smdate) {
        try {
            // Today is formatted and then parsed again so both times fall at midnight in the
            // default time zone, leaving whole-day differences. A date three days ago gives 3, a
            // future date gives a negative count, and an unparsable one gives 0.
            String sysDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(sysDate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(smdate));
            long time2 = cal.getTimeInMillis();
            // 1000 * 3600 * 24 is one day in milliseconds; integer division drops any remainder.
            long between_days = (time1 - time2) / (1000 * 3600 * 24);

            return Integer.parseInt(String.valueOf(between_days));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static String DecryptBase64Conversion(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        // Undoes the second encoding round first, then the first, each with the same index pairs
        // used to encode.
        String temp = decodeBase64Conversion(str, 9, 12, 7, 17, 18, 20);
        temp = decodeBase64Conversion(temp, 1, 8, 3, 5, 4, 13);
        return temp;
    }

    public static String EncryptBase64Conversion(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        // The first round Base64-encodes the text and swaps 1-based positions 1↔8, 3↔5 and 4↔13.
        // The second round encodes that result and swaps 9↔12, 7↔17 and 18↔20. The first round
        // needs at least 13 Base64 characters, so input under 10 bytes makes charAt throw and the
        // caller receives "".
        String temp = encodeBase64Conversion(str, 1, 8, 3, 5, 4, 13);
        temp = encodeBase64Conversion(temp, 9, 12, 7, 17, 18, 20);
        return temp;
    }

    private static String encodeBase64Conversion(String str, int... groupindex) {
        try {
            String temp = Base64.getEncoder().encodeToString(str.getBytes());
            // groupindex holds 1-based position pairs read two at a time and shifted to 0-based,
            // so it must have an even count.
            for (int i = 0; i < groupindex.length; i += 2) {
                temp = converString(temp, groupindex[i] - 1, groupindex[i + 1] - 1);
            }
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String decodeBase64Conversion(String str, int... groupindex) {
        try {
            String temp = str;
            for (int i = 0; i < groupindex.length; i += 2) {
                temp = converString(temp, groupindex[i] - 1, groupindex[i + 1] - 1);
            }
            // Decoded bytes become a String in the platform default charset, matching the
            // getBytes() call used when encoding.
            return new String(Base64.getDecoder().decode(temp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Swaps the characters at index and last; index must be less than last and both must lie
     * inside the string, or substring/charAt throws. Example: "abcdef" with 1 and 4 gives
     * "aecdbf". Applying the same swap again restores the string, which is what lets decoding
     * reuse it.
     */
    private static String converString(String post, int index, int last) {
        char tempLast = post.charAt(index);
        char tempPre = post.charAt(last);
        return post.substring(0, index)
                + tempPre + post.substring(index + 1, last) + tempLast
                + post.substring(last + 1);
    }


}
