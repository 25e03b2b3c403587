/*
 * Static helpers that build small Swing panels for dialogs, block until an AWT image has loaded,
 * and draw a line of a given width. The two OK/Cancel builders share addOkCancel, which wires both
 * buttons to one listener that tells them apart by action command.
 */
package pd.pfranz.ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Stroke;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Building blocks for dialogs, and image and drawing helpers.
 */
public class UIUtil
{
	/**
	 * MediaTracker needs a component; this one label is made once and used by every wait.
	 */
	static Component tracked = new JLabel();

	/**
	 * OK (command "OK") and Cancel (command "CANCEL") in a row, OK being the dialog's default
	 * button.
	 */
	public static JPanel getOkCancelButtons(JDialog dialog, ActionListener listener)
	{
		return addOkCancel(new JPanel(new FlowLayout(FlowLayout.RIGHT)), dialog, listener, "OK");
	}

	/**
	 * The same two buttons stacked, OK labelled okText.
	 */
	public static JPanel getVerticalOkCancelButtons(JDialog dialog, ActionListener listener, String okText)
	{
		JPanel panel = new JPanel(new BorderLayout());
		// A one-column grid with any number of rows, held at the top of a BorderLayout so the
		// buttons keep their preferred height.
		panel.add(addOkCancel(new JPanel(new GridLayout(0, 1, 5, 5)), dialog, listener, okText), BorderLayout.NORTH);
		return panel;
	}

	static JPanel addOkCancel(JPanel panel, JDialog dialog, ActionListener listener, String okText)
	{
		JButton ok = new JButton(okText);
		ok.setActionCommand("OK");
		ok.addActionListener(listener);
		JButton cancel = new JButton("Cancel");
		cancel.setActionCommand("CANCEL");
		cancel.addActionListener(listener);
		panel.add(ok);
		panel.add(cancel);
		// Pressing Enter in the dialog then triggers OK.
		dialog.getRootPane().setDefaultButton(ok);
		return panel;
	}

	/**
	 * The prompt as a label before the component.
	 */
	public static JPanel addField(String prompt, Component comp)
	{
		JPanel panel = new JPanel(new BorderLayout(5, 0));
		panel.add(new JLabel(prompt), BorderLayout.WEST);
		panel.add(comp, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Returns once the image has loaded, or failed to.
	 */
	public static void waitToBeLoaded(Image image)
	{
		MediaTracker tracker = new MediaTracker(tracked);
		tracker.addImage(image, 0);
		try
		{
			// Waits until the image is loaded, aborted or in error; an interrupt returns early
			// with the thread's flag set again.
			tracker.waitForID(0);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		tracker.removeImage(image);
	}

	/**
	 * A line width pixels wide, in the graphics' colour.
	 */
	public static void drawWideLine(Graphics g, int x1, int y1, int x2, int y2, int width)
	{
		// The cast throws ClassCastException unless g is a Graphics2D; the old stroke is restored
		// so later drawing keeps its width.
		Graphics2D g2d = (Graphics2D) g;
		Stroke old = g2d.getStroke();
		g2d.setStroke(new BasicStroke(width));
		g2d.drawLine(x1, y1, x2, y2);
		g2d.setStroke(old);
	}
}
