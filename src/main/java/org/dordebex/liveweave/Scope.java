/*
 * Plots one sample per write call as a red trace across an 800-pixel canvas, clearing it to white
 * each time the trace wraps to the left edge.
 */
package org.dordebex.liveweave;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JFrame;

public class Scope 
	extends JFrame
{
	static final long serialVersionUID = 0;
	private Canvas canvas = new Canvas();
	private int point = 0;
	private int lastx = 0;
	private int lasty = 0;
	private int size = 800;
	Scope() {
		setSize(size, size);
		add(canvas);
		canvas.setVisible(true);
		setVisible(true);
		pack();
	}
	public void write(short b) {
		Graphics2D g2d = (Graphics2D)canvas.getGraphics();
		if (point % size == 0) {
			g2d.setColor(Color.WHITE);
			g2d.fillRect(0, 0, size, size);
		}
		g2d.setColor(Color.RED);
		// -32768 maps to 0 and 32767 to 799, so higher samples sit lower on screen.
		int y = (int)(((b + 32768.0) / 65536.0) * size);
		int x = point % size;
		if (x != 0) g2d.drawLine(lastx, lasty, x, y);
		lastx = x;
		lasty = y;
		point++;
	}
}
