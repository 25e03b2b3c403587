/*
 * Declares one window contract so callers can show, close, raise, title or maximize a window and
 * read its active state without knowing its Swing type.
 */
package pd.pfranz.ui.frame;

import java.awt.Container;
import java.awt.Frame;
import java.beans.PropertyVetoException;

public interface GenericFrame
{

    public void close();

    public void show();

    public void dispose();

    public void setTitle(String title);

    public void setMaximum(boolean b)
        throws PropertyVetoException;

    public void moveToFront();

    public boolean isActiveWindow();

    public Frame getFrame();

    public Container getContainer();

}
