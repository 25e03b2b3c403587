/*
 * Maps board locations to pixel hexagons and draws them. Every corner is a whole multiple of half
 * a side across and half a cell down, rounded once from its multiple by halfSides or halfCells.
 * getHexPolygon builds the six corners, and fillCell, getImagePosition and draw all work from that
 * polygon. draw paints the overlay, then the outlines, then the labels.
 */
package pd.pfranz.map.hex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.text.NumberFormat;

import pd.pfranz.map.BoardLocation;
import pd.pfranz.map.Map;

/**
 * A map of flat-topped hexes in columns, x being the column and y the row. Even columns lie half
 * a hex lower than odd ones, as pd.pfranz.util.HexMapUtil counts them. The cell size is the
 * distance between the centres of two hexes of one column.
 */
public class HexMap extends Map {

    public HexMap() {
    }

    public HexMap(int size) {
        super(size);
    }

    /**
     * Pixel x of a multiple of half a hex side.
     */
    protected int halfSides(int n) {
        // A side is cellSize over the square root of 3; with cellSize 15, halfSides(1) is
        // round(4.33) = 4, halfSides(3) is 13 and halfSides(4) is 17.
        return (int) Math.round(n * cellSize / Math.sqrt(3) / 2);
    }

    /**
     * Pixel y of a multiple of half a cell.
     */
    protected int halfCells(int n) {
        return (int) Math.round(n * cellSize / 2.0);
    }

    /**
     * The outline of the hex at loc, corners clockwise from the left one. Neighbours share their
     * corners exactly.
     */
    public Polygon getHexPolygon(BoardLocation loc) {
        // Columns are three half sides apart, so the next column's left corner has the same x as
        // this hex's right-hand top and bottom corners.
        int left = 3 * (loc.x - cornerLocation.x);
        // Rows are two half cells apart and even columns start one half cell lower; with cellSize
        // 15 and the corner at 1,1, hex 1,1 has x 0, 4, 13, 17, 13, 4 and y 8, 0, 0, 8, 15, 15.
        int top = 2 * (loc.y - cornerLocation.y) + (loc.x % 2 == 0 ? 1 : 0);
        int[] xs = { halfSides(left), halfSides(left + 1), halfSides(left + 3),
            halfSides(left + 4), halfSides(left + 3), halfSides(left + 1) };
        int[] ys = { halfCells(top + 1), halfCells(top), halfCells(top),
            halfCells(top + 1), halfCells(top + 2), halfCells(top + 2) };
        return new Polygon(xs, ys, 6);
    }

    public void fillCell(Graphics gr, BoardLocation loc, Color color) {
        if (gr == null || loc == null || color == null) {
            return;
        }
        Color oldColor = gr.getColor();
        gr.setColor(color);
        gr.fillPolygon(getHexPolygon(loc));
        gr.setColor(oldColor);
    }

    /**
     * The largest square inside a hex.
     */
    public Point getImageSize() {
        // For cellSize 15 this is 30 / 2.732 = 10.98, cut to 10 by the int cast.
        int side = (int) (2 * cellSize / (Math.sqrt(3) + 1));
        return new Point(side, side);
    }

    /**
     * The upper left pixel of the image square centred in the hex.
     */
    public Point getImagePosition(BoardLocation loc) {
        Rectangle bounds = getHexPolygon(loc).getBounds();
        Point size = getImageSize();
        return new Point(bounds.x + (bounds.width - size.x) / 2, bounds.y + (bounds.height - size.y) / 2);
    }

    /**
     * One pixel more each way than the last corner, for the closing lines.
     */
    public Point getBoardSize() {
        // The last column's right corner is at 3 times the columns plus 1 half sides, and the
        // lower even columns put the bottom at 2 times the rows plus 1 half cells; 10 by 10 at
        // cellSize 15 gives 135 by 159.
        return new Point(halfSides(3 * mapSize.x + 1) + 1, halfCells(2 * mapSize.y + 1) + 1);
    }

    /**
     * The overlay first when it is enabled, then the hex outlines in the line colour when lines
     * are on, then the hex numbers (xxyy) in the text colour when labels are on.
     */
    public void draw(Graphics gr, Rectangle rect, ImageObserver imageObs) {
        if (isOverlayEnabled()) {
            drawOverlay(gr, rect, imageObs);
        }
        // Two digits without grouping make the label of hex 3,12 read 0312, the same form
        // MapOverlay's cell lines use.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumIntegerDigits(2);
        nf.setGroupingUsed(false);
        Font font = gr.getFont();
        // A quarter of the cell, at least 1 point, so 3 at cellSize 15; the caller's font is put
        // back after the loop.
        gr.setFont(new Font("Monospaced", Font.PLAIN, Math.max(1, cellSize / 4)));
        for (int x = cornerLocation.x; x < cornerLocation.x + mapSize.x; x++) {
            for (int y = cornerLocation.y; y < cornerLocation.y + mapSize.y; y++) {
                BoardLocation loc = new BoardLocation(x, y);
                Polygon hex = getHexPolygon(loc);
                if (!hex.getBounds().intersects(rect)) {
                    continue;
                }
                if (isDrawLines()) {
                    gr.setColor(line);
                    for (int i = 0; i < 6; i++) {
                        // Each edge joins corner i to the next, wrapping from the last corner to
                        // the first, and goes through drawLine, which a subclass may override.
                        drawLine(gr, hex.xpoints[i], hex.ypoints[i], hex.xpoints[(i + 1) % 6], hex.ypoints[(i + 1) % 6]);
                    }
                }
                if (getDrawLabels()) {
                    String label = nf.format(x) + nf.format(y);
                    Rectangle bounds = hex.getBounds();
                    int width = gr.getFontMetrics().stringWidth(label);
                    gr.setColor(text);
                    gr.drawString(label, bounds.x + (bounds.width - width) / 2, bounds.y + gr.getFontMetrics().getAscent() + 1);
                }
            }
        }
        gr.setFont(font);
    }
}
