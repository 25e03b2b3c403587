/*
 * Holds an overlay's board size, a list of images, and the legend entries and cell overlays that
 * point into that list by index. It is filled either from a text file or through addLegendEntry.
 * loadMapOverlay reads the file line by line and hands each item line to readItem, which parses it
 * with split, readColor and readImage. Because readImage checks an index against the images read
 * so far, an image line must come before any legend or cell line that uses it. LegendEntry and
 * CellOverlay are inner objects that turn their index back into an Image through their MapOverlay.
 */
package pd.pfranz.map;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import pd.pfranz.ui.Base64EncodedImage;
import pd.pfranz.ui.Base64SerializableImage;
import pd.pfranz.ui.SerializableImage;

/**
 * What is shown over a map: its size, the images it uses, a legend, and the colour and image of
 * each overlaid cell.
 * <p>
 * The overlay file holds one item a line; blank lines and lines starting with # are skipped:
 * <pre>
 * size=&lt;columns&gt;,&lt;rows&gt;
 * image=&lt;Base64 text of a PNG, GIF or JPEG file&gt;      images count from 0 in file order
 * legend=&lt;colour&gt;,&lt;image&gt;,&lt;description&gt;               the description is the rest of the line
 * cell=&lt;hex&gt;,&lt;colour&gt;,&lt;image&gt;
 * </pre>
 * A colour is read by Color.decode (#ff0000) and an image is an image line's number; either may be
 * empty for none. A hex is its column and row in two digits each (0312).
 */
public class MapOverlay {
    BoardLocation mapSize = new BoardLocation(0, 0);
    /**
     * Elements are used as SerializableImage; they are only ever appended, so an index once handed
     * out keeps pointing at the same image.
     */
    Vector images = new Vector();
    Vector legendEntries = new Vector();
    Vector cellOverlays = new Vector();

    public BoardLocation getMapSize() {
        return mapSize;
    }

    /**
     * Reads the overlay file named relative to the applet's code base, adding each item as it is
     * read. A bad line throws, and the items read before it stay.
     */
    public void loadMapOverlay(Applet applet, String filename) throws IOException {
        URL url = new URL(applet.getCodeBase(), filename);
        BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
        try {
            String line;
            int lineNum = 0;
            while ((line = reader.readLine()) != null) {
                // Counted before the skip test, so a reported number is the line's place in the
                // whole file, blank and comment lines included.
                lineNum++;
                // Only a # in the first column marks a comment; an indented one is passed on to
                // readItem.
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                try {
                    readItem(line, applet);
                } catch (RuntimeException e) {
                    throw new IOException(filename + " line " + lineNum + ": " + line, e);
                }
            }
        } finally {
            reader.close();
        }
    }

    protected void readItem(String line, Applet applet) {
        int index = line.indexOf('=');
        // With no '=' the key is the whole untrimmed line, and since index is -1 the value is the
        // whole line as well.
        String key = index < 0 ? line : line.substring(0, index).trim();
        String value = line.substring(index + 1);
        if (key.equals("size")) {
            // size=10,12 gives 10 columns and 12 rows; with a limit of 2, an extra comma stays in
            // the second field, so 10,12,3 fails in parseInt.
            String[] fields = split(value, 2);
            mapSize = new BoardLocation(Integer.parseInt(fields[0].trim()), Integer.parseInt(fields[1].trim()));
        } else if (key.equals("image")) {
            Base64SerializableImage image = new Base64SerializableImage(new Base64EncodedImage(value.trim()), applet);
            // Image.getWidth gives -1 while the width is not known, which is taken to mean the
            // text held no readable image.
            if (image.getImage().getWidth(applet) < 0) {
                throw new IllegalArgumentException("not an image");
            }
            images.addElement(image);
        } else if (key.equals("legend")) {
            // The limit of 3 leaves every later comma in the description, which is also kept
            // untrimmed: legend=#ff0000,,Woods, light gives red, no image and "Woods, light".
            String[] fields = split(value, 3);
            addLegendEntry(fields[2], readColor(fields[0]), readImage(fields[1]));
        } else if (key.equals("cell")) {
            String[] fields = split(value, 3);
            cellOverlays.addElement(new CellOverlay(BoardLocation.decode(fields[0].trim()),
                readColor(fields[1]), readImage(fields[2])));
        } else {
            throw new IllegalArgumentException("unknown item");
        }
    }

    static String[] split(String value, int count) {
        // String.split with a positive limit keeps empty fields, so 0312,, gives three fields, two
        // of them empty.
        String[] fields = value.split(",", count);
        if (fields.length < count) {
            throw new IllegalArgumentException(count + " fields expected");
        }
        return fields;
    }

    static Color readColor(String s) {
        return s.trim().length() == 0 ? null : Color.decode(s.trim());
    }

    int readImage(String s) {
        if (s.trim().length() == 0) {
            return -1;
        }
        int index = Integer.parseInt(s.trim());
        if (index < 0 || index >= images.size()) {
            throw new IllegalArgumentException("no image " + index);
        }
        return index;
    }

    Image getImage(int imageIndex) {
        if (imageIndex < 0) {
            return null;
        }
        return ((SerializableImage) images.elementAt(imageIndex)).getImage();
    }

    public int getNumOfLegendEntries() {
        return legendEntries.size();
    }

    /**
     * Adds the image, if any, to the overlay's images, and the entry last.
     */
    public void addLegendEntry(String desc, Color color, SerializableImage image) {
        // The image is appended even if the same object is already listed, so each call gives it a
        // new index.
        int imageIndex = -1;
        if (image != null) {
            images.addElement(image);
            imageIndex = images.size() - 1;
        }
        addLegendEntry(desc, color, imageIndex);
    }

    /**
     * Adds the entry last; imageIndex is one of the overlay's images, or -1 for none.
     */
    public void addLegendEntry(String desc, Color color, int imageIndex) {
        legendEntries.addElement(new LegendEntry(desc, color, imageIndex));
    }

    public void removeLegendEntry(int index) {
        legendEntries.removeElementAt(index);
    }

    public LegendEntry getLegendEntry(int index) {
        return (LegendEntry) legendEntries.elementAt(index);
    }

    /**
     * Empty, not null, when no cell is overlaid.
     */
    public CellOverlay[] getCellOverlays() {
        // A new array on each call, holding the same CellOverlay objects.
        CellOverlay[] cells = new CellOverlay[cellOverlays.size()];
        cellOverlays.copyInto(cells);
        return cells;
    }

    public class LegendEntry {
        String description;
        Color color;
        int imageIndex;

        LegendEntry(String description, Color color, int imageIndex) {
            this.description = description;
            this.color = color;
            this.imageIndex = imageIndex;
        }

        public Color getColor() { return color; }
        public Image getImage() { return MapOverlay.this.getImage(imageIndex); }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
    }

    public class CellOverlay {
        BoardLocation location;
        Color color;
        int imageIndex;

        CellOverlay(BoardLocation location, Color color, int imageIndex) {
            this.location = location;
            this.color = color;
            this.imageIndex = imageIndex;
        }

        public BoardLocation getLocation() { return location; }
        public Color getColor() { return color; }
        public Image getImage() { return MapOverlay.this.getImage(imageIndex); }

        public Object clone() {
            // The location gets a new object while colour and image index are shared; the copy
            // still reads its image from this MapOverlay.
            return new CellOverlay(new BoardLocation(location), color, imageIndex);
        }

        /**
         * The same colour (or both none) and the same image.
         */
        public boolean sameLayout(CellOverlay c) {
            // Images are compared by index, not by pixels, and the location is not compared at
            // all.
            return (color == null ? c.color == null : color.equals(c.color)) && imageIndex == c.imageIndex;
        }
    }
}
