package athird.location;

/**
 * <p>Title: 定位</p>
 * Keeps the last location fix for the request cookie (geo=lat#lng); "" until a fix has come.
 */
public class LocationSys {
	/**
	 * Kept as the strings given to onLocationSuccess, not parsed.
	 */
	private static String latitude = "";
	private static String longitude = "";

	public static String getLatitude() {
		return latitude;
	}

	public static String getLongitude() {
		return longitude;
	}

	/** Nothing in the app starts a location source, so there is none to stop. */
	public void stopLocation() {
	}

	/**
	 * Subclasses must handle failure. An override of onLocationSuccess that skips super keeps the
	 * old values.
	 */
	public abstract static class LocationSysCallBack {
		public abstract void onLocationFail();

		/** Stores the fix that getLatitude/getLongitude return. */
		public void onLocationSuccess(String cityName, String cityId, String provinceName, String provinceId, String countryName, String longitude, String latitude) {
			LocationSys.longitude = longitude;
			LocationSys.latitude = latitude;
		}
	}
}
