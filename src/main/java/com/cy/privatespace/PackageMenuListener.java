/*
 * Handles taps on the long-press folder menu of VideoPackageActivity, using the folder's video
 * list and grid position captured at construction. One button opens VideoAddActivity for the
 * folder. The other passes the list to the VIP check, with an encryption callback. The activity's
 * popup is dismissed after either button.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.view.View;

import com.cy.privatespace.ads.VipPurchaseManager;

import java.io.Serializable;
import java.util.List;

  class PackageMenuListener implements View.OnClickListener {
    final VideoPackageActivity activity;
    final List videos;
    final int position;

    PackageMenuListener(VideoPackageActivity activity, List videos, int position) {
        this.activity = activity;
        this.videos = videos;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_operation_export_fullscreenslideshow:
                Intent selectFileIntent = new Intent(activity, VideoAddActivity.class);
                selectFileIntent.putExtra("packageId", activity.packageId);
                selectFileIntent.putExtra("keyName", activity.videoFiles.get(position).getFolderPath());
                // The cast needs the list's runtime class to be Serializable; otherwise it throws.
                selectFileIntent.putExtra("dateList", (Serializable) videos);
                activity.startActivity(selectFileIntent);
                break;
            case R.id.bt_operation_import_camera:


                // The flag is true when the folder holds five or fewer videos: 5 gives true, 6
                // gives false.
                VipPurchaseManager.getInstance().checkVipStatus(activity, 2, videos.size() <= 5, new VideoEncryptConfirmCallback(this));

                break;
        }

        // Runs for any view id, including ids that no case matches.
        activity.popupDialog.dismiss();
    }
}
