/*
 * Loads small overlays from text and checks the two table views built on them. The legend table
 * shows each legend entry's icon or colour and edits descriptions back into the overlay. The usage
 * summary tables count cells by colour and image, either as one row per combination sorted by
 * count, or as one row per colour.
 */
package pd.pfranz.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

import pd.pfranz.ui.SerializableImage;

public class LegendAndSummaryTest {

    @Test
    public void legendTableShowsAndEditsEntries() throws Exception {
        // Legend fields are colour, image index and description. The second entry leaves the image
        // index empty.
        MapOverlay overlay = MapOverlayTest.load(new MapOverlay(), "image=" + MapOverlayTest.png(6, 6, Color.blue)
            + "\nlegend=#ff0000,0,Woods\nlegend=#00ff00,,Clear\n");
        LegendEntryTableModel model = new LegendEntryTableModel(overlay, 10);
        LegendEntryTable table = new LegendEntryTable(model);
        assertEquals(2, table.getRowCount());
        // The 10 given to the model is the icon width that the legend images are shown at.
        assertEquals(10, ((ImageIcon) table.getValueAt(0, 0)).getIconWidth());
        assertNull(table.getValueAt(1, 0));
        // An entry without an image shows a null value, and the renderer paints the entry's colour
        // as the cell background instead.
        assertEquals(Color.green, table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getBackground());

        SerializableImage image = new SerializableImage();
        image.setImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), null);
        // Entries can be added with an image object or with an index into the overlay's images,
        // and both show as icons.
        model.addLegendEntry("Town", Color.gray, image);
        model.addLegendEntry("Forest", Color.red, 0);
        assertEquals(4, table.getRowCount());
        assertTrue(table.getValueAt(2, 0) instanceof ImageIcon);
        assertTrue(table.getValueAt(3, 0) instanceof ImageIcon);
        // Removing row 1 (Clear) moves Town up to row 1.
        model.removeLegendEntry(1);
        assertEquals("Town", table.getValueAt(1, 1));
        assertTrue(table.isCellEditable(1, 1));
        // Editing the description column writes through to the overlay's own legend entry.
        table.setValueAt("City", 1, 1);
        assertEquals("City", overlay.getLegendEntry(1).getDescription());
        // The model starts with a null overlay and gets one later through the table.
        LegendEntryTable later = new LegendEntryTable(new LegendEntryTableModel(null));
        later.setMapOverlay(overlay);
        assertEquals(2, later.getColumnCount());
    }

    @Test
    public void usageSummaryCountsLayoutsMostFirst() throws Exception {
        MapOverlay overlay = MapOverlayTest.load(new MapOverlay(), "image=" + MapOverlayTest.png(6, 6, Color.blue)
            + "\ncell=0101,#00ff00,\ncell=0102,#ff0000,0\ncell=0103,#ff0000,0\n"
            + "cell=0201,#ff0000,\ncell=0202,#ff0000,\ncell=0203,#ff0000,\ncell=0204,,0\n");
        UsageSummaryTable table = new UsageSummaryTable(new UsageSummaryTableModel(overlay));
        assertEquals(4, table.getRowCount());
        String[] counts = new String[4];
        for (int i = 0; i < 4; i++) {
            counts[i] = (String) table.getValueAt(i, 0);
        }
        assertEquals("3 2 1 1", String.join(" ", counts));
        // Row 0 is red without an image, so the image column is null and the cell is painted with
        // its colour.
        assertNull(table.getValueAt(0, 1));
        assertTrue(table.getValueAt(1, 1) instanceof ImageIcon);
        assertEquals(Color.red, table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1).getBackground());
        // equal counts keep the order the cells came in
        assertEquals(Color.green, ((UsageSummaryTableModel) table.getModel()).getSummaryEntry(2, 0).getColor());

        UsageSummaryTable byColor = new UsageSummaryTable(new UsageSummaryByColorTableModel(overlay));
        assertEquals(3, byColor.getRowCount());
        assertEquals(4, byColor.getColumnCount());
        // Row 0 is the single green cell, with no count in column 2. Row 1 is red, with 3 cells in
        // column 0 and 2 in column 2.
        assertEquals("1", byColor.getValueAt(0, 0));
        assertNull(byColor.getValueAt(0, 2));
        assertEquals("3", byColor.getValueAt(1, 0));
        assertEquals("2", byColor.getValueAt(1, 2));
        assertTrue(byColor.getValueAt(1, 3) instanceof ImageIcon);
        assertEquals(Color.white, byColor.prepareRenderer(byColor.getCellRenderer(0, 3), 0, 3).getBackground());
        // a table made before its overlay takes the overlay's columns
        UsageSummaryTable later = new UsageSummaryTable(new UsageSummaryTableModel(null));
        later.setMapOverlay(overlay);
        assertEquals(2, later.getColumnCount());
    }
}
