/*
 * Checks end to end that the sound in the file named by LIVEWEAVE_OUT is the captured sample
 * amplified and clipped: it launches the whole application through FabricControlTest.start, lets
 * it run three seconds, then reads the output.
 */
package org.dordebex.liveweave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class CreatureMixerTest {
	@Test
	public void theCreaturePlaysTheSampleThatFillsTheFabric() throws Exception {
		FabricControlTest.start();
		Thread.sleep(3000);
		byte[] played = Files.readAllBytes(Paths.get(System.getenv("LIVEWEAVE_OUT")));
		assertTrue(played.length > 100000);
		// CreatureMixer multiplies 0x1234 by 8 and clips it to the largest 16-bit sample, which the
		// card gets little-endian
		for (int i = played.length - played.length % 2 - 1000; i < played.length - 1; i += 2) {
			assertEquals((byte)0xFF, played[i]);
			assertEquals((byte)0x7F, played[i + 1]);
		}
	}
}
