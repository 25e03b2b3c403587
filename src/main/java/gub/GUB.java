/*
 * Lazily creates one shared GUB and one shared Swing panel that serves as its UI component. Both
 * are made on the first request and returned on every later call.
 */
package gub;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Stand-in for the application object of the larger program these classes belong to, which is
 * not part of this project. It holds only what the classes here ask of it: the one instance and
 * the component it shows, which serves as an image observer, also on a headless machine.
 */
public class GUB
{
	static GUB gub;
	Component ui;

	public static synchronized GUB getGUB()
	{
		if (gub == null)
			gub = new GUB();
		return gub;
	}

	public Component getUI()
	{
		if (ui == null)
			ui = new JPanel();
		return ui;
	}
}
