/*
 * A Swing component that paints a Map, either directly on each repaint or from a cached off-screen
 * image of the base board. In image mode, paintComponent rebuilds the base image whenever
 * hasMapChanged finds the map's settings differ from those createMapImage recorded. The overlay is
 * then either drawn live over the clip or composited into a second cached image, which is rebuilt
 * when marked dirty. Preferred, minimum and maximum sizes all equal the map's board size, cached
 * in dim until the map size or the cell size changes.
 */
package pd.pfranz.map;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Calls the paint method on a Map
 * 
 */
public class ColorMapComponent extends JComponent {
    Map map;
    Image mapImage;
    Image mapOverlayImage;
    /**
     * The zero size used when there is no map; it is static and shared by every instance, so
     * callers must not modify it.
     */
    protected static Point emptyBoard = new Point(0,0);
    /**
     * Set when overlay-image mode is turned on and cleared by createMapOverlayImage, so that
     * paintComponent knows to rebuild the composite.
     */
    boolean dirtyOverlay;
    boolean useOverlayImage;
    boolean boardAsImage = true;

    /**
     * This snapshot of the settings behind mapImage is written by createMapImage and checked by
     * hasMapChanged.
     */
    protected Color prevLine;
    protected Color prevText;
    protected int prevCellSize = -1;
    protected boolean prevDrawLabels;
    protected String prevMapClass;
    protected BoardLocation prevCornerLocation;
    protected BoardLocation prevMapSize;
    /**
     * A separate snapshot that only governs when the cached dim is recomputed.
     */
    protected BoardLocation prevDimMapSize;
    protected int prevDimCellSize = -1;
    Dimension dim;

    
    public ColorMapComponent(Map map) {
        super();
        this.map = map;
    }

    public void setBoardAsImage(boolean boardAsImage) {
        this.boardAsImage = boardAsImage;
    }

    public boolean getBoardAsImage() {
        return boardAsImage;
    }
    
    
    /**
     * Clearing dim makes getPreferredSize recompute the size for the new map.
     */
    public void setMap(Map map) {
        this.map = map;
        dim = null;
        invalidate();
        repaint();
    }
    
    public Map getMap() { return this.map; }
    
    /**
     * A null image forces paintComponent to rebuild the base board on the next paint.
     */
    public void resetImage() {
        if (mapImage != null) {
            mapImage.flush();
        }
        mapImage = null;
    }
    
    /**
     * Only switching the mode on marks the overlay dirty, so its composite image is rebuilt on the
     * next paint.
     */
    public void setUseOverlayImage(boolean b) {
        if (b != useOverlayImage && b == true) {
            dirtyOverlay = true;
        }
        useOverlayImage = b;
    }
    
    /**
     * The board size gives the image's pixel width (x) and height (y); Component.createImage
     * returns null unless the component is displayable, so this needs a displayed component.
     */
    public Image createMapImage() {
        if (map == null) { return null; }
        Point pt = calcBoardSize();
        Image img = createImage(pt.x, pt.y);
        Graphics g = img.getGraphics();
        Rectangle bndRect = new Rectangle(0, 0, pt.x, pt.y);
        g.setColor(getBackground());
        g.fillRect(0, 0, pt.x, pt.y);
        // The overlay is switched off so the cached image holds only the base board, and put back
        // as it was afterwards.
        boolean overlayEnabled = map.isOverlayEnabled();
        map.setOverlayEnabled(false);
        map.draw(g, bndRect, this);
        map.setOverlayEnabled(overlayEnabled);
    
        // Records every setting the image depends on, so hasMapChanged can detect a stale image.
        prevLine = map.getLineColor();
        prevText = map.getTextColor();
        prevCellSize = map.getCellSize();
        prevDrawLabels = map.getDrawLabels();
        // Copies, so that a change to the map's own objects still registers.
        prevCornerLocation = new BoardLocation(map.getCornerLocation());
        prevMapSize = new BoardLocation(map.getMapSize());
        prevMapClass = map.getClass().getName();
        g.dispose();
        return img;
    }
    /**
     * Needs mapImage to be built first, because it copies that base image before drawing the
     * overlay over the whole board; paintComponent keeps this order.
     */
    public Image createMapOverlayImage() {
        if (map == null) { return null; }
        Point pt = calcBoardSize();
        Image img = createImage(pt.x, pt.y);
        Graphics g = img.getGraphics();
        Rectangle bndRect = new Rectangle(0, 0, pt.x, pt.y);
    
        g.drawImage(mapImage, 0, 0, null);
        map.drawOverlay(g, bndRect, this);
        g.dispose();
        dirtyOverlay = false;
        return img;
    }

    protected boolean hasMapChanged() {
        // Any missing snapshot counts as a change, which forces the first build.
        if (prevLine == null || prevText == null || prevCornerLocation == null || prevMapSize == null || prevMapClass == null) {
            return true;
        } else {
            if (!prevLine.equals(map.getLineColor())) { return true; }
            if (!prevText.equals(map.getTextColor())) { return true; }
        
            if (prevCellSize != map.getCellSize()) { return true; }
            if (prevDrawLabels != map.getDrawLabels()) { return true; }
        
            if (!prevCornerLocation.equals(map.getCornerLocation())) { return true; }
            if (!prevMapSize.equals(map.getMapSize())) { return true; }
        
            if (!prevMapClass.equals(map.getClass().getName())) { return true; }
        }
        return false;
    }

    /**
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Rectangle clipRect = g.getClipBounds();
        Point pt = calcBoardSize();
        Rectangle bndRect = new Rectangle(0, 0, pt.x, pt.y);
        // Drawing is limited to the part of the clip that lies on the board.
        clipRect = clipRect.intersection(bndRect);
        
        if (boardAsImage) {
            if (map != null) {    
                // Rebuilding the base image also discards the overlay composite, which was drawn
                // on top of the old base.
                if (mapImage == null || hasMapChanged()) {
                    if (mapImage != null) { mapImage.flush(); }
                    mapImage = createMapImage();
                    mapOverlayImage = null;
                }
                if (useOverlayImage) {
                    if (dirtyOverlay || mapOverlayImage == null) {
                        mapOverlayImage = createMapOverlayImage();
                    }
                    g.drawImage(mapOverlayImage, 0, 0, null);
                } else {
                    // Without the composite, the overlay is redrawn live on every paint, but only
                    // within the clip.
                    g.drawImage(mapImage, 0, 0, null);
                    map.drawOverlay(g, clipRect, this);
                }
            }
        } else {
            // Direct mode releases any cached image, then fills the clip with the background and
            // redraws the map into the clip alone.
            if (mapImage != null) { mapImage.flush(); }
            mapImage = null;
            g.setColor(getBackground());
            g.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
            if (map != null) {
                map.draw(g, clipRect, this);
            }
        }
    }
    /**
     * @see java.awt.Component#getMinimumSize()
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * @see java.awt.Component#getMaximumSize()
     */
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
    
    /**
     * @see java.awt.Component#getPreferredSize()
     */
    public Dimension getPreferredSize() {
        // The cached size is recomputed when the map size or the cell size changes. With no map,
        // the board is empty.
        if (map == null) { return new Dimension(0, 0); }
        // When dim is null the check stops at the first test, so prevDimMapSize is never read
        // while still null; the map size is copied so that changes made in place are noticed.
        if (dim == null || !prevDimMapSize.equals(map.getMapSize()) || prevDimCellSize != map.getCellSize()) {
            Point pt = calcBoardSize();
            BoardLocation size = map.getMapSize();
            dim = new Dimension(pt.x, pt.y);
            prevDimMapSize = new BoardLocation(size.x, size.y);
            prevDimCellSize = map.getCellSize();
            System.out.println("ColorMap map.size: " + map.getMapSize());
            System.out.println("ColorMap comp.size: " + dim);
            return dim;
        }
        return dim;
    }
    
    /**
     * Returns the shared empty board when there is no map, so callers get (0,0).
     */
    public Point calcBoardSize() {
        if (map == null) { return emptyBoard; }
        return map.getBoardSize();
    }
}
