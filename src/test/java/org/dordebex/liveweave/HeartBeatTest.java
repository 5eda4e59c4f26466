/*
 * Registers one more triggerable than HeartBeat.maxCyclics at 600 beats a minute, then counts over
 * two seconds how often the first and the extra one are called.
 */
package org.dordebex.liveweave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class HeartBeatTest {
	@Test
	public void cyclesEachCyclicOnceABeatAndDropsThoseBeyondMaxCyclics() throws Exception {
		HeartBeat beat = new HeartBeat();
		beat.setBeatsPerMinute(600);
		AtomicInteger first = new AtomicInteger();
		AtomicInteger beyond = new AtomicInteger();
		beat.addTriggerable(() -> { first.incrementAndGet(); return null; });
		// Fills the rest of the slots, so the next add is beyond the limit.
		for (int i = 1; i < HeartBeat.maxCyclics; i++) beat.addTriggerable(() -> null);
		beat.addTriggerable(() -> { beyond.incrementAndGet(); return null; });
		Thread.sleep(2000);
		// 600 beats a minute is one each 100 ms
		assertTrue("cycled " + first.get() + " times", first.get() >= 17 && first.get() <= 23);
		assertEquals(0, beyond.get());
	}
}
