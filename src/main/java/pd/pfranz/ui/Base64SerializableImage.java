/*
 * Adapts a Base64EncodedImage to SerializableImage, handing image requests to it and refusing
 * setImage. Equality and hashing compare the Base64 text from encode, so both depend on the stored
 * bytes and the compression flag.
 */
package pd.pfranz.ui;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Objects;

public class Base64SerializableImage extends SerializableImage {

    static final long serialVersionUID = -4110394810832455165L;
    Base64EncodedImage base64Img;

    /**
     * Width and height are read once here; a null img, or one with no image yet, leaves them at
     * their inherited values.
     */
    public Base64SerializableImage( Base64EncodedImage img, ImageObserver obs ) {
        super();
        base64Img = img;
        if ( img != null && img.getImage() != null ) {
            width = img.getImage().getWidth(obs);
            height = img.getImage().getHeight(obs);
        }
    }

    public void setImage( Image img, ImageObserver obs ) {
        // Always throws, so the image can only be supplied through the constructor.
        throw new IllegalStateException( "Invalid Operation for Base64SerializableImage" );
    }

    public Image getImage() {
        if ( base64Img == null ) return null;
        return base64Img.getImage();
    }

    public int hashCode() {
        int hash = 3;
        // Uses the same encode() text that equals compares, keeping the two consistent; with no
        // wrapped image the hash is 17*3 + 0 = 51.
        hash = 17 * hash + (this.base64Img != null ? Objects.hashCode(this.base64Img.encode()) : 0);
        return hash;
    }

    public boolean equals( Object obj ) {
        if ( !(obj instanceof Base64SerializableImage) || obj == null ) return false;
        Base64SerializableImage baseImg = (Base64SerializableImage)obj;

        if ( base64Img == null ) {
            return ( baseImg.base64Img == null );
        }
        return ( baseImg.base64Img != null && Objects.equals(base64Img.encode(), baseImg.base64Img.encode()) );
    }
}
