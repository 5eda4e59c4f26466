package org.dordebex.liveweave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class FabricControlTest {
	private static FabricView view;
	private static ControlPanel panel;

	@BeforeClass
	public static void start() throws Exception {
		// the stand-in sound card captures this file: the sample 0x1234 over and over
		byte[] input = new byte[1 << 16];
		for (int i = 0; i < input.length; i += 2) {
			input[i] = 0x12;
			input[i + 1] = 0x34;
		}
		Files.write(Paths.get(System.getenv("LIVEWEAVE_IN")), input);
		Files.deleteIfExists(Paths.get(System.getenv("LIVEWEAVE_OUT")));
		FabricControl.main(new String[0]);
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
		assertWeave("Peano", new Peano().getMap(4), 81);
		assertWeave("Blackwell", new Blackwell().getMap(64), 64);
	}
	private static void assertWeave(String button, int[][] map, int size) throws Exception {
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
	private static void click(String weave) throws Exception {
		for (Component button : panel.getComponents()) {
			if (((AbstractButton)button).getText().equals(weave)) {
				SwingUtilities.invokeAndWait(((AbstractButton)button)::doClick);
			}
		}
	}
}
