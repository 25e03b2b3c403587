/*
 * Adapts a modeless Swing dialog to the shared window contract, with close disposing it and
 * getContainer returning the dialog itself. An inner listener flips a flag on activation and
 * deactivation, and isActiveWindow reads that flag.
 */
package pd.pfranz.ui.frame;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.JDialog;

public class GenericJDialog extends JDialog
    implements GenericFrame
{
    protected class GenericJDialogActive extends WindowAdapter
    {
        @Override
        public void windowActivated(WindowEvent e)
        {
            isActive = true;
        }

        @Override
        public void windowDeactivated(WindowEvent e)
        {
            isActive = false;
        }

        // ------------
        // Constructors
        // ------------

        protected GenericJDialogActive()
        {
        }
    }

    public GenericJDialog(Frame frame, String title)
    {
        super(frame, title, false);
        // Starts as active before any window event arrives, so isActiveWindow reports true until
        // the first deactivation.
        isActive = true;
        addWindowListener(new GenericJDialogActive());
    }

    public GenericJDialog()
    {
        isActive = true;
        addWindowListener(new GenericJDialogActive());
    }

    @Override
    public void close()
    {
        dispose();
    }

    @Override
    public Frame getFrame()
    {
        // The cast relies on the parent being a Frame, as it is when the owner constructor is
        // used.
        return (Frame)getParent();
    }

    @Override
    public Container getContainer()
    {
        return this;
    }

    @Override
    public void moveToFront()
    {
        toFront();
    }

    @Override
    public boolean isActiveWindow()
    {
        return isActive;
    }

    /**
     * Empty, so a maximize request is ignored and never vetoed.
     */
    @Override
    public void setMaximum(boolean b)
        throws PropertyVetoException
    {
    }

    // ------------
    // Fields
    // ------------

    boolean isActive;
}
