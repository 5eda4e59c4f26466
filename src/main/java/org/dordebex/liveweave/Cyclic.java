/*
 * Implemented by anything that yields a buffer of samples per cycle call.
 */
package org.dordebex.liveweave;

public interface Cyclic {
	public short[] cycle();
}
