/*
 * Calls cycle on up to 256 registered Cyclic objects at a steady rate on its own thread, 300 beats
 * a minute by default. Each beat's deadline is counted from the start time, not from the last
 * sleep, so a late beat is made up in the next instead of adding up.
 */
package org.dordebex.liveweave;

public class HeartBeat
	implements Runnable
{
	public static final int maxCyclics = 256;
	private double interval;
	private long startTime;
	private int cycles;
	private volatile int cyclicCount = 0;
	private Cyclic[] cyclics = new Cyclic[maxCyclics];
	public HeartBeat() {
		setBeatsPerMinute(300.0);
		new Thread(this).start();
	}
	void setBeatsPerMinute(double bpm) {
		// Milliseconds per beat: 300 bpm gives 1000 / 5 = 200 ms.
		interval = 1000.0 / (bpm / 60);
	}
	double getTicksPerMinute() {
		return 1000.0 / interval * 60;
	}
	public boolean addTriggerable(Cyclic t) {
		boolean result = false;
		if (cyclicCount < maxCyclics) {
			// Stored before the count is raised, so the beat never sees an empty slot.
			cyclics[cyclicCount] = t;
			cyclicCount++;
			result = true;
		}
		return result;
	}
	public void run() {
		cycleLoop();
	}
	private void cycle() {
		cycles++;
		if (cyclicCount > 0) {
			for (int i = 0; i < cyclicCount; i++) {
				cyclics[i].cycle();
			}
		}
	}
	private void cycleLoop() {
		startTime = System.nanoTime();
		cycles = 0;
		while (true) {
			cycle();
			double next = cycles * interval;
			double current = (System.nanoTime() - startTime) / 1000000.0;
			if (next > current) {
				try {
					Thread.sleep((long)(next - current));
				} catch (InterruptedException e) {}
			}
		}
	}
}
