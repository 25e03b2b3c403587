/*
 * Tests GenericDataGrid and GenericTableModel in two ways. Some tests launch their main demos and
 * find the shown window by its title. Others call the models directly or run main and check its
 * exit code and stderr. Windows are disposed after each test.
 */
package pd.sgbeal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import org.junit.After;
import org.junit.Test;

import pd.TestSupport;

public class TableModelTest {

    @After
    public void close() throws Exception {
        TestSupport.disposeWindows();
    }

    /**
     * Takes the first showing frame whose title matches exactly and returns the first JTable
     * inside it. If there is none, it throws so the test fails.
     */
    static JTable table(String title) {
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getTitle().equals(title)) {
                return TestSupport.find(f, JTable.class);
            }
        }
        throw new AssertionError("no window " + title);
    }

    @Test
    public void dataGridShowsTwentyRowsUnderFourNames() throws Exception {
        GenericDataGrid.main(new String[0]);
        JTable table = table("pd.sgbeal.util.GenericDataGrid test");
        // With no arguments the demo fills 20 rows and 4 columns, and each cell reads "row,col",
        // so (19,3) gives "19,3".
        assertEquals(20, table.getRowCount());
        assertEquals(4, table.getColumnCount());
        assertEquals("Third", table.getColumnName(3));
        assertEquals("19,3", table.getValueAt(19, 3));
    }

    @Test
    public void dataGridTellsItsTableOfNewData() {
        // Each of setData and removeAll must fire one event to listeners, giving 2.
        GenericDataGrid grid = new GenericDataGrid(3, 2);
        List<TableModelEvent> heard = new ArrayList<>();
        grid.addTableModelListener(heard::add);
        grid.setData(new Vector(List.of(new DelimitedLine("a\tb"))));
        grid.removeAll();
        assertEquals(2, heard.size());
    }

    @Test(timeout = 30000)
    public void tableModelShowsEditsAndSavesAFile() throws Exception {
        // Both lines count as data rows, so the row count is 2. The empty middle field of the
        // second line reads as "" and is editable.
        File file = TestSupport.write("a\tb\tc\n1\t\t3\n");
        GenericTableModel.main(new String[] { file.getPath() });
        JTable table = table("pd.sgbeal.file.GenericTableModel test");
        assertEquals(2, table.getRowCount());
        assertEquals("", table.getValueAt(1, 1));
        assertTrue(table.isCellEditable(1, 1));
        table.setValueAt("two", 1, 1);

        File saved = TestSupport.temp(".txt");
        File[] preset = new File[1];
        // The chooser must start on the loaded file's absolute path. The callback records that
        // path, then redirects the save to a temporary file.
        TestSupport.whenShown(JFileChooser.class, chooser -> {
            preset[0] = chooser.getSelectedFile();
            chooser.setSelectedFile(saved);
            chooser.approveSelection();
        });
        TestSupport.button(table.getTopLevelAncestor(), "save").doClick();
        assertEquals(file.getAbsoluteFile(), preset[0]);
        // Saved rows are tab-joined, one per line, and the edit sits in place of the empty field.
        assertEquals("a\tb\tc\n1\ttwo\t3\n", TestSupport.read(saved));
    }

    @Test
    public void tableModelReadsCsvAndKeepsRaggedRows() throws Exception {
        // The quoted "1,5" stays one field. The short row "y" gives null for its missing cell, and
        // the column count of 2 comes from the wider row.
        GenericTableModel model = new GenericTableModel(TestSupport.write("x,\"1,5\"\ny\n").getPath(), ",");
        model.readFile();
        assertEquals(2, model.getColumnCount());
        assertEquals("1,5", model.getValueAt(0, 1));
        assertEquals(null, model.getValueAt(1, 1));
        // The parsed line is added as a third row, and its three fields widen the column count to
        // 3.
        model.parseFromString("p\tq\tr", "\t");
        assertEquals(3, model.getRowCount());
        assertEquals(3, model.getColumnCount());
    }

    @Test
    public void tableModelUsageAndMissingFile() throws Exception {
        TestSupport.Result r = TestSupport.run("pd.sgbeal.util.GenericTableModel");
        // With no arguments main exits with code 1 and prints usage, while a missing file exits
        // with 2.
        assertEquals(1, r.code);
        assertTrue(r.err.startsWith("Usage:"));
        r = TestSupport.run("pd.sgbeal.util.GenericTableModel", "/no/such/file");
        assertEquals(2, r.code);
        assertTrue(r.err.contains("File not found"));
    }
}
