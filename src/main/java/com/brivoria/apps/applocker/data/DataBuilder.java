/*
 * Builds the list of launchable installed apps to offer for locking, sorted by label, each with
 * its icon and current lock state. The lock state comes from DatabaseManager, so the database must
 * be connected before getAppData is called.
 */
package com.brivoria.apps.applocker.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.brivoria.apps.applocker.Model.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataBuilder {
	private Context context;
	private PackageManager packageManager;

	public DataBuilder(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
	}

	public List<App> getAppData() {
		List<App> list = new ArrayList<App>();
		List<PackageInfo> packList = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);

		// Sorting happens before filtering, so the result stays alphabetical; labels are
		// lowercased first, so "camera" sorts before "Maps".
		Collections.sort(packList, new Comparator<PackageInfo>() {
			public int compare(PackageInfo arg0, PackageInfo arg1) {
				return packageManager.getApplicationLabel(arg0.applicationInfo).toString().toLowerCase().compareTo(packageManager.getApplicationLabel(arg1.applicationInfo).toString().toLowerCase());
			}
		});

		// Packages left out of the list (this app itself)
		String[] special_apps = new String[] {
				"com.brivoria.apps.applocker"
		};

		for (PackageInfo pi : packList) {
			// Skips packages with an empty label or package name and any that have no launch
			// intent, so only apps that can be opened from a launcher remain.
			if ((packageManager.getApplicationLabel(pi.applicationInfo).equals("")) ||
					(pi.packageName.equals("")) ||
					(packageManager.getLaunchIntentForPackage(pi.packageName) == null))
				continue;
			ApplicationInfo ai = pi.applicationInfo;
			String finalAppName = packageManager.getApplicationLabel(ai).toString();
			Drawable finalAppIcon = packageManager.getApplicationIcon(ai);
			String finalPackageName = pi.packageName;
			// Runs one database query per app, using the handle that createOrConnectToDB opened.
			boolean finalIsLocked = DatabaseManager.isAppLocked(finalPackageName);
			App app = new App(finalAppName, finalPackageName, finalAppIcon, finalIsLocked);
			if (!Arrays.asList(special_apps).contains(finalPackageName)) {
				list.add(app);
			}
		}

		return list;
	}
}
