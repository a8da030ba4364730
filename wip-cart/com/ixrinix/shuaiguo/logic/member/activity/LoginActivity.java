// Placeholder in the cart branch only, for another area's class that is not in the build yet; delete wip-cart/ (and its pom line) at merge.
package com.ixrinix.shuaiguo.logic.member.activity;

public class LoginActivity extends android.app.Activity {
}
