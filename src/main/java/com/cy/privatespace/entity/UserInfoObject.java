/*
 * Every field, including user_id, is a plain string with a getter and setter and no validation, so
 * any field stays null until set. One object can hold either a local user row or the server's
 * recovery reply.
 */
package com.cy.privatespace.entity;

/**
 * 用户信息（user 表：uer_id、email、pwd；找回密码时服务器返回 email 和验证码）
 */
public class UserInfoObject {
	private String user_id;
	private String email;
	private String pwd;
	private String indent_code;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getIndent_code() {
		return indent_code;
	}

	public void setIndent_code(String indent_code) {
		this.indent_code = indent_code;
	}
}
