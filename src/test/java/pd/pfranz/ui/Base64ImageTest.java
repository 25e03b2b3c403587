/*
 * Checks Base64EncodedImage loading from a file or a class path resource, its plain and compressed
 * encodings, re-encoding a drawn image, and nullify. It also checks Base64SerializableImage's size
 * fields, equality and hashing, and its refusal of setImage.
 */
package pd.pfranz.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

import pd.TestSupport;

public class Base64ImageTest {

    /**
     * Writes an all-black PNG of the given size to a temp file.
     */
    static File pngFile(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        File f = TestSupport.temp(".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void encodedImageRoundTrips() throws Exception {
        File file = pngFile(7, 5);
        // false reads the path as a file, so getBytes returns the file's exact bytes.
        Base64EncodedImage fromFile = new Base64EncodedImage(file.getPath(), false);
        assertArrayEquals(Files.readAllBytes(file.toPath()), fromFile.getBytes());
        assertEquals(7, fromFile.getImage().getWidth(null));

        // Decoding plain text from encode() gives back the same bytes.
        Base64EncodedImage plain = new Base64EncodedImage(fromFile.encode());
        assertArrayEquals(fromFile.getBytes(), plain.getBytes());
        fromFile.setCompressedEncoding(true);
        // Compressed text differs from plain text, and the true flag decodes it back to identical
        // bytes.
        assertNotEquals(plain.encode(), fromFile.encode());
        assertArrayEquals(fromFile.getBytes(), new Base64EncodedImage(true, fromFile.encode()).getBytes());

        // true reads the path from the class path. Class files begin with byte 0xca.
        byte[] resource = new Base64EncodedImage("pd/pfranz/ui/UIUtil.class", true).getBytes();
        assertEquals((byte) 0xca, resource[0]);
        try {
            new Base64EncodedImage("no/such/resource.png", true);
            fail();
        } catch (FileNotFoundException e) {
        }

        fromFile.nullify();
        assertNull(fromFile.encode());
        assertNull(fromFile.getImage());
    }

    @Test
    public void setImageKeepsItAsJpeg() throws Exception {
        BufferedImage img = new BufferedImage(12, 9, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 12, 9);
        Base64EncodedImage encoded = new Base64EncodedImage(false);
        // The target's Graphics is passed along with the image; here it comes from an RGB image.
        encoded.setImage(img, new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
        BufferedImage jpeg = ImageIO.read(new ByteArrayInputStream(encoded.getBytes()));
        assertEquals(12, jpeg.getWidth());
        assertEquals(9, jpeg.getHeight());
        // Masking the low bit of red accepts 254 or 255, allowing for lossy encoding.
        assertEquals(0xfe, (jpeg.getRGB(6, 4) >> 16) & 0xfe);
        Base64EncodedImage alpha = new Base64EncodedImage(false);
        // A Graphics from an image with alpha must still yield readable bytes of the same width.
        alpha.setImage(img, new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics());
        assertEquals(12, ImageIO.read(new ByteArrayInputStream(alpha.getBytes())).getWidth());
    }

    @Test
    public void serializableImageSizeAndEquality() throws Exception {
        File file = pngFile(7, 5);
        Base64SerializableImage a = new Base64SerializableImage(new Base64EncodedImage(file.getPath(), false), null);
        // width and height are filled from the image when the object is built.
        assertEquals(7, a.width);
        assertEquals(5, a.height);
        assertEquals(7, a.getImage().getWidth(null));
        assertEquals(a, new Base64SerializableImage(new Base64EncodedImage(file.getPath(), false), null));
        // Separate loads of the same file are equal and hash alike, so a set finds one by the
        // other.
        assertTrue(new HashSet<>(List.of(a)).contains(new Base64SerializableImage(new Base64EncodedImage(file.getPath(), false), null)));
        // An encoded image with nothing loaded gives a null image.
        assertNull(new Base64SerializableImage(new Base64EncodedImage(false), null).getImage());
        assertNotEquals(a, new Base64SerializableImage(new Base64EncodedImage(pngFile(3, 3).getPath(), false), null));
        assertEquals(new Base64SerializableImage(null, null), new Base64SerializableImage(null, null));
        // Two images without an encoded image are equal to each other, but never equal to one that
        // has one.
        assertFalse(a.equals(new Base64SerializableImage(null, null)));
        try {
            // One built from an encoded image refuses setImage with IllegalStateException.
            a.setImage(a.getImage(), null);
            fail();
        } catch (IllegalStateException e) {
        }
    }
}
