/*
 * Starts MapApplet the way a host page would, with a stub pointing at the applet folder's views
 * and overlay files, then checks the chosen view, cell colours, and behaviour after size changes.
 * colorOf paints the applet's map and samples one hex's centre. choose selects a Choice item and
 * passes the matching event to the applet.
 */
package pd.pfranz.map.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import pd.TestSupport;
import pd.pfranz.map.BoardLocation;
import pd.pfranz.map.hex.HexMap;

/**
 * The applet as its host starts it, on the shipped views and overlay files.
 */
public class MapAppletTest {

    @After
    public void close() throws Exception {
        TestSupport.disposeWindows();
    }

    static int colorOf(MapApplet applet, BoardLocation loc) {
        HexMap map = (HexMap) applet.mapComp.getMap();
        Rectangle cell = map.getHexPolygon(loc).getBounds();
        // The image reaches just to the cell's far corner, which is enough to paint up to it and
        // read its centre.
        BufferedImage img = new BufferedImage(cell.x + cell.width, cell.y + cell.height, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setClip(0, 0, img.getWidth(), img.getHeight());
        applet.mapComp.paint(g);
        return img.getRGB((int) cell.getCenterX(), (int) cell.getCenterY()) & 0xffffff;
    }

    static void choose(MapApplet applet, Choice choice, String item) {
        choice.select(item);
        // Choice.select does not fire item events, so the applet's listener is called directly.
        applet.itemStateChanged(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    @Test
    public void showsViewsAtTheChosenSize() throws Exception {
        // The code base is the applet folder relative to the working directory, so the tests must
        // run from the project root.
        MapApplet applet = TestSupport.stub(new MapApplet(), new File("applet").toURI().toURL(),
            "views", "views.txt", "view-name", "View", "default-size", "20");
        Frame frame = new Frame();
        frame.add(applet);
        applet.init();
        frame.setSize(400, 300);
        frame.setVisible(true);

        assertEquals(2, applet.viewsChoice.getItemCount());
        assertEquals("Units", applet.viewsChoice.getItem(1));
        assertEquals("20", applet.sizeChoice.getSelectedItem());
        assertEquals(new BoardLocation(12, 10), applet.mapComp.getMap().getMapSize());
        assertEquals(0x4169e1, colorOf(applet, new BoardLocation(8, 3)));

        choose(applet, applet.viewsChoice, "Units");
        assertEquals(0xffd700, colorOf(applet, new BoardLocation(6, 6)));

        // a size that leaves the board smaller than the view still redraws it
        TestSupport.flushEvents();
        Rectangle[] dirty = new Rectangle[1];
        // Runs on the event thread, so the dirty region is read before the RepaintManager paints
        // and clears it.
        SwingUtilities.invokeAndWait(() -> {
            choose(applet, applet.sizeChoice, "21");
            dirty[0] = RepaintManager.currentManager(applet.mapComp).getDirtyRegion(applet.mapComp);
        });
        assertFalse(dirty[0].isEmpty());

        choose(applet, applet.sizeChoice, "50");
        assertEquals(50, applet.mapComp.getMap().getCellSize());
        // After growing to size 50 the component is given its new preferred size.
        assertEquals(applet.mapComp.getPreferredSize(), applet.mapComp.getSize());
    }
}
