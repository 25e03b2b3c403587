/*
 * Keeps one image and writes it as JPEG at an explicit quality. Any image with an alpha channel is
 * first copied into an RGB image.
 */
package pd.pfranz.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as JPEG through javax.imageio.
 */
public class JPEGEncoder {
    BufferedImage image;

    public JPEGEncoder(BufferedImage image) {
        this.image = image;
    }

    /**
     * @param quality from 0.0 to 1.0, 1.0 being the best
     */
    public void writeFile(OutputStream out, double quality) throws IOException {
        BufferedImage rgb = image;
        if (image.getColorModel().hasAlpha()) {
            // JPEG holds no alpha: the colour is written without it.
            int w = image.getWidth(), h = image.getHeight();
            rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            rgb.setRGB(0, 0, w, h, image.getRGB(0, 0, w, h, null, 0, w), 0, w);
        }
        ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        // The quality is only applied because the compression mode was set to explicit just
        // before.
        param.setCompressionQuality((float) quality);
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(ios);
            writer.write(null, new IIOImage(rgb, null, null), param);
        } finally {
            writer.dispose();
            // The writer is released and the image stream closed even when writing fails; closing
            // the image stream flushes into out, but out itself is left for the caller to close.
            ios.close();
        }
    }
}
