/*
 * Builds a space-filling route by string rewriting, then walks it diagonally, turning a quarter
 * for each l or r, to list grid cells.
 */
package org.dordebex.liveweave;

public class Peano extends Weave {
	static final String twist = "slllsllr";

	private static String recurse(String str, int times) {
		String kgen = "";
		for (int i = 0; i < str.length(); i++) {
			// Each character is kept and followed by twist, so each level multiplies the length by
			// nine: depth 4 from "s" gives 6561.
			kgen += str.charAt(i) + twist;
		}
		times--;
		if (times > 0) kgen = recurse(kgen, times);
		return kgen;
	}
	private static int[][] follow(String route) {
		int[][] dirs = {
			{ 1, 1 }, { -1, 1 }, { -1, -1 }, { 1, -1 }
		};
		int x = 0;
		int y = 0;
		int px = x;
		int py = y;
		int d = 0;
		char param;
		int[][] matrix = new int[route.length()][2];
		System.out.println("length: " + route.length());
		for (int i = 0; i < route.length(); i++) {
			// The midpoint of the last step, shifted half a cell; at i = 0 both ends are the
			// origin, giving (int)(-0.5) = 0.
			matrix[i][0] = (int)(x+(px-x) * 0.5 - 0.5);
			matrix[i][1] = (int)(y+(py-y) * 0.5 - 0.5);
			param = route.charAt(i);
			if (param == 'l') {
				d--;
			} else if (param == 'r') {
				d++;
			}
			if (d < 0) {
				d += 4;
			}
			px = x;
			py = y;
			x = x + dirs[d % 4][0];
			y = y + dirs[d % 4][1];
		}
		return matrix;
	}
	public int[][] getMap(int depth) {
		String kgen = recurse("s", depth);
		return follow(kgen);
	}
}
