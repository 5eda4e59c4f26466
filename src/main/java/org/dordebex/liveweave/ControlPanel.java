/*
 * Shows three grouped radio buttons, one per weave type. Choosing one passes the button's label to
 * Fabric.setType, so each label must match a string that setType compares; any other label falls
 * through to the scan map.
 */
package org.dordebex.liveweave;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ControlPanel extends JPanel
	implements ActionListener
{
	private Fabric fabric;
	public void actionPerformed(ActionEvent ev) {
		JRadioButton button = (JRadioButton)ev.getSource();
		fabric.setType(button.getText());
	}
	ControlPanel(Fabric f) {
		fabric = f;
		initWidgets();
		setVisible(true);
	}
	void initWidgets() {
		ButtonGroup weaveType = new ButtonGroup();
		JRadioButton scanButton = new JRadioButton("Scan");
		JRadioButton blackwellButton = new JRadioButton("Blackwell");
		JRadioButton peanoButton = new JRadioButton("Peano");
		scanButton.addActionListener(this);
		blackwellButton.addActionListener(this);
		peanoButton.addActionListener(this);
		weaveType.add(scanButton);
		weaveType.add(blackwellButton);
		weaveType.add(peanoButton);
		// Matches the Blackwell map that Fabric sets in its constructor; setSelected fires no
		// action event, so setType is not called again here.
		blackwellButton.setSelected(true);
		add(scanButton);
		add(blackwellButton);
		add(peanoButton);
	}
}
