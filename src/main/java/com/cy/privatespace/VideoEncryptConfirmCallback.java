/*
 * Confirmation callback that, once the VIP check completes, encrypts the videos held by the given
 * PackageMenuListener through its activity; cancel does nothing.
 */
package com.cy.privatespace;

import com.cy.privatespace.ads.VipPurchaseManager;

class VideoEncryptConfirmCallback implements VipPurchaseManager.ConfirmCallback {
    final PackageMenuListener menuListener;

    VideoEncryptConfirmCallback(PackageMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onComplete() {
        menuListener.activity.encryptVideos(menuListener.videos);
    }

    @Override
    public void onCancel() {

    }
}
