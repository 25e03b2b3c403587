/*
 * Drives JTextPanePlus through its popup: colour submenus, clear, saving and loading plain text
 * and RTF through a file chooser, and the word-wrap toggle. Popup items are clicked directly, and
 * each file chooser is answered by a whenShown callback. A pane built with true has no text-colour
 * menu, and one built with a document shows that document's text.
 */
package pd.pfranz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultStyledDocument;

import org.junit.After;
import org.junit.Test;

import pd.TestSupport;

public class JTextPanePlusTest {

    @After
    public void close() throws Exception {
        TestSupport.disposeWindows();
    }

    /** Picks the popup's item as the user would, answering a file dialog with file. */
    static void pick(JTextPanePlus pane, String command, File file) {
        // The callback is registered before the click because the modal chooser blocks inside
        // doClick. A null file means the action opens no chooser.
        if (file != null) {
            TestSupport.whenShown(JFileChooser.class, chooser -> {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            });
        }
        TestSupport.button(pane.getPopup(), command).doClick();
    }

    /**
     * Finds a submenu item by its exact text, or throws an AssertionError naming it so the test
     * fails.
     */
    static JMenuItem colour(javax.swing.JMenu menu, String name) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).getText().equals(name)) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void popupColoursAndClear() throws Exception {
        JTextPanePlus pane = new JTextPanePlus(false);
        colour(pane.menuBkgColor, "White").doClick();
        colour(pane.menuTextColor, "Blue").doClick();
        assertEquals(Color.white, pane.getBackground());
        assertEquals(Color.blue, pane.getForeground());
        pane.getDocument().insertString(0, "some text", null);
        // Clear empties the document, so the saved text is "".
        pick(pane, JTextPanePlus.ACTION_CLEAR, null);
        assertEquals("", pane.getSaveText());
        assertNull(new JTextPanePlus(true).menuTextColor);
        DefaultStyledDocument doc = new DefaultStyledDocument();
        doc.insertString(0, "Preset orders", null);
        assertEquals("Preset orders", new JTextPanePlus(doc, false).getSaveText());
    }

    @Test(timeout = 30000)
    public void savesAndLoadsTextAndRtf() throws Exception {
        JTextPanePlus pane = new JTextPanePlus(false);
        pane.getDocument().insertString(0, "first line\nsecond line", null);
        File text = TestSupport.temp(".txt");
        pick(pane, JTextPanePlus.ACTION_SAVE, text);
        // Plain text is written exactly, with the newline kept.
        assertEquals("first line\nsecond line", TestSupport.read(text));
        File rtf = TestSupport.temp(".rtf");
        pick(pane, JTextPanePlus.ACTION_SAVE_RTF, rtf);
        // The RTF file must start with the "{\rtf" header.
        assertTrue(TestSupport.read(rtf).startsWith("{\\rtf"));

        JTextPanePlus other = new JTextPanePlus(false);
        pick(other, JTextPanePlus.ACTION_LOAD, TestSupport.write("loaded"));
        assertEquals("loaded", other.getSaveText());
        pick(other, JTextPanePlus.ACTION_LOAD_RTF, rtf);
        // The RTF text ends up after "loaded" rather than replacing it. Only the start is checked,
        // so anything the RTF reader adds at the end is allowed.
        assertTrue(other.getSaveText(), other.getSaveText().startsWith("loadedfirst line\nsecond line"));
    }

    @Test
    public void wordWrapToggles() throws Exception {
        JTextPanePlus pane = new JTextPanePlus(false);
        // The line is far wider than the 200 by 150 frame, so wrapping decides the pane's width.
        pane.getDocument().insertString(0, "a long line that does not fit in the pane's narrow view a long line that does not fit", null);
        JScrollPane scroll = new JScrollPane(pane);
        JFrame frame = new JFrame();
        frame.getContentPane().add(scroll);
        frame.setSize(200, 150);
        frame.setVisible(true);
        TestSupport.flushEvents();
        assertTrue(pane.jcbmWrap.isSelected());
        // With wrap on, the pane is held to the viewport's width.
        assertEquals(scroll.getViewport().getWidth(), pane.getWidth());

        // The toggle runs on the event thread and layout is redone, after which the pane must be
        // wider than the viewport and the horizontal scroll bar shown.
        SwingUtilities.invokeAndWait(() -> pane.jcbmWrap.doClick());
        SwingUtilities.invokeAndWait(() -> frame.validate());
        assertFalse(pane.jcbmWrap.isSelected());
        assertTrue(pane.getWidth() > scroll.getViewport().getWidth());
        assertTrue(scroll.getHorizontalScrollBar().isVisible());
    }
}
