package pd.pfranz.map.square;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.text.NumberFormat;

import pd.pfranz.map.BoardLocation;
import pd.pfranz.map.Map;
import pd.pfranz.ui.UIUtil;

/**
 *  A map made up of square cells.
 */
public class SquareMap extends Map {

    /** Creates a new instance of SquareMap */
    public SquareMap() {
    }

    /**
     *  Constructor for the map
     *  @param size - the size to make the map
     */
    public SquareMap(int size) {
        super(size);
    }

    /**
     * Clones this map.
     *
     * @return The clone.
     */
    public Map cloneMap() {
        Map map;
        // Built with the no-size constructor; copyDataInto supplies the rest of the state from
        // this map.
        map = new SquareMap();
        copyDataInto(map);
        return (map);
    }

    /**
     *  Determines the distance between two points on the board
     *  as the straight-line distance in squares, rounded down.
     *  @param s        start point on the board
     *  @param ss       ending point on the board
     *  @return         distance between the two points
     */
    public int range(BoardLocation s, BoardLocation ss) {
        int rs;     //range squared
        int dx, dy; //distances in x and y directions
        int range;  //range calculated

        // Straight-line distance truncated toward zero: dx=3, dy=4 gives 5, while one diagonal
        // step (dx=1, dy=1) gives 1 because the square root 1.41 is cut to 1.
        dx = Math.abs(s.x - ss.x);
        dy = Math.abs(s.y - ss.y);
        rs = dx * dx + dy * dy;
        range = (int) Math.sqrt(rs);
        return (range);
    }

    /**
     * Draws the board cell at the given loc using the specified sides as lines.
     * Side bits: 1 = bottom, 2 = left, 4 = top, 8 = right.
     */
    public void drawCell(Graphics gr, BoardLocation loc, short sides) {
        int px, py; //pixel locations
        Color oldColor;

        // Pixel positions are relative to cornerLocation, the cell drawn at pixel (0,0); cells
        // left of or above it get negative pixels. Each side is a 3-pixel-wide line, and the
        // graphics color is put back afterwards.
        px = (loc.x - cornerLocation.x) * cellSize;
        py = (loc.y - cornerLocation.y) * cellSize;
        oldColor = gr.getColor();
        gr.setColor(line);
        if ((sides & 1) != 0) {
            UIUtil.drawWideLine(gr, px + cellSize, py + cellSize, px, py + cellSize, 3);
        }
        if ((sides & 2) != 0) {
            UIUtil.drawWideLine(gr, px, py + cellSize, px, py, 3);
        }
        if ((sides & 4) != 0) {
            UIUtil.drawWideLine(gr, px, py, px + cellSize, py, 3);
        }
        if ((sides & 8) != 0) {
            UIUtil.drawWideLine(gr, px + cellSize, py, px + cellSize, py + cellSize, 3);
        }
        gr.setColor(oldColor);
    }
    
    public void drawCellLabel(Graphics gr, BoardLocation loc) {
    }
    
    /**
     *  Fills the specified cell with the color given
     *  @param gr           Graphics to paint on
     *  @param loc          location to fill
     *  @param color        color to use as a fill
     */
    public void fillCell(Graphics gr, BoardLocation loc, Color color) {
        int px, py; //pixel locations
        Color tempColor;
        // Null arguments make this a no-op rather than an error.
        if (gr == null || loc == null || color == null) {
            return;
        }
        px = (loc.x - cornerLocation.x) * cellSize;
        py = (loc.y - cornerLocation.y) * cellSize;
        tempColor = gr.getColor();
        gr.setColor(color);
        gr.fillRect(px, py, cellSize, cellSize);
        gr.setColor(tempColor);
    }

    /**
     * Gets the maximum text width drawable for each cell on the board.
     *
     * @return The width (in pixels) that may be drawn in a cell.
     */
    public int getMaxTextWidth() {
        return (getCellSize());
    }

    /**
     * Gets the text size of strings drawn on the board.
     *
     * @return The size (in pixels) of the text.
     */
    public int getTextSize() {
        // Text is a quarter of the cell, e.g. 10 pixels for 40-pixel cells.
        return (cellSize / 4);
    }

    /**
     * Gets a rectangle surrounding the board cell at the given location.
     *
     * @param loc The board location.
     *
     * @return The Rectangle containing the given board location.
     */
    public Rectangle getBoundedRect(BoardLocation loc) {
        int px, py; //pixel location
        px = (loc.x - cornerLocation.x) * cellSize;
        py = (loc.y - cornerLocation.y) * cellSize;
        return (new Rectangle(px, py, cellSize, cellSize));
    }

    /**
     *  Converts point pixel location to board location
     *  @param point    point on the board to convert
     *  @return         board location corresponding to the point on the board
     */
    public BoardLocation getLocation(Point point) {
        int cellX;
        int cellY;

        if (point == null) {
            return (null);
        }
        // Integer division truncates toward zero, so with 20-pixel cells the point (45, 10) maps
        // to the cell two right of the corner in its top row, and pixels -19 to -1 also land in
        // the corner's column or row.
        cellX = (point.x) / cellSize;
        cellY = (point.y) / cellSize;
        return (new BoardLocation(cornerLocation.x + cellX, cornerLocation.y + cellY));
    }

    /**
     * Returns the pixel location on the map of the center of the given board location.
     *
     * @param loc The board location to find the center pixel location.
     *
     * @return The center point of the given board location.
     */
    public Point getCenterOfBoardLocation(BoardLocation loc) {
        int px;         //postion in pixels
        int py;         //

        // The center offset rounds down for odd sizes: a 25-pixel cell puts the center 12 pixels
        // in.
        px = (loc.x - cornerLocation.x) * cellSize + (cellSize / 2);
        py = (loc.y - cornerLocation.y) * cellSize + (cellSize / 2);
        return (new Point(px, py));
    }

    /**
     * Gets the upper left pixel location of the image (or cell) located at a board location.
     * Does not include the line width.  Position is in pixels.
     *
     * @param loc The board location.
     *
     * @return The pixel point position.
     */
    public Point getImagePosition(BoardLocation loc) {
        int px, py; //pixel locations
        px = (loc.x - cornerLocation.x) * cellSize;
        py = (loc.y - cornerLocation.y) * cellSize;
        return (new Point(px, py));
    }

    /**
     * Gets the default size of the image.
     *
     * @return The size (in pixels).
     */
    public Point getImageSize() {
        return (new Point(cellSize, cellSize));
    }

    /**
     * Gets the upper left pixel position of the cell at the given board location.
     *
     * @return The pixel point position.
     */
    public Point getCellPosition(BoardLocation loc) {
        return (getImagePosition(loc));
    }

    /**
     *  Gets the size of the board in pixels.
     *  @return         the size of the board in pixels
     */
    public Point getBoardSize() {
        int bWidth; //boundary width
        int bHeight; //boundary height

        bWidth = mapSize.x * cellSize;
        bHeight = mapSize.y * cellSize;
        // One extra pixel in each direction leaves room for the closing grid line drawn at mapSize
        // * cellSize; 10 cells of 20 pixels give 201.
        return (new Point(bWidth + 1, bHeight + 1));
    }

    /**
     * Marks the board cell at the given location.
     *
     * @param loc The board location to mark.
     */
    public void markCell(Graphics gr, BoardLocation loc) {
        int px, py;
        Color oldColor;
        if (gr == null || loc == null) {
            return;
        }
        px = (loc.x - cornerLocation.x) * cellSize;
        py = (loc.y - cornerLocation.y) * cellSize;
        oldColor = gr.getColor();
        gr.setColor(line);
        // The mark is an X through the cell's two diagonals in the line color.
        drawLine(gr, px, py, px + cellSize, py + cellSize);
        drawLine(gr, px, py + cellSize, px + cellSize, py);
        gr.setColor(oldColor);
    }

    /**
     *  Determines the corner points of a square of the given size, centered on
     *  the origin.  The first point is repeated at the end to close the outline.
     *  @param size     side length of the square
     *  @return         points of a square based on a center point
     */
    public Point[] getCellPoints(double size) {

        Point[] points = new Point[5];
        // Half the side is rounded, so odd sizes grow: size 5 gives rad 3 and a 6-pixel square.
        int rad = (int) Math.round(size / 2.0);

        points[0] = new Point();
        points[0].x = -rad;
        points[0].y = -rad;

        points[1] = new Point();
        points[1].x = rad;
        points[1].y = -rad;

        points[2] = new Point();
        points[2].x = rad;
        points[2].y = rad;

        points[3] = new Point();
        points[3].x = -rad;
        points[3].y = rad;

        points[4] = new Point(points[0]);
        return (points);
    }

    public void draw(Graphics gr, Rectangle rect, ImageObserver imageObs) {
        int i, x, y;
        int textSize;
        BoardLocation mapSize;
        Font font;
        NumberFormat nf;

        // Labels here use half the cell size, larger than getTextSize.
        textSize = getCellSize() / 2;
        mapSize = getMapSize();

        nf = NumberFormat.getNumberInstance();
        nf.setMinimumIntegerDigits(2);

        font = gr.getFont();
        gr.setFont(new Font("Monospaced", Font.PLAIN, textSize));

        // The overlay goes down first so the grid lines are drawn over it.
        if (isOverlayEnabled()) {
            drawOverlay(gr, rect, imageObs);
        }

        // Lines start at pixel 0 whatever rect.x or rect.y is, and stop past the clip edge or
        // after mapSize+1 lines, one for each cell edge including the far one. The graphics color
        // is left set to line.
        gr.setColor(line);
        if (isDrawLines()) {
            for (y = 0, i = 1; y <= rect.y + rect.height && i <= mapSize.y + 1; y = y + getCellSize(), i++) {
                drawLine(gr, rect.x, y, rect.x + rect.width, y);
            }
            for (x = 0, i = 1; x <= rect.x + rect.width && i <= mapSize.x + 1; x = x + getCellSize(), i++) {
                drawLine(gr, x, rect.y, x, rect.y + rect.height);
            }
        }
        gr.setFont(font);
    }
}
