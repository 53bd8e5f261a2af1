/*
 * Holds two integer request codes, 5000 and 5001, as public constants.
 */
package com.cy.privatespace.util;

public class RequestPermissionUtil {
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 5000;
    public static final int PHONE_STATE_REQUEST_CODE = 5001;
}
