/*
 * Holds one installed app's label, package, icon, launch intent and install time for the lock
 * lists. Equality and hash use only the package name, so removing from a collection matches by
 * package; an App with a null package equals only itself.
 */
package com.cy.privatespace.entity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 应用信息（程序锁列表用）。两个 App 包名相同即相等，已加锁列表据此从全部应用中去掉。
 */
public class App {

	public String name;
	public String packageName;
	public Drawable icon;
	public Intent intent;
	public long installTime;
	private boolean systemApp;

	public boolean isSystemApp() {
		return systemApp;
	}

	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof App)) {
			return false;
		}
		return packageName != null && packageName.equals(((App) o).packageName);
	}

	@Override
	public int hashCode() {
		return packageName == null ? 0 : packageName.hashCode();
	}
}
