/*
 * Subclasses JMenu and only forwards the title, adding no behaviour of its own.
 */
package pd.sgbeal.ui;

import javax.swing.JMenu;

/**
 * The menu type that the colour menus are built as.
 */
public class JMenuPlus extends JMenu {
	public JMenuPlus(String title) {
		super(title);
	}
}
