/*
 * Handles the two buttons of a folder's long-press dialog. One opens PhotoAddActivity at the
 * folder's position. The other asks VipPurchaseManager whether encryption may go ahead, and
 * EncryptConfirmCallback calls back into the activity.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.view.View;

import com.cy.privatespace.ads.VipPurchaseManager;

import java.util.List;

class PhotoPackageMenuListener implements View.OnClickListener {
    final PhotoPackageActivity activity;

    final List list;
    final int position;

    PhotoPackageMenuListener(PhotoPackageActivity activity, List list, int position) {
        this.activity = activity;
        this.list = list;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_operation_export_fullscreenslideshow:
                Intent intentAdd = new Intent(activity, PhotoAddActivity.class);
                intentAdd.putExtra("position", position);
                intentAdd.putExtra("packageId", activity.packageId);
                intentAdd.putExtra("is_notification_sign_boolean", activity.fromNotification);
                activity.startActivity(intentAdd);
                break;
            case R.id.bt_operation_import_camera:
                // A folder of five images or fewer counts as free: 5 gives true, 6 gives false.
                boolean free = list.size() <= 5;
                VipPurchaseManager.getInstance().checkVipStatus(activity, 1, free, new EncryptConfirmCallback(this));
                break;

            default:
                break;
        }
        // The dialog is closed after any click, including ids that match no case.
        activity.actionDialog.dismiss();
    }
}
