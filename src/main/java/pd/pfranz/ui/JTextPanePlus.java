/*
 * A styled text pane with a right-click popup menu for background and text colors, clearing, plain
 * and RTF save and load, and word wrap. init builds the menu, installs CustomRTFStyledEditorKit
 * and makes the background black; processMouseEvent shows the menu, and actionPerformed dispatches
 * on each item's action command. A chosen color is read from the menu item's background and is
 * also put into the "default" style, so new typing uses it. The wrap flag decides what
 * getScrollableTracksViewportWidth returns, which makes the text either wrap to the viewport or
 * scroll sideways.
 */
package pd.pfranz.ui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

import pd.pfranz.ui.text.CustomRTFStyledEditorKit;
import pd.sgbeal.ui.JFileSaver;
import pd.sgbeal.ui.JMenuPlus;
import pd.sgbeal.util.ColorHandler;

//!! add scrollpane?
public class JTextPanePlus extends JTextPane implements ActionListener,Serializable
{
	/**
	 * Wrapping is on at first; the checkbox starts from this value, and only the checkbox changes
	 * it afterwards.
	 */
	private boolean boolWordWrap = true;
	public final static String ACTION_CLEAR = "ACTION_CLEAR";
	public final static String ACTION_SAVE = "ACTION_SAVE";
	public final static String ACTION_LOAD = "ACTION_LOAD";
	public final static String ACTION_SAVE_RTF = "ACTION_SAVE_RTF";
	public final static String ACTION_LOAD_RTF = "ACTION_LOAD_RTF";
	public final static String ACTION_TOGGLE_WRAP = "ACTION_TOGGLE_WRAP";
	public final static String ACTION_BKG_COLOR = "ACTION_BKG_COLOR";
	public final static String ACTION_TEXT_COLOR = "ACTION_TEXT_COLOR";

	JCheckBoxMenuItem jcbmWrap;
	JMenuPlus menuBkgColor;
	JMenuPlus menuTextColor;
	private JPopupMenu popup;

	/**
	 * When hideTextColor is true the text color submenu is left out, and menuTextColor stays null.
	 */
	public JTextPanePlus(boolean hideTextColor)
	{
		super();

		init(hideTextColor);
	}
	public JTextPanePlus(StyledDocument doc,boolean hideTextColor)
	{
		super(doc);

		init(hideTextColor);
		setStyledDocument(doc); // init's setEditorKit installed an empty document
	}
	protected void init(boolean hideTextColor)
	{
		// Lets processMouseEvent receive mouse events even when no MouseListener is added.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		// setup popup menu
			// colors
		ColorHandler colorHandler = ColorHandler.getSharedInstance();


		popup = new JPopupMenu();

		JMenuItem jmi = new JMenuItem("Color Options:");
		jmi.setEnabled(false); // make like title
		popup.add(jmi);
		// The submenu gets this pane and an action command, and actionPerformed tells background
		// from text color by that command.
		menuBkgColor = colorHandler.getJMenu("Background Color",this,ACTION_BKG_COLOR);
		popup.add(menuBkgColor);

		if (!hideTextColor)
		{
			menuTextColor = colorHandler.getJMenu("Text Color",this,ACTION_TEXT_COLOR);
			popup.add(menuTextColor);
		}

		jmi = new JMenuItem("Text Options:");
		jmi.setEnabled(false); // make like title
		popup.add(jmi);
		jmi = new JMenuItem("Clear Text");
		jmi.setActionCommand(ACTION_CLEAR);
		jmi.addActionListener(this);
		popup.add(jmi);
		jmi = new JMenuItem("Save...");
		jmi.setActionCommand(ACTION_SAVE);
		jmi.addActionListener(this);
		popup.add(jmi);
		jmi = new JMenuItem("Load...");
		jmi.setActionCommand(ACTION_LOAD);
		jmi.addActionListener(this);
		popup.add(jmi);
		popup.add(new JSeparator());
		jmi = new JMenuItem("Save RTF...");
		jmi.setActionCommand(ACTION_SAVE_RTF);
		jmi.addActionListener(this);
		popup.add(jmi);
		jmi = new JMenuItem("Load RTF...");
		jmi.setActionCommand(ACTION_LOAD_RTF);
		jmi.addActionListener(this);
		popup.add(jmi);
		popup.add(new JSeparator());
			// word wrap
		jcbmWrap = new JCheckBoxMenuItem("Word Wrap", boolWordWrap);
		jcbmWrap.setActionCommand(ACTION_TOGGLE_WRAP);
		jcbmWrap.addActionListener(this);
		popup.add(jcbmWrap);

		add(popup);

		// saveRTF and loadRTF get this kit back through the UI and cast it to RTFEditorKit.
		setEditorKit(new CustomRTFStyledEditorKit());

		// set colors
		setBackground(Color.black);
	}
	protected JPopupMenu getPopup() { return popup; }

	public String getSaveText()
	{
		// Returns only the plain text of the whole document, without styles; on
		// BadLocationException it logs and returns an empty string.
		try { return getStyledDocument().getText(0,getStyledDocument().getLength()); }
		catch (BadLocationException ex) { Logger.getLogger(JTextPanePlus.class.getName()).log(Level.SEVERE, null, ex); }
		return "";
	}
	protected void save()
	{
		// The root window is the dialog's parent; a pane that is not yet in a window uses itself.
		Component parent = SwingUtilities.getRoot(this);
		if (parent == null)
			parent = JTextPanePlus.this;

		JFileSaver jfc;
		try
		{
			// The chooser starts at the absolute path of the working directory, and if that
			// constructor throws it falls back to the default one.
			File f = new File(".");
			jfc = new JFileSaver(f.getAbsolutePath());
		}
		catch(Exception e) { jfc = new JFileSaver(); }

		jfc.setTextToSave(getSaveText());
		jfc.showSaveDialog(parent);
	}
	protected void load()
	{
		Component parent = SwingUtilities.getRoot(this);
		if (parent == null)
			parent = JTextPanePlus.this;

		JFileSaver jfc;
		try
		{
			File f = new File(".");
			jfc = new JFileSaver(f.getAbsolutePath());
		}
		catch(Exception e) { jfc = new JFileSaver(); }

		int ret = jfc.showOpenDialog(parent); // loaded text is read back through getTextToSave

		if (ret == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				// The loaded text goes into a new DefaultStyledDocument with no attributes and
				// replaces the current document, so earlier styling is lost.
				DefaultStyledDocument doc = new DefaultStyledDocument();
				doc.insertString(0,jfc.getTextToSave(),null);
				setStyledDocument(doc);
			}
			catch (BadLocationException ex) { Logger.getLogger(JTextPanePlus.class.getName()).log(Level.SEVERE, null, ex); }
		}
	}
	protected void saveRTF()
	{
		Component parent = SwingUtilities.getRoot(this);
		if (parent == null)
			parent = JTextPanePlus.this;

		JFileChooser jfc = new JFileChooser();
		File f = new File(".");
		// The working directory is preselected as the file.
		jfc.setSelectedFile(f);
		int ret = jfc.showSaveDialog(parent);
		if (ret == JFileChooser.APPROVE_OPTION)
		{
			RTFEditorKit kit = null;

			// If the lookup or the cast throws, the trace is printed and kit stays null, so
			// nothing is written.
			try { kit = (RTFEditorKit)getUI().getEditorKit(JTextPanePlus.this); }
			catch(Throwable t) { t.printStackTrace(); }

			if (kit == null)
				return;

			FileOutputStream out = null;
			try
			{
				out = new FileOutputStream(jfc.getSelectedFile());
				// Writes the whole document as RTF; the stream is closed in finally, even when
				// writing fails.
				kit.write(out, getDocument(), 0, getDocument().getLength());
			}
			catch(Throwable t) { t.printStackTrace(); }
			finally
			{
				if (out != null)
					try { out.close(); } catch(IOException e) {}
			}
		}
	}
	protected void loadRTF()
	{
		Component parent = SwingUtilities.getRoot(this);
		if (parent == null)
			parent = JTextPanePlus.this;

		JFileChooser jfc = new JFileChooser();
		File f = new File(".");
		jfc.setSelectedFile(f);
		int ret = jfc.showOpenDialog(parent);
		 if (ret == JFileChooser.APPROVE_OPTION)
		 {
			RTFEditorKit kit = null;

			try { kit = (RTFEditorKit)getUI().getEditorKit(JTextPanePlus.this); }
			catch(Throwable t) { t.printStackTrace(); }

			if (kit == null)
				return;

			FileInputStream in = null;
			try
			{
				in = new FileInputStream(jfc.getSelectedFile());
				// The position is the current length, so the RTF is added after the existing text
				// and does not replace it.
				kit.read(in, getDocument(), getDocument().getLength());
			}
			catch(Throwable t) { t.printStackTrace(); }
			finally
			{
				if (in != null)
					try { in.close(); } catch(IOException e) {}
			}
		 }
	}
	protected void processMouseEvent(MouseEvent me)
	{
		// right click mouse event
		if (me.isPopupTrigger())
		{
			// A popup trigger is used here and is not passed on to the superclass.
			popup.show(this,me.getX(),me.getY());
			return;
		}
		super.processMouseEvent(me);
	}
	public void actionPerformed(ActionEvent ae)
	{
		JMenuItem jmi = (JMenuItem)ae.getSource();
		// The color is read before the command is checked; only the two color commands use it.
		Color color = jmi.getBackground(); // get color out of menu item.

		if (ae.getActionCommand().equals(ACTION_BKG_COLOR))
		{
			setBackground(color);
			return;
		}
		if (ae.getActionCommand().equals(ACTION_TEXT_COLOR))
		{
			setForeground(color);
			return;
		}
		if (ae.getActionCommand().equals(ACTION_SAVE))
			save();
		else if (ae.getActionCommand().equals(ACTION_LOAD))
			load();
		else if (ae.getActionCommand().equals(ACTION_SAVE_RTF))
			saveRTF();
		else if (ae.getActionCommand().equals(ACTION_LOAD_RTF))
			loadRTF();
		else if (ae.getActionCommand().equals(ACTION_CLEAR))
			setText("");
		else if (ae.getActionCommand().equals(ACTION_TOGGLE_WRAP))
		{
			// The flag follows the checkbox, and revalidate makes the enclosing layout ask
			// getScrollableTracksViewportWidth again.
			boolWordWrap = jcbmWrap.isSelected();
			revalidate();
		}
	}
	/**
	 * Without word wrap, the pane is as wide as its longest line, or as the viewport when that is
	 * wider.
	 */
	public boolean getScrollableTracksViewportWidth()
	{
		if (boolWordWrap)
			return super.getScrollableTracksViewportWidth();
		// With no parent this is true. Otherwise, a preferred width of 800 in a 600-wide parent
		// gives false, so the pane stays 800 wide and scrolls; in a 1000-wide parent it gives
		// true, so the pane stretches to fill it.
		return getParent() == null || getUI().getPreferredSize(this).width <= getParent().getSize().width;
	}
	public void setForeground(Color col)
	{
		super.setForeground(col);

		// set default text color here otherwise typing will use last defined color
		try
		{
			Style defaultStyle = getStyle("default");
			// If reading the style fails, the failure is ignored; the component's own color is
			// already set above.
			if (defaultStyle != null)
				StyleConstants.setForeground(defaultStyle,col);
		}
		catch(Throwable t) {}
	}
	public void setBackground(Color col)
	{
		super.setBackground(col);

		// set default background color here otherwise typing will use last defined color
		try
		{
			Style defaultStyle = getStyle("default");
			if (defaultStyle != null)
				StyleConstants.setBackground(defaultStyle,col);
		}
		catch(Throwable t) {}
	}
}
