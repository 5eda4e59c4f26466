/*
 * Entry point that wires the pieces together. It asks for a 44.1 kHz 16-bit stereo input line,
 * builds the Fabric model and its view, and opens and starts the line. It then sets up the mixer,
 * registers one Creature that reads the model, and starts playback.
 */
package org.dordebex.liveweave;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

public class FabricControl {
	static final long serialVersionUID = 1;
	private Fabric model;
	private FabricView view;
	private TargetDataLine input;
	private Creature creature;
	private CreatureMixer mixer;
	public Fabric getFabric() { return model; }
	// start up the application
	public FabricControl() {
		try {
			// Fabric reads big-endian 16-bit samples, so the line is asked for in that format.
			input = AudioSystem.getTargetDataLine(new AudioFormat(44100, 16, 2, true, true));
		} catch (LineUnavailableException ex) { // handle the error
			System.err.println("Couldn't open input and output datalines - " + ex);
			System.exit(1);
		}
		model = new Fabric(input);
		view = new FabricView(model);
		try {
			input.open();
			input.start();
		} catch (LineUnavailableException error) {
			System.err.println("Couldn't open input dataline - " + error);
			System.exit(1);
		}
		// init must run before new Creature, because Creature's constructor registers with the
		// singleton that init creates.
		CreatureMixer.init();
		new Creature(model);
		CreatureMixer.start();
	}
	public static void main(String[] args) {
		new FabricControl();
	}
}
