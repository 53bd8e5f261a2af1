/*
 * Shows apps in two grids, locked and not locked, and moves an app between them when it is tapped,
 * saving the change through AppLockDao and telling the lock service through
 * AppLockServiceConnector. Each change runs as a DbTask on PrivateDbManager, which edits
 * lockedApps and unlockedApps and then posts a message code to handler. handler refreshes the
 * grids and clears busy. Locking first goes through VipPurchaseManager.checkVipStatus, and the
 * picked position waits in selectedPosition until lockApp takes it.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cy.privatespace.adapter.AppAdapter;
import com.cy.privatespace.ads.VipPurchaseManager;
import com.cy.privatespace.dao.AppLockDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.App;
import com.cy.privatespace.service.AppListLoader;
import com.cy.privatespace.service.AppLockService;
import com.cy.privatespace.service.AppLockServiceConnector;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.util.PermissionHelper;

import java.util.List;

/**
 * 程序锁界面
 */
public class AppLockActivity extends RootActivity {
    private final static String TAG = AppLockActivity.class.getSimpleName();
    private GridView lockedGrid;
    private GridView unlockedGrid;
    private LockedAppClickListener lockedClickListener;
    private UnlockedAppClickListener unlockedClickListener;
    private ProgressDialog progressDialog;
    private AppListLoader appLockManager;
    private List<App> lockedApps;
    private List<App> unlockedApps;
    private AppAdapter lockedAdapter;
    private AppAdapter unlockedAdapter;
    private AppLockServiceConnector lockServiceClient;
    /**
     * Index into unlockedApps of the app waiting on the VIP check; -1 means nothing is pending,
     * and lockApp puts it back to -1 once it takes the pick.
     */
    private int selectedPosition = -1;

    /**
     * Set by each click and cleared at the end of every handler message or on VIP cancel, so taps
     * are ignored while a move is under way.
     */
    private boolean busy;

    private void initViews() {
        Logger.logInfo(TAG, "applock activity");
        showBackButton();
        setTitleText(getResources().getString(R.string.applock));
        lockedGrid = (GridView) findViewById(R.id.grid_locked);
        unlockedGrid = (GridView) findViewById(R.id.grid_unlocked);
        lockedClickListener = new LockedAppClickListener();
        unlockedClickListener = new UnlockedAppClickListener();
        lockedGrid.setOnItemClickListener(lockedClickListener);
        unlockedGrid.setOnItemClickListener(unlockedClickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_lock;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Logger.logInfo(TAG, "app加载完毕");
                    // The adapters wrap the list objects themselves, so the later in-place edits
                    // made by the DB tasks only need notifyDataSetChanged in cases 3 and 4, not
                    // new adapters.
                    lockedAdapter = new AppAdapter(AppLockActivity.this, lockedApps);
                    unlockedAdapter = new AppAdapter(AppLockActivity.this, unlockedApps);
                    lockedGrid.setAdapter(lockedAdapter);
                    unlockedGrid.setAdapter(unlockedAdapter);
                    dismissProgress(AppLockActivity.this, progressDialog);
                    break;
                case 2:
                    // Sent when both lists came back empty; the progress dialog is closed but no
                    // adapters are built.
                    Logger.logInfo(TAG, "nodata");
                    dismissProgress(AppLockActivity.this, progressDialog);
                    break;
                case 3:
                    Logger.logInfo(TAG, "update_LOCK");
                    lockedAdapter.notifyDataSetChanged();
                    unlockedAdapter.notifyDataSetChanged();
                    // lockApp inserts each newly locked app at index 0, so scrolling to the top
                    // shows the app just added.
                    lockedGrid.smoothScrollToPosition(0);

                    AppUtil.showRateDialog(AppLockActivity.this);

                    // 首次加锁时启动并绑定锁服务，记下标记
                    if (PermissionHelper.hasUsageStatsPermission(AppLockActivity.this)
                            && PermissionHelper.hasFloatWindowPermission(AppLockActivity.this)) {
                        // Start and bind run only when both permissions are granted and
                        // hasLockedApps(..., false) returns false. Otherwise lockServiceClient may
                        // stay null, and the DB tasks then skip notifying the service.
                        if (!AppUtil.hasLockedApps(AppLockActivity.this, false)) {
                            AppLockService.Companion.start(AppLockActivity.this);
                            lockServiceClient = new AppLockServiceConnector(AppLockActivity.this);
                            lockServiceClient.bind();
                            AppUtil.hasLockedApps(AppLockActivity.this, true);
                        }
                    }

                    break;
                case 4:
                    Logger.logInfo(TAG, "update_unlock");
                    lockedAdapter.notifyDataSetChanged();
                    unlockedAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            // Reached for every message code, including 2 and unknown codes, so busy is released
            // after any posted result.
            busy = false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 to 3 only re-check binding, and the lockServiceClient null test stops an
        // existing connection from being bound a second time.
        if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
            if (PermissionHelper.hasUsageStatsPermission(AppLockActivity.this)
                    && PermissionHelper.hasFloatWindowPermission(AppLockActivity.this)) {
                if (AppUtil.hasLockedApps(AppLockActivity.this, false) && lockServiceClient == null) {
                    lockServiceClient = new AppLockServiceConnector(AppLockActivity.this);
                    lockServiceClient.bind();
                }
            }
        }

        // Any other result, when a user record exists and a picked app is still pending, retries
        // locking the app at selectedPosition after the VIP check.
        if (PasswordUtil.hasUserRecord() && selectedPosition >= 0
                && requestCode != 1 && requestCode != 2 && requestCode != 3) {
            // busy is raised again because the retry runs the same VIP check and lockApp path as a
            // fresh tap.
            busy = true;
            VipPurchaseManager.getInstance().checkVipStatus(this, 3, true, new VipPurchaseManager.ConfirmCallback() {
                @Override
                public void onComplete() {
                    lockApp();
                }

                @Override
                public void onCancel() {
                    busy = false;
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appLockManager = new AppListLoader(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        initViews();

        // Binding here covers the case where hasLockedApps already reports true; otherwise binding
        // waits for handler case 3.
        if (PermissionHelper.hasUsageStatsPermission(AppLockActivity.this)
                && PermissionHelper.hasFloatWindowPermission(AppLockActivity.this)) {
            if (AppUtil.hasLockedApps(AppLockActivity.this, false)) {
                lockServiceClient = new AppLockServiceConnector(AppLockActivity.this);
                lockServiceClient.bind();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // lockServiceClient is non-null only if one of the bind paths ran, so unbind is called
        // only for a connection this activity created.
        if (lockServiceClient != null) {
            lockServiceClient.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lists are rebuilt on every resume, so both grids refresh each time the activity
        // returns to the foreground. The progress dialog stays up until handler message 1 or 2
        // arrives.
        loadAppLists();

        PrivateSpaceApplication.checkPermissions(this);
    }

    class LockedAppClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // A tap while busy is dropped, not queued.
            if (busy) {
                return;
            }
            busy = true;
            AppUtil.doNothing(AppLockActivity.this, "应用锁页", "取消");
            Logger.logDebug(TAG, "locked位置：" + position);
            Logger.logInfo(TAG, "点击加锁的应用的名字：" + lockedApps.get(position).name);
            PrivateDbManager.getInstance().execute(new DbTask() {
                @Override
                public void run(SQLiteDatabase db) {
                    // The DAO row is removed first, then the app moves from its position in
                    // lockedApps to the end of unlockedApps. For example, locked [A, B] with a tap
                    // at 1 leaves locked [A] and appends B to unlocked.
                    App app = lockedApps.get(position);
                    AppLockDao dao = new AppLockDao(db);
                    dao.removeLockedApp(app.packageName);
                    unlockedApps.add(app);
                    lockedApps.remove(position);
                    if (lockServiceClient != null) {
                        try {
                            // The flag is false here and true in lockApp, matching unlock versus
                            // lock. A RemoteException is only printed, and the grid update still
                            // follows.
                            lockServiceClient.notifyAppListChanged(false, app.packageName);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    handler.sendEmptyMessage(4);
                }
            }, true);
        }
    }

    class UnlockedAppClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (busy) {
                return;
            }
            busy = true;

            // The position is stored before the VIP check because lockApp runs later from the
            // callback. On cancel only busy is cleared, so selectedPosition stays set and
            // onActivityResult can retry it.
            selectedPosition = position;
            Logger.logInfo(TAG, "点击未加锁应用的名字：" + unlockedApps.get(position).name);

            AppUtil.doNothing(AppLockActivity.this, "应用锁页", "添加");

            VipPurchaseManager.getInstance().checkVipStatus(AppLockActivity.this, 3, true, new VipPurchaseManager.ConfirmCallback() {
                @Override
                public void onComplete() {
                    lockApp();
                }

                @Override
                public void onCancel() {
                    busy = false;
                }
            });

        }
    }

    private void lockApp() {
        // Returns before touching the lists when they have not been loaded yet.
        if (unlockedApps == null) {
            return;
        }
        final App app = unlockedApps.get(selectedPosition);
        // The position is copied before selectedPosition is reset, so the DB task, which runs
        // later, still removes the right entry, and a later onActivityResult finds nothing
        // pending.
        final int position = selectedPosition;
        selectedPosition = -1;

        PrivateDbManager.getInstance().execute(new DbTask() {
            @Override
            public void run(SQLiteDatabase db) {
                AppLockDao dao = new AppLockDao(db);
                dao.addLockedApp(app.packageName);
                // For example, unlocked [A, B, C] with B picked at 1 becomes [A, C], and B goes to
                // the front of lockedApps.
                lockedApps.add(0, app);
                unlockedApps.remove(position);
                if (lockServiceClient != null) {
                    try {
                        lockServiceClient.notifyAppListChanged(true, app.packageName);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(3);
            }
        }, true);

    }

    /**
     * 加载应用程序列表
     */
    private void loadAppLists() {
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        PrivateDbManager.getInstance().execute(new DbTask() {
            @Override
            public void run(SQLiteDatabase db) {
                AppLockDao dao = new AppLockDao(db);
                // The unlocked list is derived from the locked one, so the DAO read must come
                // first.
                lockedApps = appLockManager.getLockedApps(dao);
                unlockedApps = appLockManager.getNotLockedApps(lockedApps);
                // Message 2 is sent only when both lists are empty; 0 locked and 5 unlocked still
                // sends 1 and builds the grids.
                if (lockedApps.size() <= 0 && unlockedApps.size() <= 0) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }, false);
    }
}
