/*
 * Holds an image as raw bytes that can be written and read as Base64 text, optionally compressed
 * before encoding. The bytes are always kept uncompressed; compression applies only inside encode
 * and the decoding constructor. The AWT Image is transient and rebuilt lazily from the bytes, so
 * serialization carries only the bytes and the compression flag.
 */
package pd.pfranz.ui;

import gub.GUB;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.ImageIcon;

import pd.pfranz.util.Base64;
import pd.pfranz.util.JPEGEncoder;
import pd.pfranz.util.StreamUtil;

public class Base64EncodedImage implements Serializable {

    static final long serialVersionUID = 8258935759311002593L;
    transient Image image;
    byte[] bytes;
    private boolean compressedEncoding;

    public Base64EncodedImage( String filename, boolean loadAsResource ) throws FileNotFoundException {
        bytes = StreamUtil.getBytes( filename, loadAsResource );
    }

    public Base64EncodedImage( String encodedString ) {
        this(false, encodedString);
    }

    public Base64EncodedImage( boolean compressed ) {
        this.compressedEncoding = compressed;
    }

    public Base64EncodedImage( boolean compressed, String encodedString ) {
        this.compressedEncoding = compressed;
        if ( encodedString != null ) {
            if (compressed ) {
                // Decoding reverses encode: Base64 first, then uncompress; a null string leaves
                // bytes null, so encode and getImage later return null.
                bytes = StreamUtil.uncompressByteArray( Base64.decode( encodedString ) );
            }
            else {
                bytes = Base64.decode( encodedString );
            }
        }
    }

    public String encode() {
        if ( bytes == null ) {
            return null;
        }
        if ( isCompressedEncoding() ) {
            return Base64.encode( StreamUtil.compressByteArray( bytes ) );
        }
        else {
            return Base64.encode( bytes );
        }
    }

    public byte[] getBytes() {
        return bytes;
    }

    public Image getImage() {
        if ( image != null ) {
            return image;
        }
        if ( bytes == null ) {
            return null;
        }
        // The decoded image is cached and waited on until loaded, so later calls return the same
        // instance without decoding again.
        image = Toolkit.getDefaultToolkit().createImage( bytes );
        UIUtil.waitToBeLoaded(image);
        return image;
    }

    public void setImage( Image img, Graphics2D g2d ) {
        try {
            ImageIcon icon;
            BufferedImage bufImage;
            Graphics g;

            icon = new ImageIcon( img );
            bufImage = g2d.getDeviceConfiguration().createCompatibleImage( icon.getIconWidth(), icon.getIconHeight() );
            // The caller's Graphics2D is disposed here after its device configuration is used, so
            // it must not be drawn on afterwards.
            g2d.dispose();
            g = bufImage.getGraphics();
            g.drawImage( img, 0, 0, GUB.getGUB().getUI() );
            g.dispose();

            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            JPEGEncoder encoder = new JPEGEncoder( bufImage );
            // Re-encodes the drawn pixels as JPEG at quality 1.0; the new bytes replace any
            // earlier ones, while on an IOException both fields stay unchanged.
            encoder.writeFile( buf, 1.0 );
            this.image = img;
            this.bytes = buf.toByteArray();
        } catch ( IOException io ) {
            io.printStackTrace();
        }
    }

    public void nullify() {
        bytes = null;
        if ( image != null ) {
            image.flush();
        }
        image = null;
    }

    /**
     * @return the compressedEncoding
     */
    public boolean isCompressedEncoding() {
        return compressedEncoding;
    }

    /**
     * @param compressedEncoding the compressedEncoding to set
     */
    public void setCompressedEncoding(boolean compressedEncoding) {
        // Changes only how later encode calls write the bytes; the stored bytes are not touched.
        this.compressedEncoding = compressedEncoding;
    }
}
