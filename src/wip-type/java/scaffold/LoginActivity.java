// TEMPORARY build scaffold of area type (issue 4): stands in for another area's class that this area's screens reference, so the branch compiles alone. Delete src/wip-type at merge.
package com.ixrinix.shuaiguo.logic.member.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
