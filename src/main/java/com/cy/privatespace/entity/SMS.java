/*
 * Holds one text message as plain mutable fields, shared by the system-inbox reader and the
 * private sms and smsTemp tables. Every field is a string except timestamp, so codes such as type
 * compare as text, "1" rather than 1. time keeps only the day, while timestamp keeps the full
 * moment in milliseconds.
 */
package com.cy.privatespace.entity;

/**
 * 一条短信：系统短信库读出的字段，也是私密库 sms / smsTemp 表的一行
 */
public class SMS {

	/** 系统短信库中的 _id */
	private String _id;
	private String groupid;
	/** 1 收到, 2 发出, 6 待发送 */
	private String type;
	/** 显示名：姓名(号码) 或号码 */
	private String person;
	private String address;
	private String body;
	/**
	 * read and status keep their raw values as strings, with no conversion to booleans or numbers.
	 */
	private String read;
	private String status;
	private String thread_id;
	/** 日期 yyyy-MM-dd */
	private String time;
	/** 时间戳（毫秒） */
	private long timestamp;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
