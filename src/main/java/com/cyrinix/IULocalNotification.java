package com.cyrinix;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Schedules alarm-driven local notifications and posts them when the broadcast arrives.
 */
public class IULocalNotification extends BroadcastReceiver {
	/**
	 * Each posted notification takes the next id, so notifications do not replace one another;
	 * ClearAllLocalNotification resets it to 0.
	 */
	private static int m_nLastID = 0;

	static final String APPNAME_STRING = "appname";

	static final String SDK_Type = "sdktype";

	static final String Title = "title";

	static final String Content = "content";

	static final int NOSDK = 0;
	static final int Zenranex_Haiwai = 1;
	static final int Zenranex_Guonei = 2;
	static final int Zenranex_Guonei_WXQQ = 3;

	// Android 12 and later need a mutability flag on each PendingIntent.
	static final int IMMUTABLE = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;

	public static void ShowNotification(String appName, String strTitle,
			String strContents, int nTimeOffset, boolean bLoop, int nSdkType) {
		// A negative offset schedules nothing; 0 fires at once.
		if (nTimeOffset < 0)
			return;

		System.out.println("ShowNotification");
		Activity ac = MainActivity.mainActivity;
		Intent intent = new Intent("Xiaobing_Localnotification");
		intent.putExtra(APPNAME_STRING, appName);
		intent.putExtra(Title, strTitle);
		intent.putExtra(Content, strContents);
		intent.putExtra(SDK_Type, nSdkType);
		// Android 8 and later deliver the alarm to the manifest receiver only within the package.
		intent.setPackage(ac.getPackageName());
		// Request code 0 is the same for every call, so a new schedule with the same action
		// replaces the earlier pending alarm; FLAG_UPDATE_CURRENT hands it the new extras.
		PendingIntent pi = PendingIntent.getBroadcast(ac, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | IMMUTABLE);
		AlarmManager am = (AlarmManager) ac
				.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, nTimeOffset);
		long alarmTime = calendar.getTimeInMillis();
		if (bLoop) {
			am.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, AlarmManager.INTERVAL_DAY, pi);
		}// 循环的
		else {
			am.set(AlarmManager.RTC_WAKEUP, alarmTime, pi);
		}
	}

	public static void ClearAllLocalNotification() {
		System.out.println("ClearAllLocalNotification");
		NotificationManager nManager = (NotificationManager) MainActivity.mainActivity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancelAll();
		m_nLastID = 0;
	}

	@Override
	public void onReceive(Context pContext, Intent pIntent) {
		System.out.println("Notification onReceive");
		Bundle mbundle = pIntent.getExtras();

		// An unknown sdk type falls through to MainActivity, the default class name.
		Class cls = null;
		int sdkType = mbundle.getInt(SDK_Type);
		String className = "com.cyrinix.MainActivity";
		if (sdkType == NOSDK) {
			className = "com.cyrinix.MainActivity";
		} else if (sdkType == Zenranex_Haiwai) {
			className = "com.cyrinix.LJActivity";
		} else if (sdkType == Zenranex_Guonei || sdkType == Zenranex_Guonei_WXQQ) {
			className = "com.cyrinix.LJGuoneiActivity";
		}

		try {
			cls = pContext.getClassLoader().loadClass(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		ApplicationInfo applicationInfo = null;
		PackageManager pkmanage = pContext.getPackageManager();
		try {
			applicationInfo = pkmanage.getApplicationInfo(
					pContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// If the package lookup failed, applicationInfo stays null and this line throws.
		Notification notification = new Notification(applicationInfo.icon,
				mbundle.getString(APPNAME_STRING), System.currentTimeMillis());
		// The request code follows the notification id, so each tap intent stays distinct.
		PendingIntent pintent = PendingIntent.getActivity(pContext, m_nLastID,
				new Intent(pContext, cls), IMMUTABLE);
		notification.setLatestEventInfo(pContext, mbundle.getString(Title),
				mbundle.getString(Content), pintent);
		NotificationManager manager = (NotificationManager) pContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Android 8 and later post a notification only on a channel.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("Xiaobing_Localnotification",
					mbundle.getString(APPNAME_STRING), NotificationManager.IMPORTANCE_DEFAULT));
			notification = Notification.Builder.recoverBuilder(pContext, notification).setChannelId("Xiaobing_Localnotification").build();
		}
		manager.notify(m_nLastID, notification);
		m_nLastID++;
	}
}
