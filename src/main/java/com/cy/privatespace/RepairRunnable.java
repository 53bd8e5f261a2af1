/*
 * Worker-thread task from the long-press menu that decrypts the selected video's stored file in
 * place. Only on success does it close the menu and post RepairToastRunnable to the UI thread.
 */
package com.cy.privatespace;

import com.cy.privatespace.util.FileDecryptor;

class RepairRunnable implements Runnable {
    final ItemMenuListener menuListener;
    RepairRunnable(ItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void run() {
        boolean re = FileDecryptor.decryptFileWithLog(menuListener.longClickListener.activity.videos.get(menuListener.position).filePathNew);
        if (re) {
            menuListener.longClickListener.menuDialog.dismiss();
            menuListener.longClickListener.activity.runOnUiThread(new RepairToastRunnable(this));
        }
    }
}
