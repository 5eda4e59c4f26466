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
		// CreatureMixer splits 0x1234 into the bytes 0x12 and 0x34 and multiplies each by 8, wrapping
		for (int i = played.length - played.length % 2 - 1000; i < played.length - 1; i += 2) {
			assertEquals((byte)0x90, played[i]);
			assertEquals((byte)0xA0, played[i + 1]);
		}
	}
}
