/*
 * Acts on the choice made in the long-press menu for one video, identified by its index into
 * VideoActivity.videos. Every click first dismisses the menu, and the clicked view's id then picks
 * the action: a details dialog, a delete confirmation, a restore on a database task, a repair on a
 * plain thread, or just closing. Each action reaches the activity's shared fields through
 * longClickListener.activity.
 */
package com.cy.privatespace;

import android.view.View;

import com.cy.privatespace.entity.Video;
import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.util.Logger;

class ItemMenuListener implements View.OnClickListener {

    final int position;
    final ItemLongClickListener longClickListener;

    ItemMenuListener(ItemLongClickListener longClickListener, int position) {
        this.longClickListener = longClickListener;
        this.position = position;
    }

    /**
     * Stores the confirmation in the activity's dialog field, because DeleteConfirmListener
     * dismisses it from there before posting the delete message.
     */
    private void showDeleteConfirm() {
        ActionDialog.Builder builder = new ActionDialog.Builder(longClickListener.activity);
        builder.setLayoutType(3);
        builder.setMessage("确认删除视频吗？");
        builder.setClickListener(new DeleteConfirmListener(this));
        longClickListener.activity.dialog = builder.build();
        longClickListener.activity.dialog.show();
    }

    @Override
    public void onClick(View v) {
        longClickListener.menuDialog.dismiss();
        switch (v.getId()) {
            case R.id.type_skiing:
                Video video = longClickListener.activity.videos.get(position);
                ActionDialog.Builder builder = new ActionDialog.Builder(longClickListener.activity);
                builder.setLayoutType(2);
                builder.setVideo(video);
                builder.build().show();
                break;
            case R.id.type_guitar:
                showDeleteConfirm();
                break;
            case R.id.type_camera:
                Logger.logInfo(VideoActivity.TAG, "还原：" + longClickListener.activity.videos.get(position).toString());
                // The busy dialog stays up until RestoreVideoTask sends message 6, whose handler
                // case dismisses it and reloads the list.
                longClickListener.activity.busyDialog.setMessage(longClickListener.activity.getResources().getString(2131558496));
                longClickListener.activity.busyDialog.show();
                longClickListener.activity.new RestoreVideoTask(longClickListener.activity.videos.get(position)).start();
                break;
            case R.id.type_basketball:
                // RepairRunnable decrypts the stored file on a worker thread, so the UI thread is
                // not blocked by file work.
                new Thread(new RepairRunnable(this)).start();
                break;
            case R.id.type_coffee:
                longClickListener.menuDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
