/*
 * Makes sound by reading the fabric's grid along a slow circle. Each cycle call fills the buffer
 * that CreatureMixer handed out at registration, one grid value per step, and point counts the
 * steps that set the position on the circle.
 */
package org.dordebex.liveweave;

import java.util.Random;

public class Creature
	implements Cyclic
{
	private Fabric fabric;
	private int point = 0;
	private int delay = 0;
	private short[] delayline = new short[delay];
	private short[] buffer;
	private double x = 0;
	private double y = 0;

	Random r = new Random();

	public short[] cycle() {
		for (int i = 0; i < buffer.length; i++) {
			// With delay above zero, each value goes into the ring, and the next slot, written
			// delay steps earlier, is played instead.
			if (delay > 0) {
				delayline[point++ % delay] = move();
				buffer[i] = delayline[point % delay];
			} else {
				buffer[i] = move();
				point++;
			}
		}
		return buffer;
	}
	public Creature(Fabric f) {
		buffer = CreatureMixer.register(this);
		fabric = f;
		for (int i = 0; i < delay; i++) delayline[i] = 0;
	}
	public short move() {
		synchronized (fabric) {
			// walk slowly round a circle inscribed in the fabric
			int slowness = 3000;
			x = ((1 + Math.cos(point / Math.PI / slowness)) / 2) * (fabric.size - 1);
			y = ((1 + Math.sin(point / Math.PI / slowness)) / 2) * (fabric.size - 1);
			return fabric.data[(int)x][(int)y];
		}
	}
}
