/*
 * Keeps the drawing settings that every board shape shares: cell size, first drawn cell, board
 * size in cells, line and text colours, and the three drawing switches. It also draws an overlay's
 * cells through the abstract cell geometry. A subclass supplies fillCell, getImagePosition and
 * getImageSize, which drawOverlay calls for each overlaid cell. It also supplies its own draw,
 * which decides whether and when the overlay is painted. copyDataInto carries all of these
 * settings over to another map.
 */
package pd.pfranz.map;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * A board of cells drawn with an overlay of coloured and imaged cells. Subclasses give the cell
 * shape.
 */
public abstract class Map {
    /**
     * Pixels per cell as the subclass reads it; the no-argument constructor sets 15.
     */
    protected int cellSize;
    /** The cell drawn at pixel 0,0. Boards are numbered from 1. */
    protected BoardLocation cornerLocation = new BoardLocation(1, 1);
    /**
     * Columns in x and rows in y, counted from cornerLocation; both start at 0.
     */
    protected BoardLocation mapSize = new BoardLocation(0, 0);
    protected Color line = Color.black;
    protected Color text = Color.black;
    /**
     * When null, drawOverlay draws nothing; copyDataInto shares this object rather than copying
     * it.
     */
    protected MapOverlay overlay;
    protected boolean drawLabels = false;
    protected boolean drawLines = true;
    protected boolean overlayEnabled = true;

    public Map() {
        this(15);
    }

    public Map(int cellSize) {
        this.cellSize = cellSize;
    }

    /**
     * Copies this map's settings and overlay into map.
     */
    public void copyDataInto(Map map) {
        map.cellSize = cellSize;
        // New BoardLocation objects, so later changes to one map's corner or size objects do not
        // reach the other map; the overlay further down is shared.
        map.cornerLocation = new BoardLocation(cornerLocation);
        map.mapSize = new BoardLocation(mapSize);
        map.line = line;
        map.text = text;
        map.overlay = overlay;
        map.drawLabels = drawLabels;
        map.drawLines = drawLines;
        map.overlayEnabled = overlayEnabled;
    }

    public int getCellSize() { return cellSize; }
    public void setCellSize(int cellSize) { this.cellSize = cellSize; }
    /**
     * Returns the map's own object, so changing its fields resizes this map.
     */
    public BoardLocation getMapSize() { return mapSize; }
    public void setMapSize(BoardLocation mapSize) { this.mapSize = mapSize; }
    public BoardLocation getCornerLocation() { return cornerLocation; }
    public Color getLineColor() { return line; }
    public Color getTextColor() { return text; }
    public boolean getDrawLabels() { return drawLabels; }
    public boolean isDrawLines() { return drawLines; }
    public boolean isOverlayEnabled() { return overlayEnabled; }
    public void setOverlayEnabled(boolean b) { overlayEnabled = b; }
    public void setMapOverlay(MapOverlay overlay) { this.overlay = overlay; }

    /**
     * One grid line in the graphics' colour.
     */
    public void drawLine(Graphics gr, int x1, int y1, int x2, int y2) {
        gr.drawLine(x1, y1, x2, y2);
    }

    /**
     * Fills each overlaid cell with its colour, if any, then draws its image, if any, scaled to
     * the image size. The overlay flag is not checked here.
     */
    public void drawOverlay(Graphics gr, Rectangle rect, ImageObserver imageObs) {
        if (overlay == null) {
            return;
        }
        MapOverlay.CellOverlay[] cells = overlay.getCellOverlays();
        // Every cell image is drawn at one size, asked for once for the whole pass.
        Point size = getImageSize();
        for (int i = 0; i < cells.length; i++) {
            // Filling first means an image covers its cell's colour; a cell with neither colour
            // nor image draws nothing.
            if (cells[i].getColor() != null) {
                fillCell(gr, cells[i].getLocation(), cells[i].getColor());
            }
            Image img = cells[i].getImage();
            if (img != null) {
                Point pos = getImagePosition(cells[i].getLocation());
                gr.drawImage(img, pos.x, pos.y, size.x, size.y, imageObs);
            }
        }
    }

    public abstract void draw(Graphics gr, Rectangle rect, ImageObserver imageObs);

    /**
     * The size of the board in pixels.
     */
    public abstract Point getBoardSize();

    public abstract void fillCell(Graphics gr, BoardLocation loc, Color color);

    /**
     * The upper left pixel of the image drawn in the cell at loc.
     */
    public abstract Point getImagePosition(BoardLocation loc);

    /**
     * The size in pixels of an image drawn in a cell.
     */
    public abstract Point getImageSize();
}
