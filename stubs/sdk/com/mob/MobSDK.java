// Stand-in for the Mob SDK's MobSDK (start-up of the sharing service): does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

	public static void init(Context context) {
	}
}
