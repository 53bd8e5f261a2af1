/*
 * Opens the per-item action menu on a long press, with an ItemMenuClickListener bound to this
 * listener and the pressed position. Returning true marks the long press as handled.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.cy.privatespace.util.ActionDialog;

class MusicItemLongClickListener implements AdapterView.OnItemLongClickListener {

    /**
     * Kept so ItemMenuClickListener and DeleteFileRunnable can close the menu.
     */
    ActionDialog dialog;
    final MusicActivity musicActivity;

    MusicItemLongClickListener(MusicActivity musicActivity) {
        this.musicActivity = musicActivity;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ActionDialog.Builder builder = new ActionDialog.Builder(musicActivity);
        builder.setClickListener(new ItemMenuClickListener(this, position));
        builder.setLayoutType(1);
        dialog = builder.build();
        dialog.show();
        return true;
    }
}
