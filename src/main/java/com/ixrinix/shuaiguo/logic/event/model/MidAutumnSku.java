/*
 * Gives MoonYiYuanSku a no-argument constructor by passing nulls and zero upward, so the inherited
 * fields stay empty until set.
 */
package com.ixrinix.shuaiguo.logic.event.model;

/**
 * 月月有惊喜活动商品(字段同中秋节一元商品)
 */
public class MidAutumnSku extends MoonYiYuanSku {
	/** Gson解析用，字段由Gson填写 */
	public MidAutumnSku() {
		super(null, null, null, 0, null, null, null);
	}
}
