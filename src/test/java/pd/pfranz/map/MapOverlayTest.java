/*
 * Checks MapOverlay's loading of key=value overlay text: size, base64 images, legend entries and
 * cells. load writes the text to a temp file and hands it to loadMapOverlay through a stubbed
 * applet. The failure test confirms that a bad line throws and that everything read before it
 * stays.
 */
package pd.pfranz.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;

import pd.TestSupport;

public class MapOverlayTest {

    /** Base64 text of a PNG of that size and colour. */
    static String png(int w, int h, Color color) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Loads the text as an overlay file the way the applet does, relative to its code base. */
    static MapOverlay load(MapOverlay overlay, String text) throws IOException {
        File file = TestSupport.write(text);
        // The temp folder becomes the code base, so the bare file name resolves to the written
        // file.
        Applet applet = TestSupport.stub(new Applet(), file.getParentFile().toURI().toURL());
        overlay.loadMapOverlay(applet, file.getName());
        return overlay;
    }

    /**
     * The comment line and the blank line must load without error.
     */
    static final String SAMPLE = "# a sample\n\nsize=5,4\n";

    @Test
    public void readsSizeImagesLegendAndCells() throws Exception {
        MapOverlay overlay = load(new MapOverlay(), SAMPLE + "image=" + png(8, 6, Color.blue) + "\n"
            + "legend=#ff0000,0,Woods, dense\nlegend=,,Clear\n"
            + "cell=0102,#ff0000,0\ncell=0203,,\n");
        assertEquals(new BoardLocation(5, 4), overlay.getMapSize());
        assertEquals(2, overlay.getNumOfLegendEntries());
        MapOverlay.LegendEntry woods = overlay.getLegendEntry(0);
        assertEquals("Woods, dense", woods.getDescription());
        assertEquals(Color.red, woods.getColor());
        // Image index 0 is the first image= line, the 8 by 6 PNG.
        assertEquals(8, woods.getImage().getWidth(null));
        assertNull(overlay.getLegendEntry(1).getColor());
        assertNull(overlay.getLegendEntry(1).getImage());
        MapOverlay.CellOverlay[] cells = overlay.getCellOverlays();
        assertEquals(2, cells.length);
        assertEquals(new BoardLocation(1, 2), cells[0].getLocation());
        assertEquals(Color.red, cells[0].getColor());
        assertNotNull(cells[0].getImage());
        assertNull(cells[1].getColor());
        assertNull(cells[1].getImage());
        // An overlay that was never loaded gives an empty array, not null.
        assertEquals(0, new MapOverlay().getCellOverlays().length);
    }

    @Test
    public void badLineThrowsAndKeepsWhatCameBefore() throws Exception {
        // In order: a bad hex colour, image index 3 with no such image, a short location, a
        // missing field, a short legend, a one-number size, an unknown key and text that is not
        // Base64.
        String[] bad = { "cell=0101,#zz0000,", "cell=0101,,3", "cell=01,,", "cell=0101,", "legend=#ff0000",
            "size=5", "colour=red", "image=@@@" };
        for (String line : bad) {
            MapOverlay overlay = new MapOverlay();
            try {
                // The bad line sits between two cells, so the size and the first cell must survive
                // and the second cell is never read.
                load(overlay, SAMPLE + "cell=0101,#ff0000,\n" + line + "\ncell=0102,#ff0000,\n");
                fail(line);
            } catch (IOException e) {
                assertEquals(line, new BoardLocation(5, 4), overlay.getMapSize());
                assertEquals(line, 1, overlay.getCellOverlays().length);
            }
        }
    }
}
