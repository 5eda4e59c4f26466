/*
 * Maps sample i to column i % size and row i / size, so rows fill in order.
 */
package org.dordebex.liveweave;

public class Scan extends Weave {
	public int[][] getMap(int size) {
		int square = size * size;
		int i;
		int[][] map = new int[square][2];
		for (i = 0; i < square; i++) {
			map[i][0] = i % size;
			map[i][1] = i / size;
		}
		return map;
	}
}
