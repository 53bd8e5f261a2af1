/*
 * Binds to AppLockService and, once the connection callback delivers the binder, forwards
 * lock-list changes and temporary unlocks through the IAppLockService proxy. bind must come first.
 * Until onServiceConnected runs, both forwarding methods do nothing and report no error.
 */
package com.cy.privatespace.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.cy.privatespace.aidl.IAppLockService;

public class AppLockServiceConnector {
	private Context context;
	
	private LockServiceConnection connection;
	private boolean bound = false;
	
	public IAppLockService appLockService;
	
	public AppLockServiceConnector(Context context) {
		this.context = context;
	}
	
	public void bind() {
		connection = new LockServiceConnection();
		Intent intent = new Intent(context, AppLockService.class);
		// bound holds the result of bindService, so after a failed bind, unbind skips
		// unbindService.
		bound = context.bindService(intent, connection,
				Context.BIND_AUTO_CREATE);
	}
	
	public void notifyAppListChanged(boolean isAddPackage, String packageName) throws RemoteException {
		if (appLockService != null) {
			appLockService.updateLockedPackage(isAddPackage, packageName);
		}
	}
	
	public void addTempUnlock(String packageName) throws RemoteException {
		if (appLockService != null) {
			appLockService.onPackageLocked(packageName);
		}
	}
	
	public void unbind() {
		// Prevents unbinding twice or without a successful bind; unbindService throws
		// IllegalArgumentException for a connection that is not registered.
		if (null != connection && bound) {
			context.unbindService(connection);
			connection = null;
			bound = false;
		}
	}

	private class LockServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			appLockService = IAppLockService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

	};
}
