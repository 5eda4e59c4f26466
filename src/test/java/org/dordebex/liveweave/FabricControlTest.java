/*
 * Starts the whole application once for the class and shares its view and panel with every test,
 * and with CreatureMixerTest, which calls start directly. start makes a named pipe fed forever
 * with one sample as the capture input, clears old output, runs FabricControl.main and then picks
 * the fabric frame and the control panel out of the open frames. Tests click weave buttons by
 * their text and check that the Fabric model gets a new grid, and that capture and playback go on
 * after rapid switching.
 */
package org.dordebex.liveweave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class FabricControlTest {
	/**
	 * Set only by start; left null if no frame matches.
	 */
	private static FabricView view;
	private static ControlPanel panel;

	@BeforeClass
	public static void start() throws Exception {
		// the stand-in sound card captures this pipe: the sample 0x1234 over and over, little-endian
		// as the card gives it to Java Sound, and never ending, as a card's input doesn't; Java Sound
		// opens the card more than once, so the pipe is opened again each time it is closed
		byte[] input = new byte[1 << 16];
		// Low byte 0x34 first, then 0x12; the length 65536 is even, so i + 1 never runs past the
		// end.
		for (int i = 0; i < input.length; i += 2) {
			input[i] = 0x34;
			input[i + 1] = 0x12;
		}
		Path in = Paths.get(System.getenv("LIVEWEAVE_IN"));
		Files.deleteIfExists(in);
		// mkfifo makes a named pipe, and waitFor makes sure it exists before the feed thread opens
		// it.
		new ProcessBuilder("mkfifo", in.toString()).start().waitFor();
		// Opening blocks until the card side opens the pipe; when that side closes, the write
		// fails, the stream is closed and the outer loop waits for the next opening.
		Thread feed = new Thread(() -> {
			while (true) {
				try (OutputStream out = Files.newOutputStream(in)) {
					while (true) out.write(input);
				} catch (IOException e) {
				}
			}
		});
		// A daemon, so the endless feed doesn't keep the JVM running after the tests.
		feed.setDaemon(true);
		feed.start();
		// Cleared so that the size checks measure only this run's output.
		Files.deleteIfExists(Paths.get(System.getenv("LIVEWEAVE_OUT")));
		FabricControl.main(new String[0]);
		// Frames that aren't showing are skipped, and any showing frame other than the FabricView
		// must hold a ControlPanel as its content pane's first component, or the cast fails.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof FabricView) view = (FabricView)frame;
			else if (frame.isShowing()) panel = (ControlPanel)((JFrame)frame).getContentPane().getComponent(0);
		}
	}
	@Test
	public void mainShowsTheFabricAndTheWeaveSwitch() {
		assertTrue(view.isShowing());
		assertTrue(panel.isShowing());
	}
	@Test
	public void eachButtonSetsItsWeaveOnAFreshGrid() throws Exception {
		assertWeave("Scan", new Scan().getMap(64), 64);
		// Peano takes a level rather than a side: level 4 is 3 to the 4th = 81 cells a side.
		assertWeave("Peano", new Peano().getMap(4), 81);
		assertWeave("Blackwell", new Blackwell().getMap(64), 64);
	}
	private static void assertWeave(String button, int[][] map, int size) throws Exception {
		// The Fabric is read before the click, so the checks prove that clicking keeps the same
		// model but swaps in a new data array of the new size.
		Fabric fabric = view.model;
		short[][] grid = fabric.data;
		click(button);
		assertEquals(size, fabric.size);
		assertArrayEquals(map, fabric.map);
		assertNotSame(grid, fabric.data);
		assertEquals(size, fabric.data.length);
		assertEquals(size, fabric.data[0].length);
	}
	@Test
	public void captureAndSoundGoOnAfterManySwitches() throws Exception {
		// Each switch rebuilds the grid; a second later every cell of the newest grid must already
		// hold the piped sample, and the output file must still be growing.
		for (int i = 0; i < 50; i++) {
			click("Peano");
			Thread.sleep(10);
			click("Scan");
			Thread.sleep(10);
		}
		Thread.sleep(1000);
		for (short[] column : view.model.data) {
			for (short sample : column) assertEquals(0x1234, sample);
		}
		long played = Files.size(Paths.get(System.getenv("LIVEWEAVE_OUT")));
		Thread.sleep(1000);
		assertTrue(Files.size(Paths.get(System.getenv("LIVEWEAVE_OUT"))) > played);
	}
	/**
	 * invokeAndWait runs the click on the event thread and waits, so the model has changed when
	 * click returns; every button with matching text is clicked.
	 */
	private static void click(String weave) throws Exception {
		for (Component button : panel.getComponents()) {
			if (((AbstractButton)button).getText().equals(weave)) {
				SwingUtilities.invokeAndWait(((AbstractButton)button)::doClick);
			}
		}
	}
}
