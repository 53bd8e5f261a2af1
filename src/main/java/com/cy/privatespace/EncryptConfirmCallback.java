/*
 * Backs the VIP check started from a folder's menu: when it completes, it encrypts that folder's
 * image paths through the activity, and cancelling does nothing.
 */
package com.cy.privatespace;

import com.cy.privatespace.ads.VipPurchaseManager;

class EncryptConfirmCallback implements VipPurchaseManager.ConfirmCallback {
    final PhotoPackageMenuListener menuListener;

    EncryptConfirmCallback(PhotoPackageMenuListener menuListener) {
        this.menuListener = menuListener;
    }


    @Override
    public void onComplete() {
        menuListener.activity.encryptImages(menuListener.list);
    }

    @Override
    public void onCancel() {

    }
}
