/*
 * Presents the flat usage summary as a read-only two-column table, one row per distinct layout,
 * with the count as text in column 0 and a scaled symbol in column 1. setMapOverlay reruns the
 * analysis and sizes the icon cache to one empty slot per row; getValueAt builds icons lazily at
 * the current size. The by-color subclass shares these fields and reshapes the cache.
 */
package pd.pfranz.map;

import java.awt.Image;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class UsageSummaryTableModel extends AbstractTableModel
{
    /**
     * Reused for every overlay; each analyze overwrites its results.
     */
    OverlayUsageSummary usageSummary = new OverlayUsageSummary();

    OverlayUsageSummary.CellOverlaySummary[] summary;
    MapOverlay overlay;
    Vector images = new Vector();

    int size = 15;

    public UsageSummaryTableModel(MapOverlay over)
    {
        setMapOverlay(over);
    }
    /**
     * size is set after setMapOverlay, which is still in time because icons are only built when
     * first displayed.
     */
    public UsageSummaryTableModel(MapOverlay over, int size)
    {
        setMapOverlay(over);
        this.size = size;
    }

    public void setMapOverlay(MapOverlay over)
    {
        overlay = over;
        if (overlay != null)
        {
            images.setSize(0);
            usageSummary.analyze(overlay);
            summary = usageSummary.getSummary();
            images.setSize(summary.length);
        }
        else
            summary = null;
        // The column count follows the overlay, so the table rebuilds its columns.
        fireTableStructureChanged();
    }

    public void setGraphicSize(int s)
    {
        size = s;
        if (overlay != null)
        {
            // Shrinking to zero and regrowing drops every cached icon but keeps one slot per row.
            images.setSize(0);
            images.setSize(summary.length);
        }
        fireTableDataChanged();
    }

    /**
     * The column is unused here; the by-color subclass needs it.
     */
    public OverlayUsageSummary.CellOverlaySummary getSummaryEntry(final int row, final int column)
    {
        if (summary == null)
            return null;
        return summary[row];
    }

    public Class getColumnClass(int column)
    {
        if (column == 1)
            return ImageIcon.class;
        return Object.class;
    }
    public String getColumnName(final int column)
    {
        if (column == 1)
            return "Symbol";
        return "# of Cells";
    }
    public int getColumnCount()
    {
        if (overlay == null)
            return 0;
        return 2;
    }
    public int getRowCount()
    {
        if (summary == null)
            return 0;
        return summary.length;
    }
    public Object getValueAt(int row, int col)
    {
        if (col == 1)
        {
            // Slots stay null until first shown; a layout without an image returns null and is
            // looked up again on the next request.
            if (images.elementAt(row) == null)
            {
                Image img = summary[row].getImage();
                if (img == null)
                    return null;
                images.setElementAt( new ImageIcon(img.getScaledInstance(size, size, Image.SCALE_DEFAULT)), row);
            }
            return images.elementAt(row);
        }
        return ""+ summary[row].getNumOfType();
    }
    public boolean isCellEditable(int row, int col)
    {
        return false;
    }
    public void setValueAt(Object obj, int row, int col)
    {
    }
}
