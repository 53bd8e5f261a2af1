/*
 * Holds a phone contact's integer id, set through its only method.
 */
package com.cy.privatespace.entity;

/**
 * 手机联系人
 */
public class Contact {

	private int _id;

	public void set_id(int _id) {
		this._id = _id;
	}
}
