/*
 * Groups one day's messages under a date label.
 */
package com.cy.privatespace.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信详情的一组：某一天（日期 + 星期）及当天的短信
 */
public class SMSDetail {

	private String date;
	/**
	 * Starts as an empty list, so getList is non-null until setList replaces the reference.
	 */
	private List<SMS> list = new ArrayList<SMS>();

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<SMS> getList() {
		return list;
	}

	public void setList(List<SMS> list) {
		this.list = list;
	}
}
