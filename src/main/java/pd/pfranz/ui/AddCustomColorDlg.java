/*
 * Modal dialog that collects a color name and a color from a chooser; the constructor shows it and
 * returns only after OK or Cancel disposes it, after which the getters report the result.
 */
package pd.pfranz.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AddCustomColorDlg
		extends JDialog
		implements ChangeListener, ActionListener {

	protected JColorChooser tcc;
	protected JTextField name = new JTextField();
	protected Color choosenColor;
	private boolean wasCancelled;

	public AddCustomColorDlg( JFrame frame ) {
		super( frame, "New Color", true );

		JPanel panel = new JPanel( new BorderLayout() );
		panel.add( name, BorderLayout.CENTER );
		panel.setBorder( BorderFactory.createTitledBorder( "Name" ) );

		tcc = new JColorChooser();
		tcc.getSelectionModel().addChangeListener( this );
		tcc.setBorder( BorderFactory.createTitledBorder( "Choose Text Color" ) );

		getContentPane().add( panel, BorderLayout.NORTH );
		getContentPane().add( tcc, BorderLayout.CENTER );
		getContentPane().add( UIUtil.getOkCancelButtons( this, this ), BorderLayout.SOUTH );
		pack();
		// Set before showing because the modal setVisible blocks; any way of closing other than
		// the OK command leaves it true.
		wasCancelled = true;
		setVisible( true );
	}

	public void stateChanged( ChangeEvent e ) {
		// Only selection changes update this, so it stays null if the user never picks a color,
		// even though the chooser shows an initial color.
		choosenColor = tcc.getColor();
	}

	public Color getChooseColor() {
		return choosenColor;
	}

	public String getColorName() {
		return name.getText();
	}

    /**
     * @return the wasCancelled
     */
    public boolean wasCancelled() {
        return wasCancelled;
    }

	public void actionPerformed( ActionEvent e ) {
		if ( e.getActionCommand().equals( "OK" ) ) {
			wasCancelled = false;
		}
		dispose();
	}
}
