/*
 * Describes a Java ME style platform from microedition system properties, and supplies the
 * case-insensitive manufacturer matching that DeviceInfo reuses.
 */
package com.valrenix.main.device;


public class PlatformInfo extends AbstractInfo {
	
	
	/**
	 * @return matched manufacturer in upper case for the given manufacturer, or an empty string
	 */
	public static String matchManufacturer(String manufacturer) {
		// list of well-known manufacturers
		String[] wellknownManufacturers = {"SonyEricsson", "Sony Ericsson", "Alcatel", "AllView", "Apple", "Asus", "Benq", "Blackberry", "Ericsson", "Eten", "Garmin",
										   "Gigabyte", "Haier", "Hp", "Htc", "Huawei", "Lg", "Microsoft", "Motorola", "Nek", "Nokia", "O2", "Palm", "Panasonic", 
										   "Pantech", "Philips", "Sagem", "Samsung", "Sharp", "Siemens", "Sony", "SonyEricsson", "Sun", "Toshiba", "Vertu", "Zte"};
		// check if includes well-known manufacturer
		if(manufacturer != null && manufacturer.length() > 0) {
			// Entries are tried in array order, and the first one found anywhere in the input,
			// ignoring case, wins. Order matters: Sony Ericsson Mobile matches the Sony Ericsson
			// entry before the later Sony entry, giving SONY ERICSSON.
			for (int i = 0 ; i < wellknownManufacturers.length; i++) {
	            if(manufacturer.toUpperCase().indexOf(wellknownManufacturers[i].toUpperCase()) >= 0) { return wellknownManufacturers[i].toUpperCase(); }
	        }
		}
		// Null, empty or unmatched input returns an empty string, never null.
		return new String();
	}
	

	@Override
	public String toString() {
		// Touchscreen and resolution are fixed here: false and -1x-1.
		String touchscreen = ""+false;
		// System.getProperty returns null for an absent property, and concatenation then writes
		// the text null into the result.
		String midpVersion = System.getProperty("microedition.profiles"); // java property
		String cldcVersion = System.getProperty("microedition.configuration"); // java property
		String platform = System.getProperty("microedition.platform"); // java property
		String inputLang = System.getProperty("microedition.locale"); // java property
		String encoding = System.getProperty("microedition.encoding"); // java property
		String width = ""+ -1;
		String height = ""+ -1;
		String manufacturer = PlatformInfo.matchManufacturer(platform);
		return "manufacturer:" + manufacturer + "|resolution:" + new StringBuilder( width ).append("x").append(height).toString() + "|os:JAVA|midp:" + midpVersion + "|cldc:" + cldcVersion  +
			   "|touchscreen:" + touchscreen + "|encoding:" + encoding +  "|localization:" + inputLang + "|platform:" + platform;
	}
	
}
