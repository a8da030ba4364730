/*
 * Carries one delivery address between screens as a Parcelable. The private Parcel constructor
 * reads the string fields in exactly the order writeToParcel writes them, and CREATOR is what
 * Android uses to rebuild instances from a Parcel.
 */
package com.ixrinix.shuaiguo.logic.address.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址, 通过 Intent 的 "address" 在页面之间传递
 */
public class AddressInfo implements Parcelable {
	public String addressId;
	public String name;
	public String phone;
	public String provinceId;
	public String provinceName;
	public String cityName;
	public String districtName;
	public String addressInfo;
	/** 是否默认地址 y/n */
	public String isDefault;

	public AddressInfo() {
	}

	/**
	 * A field must be added or reordered in the same way here and in writeToParcel, or values land
	 * in the wrong fields.
	 */
	private AddressInfo(Parcel in) {
		addressId = in.readString();
		name = in.readString();
		phone = in.readString();
		provinceId = in.readString();
		provinceName = in.readString();
		cityName = in.readString();
		districtName = in.readString();
		addressInfo = in.readString();
		isDefault = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(addressId);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(provinceId);
		dest.writeString(provinceName);
		dest.writeString(cityName);
		dest.writeString(districtName);
		dest.writeString(addressInfo);
		dest.writeString(isDefault);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
		@Override
		public AddressInfo createFromParcel(Parcel in) {
			return new AddressInfo(in);
		}

		@Override
		public AddressInfo[] newArray(int size) {
			return new AddressInfo[size];
		}
	};
}
