package org.dordebex.liveweave;

import java.util.Iterator;
import java.util.LinkedList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class CreatureMixer
	implements Runnable
{
	static final long serialVersionUID = 0;
	private static CreatureMixer singleton;
	private static int buffersize = 4;
	private LinkedList pool = new LinkedList();
	private SourceDataLine output;
	private CreatureMixer() {
		 try {
			 // run writes big-endian 16-bit samples, so the line is asked for in that format.
			 output = AudioSystem.getSourceDataLine(new AudioFormat(44100, 16, 2, true, true));
		 } catch (LineUnavailableException lue) {
			 System.err.println("Couldn't open sound output: " + lue.getMessage());
			 System.exit(1);
		 }
	}
	public static void init() {
		singleton = new CreatureMixer();
	}
	public static void start() {
		new Thread(singleton).start();
	}
	public void run() {
		try {
			output.open();
			output.start();
			System.out.println("started output");
		} catch (LineUnavailableException lue) {
			System.err.println("Couldn't open sound output: " + lue.getMessage());
			System.exit(1);
		}
		byte[] buffer = new byte[buffersize];
		short[] creatureBuffer;
		while (true) {
			Iterator poolIterator = pool.iterator();
			// Zeroed each pass, but creatures overwrite rather than add, so only the last one in
			// the pool reaches the output.
			for (int j = 0; j < buffersize; j++) buffer[j] = 0;
			while (poolIterator.hasNext()) {
				Creature creature  = (Creature)poolIterator.next();
				creatureBuffer = creature.cycle();
				// Splits each short into big-endian high and low bytes.
				for (int i = 0; i < buffersize; i += 2) {
					buffer[i] = (byte)((creatureBuffer[i / 2] >>> 8) & 0xFF);
					buffer[i + 1] = (byte)((creatureBuffer[i / 2] >>> 0) & 0xFF);
				}
				for (int i = 0; i < buffersize; i += 2) {
					// Scales each sample by 8, clipped to the 16-bit range.
					int sample = ((buffer[i] << 8) | (buffer[i + 1] & 0xFF)) * 8;
					sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
					buffer[i] = (byte)(sample >> 8);
					buffer[i + 1] = (byte)sample;
				}
			}
			// write blocks until the line accepts the data, which paces this loop.
			output.write(buffer, 0, buffersize);
		}
	}
	/**
	 * Throws if called before init, since singleton is still null.
	 */
	public static short[] register(Creature m) {
		singleton.pool.add(m);
		// Two bytes a sample, so a buffer of buffersize bytes holds buffersize / 2 samples.
		return new short[buffersize / 2];
	}
	public void deregister(Creature m) {
		singleton.pool.remove(m);
	}
}
