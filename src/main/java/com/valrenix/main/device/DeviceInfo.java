/*
 * Builds a one-line, pipe-separated description of the running Android device from build values
 * captured at class load, the default locale and the window manager's display size.
 * getDeviceDescription keeps the first non-null context's application context in a static field,
 * and toString later reuses that field, so toString reports a real resolution only after
 * getDeviceDescription has received a context. Screen size comes through resolve, which turns a
 * key into a name and asks the context for that system service. A lookup that yields no
 * WindowManager becomes -1. The manufacturer is normalised by the matching inherited from
 * PlatformInfo.
 */
package com.valrenix.main.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;

import java.util.Locale;


public final class DeviceInfo extends PlatformInfo {
	// private class fields
	private static Context context;
	/**
	 * Each value is copied from Build once, when the class is initialised. getDeviceDescription
	 * uses release and manufacturer, and the key table in resolve uses all of them.
	 */
	private static String  board        = Build.BOARD;
	private static String  brand        = Build.BRAND;
	private static String  cpuAbi       = Build.CPU_ABI;
	private static String  device       = Build.DEVICE;
	private static String  display      = Build.DISPLAY;
	private static String  fingerprint  = Build.FINGERPRINT;
	private static String  host         = Build.HOST;
	private static String  buildId      = Build.ID;
	private static String  manufacturer = Build.MANUFACTURER;
	private static String  model        = Build.MODEL;
	private static String  product      = Build.PRODUCT;
	private static String  tags         = Build.TAGS;
	private static String  type         = Build.TYPE;
	private static String  user         = Build.USER;
	private static String  sdkVersion   = Build.VERSION.SDK;
	private static String  codename     = Build.VERSION.CODENAME;
	private static String  release      = Build.VERSION.RELEASE;
	private static String  incremental  = Build.VERSION.INCREMENTAL;
	
	
	/**
	 * Maps the given key to a build value, service name or feature name and asks the context
	 * for the system service of that name; returns -1 when there is no context.
	 */
	private static Object resolve(Context context, String constant) {
		// The -1 is boxed to an Integer, so callers that test for WindowManager with instanceof
		// fall back to null and print -1.
		if(context == null) { return -1; }
		else {
			// The chained ternaries are tried top to bottom: uppercase build keys first, then
			// service names, then lowercase feature keys, and any other key passes null. Whatever
			// is chosen becomes the argument of getSystemService. For example,
			// Context.WINDOW_SERVICE ("window") misses all eighteen build keys and matches its own
			// entry, so the context is asked for the window service, which getDeviceDescription
			// relies on.
			return context.getSystemService("BOARD".equals(constant) ? board : // build constant
											"BRAND".equals(constant) ? brand :
											"CPU_ABI".equals(constant) ? cpuAbi :
											"DEVICE".equals(constant) ? device :
											"DISPLAY".equals(constant) ? display :
											"FINGERPRINT".equals(constant) ? fingerprint :
											"HOST".equals(constant) ? host :
											"ID".equals(constant) ? buildId :
											"MANUFACTURER".equals(constant) ? manufacturer :
											"MODEL".equals(constant) ? model :
											"PRODUCT".equals(constant) ? product :
											"TAGS".equals(constant) ? tags :
											"TYPE".equals(constant) ? type :
											"USER".equals(constant) ? user :
											"VSDK".equals(constant) ? sdkVersion :
											"VCODE".equals(constant) ? codename :
											"VRELEASE".equals(constant) ? release :
											"VINCREMENT".equals(constant) ? incremental :
											Context.ACCESSIBILITY_SERVICE.equals(constant) ? Context.ACCESSIBILITY_SERVICE : // service
											Context.ACCOUNT_SERVICE.equals(constant) ? Context.ACCOUNT_SERVICE :
											Context.ACTIVITY_SERVICE.equals(constant) ? Context.ACTIVITY_SERVICE :
											Context.ALARM_SERVICE.equals(constant) ? Context.ALARM_SERVICE :
											Context.AUDIO_SERVICE.equals(constant) ? Context.AUDIO_SERVICE :
											Context.CLIPBOARD_SERVICE.equals(constant) ? Context.CLIPBOARD_SERVICE :
											Context.CONNECTIVITY_SERVICE.equals(constant) ? Context.CONNECTIVITY_SERVICE :
											Context.DEVICE_POLICY_SERVICE.equals(constant) ? Context.DEVICE_POLICY_SERVICE :
											Context.DROPBOX_SERVICE.equals(constant) ? Context.DROPBOX_SERVICE :
											Context.INPUT_METHOD_SERVICE.equals(constant) ? Context.INPUT_METHOD_SERVICE :
											Context.KEYGUARD_SERVICE.equals(constant) ? Context.KEYGUARD_SERVICE :
											Context.LAYOUT_INFLATER_SERVICE.equals(constant) ? Context.LAYOUT_INFLATER_SERVICE :
											Context.LOCATION_SERVICE.equals(constant) ? Context.LOCATION_SERVICE :
											Context.NOTIFICATION_SERVICE.equals(constant) ? Context.NOTIFICATION_SERVICE :
											Context.POWER_SERVICE.equals(constant) ? Context.POWER_SERVICE :
											Context.SEARCH_SERVICE.equals(constant) ? Context.SEARCH_SERVICE :
											Context.SENSOR_SERVICE.equals(constant) ? Context.SENSOR_SERVICE :
											Context.TELEPHONY_SERVICE.equals(constant) ? Context.TELEPHONY_SERVICE :
											Context.UI_MODE_SERVICE.equals(constant) ? Context.UI_MODE_SERVICE :
											Context.VIBRATOR_SERVICE.equals(constant) ? Context.VIBRATOR_SERVICE :
											Context.WALLPAPER_SERVICE.equals(constant) ? Context.WALLPAPER_SERVICE :
											Context.WIFI_SERVICE.equals(constant) ? Context.WIFI_SERVICE :
											Context.WINDOW_SERVICE.equals(constant) ? Context.WINDOW_SERVICE :
											"bluetooth".equals(constant) ? PackageManager.FEATURE_BLUETOOTH : // feature
											"camera".equals(constant) ? PackageManager.FEATURE_CAMERA :
											"camera_autofocus".equals(constant) ? PackageManager.FEATURE_CAMERA_AUTOFOCUS :
											"camera_flash".equals(constant) ? PackageManager.FEATURE_CAMERA_FLASH :
											"live_wallpaper".equals(constant) ? PackageManager.FEATURE_LIVE_WALLPAPER :
											"location".equals(constant) ? PackageManager.FEATURE_LOCATION :
											"location_gps".equals(constant) ? PackageManager.FEATURE_LOCATION_GPS :
											"location_network".equals(constant) ? PackageManager.FEATURE_LOCATION_NETWORK :
											"microphone".equals(constant) ? PackageManager.FEATURE_MICROPHONE :
											"sensor_accelerometer".equals(constant) ? PackageManager.FEATURE_SENSOR_ACCELEROMETER :
											"sensor_compass".equals(constant) ? PackageManager.FEATURE_SENSOR_COMPASS :
											"sensor_light".equals(constant) ? PackageManager.FEATURE_SENSOR_LIGHT :
											"sensor_proximity".equals(constant) ? PackageManager.FEATURE_SENSOR_PROXIMITY :
											"telephony".equals(constant) ? PackageManager.FEATURE_TELEPHONY :
											"telephony_cdma".equals(constant) ? PackageManager.FEATURE_TELEPHONY_CDMA :
											"telephony_gsm".equals(constant) ? PackageManager.FEATURE_TELEPHONY_GSM :
											"touchscreen".equals(constant) ? PackageManager.FEATURE_TOUCHSCREEN :
											"touchscreen_multitouch".equals(constant) ? PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH :
											"touchscreen_multitouch_distinct".equals(constant) ? PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT :
											"wifi".equals(constant) ? PackageManager.FEATURE_WIFI : null);
		}
	}
	
	
	/**
	 * The result has the form
	 * manufacturer:M|os:ANDROID|os_version:V|resolution:WxH|touchscreen:true|localization:L.
	 * Touchscreen is fixed to true and is not checked against the touchscreen feature.
	 */
	public static String getDeviceDescription(Context context) {
		// Only the application context of the first non-null context is kept, and later calls
		// never replace it. The lookups below use the parameter, not this stored field.
		DeviceInfo.context = (DeviceInfo.context == null && context != null) ? context.getApplicationContext() : DeviceInfo.context;
		// Uses the release string captured at class load, not the SDK level.
		String version = release;
		// Only the language code of the default locale, such as en, without the country.
		String inputLang = Locale.getDefault().getLanguage();
		// A Build.MANUFACTURER of samsung becomes SAMSUNG; a maker missing from PlatformInfo's
		// list gives an empty string, leaving manufacturer: with no value.
		String manufacturer = PlatformInfo.matchManufacturer(DeviceInfo.manufacturer);
		// without a context the lookup yields -1 instead of a window manager
		Object widthService = resolve(context, Context.WINDOW_SERVICE);
		WindowManager widthManager = (widthService instanceof WindowManager) ? (WindowManager) widthService : null;
		Object heightService = resolve(context, Context.WINDOW_SERVICE);
		WindowManager heightManager = (heightService instanceof WindowManager) ? (WindowManager) heightService : null;
		// With a context, a 1080 by 1920 display and an English locale this yields
		// resolution:1080x1920 and localization:en; with a null context it yields
		// resolution:-1x-1.
		return "manufacturer:" + manufacturer + "|os:ANDROID|os_version:" + version + 
				"|resolution:" + new StringBuilder( ""+(widthManager != null ? widthManager.getDefaultDisplay().getWidth() : -1)  ).append("x").append( ""+ (heightManager != null ? heightManager.getDefaultDisplay().getHeight() : -1) ).toString() + 
				"|touchscreen:true" + "|localization:" + inputLang;
	}


	/**
	 * Reuses the stored application context; if getDeviceDescription has never received a non-null
	 * context, the field is null and the resolution reads -1x-1.
	 */
	@Override
	public final String toString() {
		return getDeviceDescription(context);
	}

}
