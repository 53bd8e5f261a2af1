/*
 * Static helpers used across the app: unit conversion, a Base64-and-swap string transform,
 * blocking text selection, a per-device user code, date arithmetic, device and network queries, a
 * cached check against the app-lock content provider, a count-suffix label setter, a one-time
 * rating prompt and toasts. Two pieces of static state last for the whole process. One is the user
 * code, built once by getUserCode from ConfigPrefs and DeviceUtil identifiers. The other is the
 * lock-query cache read by hasLockedApps. The rating prompt passes a series of guards before it
 * marks itself shown and opens a ConfirmDialog.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.R;
import com.cy.privatespace.pay.MemberInfo;
import com.cy.privatespace.view.dialog.ConfirmDialog;
import com.tormetra.publiccode.util.ChannelUtil;
import com.tormetra.publiccode.util.DeviceUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {

    /**
     * Result of the most recent successful lock-provider query; hasLockedApps returns it unchanged
     * between queries.
     */
    private static boolean hasLockedApp;
    /**
     * Number of successful lock-provider queries; 0 means none has succeeded yet, which forces a
     * query.
     */
    private static int lockQueryCount;

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) ((float) dp * density + 0.5f);
    }

    public static String decryptText(String str) {

        // Null or empty input returns "" without running either round.
        if (str == null || str.length() == 0) {
            return "";
        }

        // Two rounds in a row, each Base64-encoding its input and then swapping three 1-based
        // position pairs. The second round encodes the output of the first. An input under 10
        // bytes encodes to at most 12 characters, so position 13 is out of range and the caught
        // exception makes the result "".
        str = applySwaps(str, 1, 8, 3, 5, 4, 13);
        str = applySwaps(str, 9, 12, 7, 17, 18, 20);

        return str;
    }

    /**
     * 编码后按成对的 1 基下标交换字符
     */
    private static String applySwaps(String str, int... indices) {
        try {
            // NO_WRAP keeps line breaks out of the encoded text, so the swap positions count only
            // Base64 characters.
            String result = Base64.encodeToString(str.getBytes(), 0, str.getBytes().length, Base64.NO_WRAP);

            for (int i = 0; i < indices.length; i += 2) {
                // Indices arrive in (left, right) pairs given 1-based and are shifted to 0-based
                // for charAt and substring.
                int left = indices[i] - 1;
                int right = indices[i + 1] - 1;

                result = swapChars(result, left, right);
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Requires left < right, as in every pair passed here. For example, "abcde" with left 1 and
     * right 3 becomes "a" + 'd' + "c" + 'b' + "e" = "adcbe".
     */
    private static String swapChars(String s, int left, int right) {
        char leftChar = s.charAt(left);
        char rightChar = s.charAt(right);

        return s.substring(0, left) + rightChar + s.substring(left + 1, right) + leftChar + s.substring(right + 1);
    }

    /**
     * Returns false only for a null field. Otherwise it turns off long-press and the selection
     * action bar (onCreateActionMode returns false), and asks the keyboard not to open its
     * full-screen extract editor.
     */
    public static boolean disableTextSelection(EditText editText) {
        if (editText == null) {
            return false;
        }

        editText.setLongClickable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode actionMode) {

                }

                @Override
                public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                    return false;
                }
            });
        }

        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        return true;
    }

    /**
     * Cached per-process user code; empty until the first getUserCode call fills it.
     */
    public static String userCode;


    public static void trackGameEvent(Context context, String gameEvent) {
        // Forwards the event id to AnalyticsUtil.reportEvent with no label.
        AnalyticsUtil.reportEvent(context, gameEvent);
        String logText = "gameEvent：" + gameEvent;
    }

    /**
     * 构建User code
     */
    private static String buildUserCode(Context context, String oaid, String imei, String androidId, String mac) {
        // Identifier fallback order is oaid, then imei, then androidId, then mac. When all are
        // empty, the MD5 is taken over the package name alone.
        String tempDeviceId = oaid;
        if (TextUtils.isEmpty(tempDeviceId)) {
            if (!TextUtils.isEmpty(imei)) {
                tempDeviceId = imei;
            } else if (!TextUtils.isEmpty(androidId)) {
                tempDeviceId = androidId;
            } else if (!TextUtils.isEmpty(mac)) {
                tempDeviceId = mac;
            } else {
                tempDeviceId = "";
            }
        }
        String bundleId = context.getPackageName();
        // The package name prefix makes the same device identifier hash differently for each
        // application package.
        String baseDeviceId = bundleId + tempDeviceId;
        String userCode = Md5Util.md5Hex(baseDeviceId);
        return userCode;
    }

    /**
     * 计算今天与指定日期(yyyy-MM-dd)相差的天数
     */
    public static int getDaysFromToday(String date) {
        try {
            // Today and the given date are both parsed to local midnight. Dividing by 86400000 and
            // rounding absorbs 23- or 25-hour days. A date three days ago gives 3, tomorrow gives
            // -1, and an unparseable date gives 0, the same as today.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(today));
            long todayMillis = calendar.getTimeInMillis();
            calendar.setTime(format.parse(date));
            return (int) Math.round((todayMillis - calendar.getTimeInMillis()) / 86400000.0);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getPhoneNumber(Context context) {
        // Any exception, such as a missing phone permission, is printed and the method returns "".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserCode(Context context) {
        // Computed only while the cache is empty. Once set, later changes to the device
        // identifiers do not change the returned code.
        if (TextUtils.isEmpty(userCode)) {
            String oaid = ConfigPrefs.getOaid(context);
            String imei = DeviceUtil.getImei(context);
            String androidId = DeviceUtil.getAndroidId(context);
            String mac = DeviceUtil.getMac(context);
            userCode = AppUtil.buildUserCode(context, oaid, imei, androidId, mac);
            String oaidStr = "oaid: " + oaid;
            String imeiStr = "imei: " + imei;
            String androidIdStr = "androidId: " + androidId;
            String macStr = "mac: " + mac;
            String userCodeStr = "userCode: " + userCode;
        }
        return userCode;
    }

    /**
     * 判断指定邮箱地址是否合法
     *
     * @param email 检查目标
     * @return true 合法；false 非法
     */
    public static boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("(^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$)");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * 查询应用锁 provider 中是否存在记录，首次或强制刷新时才重新查询
     *
     * @param context
     * @param forceRefresh 是否强制重新查询
     * @return true:存在记录
     */
    public static boolean hasLockedApps(Context context, boolean forceRefresh) {

        Cursor cursor = null;
        List<String> list = null;

        // Queries only when no query has succeeded yet or when forceRefresh is set; otherwise it
        // returns the cached flag.
        if (lockQueryCount == 0 || forceRefresh) {
            final Uri CONTENT_QUERY_URI = Uri
                    .parse("content://com.cy.privatespace.lock.applockprovider/query");

            cursor = context
                    .getContentResolver()
                    .query(CONTENT_QUERY_URI, null, null, null,
                            null);
            // A null cursor leaves both the flag and the count unchanged, so the next call queries
            // again.
            if (cursor != null) {
                list = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    // Each row's "_value" column is collected, but only whether any row exists
                    // decides the flag.
                    String app = cursor.getString(cursor.getColumnIndex("_value"));
                    list.add(app);
                }
                cursor.close();
                cursor = null;
                lockQueryCount += 1;
                // hasLockedApp reflects the result of the latest query.
                hasLockedApp = list.size() > 0;
            }
        }

        return hasLockedApp;
    }

    /**
     * Checks if an specified network is available
     *
     * @param context
     * @return true if network is available; false otherwise.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A network that is still connecting counts as available; no active network returns false.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {

        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            int screenHeight = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The width comes from the default display's metrics in pixels, so with a window-manager
        // default display it is the full display width.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);

        return metrics.widthPixels;
    }


    /**
     * A count of 0 or less shows the base text alone. Counts above 99 are capped, e.g. ("Photos",
     * 5) gives "Photos(5)" and ("Photos", 150) gives "Photos(99+)". A null view is ignored.
     */
    public static void setTextWithCount(TextView textView, String strBase, int newCount) {
        String strText = strBase;
        if (textView == null) {
            return;
        }
        if (newCount > 99) {
            strText += "(99+)";
        } else if (newCount > 0) {
            strText += "(" + newCount + ")";
        }
        textView.setText(strText);
    }

    /**
     * 无操作
     */
    public static void doNothing(Context context, String eventId, String label) {
    }

    /**
     * 提示好评
     */
    public static void showRateDialog(final Activity activity) {

        // Guards run in order, and any one ends the call silently. It shows only for a non-null
        // activity that DeviceUtil does not skip, that has not been shown before, that ConfigPrefs
        // reports as reviewed, whose membership has expired or is absent, and whose channel is not
        // excluded.
        if (activity == null) {
            return;
        }

        if (DeviceUtil.shouldSkipRating(activity)) {
            return;
        }

        if (ConfigPrefs.isFunctionCommentShown(activity)) {
            return;
        }

        boolean hasReviewed = ConfigPrefs.isReviewed(activity);
        if (!hasReviewed) {
            return;
        }

        MemberInfo memberInfo = new MemberInfo(activity);
        if (memberInfo.getExpireTime() > System.currentTimeMillis()) {
            // 会员未过期时不显示
            return;
        }

        String channelName = ChannelUtil.getChannel(activity);
        if (DeviceUtil.isChannelExcluded(activity, channelName)) {
            return;
        }

        String message = "给五星10分好评，解锁VIP功能\n\n";
        final String okText = "马上去评分";

        // The flag is stored before the dialog shows, so every later call stops at the shown check
        // whatever the user picks.
        ConfigPrefs.setFunctionCommentShown(activity, true);
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
                try {
                    // Opens this package's store page through a market: URI; a missing store app's
                    // exception is printed and ignored.
                    Uri appMarketUri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent openMarketIntent = new Intent(Intent.ACTION_VIEW, appMarketUri);
                    openMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(openMarketIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        }, R.style.StyleCustomDialog);

        dialog.setMessage(message);
        dialog.setCancelText("以后花钱买");
        dialog.setOkText(okText);
        // Not cancelable, so back or an outside tap cannot close it; one of the two buttons must
        // be chosen.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows a short toast for a string resource id; the overload below takes literal text.
     */
    public static void showToastResId(Context context, int resStrId) {
        Toast.makeText(context, resStrId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
