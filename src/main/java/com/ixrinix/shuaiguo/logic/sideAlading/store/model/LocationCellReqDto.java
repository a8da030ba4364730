/*
 * Request body for loading cells near a position. Longitude and latitude are kept as strings,
 * together with a type code.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.model;

/**
 * 定位加载片区请求参数(JSON)
 */
public class LocationCellReqDto {
	private String longitude;
	private String latitude;
	private String typeCode;

	public LocationCellReqDto(String longitude, String latitude, String typeCode) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.typeCode = typeCode;
	}
}
