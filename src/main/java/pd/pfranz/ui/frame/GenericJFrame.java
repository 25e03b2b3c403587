/*
 * Adapts a top-level Swing frame to the shared window contract, so getFrame and getContainer both
 * return the frame itself and close disposes it. An inner listener flips a flag on activation and
 * deactivation, and isActiveWindow reads that flag.
 */
package pd.pfranz.ui.frame;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.JFrame;

public class GenericJFrame extends JFrame
    implements GenericFrame
{
    protected class GenericJFrameActive extends WindowAdapter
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

        protected GenericJFrameActive()
        {
        }
    }

    public GenericJFrame(String s)
    {
        super(s);
        // Treated as active from construction, before the window system has delivered any
        // activation event.
        isActive = true;
        addWindowListener(new GenericJFrameActive());
    }

    public GenericJFrame()
    {
        isActive = true;
        addWindowListener(new GenericJFrameActive());
    }

    @Override
    public void close()
    {
        dispose();
    }

    @Override
    public Frame getFrame()
    {
        return this;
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
