/*
 * Opens a per-item action menu when a VideoActivity list entry is long-pressed. It builds an
 * ActionDialog with layout type 1, whose clicks go to an ItemMenuListener bound to the pressed
 * position. The dialog is kept in menuDialog so that ItemMenuListener and RepairRunnable can
 * dismiss it.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.util.StoragePaths;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    ActionDialog menuDialog;
    final VideoActivity activity;
    ItemLongClickListener(VideoActivity activity) {
        this.activity = activity;
    }
    @SuppressLint("NewApi")
    @Override
    public boolean onItemLongClick(AdapterView<?> lp1, View lp2, final int position, long lp4) {
        activity.getResources().getString(2131558481);
        activity.getResources().getString(2131558494);
        activity.getResources().getString(2131558472);
        activity.getResources().getString(2131558470);

        if(StoragePaths.SDK_VERSION>=11) {
            new AlertDialog.Builder(activity, 2131624327);
        }else {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getResources().getString(2131558492));
        }
        ActionDialog.Builder builder = new ActionDialog.Builder(activity);
        builder.setClickListener(new ItemMenuListener(this, position));
        builder.setLayoutType(1);
        menuDialog = builder.build();

        menuDialog.show();
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click that would start playback.
        return true;
    }

}
