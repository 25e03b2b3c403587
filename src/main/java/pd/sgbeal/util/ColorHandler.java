/*
 * Builds Swing menus of thirteen fixed colours, pairing each name with its colour by index across
 * two parallel arrays. Callers share one lazily created instance. Every item in a menu sends the
 * same action command, so the listener tells the colours apart by the clicked item's background.
 */
package pd.sgbeal.util;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import pd.sgbeal.ui.JMenuPlus;

/**
 * Builds menus of the named colours. Each item carries its colour as its background, where the
 * listener reads it.
 */
public class ColorHandler {
	/**
	 * Created on the first getSharedInstance call and never replaced afterwards.
	 */
	static ColorHandler sharedInstance;

	/**
	 * Must keep the same length and order as colors, since getJMenu indexes both with one counter.
	 */
	static final String[] names = { "Black", "Blue", "Cyan", "Dark Gray", "Gray", "Green", "Light Gray",
		"Magenta", "Orange", "Pink", "Red", "White", "Yellow" };
	static final Color[] colors = { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green,
		Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow };

	public static ColorHandler getSharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new ColorHandler();
		}
		return sharedInstance;
	}

	/**
	 * A menu with one item per colour, each sending actionCommand to listener.
	 */
	public JMenuPlus getJMenu(String title, ActionListener listener, String actionCommand) {
		JMenuPlus menu = new JMenuPlus(title);
		for (int i = 0; i < names.length; i++) {
			JMenuItem item = new JMenuItem(names[i]);
			// Without setOpaque(true) the background colour set next would not be painted.
			item.setOpaque(true);
			item.setBackground(colors[i]);
			// the name stays readable on dark colours
			item.setForeground(colors[i].getRed() + colors[i].getGreen() + colors[i].getBlue() < 384 ? Color.white : Color.black);
			item.setActionCommand(actionCommand);
			item.addActionListener(listener);
			menu.add(item);
		}
		return menu;
	}
}
