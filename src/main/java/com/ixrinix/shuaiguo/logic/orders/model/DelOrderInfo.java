/*
 * Holds a session id, order code and order status, set in the constructor and exposed through
 * getters and setters. setOrder_id writes the orderCode field.
 */
package com.ixrinix.shuaiguo.logic.orders.model;

public class DelOrderInfo {

	private String sid;
	private String orderCode;
	private String orderStatus;
	
	public DelOrderInfo(String sid, String orderCode, String orderStatus){
		this.sid = sid;
		this.orderCode = orderCode;
		this.orderStatus = orderStatus;
		
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getorderCode() {
		return orderCode;
	}
	public void setOrder_id(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	
}
