/*
 * Shows a password overlay over any app whose package is in the locked list. start fetches the
 * WindowManager, builds one PassWardView and subscribes to ForegroundMonitor, polling on the io
 * scheduler and handling each package on the main thread. Each package goes to updateLock, which
 * shows the overlay for a locked package and removes it for any other. overlayShown tracks whether
 * the single view is attached, so adds and removes stay paired. stop removes the overlay, ends
 * polling and drops both references; instance gives one shared manager.
 */
package com.cy.privatespace.manager

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.WindowManager
import com.cy.privatespace.view.PassWardView
import com.tormetra.publiccode.util.DeviceUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LockLoopManager {
    private var subscription: Disposable? = null
    private var windowManager: WindowManager? = null
    private var overlayShown = false
    private var passWardView: PassWardView? = null
    private val lockedPackages: MutableList<String> = ArrayList()

    private fun updateLock(context: Context, packageName: String) {
        if (shouldLock(context, packageName)) {
            // showLock does nothing while attached, so hiding first re-adds a freshly reset view.
            // Moving from locked app A to locked app B therefore gives B a cleared password view.
            hideLock()
            showLock(context, packageName)
        } else {
            hideLock()
        }
    }

    private fun shouldLock(context: Context, packageName: String): Boolean {
        return isAppLocked(packageName)
    }

    private val extraApps: MutableList<String> = ArrayList()

    private fun createLayoutParams(context: Context): WindowManager.LayoutParams {
        // The five-int constructor takes width, height, type, flags and format; the zeros are
        // overwritten below. The height adds the navigation bar and three status-bar heights to
        // the screen height.
        val params = WindowManager.LayoutParams(
            DeviceUtil.getScreenWidth(context),
            DeviceUtil.getScreenHeight(context) + DeviceUtil.getNavigationBarHeight(context) + DeviceUtil.getStatusBarHeight(context) * 3,
            0,
            0,
            0
        )
        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE serves older
        // releases.
        params.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        // NOT_FOCUSABLE keeps key input away from the overlay, and NOT_TOUCH_MODAL lets touches
        // outside its bounds reach the windows behind.
        params.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        params.format = PixelFormat.TRANSLUCENT
        params.x = 0
        params.y = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        return params
    }

    private fun hideLock() {
        if (overlayShown) {
            overlayShown = false
            // The view is removed at once, then reset so its next show starts from empty.
            windowManager?.removeViewImmediate(passWardView)
            passWardView?.reset()
        }
    }

    private fun showLock(context: Context, packageName: String) {
        if (!overlayShown) {
            // After a correct password the overlay goes, but the subscription keeps running.
            // Because repeats are dropped upstream, the app stays unlocked until another package
            // comes to the foreground and it comes back.
            passWardView?.setListener(object : PassWardView.UnlockListener {
                override fun onSuccess() {
                    hideLock()
                }
            })
            windowManager?.addView(passWardView, createLayoutParams(context))
            // Set only once the view is attached, so a refused addView leaves nothing to remove.
            overlayShown = true
        }
    }

    fun isAppLocked(packageName: String): Boolean {

        // Exact, case-sensitive match against each entry; an empty list locks nothing.
        for ( item in lockedPackages) {
            if(item == packageName) {
                return true
            }
        }
        return false
    }

    fun start(context: Context) {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        passWardView = PassWardView(context)
        // Polling starts at subscription and runs until stop disposes it.
        subscription = ForegroundMonitor.observeForegroundPackage(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { packageName ->
                    updateLock(context, packageName)
                },
                ErrorIgnorer
            )
    }

    fun stop() {
        // An overlay still showing goes with the service; nothing could remove it later.
        hideLock()
        // Disposing ends the interval, so no more polls or overlay changes follow.
        if (subscription != null && subscription?.isDisposed == false) {
            subscription?.dispose()
        }
        windowManager = null
        passWardView = null
    }

    fun setLockedApps(apps: List<String>) {
        // Replaces the list rather than merging. The app now in the foreground is checked against
        // it only on the next emission, which needs a package change.
        lockedPackages.clear()
        lockedPackages.addAll(apps)
    }
    
    /**
     * Passing an error consumer keeps a stream error from being raised as unhandled. The stream
     * still ends after an error, so locking stops until start is called again.
     */
    private object ErrorIgnorer : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            // Errors from the stream are ignored.
        }
    }

    companion object {
        /**
         * Built on first access; the default lazy mode is synchronized, so concurrent callers get
         * one instance.
         */
        val instance: LockLoopManager by lazy { LockLoopManager() }
    }
}
