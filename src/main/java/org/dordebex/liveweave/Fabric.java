/*
 * Records live input into a square grid of samples. run reads pairs of big-endian bytes from the
 * line and writes each sample to the cell that the current weave map gives for its position,
 * wrapping to the start once every cell is written. setType swaps in a new map and a fresh grid
 * under the object's lock, which run's per-read loop also holds, so a read never mixes old and new
 * maps.
 */
package org.dordebex.liveweave;

import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JFrame;

public class Fabric
	implements LineListener, Runnable {
	TargetDataLine input;
	private static int initSize = 64;
	private static int initPeanoDepth = 4;
	int size = initSize;
	int square = size * size;
	short[][] data = new short[size][size];
	long position = 0;
	int sampleSize;
	int channels;
	private boolean looped = false;

	int[][] map;

	Peano peano = new Peano();
	Scan scan = new Scan();
	Blackwell blackwell = new Blackwell();

	Fabric(TargetDataLine i) {
		input = i;
		i.addLineListener(this);
		new Thread(this).start();
		initFrame();
		setType("Blackwell");
	}
	void initFrame() {
		JFrame frame = new JFrame();
		frame.add(new ControlPanel(this));
		frame.pack();
		frame.setVisible(true);
	}
	// Synchronized, as are the per-read loop of run and Creature.move, so that both see the change
	// whole.
	synchronized void setType(String type) {
		if (type.compareTo("Blackwell") == 0) {
			map = blackwell.getMap(initSize);
		} else if (type.compareTo("Peano") == 0) {
			map = peano.getMap(initPeanoDepth);
		} else {
			map = scan.getMap(initSize);
		}
		// Size comes from the map length because a Peano map need not be 64 a side: at depth 4 the
		// route has 9^4 = 6561 steps, so size is 81.
		square = map.length;
		size = (int)Math.sqrt(square);
		data = new short[size][size];
		System.out.println("Size: " + size + " Square: " + square);
	}
	public int secondsPerLoop() {
		// Integer division, so a 64 by 64 map of 4096 cells gives 0.
		return square / 44100;
	}
	// just loop round collecting data and acting on it as we want
	public void run() {
		int bytesRead;
		int bsize = 1024;
		byte[] buffer = new byte[bsize];
		while (true) {
			try {
				if (input.available() > 0) {
					bytesRead = input.read(buffer, 0, bsize);
					synchronized (this) {
						for (int i = 0; i < bytesRead; i+=2) {
							// The high byte keeps its sign and the low byte is masked to 0 to 255,
							// so bytes 0xFF and 0x80 give -256 + 128 = -128.
							short d = (short)((buffer[i] << 8) + ((buffer[i + 1] & 0xFF) << 0));
							// The modulo keeps the index inside the current map even when position
							// is still left over from a longer one.
							int[] pos = map[((int)position % map.length)];
							int x = pos[0];
							int y = pos[1];
							data[x][y] = d;
							position++;
							if (position >= square) {
								position = 0;
								looped = true;
							}
						}
					}
				} else {
					Thread.sleep(10);
				}
			} catch (InterruptedException ie) {
			}
		}
	}
	public boolean hasLooped() {
		return looped;
	}
	// an event - say the start or finish of a line
	public void update(LineEvent ev) {
		LineEvent.Type type = ev.getType();
		if (type == LineEvent.Type.START) {
			System.out.println("started.");
			// Channels and bit depth are read from the line's format only once it reports START.
			channels = input.getFormat().getChannels();
			sampleSize = input.getFormat().getSampleSizeInBits();
			System.out.println("channels: " + channels + " sampleSize: " + sampleSize);
		}
	}
}
