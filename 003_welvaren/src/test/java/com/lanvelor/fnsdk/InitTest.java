package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends GameFixture {

	@Test
	public void initSetsUpTheSdkForTheCountryAndTheGameHearsIt() {
		assertEquals("ok", initResult);
		assertEquals("1001", WelvarenSDK.clientId);
		assertEquals("4", WelvarenSDK.region);
		// GameFixture sets FNConfigHR.domainName to this URL before init.
		assertEquals(server.getBaseUrl(), SdkConfig.apiBase);
	}
}
