/*
 * Shows the short toast saying repair finished and asking to retry. RepairRunnable posts it with
 * runOnUiThread, so the toast is made on the UI thread and not on the worker.
 */
package com.cy.privatespace;

import android.widget.Toast;

class RepairToastRunnable implements Runnable {
    final RepairRunnable repairRunnable;

    RepairToastRunnable(RepairRunnable repairRunnable) {
        this.repairRunnable = repairRunnable;
    }

    @Override
    public void run() {
        Toast.makeText(repairRunnable.menuListener.longClickListener.activity, "修复完成,请重试", Toast.LENGTH_SHORT).show();
    }
}
