/*
 * Paints square and hex maps through ColorMapComponent into off-screen images and checks pixels,
 * sizes and geometry. shown places a component in a packed but unshown frame, and paint renders it
 * at the board size. The hex test checks that every facing from HexMapUtil names a hex that shares
 * an edge and lies in the expected direction.
 */
package pd.pfranz.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import pd.TestSupport;
import pd.pfranz.map.hex.HexMap;
import pd.pfranz.map.square.SquareMap;
import pd.pfranz.util.HexMapUtil;

public class MapDisplayTest {

    @After
    public void close() throws Exception {
        TestSupport.disposeWindows();
    }

    /**
     * pack makes the frame displayable and lays the component out without ever showing it.
     */
    static ColorMapComponent shown(Map map) {
        ColorMapComponent comp = new ColorMapComponent(map);
        JFrame frame = new JFrame();
        frame.getContentPane().add(comp);
        frame.pack();
        return comp;
    }

    static BufferedImage paint(ColorMapComponent comp) {
        Point size = comp.calcBoardSize();
        // The image is sized by calcBoardSize, so every painted cell fits.
        BufferedImage img = new BufferedImage(size.x, size.y, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        // Sets the clip explicitly so that painting covers the whole image.
        g.setClip(0, 0, size.x, size.y);
        comp.paintComponent(g);
        return img;
    }

    static int rgb(BufferedImage img, Point p) {
        // Masks off alpha, so results compare with plain 0xRRGGBB values.
        return img.getRGB(p.x, p.y) & 0xffffff;
    }

    @Test
    public void squareMapShowsItsOverlayInEveryMode() throws Exception {
        SquareMap map = new SquareMap(20);
        // A cell size of 20 and 5 by 4 cells make a board of 5 * 20 + 1 by 4 * 20 + 1, that is 101
        // by 81, as checked at the end.
        map.setMapSize(new BoardLocation(5, 4));
        map.setMapOverlay(MapOverlayTest.load(new MapOverlay(), "image=" + MapOverlayTest.png(4, 4, Color.blue)
            + "\ncell=0202,#ff0000,\ncell=0403,,0\n"));
        ColorMapComponent comp = shown(map);
        // Cell 0202 spans pixels 20 to 40 on both axes, so (30, 30) is its centre.
        Point red = new Point(30, 30);
        Point blue = map.getCenterOfBoardLocation(new BoardLocation(4, 3));
        BufferedImage cached = paint(comp);
        assertEquals(0xff0000, rgb(cached, red));
        assertEquals(0x0000ff, rgb(cached, blue));
        // This pixel, on x = 20 near the top, must read black.
        assertEquals(0, rgb(cached, new Point(20, 5)));
        // Repaints after each mode change: first the cached board, then drawing the overlay image,
        // then painting without the board image. Cell 0202 stays red in every mode.
        comp.setUseOverlayImage(true);
        assertEquals(0xff0000, rgb(paint(comp), red));
        comp.setBoardAsImage(false);
        assertEquals(0xff0000, rgb(paint(comp), red));
        assertEquals(new Point(101, 81), map.getBoardSize());
    }

    @Test
    public void boardFollowsInPlaceChangesAndNoMap() throws Exception {
        SquareMap map = new SquareMap(20);
        map.setMapSize(new BoardLocation(5, 4));
        ColorMapComponent comp = shown(map);
        paint(comp);
        // Mutates the returned size object in place, with no setter call. hasMapChanged must still
        // notice the change after the earlier paint.
        map.getMapSize().x = 6;
        assertTrue(comp.hasMapChanged());
        comp.setMap(null);
        // A null map, whether set later or given to the constructor, leaves a zero preferred size.
        assertEquals(new Dimension(0, 0), comp.getPreferredSize());
        assertEquals(new Dimension(0, 0), shown(null).getPreferredSize());
    }

    @Test
    public void squareMapGeometry() {
        SquareMap map = new SquareMap(20);
        // A 3 by 4 offset gives 5, and one diagonal step gives 1, which matches straight-line
        // distance without its fraction.
        assertEquals(5, map.range(new BoardLocation(1, 1), new BoardLocation(4, 5)));
        assertEquals(1, map.range(new BoardLocation(1, 1), new BoardLocation(2, 2)));
        // x = 45 falls in the third 20-pixel column (40 to 60) and y = 10 in the first row.
        assertEquals(new BoardLocation(3, 1), map.getLocation(new Point(45, 10)));
        // The top-left of cell (2,3) is ((2-1)*20, (3-1)*20) = (20, 40).
        assertEquals(new Point(20, 40), map.getCellPosition(new BoardLocation(2, 3)));
        Point[] points = map.getCellPoints(5);
        assertEquals(new Point(-3, -3), points[0]);
        // The outline closes by repeating its first corner at index 4.
        assertEquals(points[0], points[4]);
    }

    @Test
    public void hexMapFollowsTheMovementLayout() throws Exception {
        HexMap map = new HexMap(30);
        map.setMapSize(new BoardLocation(4, 3));
        // These two locations differ in their first number, so both parities of that coordinate
        // are checked.
        for (BoardLocation loc : new BoardLocation[] { new BoardLocation(2, 2), new BoardLocation(3, 2) }) {
            Set<Point> corners = corners(map.getHexPolygon(loc));
            BoardLocation[] around = HexMapUtil.getAdjacentHexes(loc);
            for (int facing = 0; facing < 6; facing++) {
                Polygon next = map.getHexPolygon(around[facing]);
                Set<Point> shared = corners(next);
                shared.retainAll(corners);
                // Exactly two shared corners means the neighbour touches along one whole edge.
                assertEquals(loc + " facing " + facing, 2, shared.size());
                // the neighbour lies in the facing's direction, clockwise from straight up
                Rectangle a = map.getHexPolygon(loc).getBounds();
                Rectangle b = next.getBounds();
                // atan2(dx, -dy) is 0 for straight up and 90 for right, so facings 0 to 5 should
                // fall at 0, 60 ... 300 degrees within 2.
                double angle = Math.toDegrees(Math.atan2(b.getCenterX() - a.getCenterX(), a.getCenterY() - b.getCenterY()));
                assertEquals(facing * 60, (angle + 360) % 360, 2);
            }
        }
        Point board = map.getBoardSize();
        Rectangle last = map.getHexPolygon(new BoardLocation(4, 3)).getBounds();
        // The board extends one pixel past the last hex's bounds on both axes.
        assertEquals(board.x - 1, last.x + last.width);
        assertEquals(board.y - 1, last.y + last.height);

        map.setMapOverlay(MapOverlayTest.load(new MapOverlay(), "cell=0302,#00ff00,\n"));
        Rectangle cell = map.getHexPolygon(new BoardLocation(3, 2)).getBounds();
        Rectangle plain = map.getHexPolygon(new BoardLocation(2, 2)).getBounds();
        BufferedImage img = paint(shown(map));
        assertEquals(0x00ff00, rgb(img, new Point((int) cell.getCenterX(), (int) cell.getCenterY())));
        // The top middle of an unfilled hex's bounds must read black.
        assertEquals(0, rgb(img, new Point(plain.x + plain.width / 2, plain.y)));
    }

    static Set<Point> corners(Polygon p) {
        Set<Point> set = new HashSet<>();
        for (int i = 0; i < p.npoints; i++) {
            set.add(new Point(p.xpoints[i], p.ypoints[i]));
        }
        return set;
    }
}
