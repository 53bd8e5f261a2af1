/*
 * Static helpers over PackageManager that keep no state between calls. GetAppinfo turns each
 * installed package into an AppInfo (package name, version code, label) and keeps only packages
 * without the system flag. That list can then be searched by package name. The other helpers read
 * this app's package name, test whether a package is installed, or compare an installed version
 * code with a given one.
 */
package com.dalneRen.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.dalneRen.download.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppProvider {
	//获取第三方应用
	public static List<AppInfo> GetAppinfo(Context ctx, PackageManager PM){
		 List<AppInfo> appinfos = new ArrayList<AppInfo>(); // 存储安装的应用程序信息  安装的sd卡应用程序信息
		  List<PackageInfo>packages = null; // 系统上安装的应用程序包 信息
		  packages =PM.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		 for (PackageInfo info : packages) {
		     AppInfo myInfo = new AppInfo();
		     myInfo.setPackageName(info.packageName);
		     myInfo.setVersioncode(info.versionCode);
		     ApplicationInfo appInfo = info.applicationInfo;
		     myInfo.setName(appInfo.loadLabel(PM).toString());
		     boolean tmp = isUserApp(appInfo);
		    	if(tmp)
		        {
		       		appinfos.add(myInfo);
		        }
		    }
		 return appinfos;
	   }
	
	
	//获取当前包名
	public static String GetCurrentPackageName(Context ctx){
		String name = "";
		try {
			// On NameNotFoundException the empty string set above is returned.
			name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).packageName; 
		} catch (NameNotFoundException e) {
		}
	    return name;	
	}
	
	public static boolean  isUserApp(ApplicationInfo info) {
		boolean res = false;
		// The masked value is either 0 or FLAG_SYSTEM, so the test is true exactly when the system
		// bit is clear.
		res = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 1;//非系统应用
		return res;
	}

	//按包名查找应用
	private static AppInfo GetAppItem(List<AppInfo> appinfos,String PkgName) {
		// A linear scan that skips null or empty names and returns the first match, or null when
		// nothing matches.
		for(int i=0;i<appinfos.size();i++) {
			String name = appinfos.get(i).getPackageName();
			if(Utils.IsNullOrEmpty(name)==false) {
				if (name.equals(PkgName)==true) {
					return appinfos.get(i);
				}
			}
			
		}

		 return null;
	}
	
	//获取包名
	public static String getPackgeName(Context ctx, PackageManager PM) {
	    String name = "";
	    try {
	      PackageInfo appinfo = PM.getPackageInfo(ctx.getPackageName(), 0);
	      name = appinfo.packageName;
	      return name;
	    } catch (NameNotFoundException localNameNotFoundException) {
	    	// Falls back to the name the context reports for itself.
	    	name = ctx.getPackageName();
	    }
	    return name;
	  }
	
	//是否有新版本
	public static boolean IsHaveNewVersion(PackageManager PM,String PkgName,int VersionCode) {
		PackageInfo pinfo = null ;   
		try {
			pinfo = PM.getPackageInfo(PkgName, 0);
		} catch (NameNotFoundException e) {
		}
		// A package that is not installed counts as having no new version.
		if (pinfo==null) {
			return false;
		}
		// The comparison is strict: an installed 5 against 6 gives true, and 6 against 6 gives
		// false.
		if (pinfo.versionCode < VersionCode) {
			return true;
		}
		return false;
		
	}
	
	//是否安装
	public static boolean IsHavePackageName(List<AppInfo> appinfos,String PkgName) {
		// The same scan as GetAppItem, but it reports only whether a match exists.
		for(int i=0;i<appinfos.size();i++) {
			String name = appinfos.get(i).getPackageName();
			if(Utils.IsNullOrEmpty(name)==false) {
				if (name.equals(PkgName)==true) {
					return true;
				}
			}
			
		}
		return false;
	}
	
	public static boolean IsInstallPackageName(String pkgName,PackageManager PM) {
		PackageInfo pinfo = null;
		try {
			pinfo = PM.getPackageInfo(pkgName, 0);
		} catch (NameNotFoundException e) {
		}
		if (pinfo==null) {
			return false;
		}
		return true;
	}
}
