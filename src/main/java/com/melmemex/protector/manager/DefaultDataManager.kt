/*
 * Holds one process-wide, mutable list of Android package names, filled when the object is first
 * used with system apps (contacts, settings, gallery, browser, messaging) and widely used
 * messaging, mail, browser and social apps.
 */
package com.melmemex.protector.manager

object DefaultDataManager {



    /**
     * Because this is a MutableList on a singleton, an add or remove by any caller is seen by
     * every other reader for the rest of the process. Entries are exact package-name strings, so a
     * lookup must match case as well, since one entry is mixed-case.
     */
    val mDefaultHotApp = mutableListOf(                    //默认的应用数据
        "com.android.contacts",
        "com.android.settings",                     //设置
        "com.android.gallery3d",                    //相册
        "com.android.browser",                      //浏览器
        "com.android.mms",                          //短信
        "com.android.vending",                      //googleplay
        "com.samsung.android.contacts",             //通讯录
        "com.samsung.android.messaging",            //短信
        "com.sec.android.gallery3d",                //相册
        "com.whatsapp",                             //whatsapp
        "com.snapchat.android",                     //snapchat
        "com.facebook.orca",                        //Facebook Messenger
        "org.telegram.messenger",                   //telegram
        "com.discord",                              //discord
        "com.enflick.android.TextNow",              //textNow
        "com.yahoo.mobile.client.android.mail",     //yahoomail
        "jp.naver.line.android",                    //lineapp
        "kik.android",                              //kik
        "com.viber.voip",                           //viber
        "com.RSen.Widget.Hangouts",
        "com.skype.raider",                         //skype
        "com.facebook.talk",

        "com.google.android.apps.messaging",        //短信
        "com.google.android.contacts",              //通话
        "com.link.messages.sms",                    //短信

        "com.zhiliaoapp.musically",                 //tiktok
        "com.instagram.android",                    //instagram
        "com.android.chrome",                       //google chrome
        "com.google.android.gm",                    //google mail
        "com.facebook.katana",                      //facebook
    )


}
