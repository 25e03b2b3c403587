/*
 * Counts how many cells of a map overlay share each distinct cell layout and offers the result two
 * ways: a flat array of entries, and rows of entries grouped by color. analyze builds both in one
 * pass over the overlay's cells, sorts each by count and records the longest color row; the
 * getters only return what the last analyze call stored. Both views hold the same entry objects,
 * so a count raised after an entry joins a color row shows there too.
 */
package pd.pfranz.map;

import java.awt.Color;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pd.pfranz.util.SortUtil;

public class OverlayUsageSummary
{
    CellOverlaySummary summary[];
    /**
     * One element per color row; once analyze finishes, each element is a CellOverlaySummary array
     * rather than a list, which the by-color table model relies on when it casts.
     */
    ArrayList summaryByColor;
    int maxWidth;

    public void analyze(MapOverlay over)
    {
        MapOverlay.CellOverlay cellOver[];
        Vector vcomp = new Vector();
        ArrayList col = new ArrayList();

        // A null array returns early, which leaves earlier results in place.
        cellOver = over.getCellOverlays();
        if (cellOver == null)
            return; 
        for (int i = 0; i < cellOver.length; i++)
        {
            CellOverlaySummary cs = null;
            int j;

            for (j = 0; j < vcomp.size(); j++)
            {
                cs = (CellOverlaySummary) vcomp.elementAt(j);
                if (cs.sameType(cellOver[i]))
                {
                    cs.increment();
                    break;
                }
            }
            if (j >= vcomp.size())
            {
                cs = new CellOverlaySummary( (MapOverlay.CellOverlay) cellOver[i].clone());
                vcomp.addElement(cs);
            }
            // A row is matched by the color of its first entry, with two null colors counting as
            // equal; the entry joins the first matching row unless an entry of the same layout is
            // already there.
            for (j = 0; j < col.size(); j++)
            {
                ArrayList colcs = (ArrayList) col.get(j);
                CellOverlaySummary csc = (CellOverlaySummary) colcs.get(0);
                boolean check = false;

                if (csc.getColor() == null && cs.getColor() == null)
                    check = true;
                if (csc.getColor() != null && csc.getColor().equals(cs.getColor()))
                    check = true;
                if (check)
                {
                    int k;

                    for (k = 0; k < colcs.size(); k++)
                    {
                        csc = (CellOverlaySummary) colcs.get(k);
                        if (csc.sameType(cellOver[i]))
                            break;
                    }
                    if (k >= colcs.size())
                        colcs.add(cs);
                    break;
                }
            }
            // No row matched, so the entry starts a new one.
            if (j >= col.size())
            {
                ArrayList colcs = new ArrayList();

                colcs.add(cs);
                col.add(colcs);
            }
        }
        maxWidth = 0;
        for (int j = 0; j < col.size(); j++)
        {
            ArrayList colcs = (ArrayList) col.get(j);
            CellOverlaySummary csc = (CellOverlaySummary) colcs.get(0);
            CellOverlaySummary csa[];


            // Each row is sorted and then replaced in place by an array; rows of 3, 1 and 2
            // entries leave maxWidth at 3.
            SortUtil.bubbleSort(colcs, getCompare());
            csa = new CellOverlaySummary[colcs.size()];
            colcs.toArray(csa);
            col.set(j, csa);
            if (colcs.size() > maxWidth )
                maxWidth = colcs.size();
        }
        summaryByColor = col;


        SortUtil.bubbleSort(vcomp, getCompare());
        summary = new CellOverlaySummary[vcomp.size()];
        vcomp.copyInto(summary);
    }

    static CompareCell compare = new CompareCell();
    static CompareCell getCompare() { return compare; }

    /**
     * Returns -1 when a has more cells than b and 1 when it has fewer, so counts 1, 5, 2 rank as
     * 5, 2, 1.
     */
    static class CompareCell implements SortUtil.Compare
    {
        public int compare(Object a, Object b)
        {
            if (((CellOverlaySummary) a).getNumOfType() < ((CellOverlaySummary) b).getNumOfType())
                return 1;
            if (((CellOverlaySummary) a).getNumOfType() > ((CellOverlaySummary) b).getNumOfType())
                return -1;
            return 0;
        }
    }

    public CellOverlaySummary[] getSummary()
    {
        return summary;
    }

    public List getSummaryByColor()
    {
        return summaryByColor;
    }

    public int getColorWidth() { return maxWidth; }

    /**
     * Pairs one layout with the number of analyzed cells sharing it, starting at one for the cell
     * that created it.
     */
    public static class CellOverlaySummary
    {
        int numOfType;
        MapOverlay.CellOverlay overlay;

        public CellOverlaySummary(MapOverlay.CellOverlay c)
        {
            numOfType = 1;
            overlay = c;
        }

        public void increment()
        {
            numOfType++;
        }

        public boolean sameType(MapOverlay.CellOverlay c)
        {
            return overlay.sameLayout(c);
        }

        public int getNumOfType()
        {
            return numOfType;
        }

        public Color getColor()
        {
            return overlay.getColor();
        }

        public Image getImage()
        {
            return overlay.getImage();
        }
    }
}
