/*
 * Holds the six string fields of a request to open a store, all set once through the constructor.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.model;

public class ApplyOpenStore {
	
	private String sid;
	
	private String name;
	
	private String phone;
	
	private String city;
	
	private String address;
	
	private String sourceCode;

	public ApplyOpenStore(String sid, String name, String phone, String city, String address, String sourceCode) {
		this.sid = sid;
		this.name = name;
		this.phone = phone;
		this.city = city;
		this.address = address;
		this.sourceCode = sourceCode;
	}
}
