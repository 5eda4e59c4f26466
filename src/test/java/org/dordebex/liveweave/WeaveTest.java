/*
 * Checks that each weave's map gives points inside its square and that Scan and Blackwell reach
 * every one of the 64 × 64 cells.
 */
package org.dordebex.liveweave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class WeaveTest {
	@Test
	public void weavesGiveTheirPointsInsideTheirSquare() {
		assertEquals(4096, distinctPointsInside(new Scan().getMap(64), 64));
		assertEquals(4096, distinctPointsInside(new Blackwell().getMap(64), 64));
		// For Peano only the length, 81 squared = 6561, and the bounds are checked; its distinct
		// count is ignored.
		int[][] peano = new Peano().getMap(4);
		assertEquals(6561, peano.length);
		distinctPointsInside(peano, 81);
	}
	private static int distinctPointsInside(int[][] map, int side) {
		Set<Integer> points = new HashSet<>();
		for (int[] p : map) {
			assertTrue(p[0] + "," + p[1], p[0] >= 0 && p[0] < side && p[1] >= 0 && p[1] < side);
			// p[0] * side + p[1] is unique for each cell, since both coordinates are below side.
			points.add(p[0] * side + p[1]);
		}
		return points.size();
	}
}
