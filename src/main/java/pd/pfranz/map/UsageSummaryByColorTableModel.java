/*
 * Lays the by-color grouping out as a table: one row per color, with each entry of that row taking
 * two adjacent columns, its count at the even index and its symbol at the odd one. Column c reads
 * entry c / 2, so rows shorter than the widest leave their trailing cells empty. The superclass
 * constructor calls setMapOverlay, so the override here already runs during construction.
 */
package pd.pfranz.map;

import java.awt.Image;

import javax.swing.ImageIcon;

public class UsageSummaryByColorTableModel extends UsageSummaryTableModel
{
    public UsageSummaryByColorTableModel(MapOverlay over)
    {
        super(over);
    }

    /**
     * Null past the end of a short row; for example, column 5 reads entry 2, which a two-entry row
     * lacks.
     */
    public OverlayUsageSummary.CellOverlaySummary getSummaryEntry(final int row, final int column)
    {
        if (summary == null)
            return null;
        OverlayUsageSummary.CellOverlaySummary[] colsum = 
            (OverlayUsageSummary.CellOverlaySummary[]) usageSummary.getSummaryByColor().get(row);
        
        int col = column / 2;
        if (col >= colsum.length )
            return null;
        return colsum[col];
    }

    /**
     * The cache the superclass sized at one slot per entry is replaced with one icon array per
     * color row, each as wide as the widest row and indexed by column / 2.
     */
    public void setMapOverlay(MapOverlay over)
    {
        super.setMapOverlay(over);
        if (overlay != null)
        {
            images.setSize( usageSummary.getSummaryByColor().size() );
            for (int i = 0; i < images.size(); i++)
                images.setElementAt( new ImageIcon[usageSummary.getColorWidth()], i);
        }
    }

    public void setGraphicSize(int s)
    {
        super.setGraphicSize(s);
        if (overlay != null)
        {
            images.setSize( usageSummary.getSummaryByColor().size() );
            for (int i = 0; i < images.size(); i++)
                images.setElementAt( new ImageIcon[usageSummary.getColorWidth()], i);
        }
    }

    public Class getColumnClass(int column)
    {
        if ( (column & 1) == 1 )
            return ImageIcon.class;
        return Object.class;
    }
    public String getColumnName(final int column)
    {
        if ( (column & 1) == 1 )
            return "Symbol";
        return "# of Cells";
    }
    public int getColumnCount()
    {
        if (overlay == null)
            return 0;
        // Two columns per entry of the widest row, so a width of 3 gives 6 columns.
        return usageSummary.getColorWidth() * 2;
    }
    public int getRowCount()
    {
        if (summary == null)
            return 0;
        return usageSummary.getSummaryByColor().size();
    }
    public Object getValueAt(int row, int column)
    {
        OverlayUsageSummary.CellOverlaySummary[] colsum = 
            (OverlayUsageSummary.CellOverlaySummary[]) usageSummary.getSummaryByColor().get(row);
        
        int col = column / 2;
        if (col >= colsum.length )
            return null;
        // Icons are scaled and cached on first request; a layout with no image returns null and is
        // tried again next time.
        if ( (column & 1) == 1 )
        {
            ImageIcon[] imgs = (ImageIcon[]) images.elementAt(row);
            if (imgs[col] == null)
            {
                Image img = colsum[col].getImage();
                if (img == null)
                    return null;
                imgs[col] = new ImageIcon(
                    img.getScaledInstance(size, size, Image.SCALE_DEFAULT));
            }
            return imgs[col];
        }
        return "" + colsum[col].getNumOfType();
    }
}
