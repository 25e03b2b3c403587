/*
 * Exercises a set of Swing controls, each built directly by its test. The controls are a table
 * that keeps the column widths it was given across model changes and reports them after a header
 * mouse release, a combo-box cell editor whose choices come from a function of the cell, a panel
 * frame that hides when closed, a search combo that narrows its items as the editor text changes,
 * and a frame and a dialog answering through the one GenericFrame type. Windows that a test leaves
 * open are disposed after it.
 */
package pd.pfranz.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import pd.TestSupport;
import pd.pfranz.ui.frame.GenericFrame;
import pd.pfranz.ui.frame.GenericJDialog;
import pd.pfranz.ui.frame.GenericJFrame;

public class ControlsTest {

    /**
     * Runs after every test, failing ones included, so no window from one test is still open when
     * the next one starts.
     */
    @After
    public void close() throws Exception {
        TestSupport.disposeWindows();
    }

    @Test
    public void columnWidthsSurviveModelChangesAndAreSavedOnRelease() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[] { "a", "b", "c" }, 2);
        // The widths are given per column index: column 0 gets 50, column 1 gets 80 and column 2
        // gets 120.
        ColumnWidthSaverTable table = new ColumnWidthSaverTable(model, new int[] { 50, 80, 120 });
        // Replacing the identifiers makes the JTable rebuild its columns, so the next check proves
        // the given widths are applied again to the new columns.
        model.setColumnIdentifiers(new Object[] { "x", "y", "z" });
        assertEquals(80, table.getColumnModel().getColumn(1).getWidth());
        table.getColumnModel().getColumn(0).setWidth(70);
        // A release at (5,5) with one click and no popup trigger is sent straight to the header.
        // After it, column 0 should read 70 while the others keep 80 and 120.
        table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_RELEASED,
            0, 0, 5, 5, 1, false));
        assertArrayEquals(new int[] { 70, 80, 120 }, table.getColumnWidths());
    }

    @Test
    public void cellEditorOffersEachCellsChoices() {
        // For cell (1,2) the function yields the two choices "r1" and "c2".
        DynamicListCellEditor editor = new DynamicListCellEditor((row, col) -> new Object[] { "r" + row, "c" + col });
        List<ChangeEvent> stopped = new ArrayList<>();
        editor.addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent e) { stopped.add(e); }
            public void editingCanceled(ChangeEvent e) { }
        });
        JTable table = new JTable(3, 3);
        // The editor is its own component. Asking for row 1, column 2 loads that cell's choices
        // and selects "c2" without firing editingStopped.
        assertSame(editor, editor.getTableCellEditorComponent(table, "c2", false, 1, 2));
        assertEquals(2, editor.getItemCount());
        assertEquals("r1", editor.getItemAt(0));
        assertEquals("c2", editor.getCellEditorValue());
        assertTrue(stopped.isEmpty());
        // A selection made by call counts as a pick: it fires exactly one editingStopped and
        // changes the value to "r1".
        editor.setSelectedItem("r1");
        assertEquals(1, stopped.size());
        assertEquals("r1", editor.getCellEditorValue());
        // "None" is not among the choices for (0,0), which are "r0" and "c0", yet it still becomes
        // the editor's value.
        editor.getTableCellEditorComponent(table, "None", false, 0, 0);
        assertEquals("None", editor.getCellEditorValue());
    }

    @Test
    public void panelFrameHidesOnClose() {
        JPanel panel = new JPanel();
        JPanelFrame frame = new JPanelFrame("Panel", panel);
        frame.setVisible(true);
        // Sent as the close box would send it. The frame must hide but stay displayable with the
        // panel still inside, so it can be shown again.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertFalse(frame.isVisible());
        assertTrue(frame.isDisplayable());
        assertSame(frame, SwingUtilities.getWindowAncestor(panel));
    }

    @Test(timeout = 20000)
    public void searchComboNarrowsToTheTypedText() throws Exception {
        JSearchComboBox combo = new JSearchComboBox(new Object[] { "apple", "banana", "grape" });
        JTextComponent editor = (JTextComponent) combo.getEditor().getEditorComponent();
        // Each text change runs on the event dispatch thread, and the queue is drained before
        // checking, so any filtering the change sets off has finished.
        SwingUtilities.invokeAndWait(() -> editor.setText("ap"));
        TestSupport.flushEvents();
        // "ap" occurs inside both "apple" and "grape", so two items stay in their first order, and
        // the typed text is left untouched.
        assertEquals(2, combo.getItemCount());
        assertEquals("grape", combo.getItemAt(1));
        assertEquals("ap", editor.getText());
        SwingUtilities.invokeAndWait(() -> editor.setText(""));
        TestSupport.flushEvents();
        assertEquals(3, combo.getItemCount());
        // A new full list replaces the old one. "ant" then matches "Defiant" and "Reliant", giving
        // 2.
        SwingUtilities.invokeAndWait(() -> combo.setOriginalList(new Vector(List.of("Defiant", "Reliant", "Excelsior"))));
        TestSupport.flushEvents();
        assertEquals(3, combo.getItemCount());
        SwingUtilities.invokeAndWait(() -> editor.setText("ant"));
        TestSupport.flushEvents();
        assertEquals(2, combo.getItemCount());
    }

    @Test
    public void genericFramesAnswerThroughOneType() {
        JFrame owner = new JFrame();
        // getFrame returns the frame itself for the frame and the owner for the dialog.
        GenericFrame[] frames = { new GenericJFrame("frame"), new GenericJDialog(owner, "dialog") };
        assertSame(frames[0], frames[0].getFrame());
        assertSame(owner, frames[1].getFrame());
        // For both kinds, show() must make the window active, the window itself must be its own
        // container, and close() must dispose it.
        for (GenericFrame f : frames) {
            f.setTitle("t");
            f.show();
            assertTrue(f.isActiveWindow());
            assertSame(f, f.getContainer());
            f.close();
            assertFalse(((java.awt.Window) f).isDisplayable());
        }
    }
}
