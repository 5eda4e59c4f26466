/*
 * Builds a sample-to-cell map where the first half snakes row by row over every other cell and the
 * second half repeats that path rotated a quarter turn.
 */
package org.dordebex.liveweave;

public class Blackwell extends Weave {
	public int[][] getMap(int size) {
		int square = size * size;
		int[][] map = new int[square][2];
		for (int i = 0; i < square; i++) {
			int x = (i * 2) % size;
			int y = (i * 2) / size;
			x = x % size;
			y = y % size;
			if (y % 2 == 1) x = size - 1 - x;
			int x2, y2;
			if (i * 1.0 / square < 0.5) {
				x2 = x; y2 = y;
			} else {
				x2 = y; y2 = size - 1 - x;
			}
			map[i][0] = x2;
			map[i][1] = y2;
		}
		return map;
	}
}
