/*
 * Holds the search conditions from the user's location: city, district, and latitude and longitude
 * as whole microdegrees. It is Serializable so MainActivity can pass it to the result screen.
 */
package com.fendanex.searchexps.client.business.main.bean;

import java.io.Serializable;

/**
 * 用户定位得到的查询条件，经纬度单位为微度（度 * 1E6）
 */
public class SearchBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city;
	private String district;
	/**
	 * Microdegrees fit in an int: 180 degrees is 180,000,000, well under the int maximum of about
	 * 2.1 billion; 116.310 degrees is 116310000.
	 */
	private int latitudeE6;
	private int longitudeE6;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public void setLatitudeE6(int latitudeE6) {
		this.latitudeE6 = latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	public void setLongitudeE6(int longitudeE6) {
		this.longitudeE6 = longitudeE6;
	}
}
