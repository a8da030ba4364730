// Stand-in for baoyz SwipeMenuListView's SwipeMenuCreator: the app fills each row's menu here.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
