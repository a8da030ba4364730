package com.ixrinix.shuaiguo.logic.address.weight;

/**
 * 定义wheel项的字符串序列的适配器。内容的长度可能会改变可能不。如果列表中的某个项目（由{@link #getMaximumLength()}返回）的长度}），wheel view宽度应该自动调整。
 *
 * @see ArrayWheelAdapter
 *
 */
public interface WheelAdapter {

	/**
	 * ArrayWheelAdapter returns null for an index outside 0 to getItemsCount() - 1.
	 */
	String getItem(int index);    //获取一个特定项的文本

	int getItemsCount();        //返回项目的数目

	int getMaximumLength();    //返回最大的项长度
}
