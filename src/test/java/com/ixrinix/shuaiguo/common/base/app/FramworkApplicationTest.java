/*
 * Checks that FramworkApplication.getInstance() returns the very Application object Robolectric
 * created for the test, compared by identity.
 */
package com.ixrinix.shuaiguo.common.base.app;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FramworkApplicationTest {

	@Test
	public void getInstanceIsTheApplicationTheSystemCreated() {
		assertSame(RuntimeEnvironment.getApplication(), FramworkApplication.getInstance());
	}
}
