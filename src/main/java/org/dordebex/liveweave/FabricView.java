/*
 * Draws the Fabric grid as grey squares on a canvas from its own thread, redrawing about every 10
 * ms. Nothing is drawn until the model reports that it has filled one full pass.
 */
package org.dordebex.liveweave;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JFrame;

public class FabricView extends JFrame
	implements Runnable
{
	static final long serialVersionUID = 0;
	Fabric model;
	Canvas canvas;
	int maxColors = 256;
	Color[] colors = new Color[maxColors];
	Image image;
	int zoom = 1;
	// start up the thing
	public FabricView(Fabric f) {
		model = f;
		initFrame();
		initColors();
		new Thread(this).start();
	}
	private void initColors() {
		for (int i = 0; i < maxColors; i++) {
			// Index 0 is black and the top index is near white: grey = i / 256 * 255, so 255 gives
			// 254.
			int grey = (int)((i * 1.0 / maxColors) * 255.0);
			colors[i] = new Color(grey, grey, grey);
		}
	}
	private void initFrame() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		canvas = new Canvas();
		canvas.setVisible(true);
		add(canvas);
		pack();
		setSize(400, 300);
		setVisible(true);
	}
	public void run() {
		System.out.println("running");
		while (true) {
			try {
				redraw();
				Thread.sleep(10);
			} catch (InterruptedException ie) {
			}
		}
	}
	private void redraw() {
		if (!model.hasLooped()) return;
		Graphics2D g2d = (Graphics2D)canvas.getGraphics();
		g2d.setColor(colors[maxColors - 1]);
		for (int x = 0; x < model.size; x++) {
			for (int y = 0; y < model.size; y++) {
				// The index is 256 * (32768 + v) / 65536, so -32768 gives 0 and 32767 gives 255.
				// Any index error is printed and that cell is skipped.
				try {
					// map the signed 16-bit sample onto the grey palette
					g2d.setColor(colors[(int)(maxColors * (((2 << 15) / 2.0 + model.data[x][y]) / ((2 << 15) * 1.0)))]);
					g2d.fillRect(x * zoom, y * zoom, zoom, zoom);
				} catch (ArrayIndexOutOfBoundsException e) {
					System.out.println("oops: " + x + "x" + y + " - " + e);
				}
			}
		}
		g2d.dispose();
	}
}
