/*
 * Feeds Fabric a known run of samples through a TargetDataLine proxy that answers only available
 * and read, both from an in-memory pipe. It checks that Fabric reports no loop while one sample of
 * a full square is still missing, that it does once the last arrives, and that sample i ends up at
 * the cell map[i] names. putShort writes each sample big-endian, ByteBuffer's default.
 */
package org.dordebex.liveweave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import javax.sound.sampled.TargetDataLine;

import org.junit.Test;

public class FabricTest {
	// distinct for each index, with high and low bytes from 0 to 255, the low byte 0x80 or more from 2048 on
	private static short sample(int i) {
		// For i = 2048, i << 8 is 0x80000, whose low 16 bits are 0, and i >> 4 is 0x80, so the
		// sample is 0x0080.
		return (short)(i << 8 | i >> 4);
	}
	@Test
	public void samplesLandWhereTheMapPutsThemAndOnePassLoops() throws Exception {
		PipedOutputStream input = new PipedOutputStream();
		// With an 8192-byte pipe buffer, writes block until Fabric reads enough, so the test
		// thread and Fabric's reader take turns.
		PipedInputStream captured = new PipedInputStream(input, 8192);
		// the two methods of a line that Fabric.run reads through
		TargetDataLine line = (TargetDataLine)Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { TargetDataLine.class }, (proxy, method, args) -> switch (method.getName()) {
				case "available" -> captured.available();
				case "read" -> captured.read((byte[])args[0], (int)args[1], (int)args[2]);
				default -> null;
			});
		Fabric fabric = new Fabric(line);
		ByteBuffer samples = ByteBuffer.allocate(fabric.square * 2);
		for (int i = 0; i < fabric.square; i++) samples.putShort(sample(i));
		// Everything but the last sample's two bytes; the drain wait and the 200 ms after it give
		// Fabric time to count a pass too early if it would.
		input.write(samples.array(), 0, samples.capacity() - 2);
		while (captured.available() > 0) Thread.sleep(10);
		Thread.sleep(200);
		assertFalse(fabric.hasLooped());
		input.write(samples.array(), samples.capacity() - 2, 2);
		// Up to 500 polls of 10 ms give Fabric about five seconds to finish the pass.
		for (int wait = 0; !fabric.hasLooped() && wait < 500; wait++) Thread.sleep(10);
		assertTrue(fabric.hasLooped());
		for (int i = 0; i < fabric.square; i++) {
			assertEquals("sample " + i, sample(i), fabric.data[fabric.map[i][0]][fabric.map[i][1]]);
		}
	}
}
