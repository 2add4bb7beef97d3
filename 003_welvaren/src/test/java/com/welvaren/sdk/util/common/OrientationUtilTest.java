/*
 * Checks OrientationUtil.isLandscape against Robolectric resource qualifiers. Under land it must
 * report landscape; under port it must not.
 */
package com.welvaren.sdk.util.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OrientationUtilTest {

	@Test
	@Config(qualifiers = "land")
	public void landscapeScreenIsLandscape() {
		// The @Config qualifier sets the application's configuration, and the application is the
		// only input the method gets.
		assertTrue(OrientationUtil.isLandscape(RuntimeEnvironment.getApplication()));
	}

	@Test
	@Config(qualifiers = "port")
	public void portraitScreenIsNotLandscape() {
		assertFalse(OrientationUtil.isLandscape(RuntimeEnvironment.getApplication()));
	}
}
