/*
 * Handles the click on the single-video delete confirmation. It closes the activity's current
 * dialog and posts message 8 to VideoActivity's handler, carrying the stored file path of the
 * long-pressed video.
 */
package com.cy.privatespace;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
    final ItemMenuListener menuListener;

    DeleteConfirmListener(ItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(View v) {
        menuListener.longClickListener.activity.dialog.dismiss();
        Message msg = menuListener.longClickListener.activity.handler.obtainMessage();
        msg.what = 8;
        Bundle bundle = new Bundle();
        // Case 8 of the handler reads this exact key.
        bundle.putString("videoDeletePath", menuListener.longClickListener.activity.videos.get(menuListener.position).filePathNew);
        msg.setData(bundle);
        menuListener.longClickListener.activity.handler.sendMessage(msg);
    }
}
