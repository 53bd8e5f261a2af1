/*
 * Decides whether a web page may open a non-web link in another app, and asks the user when no
 * rule applies. doIntentDialog takes the scheme of the target link and checks the caller's map and
 * a stored block-list string. It lets the owner's own hosts through for allowed schemes, then
 * looks up per-domain rules stored through PublicLabel. A rule starting with white opens the link
 * and one starting with black drops it. Anything else shows a bottom dialog whose buttons open the
 * link once, save a white rule, save a black rule or cancel. The dialog is held in one static
 * field, so showDialog and dismiss both act on the current one.
 */
package com.tormetra.publiccode.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormetra.publiccode.R;
import com.tormetra.publiccode.bean.DomainDataBean;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicDialogUtils {

    /**
     * Shared by every call. showDialog reads it to avoid stacking dialogs and dismiss closes it,
     * so it refers to the dialog created most recently.
     */
    private static AlertDialog intentDialog;

    public static void doIntentDialog(final Context mContext, final String urlCurrent, final String targetUrl, HashMap<String, String> hashMapHead) {
        try {
            String domainName = getDomain(urlCurrent);
            String starts = targetUrl.substring(0, targetUrl.indexOf(":"));
            //黑名单
            if (hashMapHead.containsKey(starts) || PublicLabel.getInstance(mContext).getBlackList(mContext.getPackageName()).contains(starts)) {
                // A key of hashMapHead, or a scheme found inside the stored block-list string,
                // ends the request with nothing shown. The list check is a substring test on one
                // string, which reads as -1 when unset.
                return;
            }
            //判断来自于自有域名
            if (isOwnerDomain(urlCurrent) && hashMapHead.containsValue(starts)) {
                // On the owner's hosts, only schemes that appear as values of hashMapHead skip the
                // dialog. The same scheme from another host still goes through the domain rules
                // below.
                goOtherApp(mContext, targetUrl);
                return;
            }
            //查询域名配置
            HashMap<String, DomainDataBean> dataBeanHashMap = PublicLabel.getInstance(mContext).getDomainName(domainName);
            // Rules are keyed by the lowercased host text from getDomain and map each scheme to a
            // bean. An empty map means nothing was saved for this domain yet.
            if (dataBeanHashMap.size() > 0) {
                if (dataBeanHashMap.containsKey(starts)) {
                    //白名单--放行
                    String s = dataBeanHashMap.get(starts).getStarts();
                    // Saved rules hold the prefix plus the scheme (whitemyapp), so only the prefix
                    // is tested here.
                    if (s.startsWith("white")) {
                        goOtherApp(mContext, targetUrl);
                        return;
                    }
                    //黑名单
                    if (s.startsWith("black")) {
                        return;
                    }
                    // An entry with neither prefix falls back to asking the user.
                    showDialog(mContext, urlCurrent, targetUrl, dataBeanHashMap);
                } else {
                    //未配置--弹框
                    showDialog(mContext, urlCurrent, targetUrl, dataBeanHashMap);
                }
            } else {
                //未配置--弹框
                showDialog(mContext, urlCurrent, targetUrl, dataBeanHashMap);
            }
        } catch (Exception e) {
            // Failures, including a null argument, are only logged; no link is opened and no
            // dialog appears.
            e.printStackTrace();
        }
    }

    static void showDialog(Context mContext, String urlCurrent, String targetUrl, HashMap<String, DomainDataBean> dataBeanHashMap) {
        // Skips the request while a dialog is still on screen, so a second link clicked meanwhile
        // is dropped, not queued.
        if (intentDialog == null || !intentDialog.isShowing()) {
            showIntentDialog(mContext, urlCurrent, targetUrl, dataBeanHashMap);
        }
    }

    private static String getDomain(String urlCurrent) {
        try {
            String todoUrl = urlCurrent.toLowerCase();
            return todoUrl.replace("https://", "").replace("http://", "").split("/")[0];
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isOwnerDomain(String urlCurrent) {
        String host = Uri.parse(urlCurrent).getHost();
        // Relative or unparsable input has no host and never counts as owned.
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        // Matches the host itself or any subdomain. The leading dot keeps a host such as
        // myowner.example from matching.
        return host.equals("owner.example") || host.endsWith(".owner.example");
    }


    private static void goOtherApp(Context mContext, String targetUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(targetUrl);
            intent.setData(content_url);
            // Hands the link to whatever app handles ACTION_VIEW. When none does, the exception is
            // logged and nothing else happens.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示底部Dialog
     */
    private static void showIntentDialog(final Context mContext, final String urlCurrent, final String targetUrl, final HashMap<String, DomainDataBean> dataBeanHashMap) {
        try {
            final String domainName = getDomain(urlCurrent);
            final String starts = targetUrl.substring(0, targetUrl.indexOf(":"));
            intentDialog = new AlertDialog.Builder(mContext).create();
            intentDialog.setCanceledOnTouchOutside(true);
            // AlertDialog builds its default content when first shown, so the window is set up and
            // given the custom layout only after show().
            intentDialog.show();
            Window window = intentDialog.getWindow();
            // Needs an Activity context; any other Context throws ClassCastException here, which
            // the outer catch logs.
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = display.getWidth();
            // A factor of 1.0 makes the dialog span the full display width.
            int alength = (int) (width * 1.0d);
            lp.width = alength;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setContentView(R.layout.oauth_popwindow);
            window.setWindowAnimations(R.style.intentDialogStyle);
            TextView inf_tv = (TextView) window.findViewById(R.id.oauth_title);
            TextView ali_tv = (TextView) window.findViewById(R.id.oauth_once_tv);
            TextView we_tv = (TextView) window.findViewById(R.id.oauth_always_tv);
            TextView bd_tv = (TextView) window.findViewById(R.id.tv_oauth_no_content);
            TextView cancel_tv = (TextView) window.findViewById(R.id.oauth_cancel_tv);

            // When the app label has no CJK character, the texts come from string resources.
            // Otherwise the layout's own texts stay, with two of them replaced by fixed Chinese
            // strings for one particular scheme.
            if (!isContanisChinese(mContext)) {
                inf_tv.setText(mContext.getString(R.string.WebPageRequestOpenExternalProgram));
                ali_tv.setText(mContext.getString(R.string.OnlyThisTime));
                we_tv.setText(mContext.getString(R.string.AlwaysAllow));
                bd_tv.setText(mContext.getString(R.string.NoLongerPrompt));
                cancel_tv.setText(mContext.getString(R.string.IntentCancel));
            }else {
                if (targetUrl.startsWith("alipays://")) {
                    inf_tv.setText("网页请求打开支付宝");
                    bd_tv.setText("禁止当前网站打开支付宝");
                }
            }
            window.findViewById(R.id.oauth_once).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goOtherApp(mContext, targetUrl);
                    dismiss();
                }
            });
            window.findViewById(R.id.oauth_always).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds a white rule for this scheme to the map already loaded for the domain
                    // and saves the whole map. Earlier rules for other schemes are kept, and the
                    // next doIntentDialog for this scheme opens the link directly.
                    String startsWhile = "white" + starts;
                    DomainDataBean dataBeanWhile = new DomainDataBean();
                    dataBeanWhile.setStarts(startsWhile);
                    dataBeanHashMap.put(starts, dataBeanWhile);
                    PublicLabel.getInstance(mContext).addDomainName(domainName, dataBeanHashMap);

                    goOtherApp(mContext, targetUrl);
                    dismiss();
                }
            });
            window.findViewById(R.id.oauth_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works like the always button but saves a black rule, so later links with
                    // this scheme from this domain are dropped without a dialog.
                    String startsBlack = "black" + starts;
                    DomainDataBean dataBeanBlack = new DomainDataBean();
                    dataBeanBlack.setStarts(startsBlack);
                    dataBeanHashMap.put(starts, dataBeanBlack);
                    PublicLabel.getInstance(mContext).addDomainName(domainName, dataBeanHashMap);
                    dismiss();
                }
            });
            window.findViewById(R.id.oauth_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel stores nothing, so the next request asks again.
                    dismiss();
                }
            });

            RelativeLayout oauth_popwindow_converview = (RelativeLayout) window.findViewById(R.id.oauth_popwindow_converview);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            // The night flag is read from the default preferences file, not from config. Only the
            // exact value night shows the overlay view.
            String browser_model = sharedPreferences.getString("browser_model", "day");
            if (browser_model.equals("night")) {
                oauth_popwindow_converview.setVisibility(View.VISIBLE);
            } else {
                oauth_popwindow_converview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用名是否包含中文
     */
    private static boolean isContanisChinese(Context context) {
        try {
            // The range U+4E00 to U+9FA5 covers the common CJK ideographs; a single match is
            // enough.
            Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
            // A null name from getAppName throws here, and the method then returns false.
            Matcher m = p.matcher(getAppName(context));
            if (m.find()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取应用程序名称
     */
    private static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            // labelRes is 0 when the label is not a resource. getString then throws
            // Resources.NotFoundException, which is not caught here but in isContanisChinese.
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void dismiss() {
        try {
            // Called from the button listeners; a null field throws and is only logged.
            intentDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
