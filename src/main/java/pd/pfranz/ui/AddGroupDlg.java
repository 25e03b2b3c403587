/*
 * Dialog that lets the user type a group name or pick one from a combo box of existing names, and
 * records the name only when OK is pressed. init builds the layout, centers the dialog and shows
 * it, so with modal true the constructor returns after the dialog closes and getGroupName can be
 * read directly.
 */
package pd.pfranz.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pd.sgbeal.ui.UIUtils;

/**
 * This implements a dialog to add a group.  Group names
 * are given so it allows both the ability to make a new group
 * and join an existing one
 */
public class AddGroupDlg extends JDialog implements ActionListener, ItemListener
{
	protected JComboBox groups;
	protected JTextField group;
    protected String groupName;
	
    public AddGroupDlg( Frame frame, Vector groupNames, String title, String prompt, boolean modal )
    {
        this( frame, groupNames, title, prompt, null, modal );
    }

	public AddGroupDlg( Frame frame, Vector groupNames, String title, String prompt, String defaultValue, boolean modal )
	{
		super( frame, title, modal );

		init( groupNames, prompt, defaultValue );
	}

	protected void init( Vector groupNames, String prompt, String defaultValue )
	{
		JPanel outerPanel, panel, panel2;
		
		panel = UIUtil.getVerticalOkCancelButtons( this, this, "Create/Join" );
	  
		outerPanel = new JPanel();
		groups = new JComboBox( groupNames );
		groups.addItemListener( this );
		group = new JTextField( 10 );
        // The text field starts with defaultValue, selected so typing replaces it, otherwise with
        // the first existing group name, otherwise empty.
        if ( defaultValue != null )
        {
            group.setText( defaultValue );
            group.selectAll();
        }
        else if ( groupNames.size() > 0 )
        {
            group.setText((String)groupNames.elementAt(0));
        }
        
		outerPanel.setLayout( new BorderLayout() );
		outerPanel.add( UIUtil.addField( prompt, group ), BorderLayout.NORTH );
		panel2 = new JPanel();
		panel2.setLayout( new BorderLayout() );
		panel2.add( groups, BorderLayout.NORTH );
		outerPanel.add( panel2, BorderLayout.CENTER );
		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( outerPanel, BorderLayout.WEST );
		getContentPane().add( panel, BorderLayout.CENTER );
		pack();
		UIUtils.centerDialog( this );
		show();
	}
	
	public String getGroupName()
	{
		return( groupName );
	}
	
	public void itemStateChanged( ItemEvent e )
	{
		// Copies the combo selection into the text field, which remains the only value OK reads,
		// so a picked name can still be edited.
		group.setText((String)groups.getSelectedItem());
		group.selectAll();
	}
	
	public void actionPerformed( ActionEvent e )
	{
		if ( e.getActionCommand().equals( "OK" ) )
		{
			// groupName stays null after CANCEL or a closed window, so a null result means no
			// group was accepted.
			groupName = group.getText();
			dispose();
		}
		else if ( e.getActionCommand().equals( "CANCEL" ) )
		{
			dispose();
		}
	}
}
