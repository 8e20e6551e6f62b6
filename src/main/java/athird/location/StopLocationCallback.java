/*
 * Stops the location service after a single outcome. A failure stops it directly, while a success
 * first runs the parent's success handling.
 */
package athird.location;

/**
 * <p>Title: 定位结束任务</p>
 * <p>Description: 定位结束任务，达到只有成功和失败一种情况，执行一次定位任务</p>
 */
class StopLocationCallback extends LocationSys.LocationSysCallBack{
	final LocationSys locationSys;
	StopLocationCallback(LocationSys locationSys){
		this.locationSys = locationSys;
	}
	
	@Override
	public void onLocationFail() {
		locationSys.stopLocation();
	}

	@Override
	public void onLocationSuccess(String cityName, String cityId, String provinceName, String provinceId, String countryName, String longitude, String latitude) {
		// The parent handles the success before the stop, so it still runs while location is
		// active.
		super.onLocationSuccess(cityName, cityId, provinceName, provinceId, countryName, longitude, latitude);
		locationSys.stopLocation();
	}
}
