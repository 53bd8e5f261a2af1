/*
 * Confirms a single-item delete. It closes the confirmation dialog and posts message 8 with the
 * item's stored path, so MusicActivity's handler starts the file deletion.
 */
package com.cy.privatespace;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {

    final ItemMenuClickListener itemMenuListener;

    ConfirmDeleteListener(ItemMenuClickListener itemMenuListener) {
        this.itemMenuListener = itemMenuListener;
    }

    @Override
    public void onClick(View v) {
        itemMenuListener.longClickListener.musicActivity.dialog.dismiss();
        Message message = itemMenuListener.longClickListener.musicActivity.handler.obtainMessage();
        message.what = 8;
        Bundle bundle = new Bundle();
        // Reads the item by the position captured when the menu opened, so musicItems must still
        // hold that index at confirm time.
        bundle.putString("musicDeletePath", itemMenuListener.longClickListener.musicActivity.musicItems.get(itemMenuListener.position).filePathNew);
        message.setData(bundle);
        itemMenuListener.longClickListener.musicActivity.handler.sendMessage(message);
    }
}
