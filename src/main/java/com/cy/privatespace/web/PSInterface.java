package com.cy.privatespace.web;

import com.cy.privatespace.entity.UserInfoObject;

public abstract class PSInterface {
	
	/**
	 * 注册邮箱
	 * @param email 备份邮箱
	 * @param phone_id 手机ID号
	 * @param phone_no 手机号码
	 * @param phone_name 手机名称
	 * @return user_id值，中途错误返回null。
	 */
	public abstract String signEmail(String email, String phone_id, String phone_no, String phone_name);
	
	
	/**
	 * 修改邮箱
	 * @param user_id 用户ID号
	 * @param email 备份邮箱
	 * @return 是否修改成功
	 */
	public abstract boolean changeEmail(String user_id, String email);
	
	/**
	 * 找回密码
	 * @param user_id 用户ID号
	 * @return
	 */
	public abstract UserInfoObject findPwd(String user_id, String language);
	
}
