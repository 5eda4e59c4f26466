/*
 * Base for classes whose getMap returns an {x, y} cell per sample position.
 */
package org.dordebex.liveweave;

abstract class Weave {
	public abstract int[][] getMap(int size);
}
