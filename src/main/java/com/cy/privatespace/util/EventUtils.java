/*
 * Holds fixed Chinese labels for recording click events: page names, settings items, notification
 * events and generic action verbs. All are compile-time String constants, so their text is copied
 * into any class that uses them. A changed label therefore only takes effect once those classes
 * are rebuilt.
 */
package com.cy.privatespace.util;

/**
 * 记录点击事件的常量
 */
public class EventUtils {
	/**
	 * Page names, one per screen; the add, edit and folder variants are values distinct from their
	 * parent page.
	 */
	public static final String CATEGORY_PAGE_HOME= "首页";//首页
	public static final String CATEGORY_PAGE_APPLOCK= "应用锁页";//应用锁页
	public static final String CATEGORY_PAGE_SMS= "短信页";//短信页
	public static final String CATEGORY_PAGE_VIDEO= "视频页";//视频页
	public static final String CATEGORY_PAGE_PHOTO= "图片页";//图片页
	public static final String CATEGORY_PAGE_SMS_ADD= "短信添加页";//短信添加页
	public static final String CATEGORY_PAGE_VIDEO_ADD= "视频添加页";//视频添加页
	public static final String CATEGORY_PAGE_PHOTO_ADD= "图片添加页";//图片添加页
	public static final String CATEGORY_PAGE_SMS_EDIT= "短信编辑页";//短信编辑页
	public static final String CATEGORY_PAGE_VIDEO_EDIT= "视频编辑页";//视频编辑页
	public static final String CATEGORY_PAGE_PHOTO_EDIT= "图片编辑页";//图片编辑页
	public static final String CATEGORY_PAGE_SETTING= "设置页";//设置页
	public static final String CATEGORY_PAGE_PACKAGE_NAME_EDIT= "文件夹命名框";//文件夹命名
	public static final String CATEGORY_PAGE_PHOTO_PACKAGE= "加密图片文件夹列表页";//图片文件夹
	public static final String CATEGORY_PAGE_PHOTO_PACKAGE_ADD= "图片添加的文件夹列表页";//图片添加的文件夹列表页
	public static final String CATEGORY_PAGE_PHOTO_PACKAGE_EDIT= "加密图片文件夹列表编辑页";//图片编辑进文件夹列表

	/**
	 * Items of the settings screen; this block mixes CATEGORY_ and ACTION_ names.
	 */
	public static final String CATEGORY_SIGN_EMAIL = "绑定邮箱";//绑定邮箱
	public static final String CATEGORY_CHANGE_EMAIL = "修改邮箱";//修改邮箱
	public static final String ACTION_CHANGEPWD = "更换密码";//更换密码
	public static final String CATEGORY_DEIVCE_MANAGER_OPEN = "激活设备管理器";//设备管理器
	public static final String ACTION_SWITHLANGUAGE = "变更语言";//变更语言
	public static final String ACTION_FEEDBACKAGENT = "意见反馈";//意见反馈


	/**
	 * Notification events come as show and click pairs for images, videos and SMS.
	 */
	public static final String ACTION_NOTIFICATION_IMG_SHOW = "图片类弹出";//图片类弹出
	public static final String ACTION_NOTIFICATION_IMG_CLICK = "图片类点击";//图片类点击
	public static final String ACTION_NOTIFICATION_VIDEO_SHOW = "视频类弹出";//视频类弹出
	public static final String ACTION_NOTIFICATION_VIDEO_CLICK = "视频类点击";//视频类点击
	public static final String ACTION_NOTIFICATION_SMS_SHOW = "短信类弹出";//短信类弹出
	public static final String ACTION_NOTIFICATION_SMS_CLICK = "短信类点击";//短信类点击
	public static final String CATEGORY_NOTIFICATION = "通知栏";
	public static final String CATEGORY_NEW_NOTICE = "惊喜";

	/**
	 * Generic action verbs, from delete to a version check, shared across pages.
	 */
	public static final String ACTION_DELETE = "删除";
	public static final String ACTION_ADD = "添加";
	public static final String ACTION_EDIT = "编辑";
	public static final String ACTION_OK = "确定";
	public static final String ACTION_CANCLE = "取消";
	public static final String ACTION_RECOVERY = "恢复";
	public static final String ACTION_HIDE = "隐藏";
	public static final String ACTION_SEARCH = "搜索";
	public static final String ACTION_SELECTALL = "全选";
	public static final String ACTION_SUCCESS = "成功";
	public static final String ACTION_FAILED = "失败";
	public static final String ACTION_UPDATE = "版本检测";
}
