/*
 * Puts a panel in the center of a frame; closing only hides the frame, so it can be shown again.
 */
package pd.pfranz.ui;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class JPanelFrame extends JFrame
{
	public JPanelFrame(String title,JPanel panel)
	{
		super(title);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel,BorderLayout.CENTER);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}
}
