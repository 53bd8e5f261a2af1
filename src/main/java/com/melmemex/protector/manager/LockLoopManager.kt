/*
 * Drives an app-lock overlay. startLoop subscribes to the foreground-package stream and handles
 * each package on the main thread. A package found in appList removes any overlay and attaches a
 * full-screen PassWardView through WindowManager. Any other package removes it, and a successful
 * password entry does too. isOverlayShowing keeps adds and removes of the single view paired.
 * stopLoop disposes the subscription and releases the view and window manager.
 */
package com.melmemex.protector.manager

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.WindowManager
import com.cy.privatespace.view.PassWardView
import com.tormetra.publiccode.util.CommonPublicUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LockLoopManager {
    /**
     * Replaced wholesale by synchronizationLockList and read on the main thread for each emitted
     * package.
     */
    private val appList: MutableList<String> = arrayListOf()
    private val stopAppList: MutableList<String> = arrayListOf()

    private var mLooper: Disposable? = null
    private var isOverlayShowing = false
    private var mWindowManager: WindowManager? = null
    private var mOverlayView: PassWardView? = null

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
         * instance.
         */
        val instance: LockLoopManager by lazy { LockLoopManager() }
    }

    /**
     * One PassWardView is created here and reused for every show. observeOn moves handling to the
     * main thread, where the view is added and removed. runCatching keeps a failure for one
     * package from ending the stream. The error callback sees only upstream errors, which end it.
     */
    fun startLoop(context: Context) {
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mOverlayView = PassWardView(context)
        mLooper = LockFlowableManager.getLockFlowable(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                runCatching { checkAppForeground(context, it) }
                    .onFailure { e -> Log.e("zzz", "checkAppForeground: $it", e) }
            }, { Log.e("zzz", "lock loop error", it) })
    }

    private fun checkAppForeground(context: Context, packName: String) {
        // Hiding first makes a switch between two locked apps re-attach the view. For example, A
        // locked then B locked removes the view and adds it again, instead of the show being
        // skipped because the overlay is already showing.
        if (checkShouldShow(context, packName)) {
            hideOverlay()
            showOverlay(context, packName)
        } else {
            hideOverlay()
        }
    }


    private fun checkShouldShow(context: Context, currPackageName: String): Boolean {
        //1.检测待加锁列表
        val flag = checkIsInListFromCache(currPackageName)
        Log.e("zzz", "checkShouldShow: $currPackageName    $flag        ${appList.size}")
        return flag

    }

    private fun showOverlay(context: Context, packName: String) {
        if (!isOverlayShowing) {
            Log.e("zzz", "showOverlay: $packName")

            // Each show replaces the previous listener, so a success always hides the current
            // overlay.
            mOverlayView?.setListener(object : PassWardView.InputCallBack {
                override fun onSuccess() {
                    hideOverlay()
                }
            })

            mWindowManager?.addView(mOverlayView, getWindowParam(context))
            // Set only once the view is attached, so a refused addView leaves nothing to remove.
            isOverlayShowing = true
        }
    }

    private fun hideOverlay() {
        if (isOverlayShowing) {
            isOverlayShowing = false
            // The flag is cleared before removal, and removeViewImmediate detaches synchronously.
            mWindowManager?.removeViewImmediate(mOverlayView)
            mOverlayView?.clearPswArr()
        }
    }

    private fun getWindowParam(context: Context): WindowManager.LayoutParams {
        // Apps must use TYPE_APPLICATION_OVERLAY from Android O on; older versions use TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            WindowManager.LayoutParams.TYPE_PHONE
        // The height is oversized so the overlay also spans the system bars. For example, a 2000
        // screen, 130 navigation bar and 80 status bar give 2000 + 130 + 240 = 2370.
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen.
        val p = WindowManager.LayoutParams(
            CommonPublicUtil.getScreenWidth(context),
            CommonPublicUtil.getScreenHeight(context) + CommonPublicUtil.getNavigationBarHeight(context) + CommonPublicUtil.getStatusBarheight(context) * 3,
            type, (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    ), PixelFormat.TRANSLUCENT
        )

        p.x = 0
        p.y = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // SHORT_EDGES lets the overlay draw into a display cutout on Android P and later.
            p.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        return p
    }


    /**
     * Disposing first stops further emissions. The overlay is then removed while both references
     * are still set. After this, nothing shows until startLoop runs again.
     */
    fun stopLoop() {
        mLooper?.takeIf { !it.isDisposed }?.dispose()
        hideOverlay()
        mWindowManager = null
        mOverlayView = null
    }


    /**
     * addAll copies the elements, so later changes to the caller's list do not affect locking.
     */
    fun synchronizationLockList(apps: List<String>) {
        appList.clear()
        appList.addAll(apps)
    }

    fun synchronizationStopLockList(apps: List<String>) {
        stopAppList.clear()
        stopAppList.addAll(apps)
    }

    /**
     * An exact, case-sensitive linear scan.
     */
    fun checkIsInListFromCache(packageName: String): Boolean {
        return appList.contains(packageName)
    }
}
