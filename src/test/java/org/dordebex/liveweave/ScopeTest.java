/*
 * Opens a Scope, gives its window a second to appear, then writes five samples of 0 and five of
 * -24576 and uses Robot to read screen pixels, checking that the trace is red at each sample's
 * height and white elsewhere in its column.
 */
package org.dordebex.liveweave;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;

import org.junit.Test;

public class ScopeTest {
	@Test
	public void writtenSamplesDrawARedTraceAtTheirHeight() throws Exception {
		Scope scope = new Scope();
		Thread.sleep(1000);
		// 0 maps to 400 and -24576 to 100, one column a sample
		for (int i = 0; i < 10; i++) scope.write((short)(i < 5 ? 0 : -24576));
		Thread.sleep(300);
		Point at = scope.getContentPane().getComponent(0).getLocationOnScreen();
		Robot robot = new Robot();
		// Column 2 holds one of the zero samples and column 7 one of the -24576 ones.
		assertEquals(Color.RED, robot.getPixelColor(at.x + 2, at.y + 400));
		assertEquals(Color.RED, robot.getPixelColor(at.x + 7, at.y + 100));
		assertEquals(Color.WHITE, robot.getPixelColor(at.x + 7, at.y + 400));
		assertEquals(Color.WHITE, robot.getPixelColor(at.x + 2, at.y + 100));
	}
}
