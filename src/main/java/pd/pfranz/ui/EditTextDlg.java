/*
 * A modal dialog for editing multi-line text in a text area with OK and Cancel buttons. init
 * builds the dialog and shows it, so the constructor does not return until the dialog closes. OK
 * copies the text into enterredText for getEnteredText; after Cancel or closing the window it
 * stays null.
 */
package pd.pfranz.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import pd.sgbeal.ui.UIUtils;

// Use to edit multiline text
public class EditTextDlg extends JDialog implements ActionListener
{
	protected JTextArea orders;
	protected String enterredText;

	public EditTextDlg(Frame frame,String title,String orders)
	{
		this(frame,title,orders,null);
	}
	public EditTextDlg(Frame frame,String title,String orders,Dimension startingSize)
	{
		super(frame,title,true);

		init(orders,startingSize);
	}
	protected void init(String orderText,Dimension startingSize)
	{
		orders = new JTextArea();

		if (orderText != null)
		{
			orders.setText(orderText);
		}

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(orders, BorderLayout.CENTER);
		// actionPerformed acts only on the commands OK and CANCEL; any other command leaves the
		// dialog open.
		getContentPane().add(UIUtil.getOkCancelButtons(this,this), BorderLayout.SOUTH);
		pack();

		if (startingSize != null)
			setSize(startingSize);
		else
		{
			Dimension dim = getSize();
			// Without a given size, the packed width is kept and the height is fixed at 200
			// pixels.
			setSize(dim.width,200);
		}

		UIUtils.centerDialog(this);
		show(); // will block here until completed or cancelled.
	}
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("OK"))
		{
			try
			{
				Document doc = orders.getDocument();
				// Reads the whole document from offset 0 to its length; if this throws, the text
				// stays null but the dialog still closes.
				enterredText = doc.getText(0,doc.getLength());
			}
			catch(BadLocationException e1) {}

			dispose();
		}
		else if (e.getActionCommand().equals("CANCEL"))
			dispose();
	}
	public String getEnteredText() { return enterredText; }
}
