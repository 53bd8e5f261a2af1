/*
 * Mirrors one package table row as a mutable holder with a getter and setter per column. Nothing
 * keeps count in step with the folder's contents; it holds whatever the caller last set. time is a
 * long, while name and type are strings.
 */
package com.cy.privatespace.entity;

/**
 * package 表的一行：文件夹 id、名称、类型（image/video/music）、创建时间、子项数
 */
public class PackageObject {
	private int id;
	private String name;
	private String type;
	private long time;
	private int count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
