/*
 * Wraps the single sid string returned at login or registration; the no-argument form leaves it
 * null until setAlabaoSid is called.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 尔呀sid 登陆以及注册时返回的上层sid
 *
 */
public class AlabaoSid
{
	private String alabaoSid;

	public AlabaoSid() {
		super();
	}

	public AlabaoSid(String alabaoSid) {
		super();
		this.alabaoSid = alabaoSid;
	}

	public String getAlabaoSid() {
		return alabaoSid;
	}

	public void setAlabaoSid(String alabaoSid) {
		this.alabaoSid = alabaoSid;
	}

}
