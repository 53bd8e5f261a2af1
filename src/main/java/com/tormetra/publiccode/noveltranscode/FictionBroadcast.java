/*
 * Sends broadcasts whose action is the app package name, a dot, and a tag, optionally with extras
 * for title, URL, menu flag and current page. initData stores a Context in a static field, and
 * both send paths dereference it, so initData must run before any send. The static Intent field
 * only holds the last one built.
 */
package com.tormetra.publiccode.noveltranscode;

import android.content.Context;
import android.content.Intent;

public class FictionBroadcast {
    //小说模块专用
    private static Context context;
    private static Intent intent;
    /**
     * With package a.b, sendBroadcast(TAG_HIDETITLBAR) fires action a.b.HideTitlBar; receivers
     * must register that exact string.
     */
    public static  String TAG_HIDETITLBAR="HideTitlBar";
    public static  String TAG_SHOWTITLBAR="showTitlBar";
    public static void initData(Context context) {
        FictionBroadcast.context = context;
    }
    //自定义发送
    public static void sendBroadcast(String tag) {
        intent = new Intent(context.getPackageName()+"."+tag);
        context.sendBroadcast(intent);
    }
    public static void sendBroadcastData(String tag,boolean isShowView) {
        // The short form passes null for all three string extras, so receivers read those keys as
        // null.
        sendBroadcastData(tag,null,null,isShowView,null);
    }
    //第二个参数书名 第三个参数书页面地址 返回书架 及 菜单窗口
    public static void sendBroadcastData(String tag,String titleContent,String urlContent,boolean isShowView,String titleBarUrl) {
        intent = new Intent(context.getPackageName()+"."+tag);
        intent.putExtra("titleContent",titleContent);//小说名字 及 书区页面名字
        intent.putExtra("urlContent",urlContent);//URl 及书架设置
        intent.putExtra("isShowView",isShowView);//是否开启菜单窗口
        intent.putExtra("titleBarUrl",titleBarUrl);//当前页面地址
        context.sendBroadcast(intent);
    }
}
