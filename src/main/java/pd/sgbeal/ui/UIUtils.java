/*
 * Holds one static helper that leaves the centring arithmetic to AWT's setLocationRelativeTo.
 */
package pd.sgbeal.ui;

import java.awt.Window;

/**
 * Window placement.
 */
public class UIUtils {

	/**
	 * Centres the dialog over its owner, or over the screen when it has no showing owner.
	 */
	public static void centerDialog(Window dialog) {
		dialog.setLocationRelativeTo(dialog.getOwner());
	}
}
