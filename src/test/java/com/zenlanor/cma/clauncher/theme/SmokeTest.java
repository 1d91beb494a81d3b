package com.zenlanor.cma.clauncher.theme;

import static org.junit.Assert.*;

import org.junit.Test;

public class SmokeTest extends ThemeTestBase {
	@Test
	public void starts() throws Exception {
		launch();
		System.out.println("launcherType=" + activity.launcherType + " button=" + activity.applyButton.getText());
		assertEquals(1, activity.launcherType);
	}
}
