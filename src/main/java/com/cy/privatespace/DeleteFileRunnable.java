/*
 * Runs on its own thread and decrypts the file at the chosen item's stored path. It closes the
 * long-press menu dialog only when decryptPath reports success.
 */
package com.cy.privatespace;

import com.cy.privatespace.util.FileDecryptor;

class DeleteFileRunnable implements Runnable {

    final ItemMenuClickListener itemMenuListener;

    DeleteFileRunnable(ItemMenuClickListener itemMenuListener) {
        this.itemMenuListener = itemMenuListener;
    }

    @Override
    public void run() {
        boolean result = FileDecryptor.decryptPath(itemMenuListener.longClickListener.musicActivity.musicItems.get(itemMenuListener.position).filePathNew);
        if (result) {
            itemMenuListener.longClickListener.dialog.dismiss();
        }
    }
}
