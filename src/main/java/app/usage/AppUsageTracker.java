/*
 * Reads the app's version code and name from the package manager, and records first-launch facts
 * in PrefsCache when neither a positive first version code nor a positive first time is stored.
 * Those facts are the first version, date, time, channel and a random UUID. It then copies the
 * stored or newly saved values into fields, so the getters and daysSinceFirst return only their
 * defaults until init has run. Each init also compares a stored last date with today's yyyy-MM-dd
 * string to count the distinct days on which it was called.
 */
package app.usage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import config.AppConfig;
import app.support.PrefsCache;

public class AppUsageTracker {

	private String firstVersionName = null;
	private int firstVersionCode = 0;
	private Long firstTime = 0L;
	private String firstDate = null;
	private String firstChannel = null;

	private String uuid = null;
	private String versionName = null;
	private int versionCode = 0;
	private boolean firstLaunch = false;

	/**
	 * Returns epoch milliseconds for a yyyy-MM-dd string, read in the default time zone, or 0 when
	 * parsing fails; the MEDIUM instance is cast to SimpleDateFormat so that its pattern can be
	 * replaced.
	 */
	private static long parseDate(String str) {
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
		((SimpleDateFormat) dateFormat).applyPattern("yyyy-MM-dd");
		Date date;
		try {
			date = dateFormat.parse(str);
			if (date != null) {
				return date.getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	private static String todayDate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1; //!!! January is 0!
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Month and day are padded to two digits so the result matches the pattern parseDate
		// applies, and two calls on the same day give equal strings.
		return String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, day);
	}



	/**
	 * Counts whole days, truncated, from midnight of the first date to now; for example, 36 hours
	 * after that midnight gives 129600 s, then 36 h, then 1. If the stored date fails to parse,
	 * parseDate yields 0 and the count runs from the epoch.
	 */
	public int daysSinceFirst() {
		long date = parseDate(firstDate);
		long now = System.currentTimeMillis();
		long interval = (now - date) / 1000;
		long hour = interval / 3600;
		return (int) (hour / 24);
	}
	public String getFirstDate() {
		return firstDate;
	}

	public String getFirstVersionName() {
		return firstVersionName;
	}

	public String getDeviceId() {
		return AppConfig.getDeviceId();
	}

	public String getVersionName() {
		return versionName;
	}

	public void init(Context context, boolean overrideFirst) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		long todayTime = System.currentTimeMillis();
		String today = todayDate();

		// Each default stands for an absent key: a code of 0 and a time of 0 together mark a first
		// launch, and the channel and UUID defaults are the values saved in that case.
		int version = PrefsCache.getInt("ixtafen_sdk_first_version_code", 0);
		String vname = PrefsCache.getString("ixtafen_sdk_first_version_name", "0");
		String fDate = PrefsCache.getString("ixtafen_sdk_first_date", "");
		String fChannel = PrefsCache.getString("ixtafen_sdk_first_chennel", AppConfig.getConfig().getChannel());
		long fTime = PrefsCache.getLong("ixtafen_sdk_first_time", 0);
		String uuid = PrefsCache.getString("ixtafen_sdk_uuid", UUID.randomUUID().toString());
		// Both values must be unset; a stored code with a zero time, or the reverse, is treated as
		// a later launch.
		if (version <= 0 && fTime <= 0) {
			firstLaunch = true;
			// Without overrideFirst the first version is saved as code 0 and name "0". Later inits
			// still skip this branch because the first time is then stored.
			if (overrideFirst) {
				version = versionCode;
			}
			if (overrideFirst) {
				vname = versionName;
			}
			PrefsCache.putInt("ixtafen_sdk_first_version_code", version);
			PrefsCache.putString("ixtafen_sdk_first_version_name", vname);
			PrefsCache.putString("ixtafen_sdk_first_date", today);
			PrefsCache.putLong("ixtafen_sdk_first_time", todayTime);
			PrefsCache.putString("ixtafen_sdk_first_chennel", fChannel);
			PrefsCache.putString("ixtafen_sdk_uuid", uuid);
			fDate = today;
		} else {
			// Later launches report the stored first time rather than now.
			todayTime = fTime;
		}

		firstDate = fDate;
		firstVersionCode = version;
		firstVersionName = vname;
		firstTime = todayTime;
		firstChannel = fChannel;
		this.uuid = uuid;

		String lastDate = PrefsCache.getString("ixtafen_sdk_last_date", "");
		int activeDays = PrefsCache.getInt("ixtafen_sdk_active_days", 0);
		// The active-day count rises at most once per calendar day, however often init runs that
		// day.
		if (!Objects.equals(lastDate, today)) {
			PrefsCache.putString("ixtafen_sdk_last_date", today);
			PrefsCache.putInt("ixtafen_sdk_active_days", activeDays + 1);
		}


	}
}
