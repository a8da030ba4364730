/*
 * Handler subclass that only keeps the context passed at construction and overrides no message
 * handling.
 */
package com.ixrinix.shuaiguo.logic.home.bannerweight;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;

    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }

}
