/*
 * Handles a tap on one entry of the long-press action menu for the item at position. It closes
 * that menu first, then dispatches on the tapped view's id. Restore runs a RestoreMusicTask behind
 * the progress dialog, and decrypt runs DeleteFileRunnable on a new thread. Properties shows a
 * details dialog for the item. Delete opens a confirmation dialog whose button is a
 * ConfirmDeleteListener. The helpers reach the activity, its list and its handler through
 * longClickListener.
 */
package com.cy.privatespace;

import android.view.View;

import com.cy.privatespace.entity.Music;
import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.util.Logger;

class ItemMenuClickListener implements View.OnClickListener {

    final MusicItemLongClickListener longClickListener;

    /**
     * Index into musicActivity.musicItems, captured when the menu opened; each action reads the
     * item by this index at tap time.
     */
    final int position;

    ItemMenuClickListener(MusicItemLongClickListener musicItemLongClickListener, int position) {
        this.longClickListener = musicItemLongClickListener;
        this.position = position;
    }

    private void showDeleteConfirmDialog() {
        ActionDialog.Builder builder = new ActionDialog.Builder(longClickListener.musicActivity);
        builder.setLayoutType(3);
        builder.setMessage("确认删除音频吗？");
        builder.setClickListener(new ConfirmDeleteListener(this));
        // Stored on the activity rather than kept locally, so ConfirmDeleteListener can dismiss it
        // through that field.
        longClickListener.musicActivity.dialog = builder.build();
        longClickListener.musicActivity.dialog.show();
    }

    @Override
    public void onClick(View v) {
        longClickListener.dialog.dismiss();
        switch (v.getId()) {
            // 还原
            case R.id.type_camera:
                Logger.logInfo(MusicActivity.TAG, "还原：" + longClickListener.musicActivity.musicItems.get(position).toString());
                longClickListener.musicActivity.progressDialog.setMessage(longClickListener.musicActivity.getResources().getString(R.string.importing));
                longClickListener.musicActivity.progressDialog.show();
                MusicActivity activity = longClickListener.musicActivity;
                // RestoreMusicTask is an inner class of MusicActivity, so it is created through
                // the activity instance. It posts message 6 when done.
                activity.new RestoreMusicTask(activity.musicItems.get(position)).start();
                break;
            // 解密文件
            case R.id.type_basketball:
                new Thread(new DeleteFileRunnable(this)).start();
                break;
            // 属性
            case R.id.type_skiing:
                Music music = longClickListener.musicActivity.musicItems.get(position);
                ActionDialog.Builder builder = new ActionDialog.Builder(longClickListener.musicActivity);
                builder.setLayoutType(12);
                builder.setMusic(music);
                builder.build().show();
                break;
            // 取消
            case R.id.type_coffee:
                longClickListener.dialog.dismiss();
                break;

            // 删除
            case R.id.type_guitar:
                showDeleteConfirmDialog();
                break;
        }
    }
}
