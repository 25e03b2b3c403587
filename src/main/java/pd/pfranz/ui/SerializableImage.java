/*
 * Holds an image as its width, height and ARGB pixel array, so only plain data is serialized while
 * the Image itself stays transient. setImage fills the data from a loaded image and keeps that
 * image. getImage rebuilds a BufferedImage from the pixels when none is held, as after
 * deserialization.
 */
package pd.pfranz.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.Serializable;

/**
 * An image that survives serialization: its size and pixels are kept, and the Image is rebuilt
 * from them after deserialization.
 */
public class SerializableImage implements Serializable
{
	static final long serialVersionUID = 1L;
	protected int width = -1;
	protected int height = -1;
	int[] pixels;
	transient Image image;

	public SerializableImage()
	{
	}

	/**
	 * Waits for the image to load, then keeps its size and pixels.
	 */
	public void setImage(Image img, ImageObserver obs)
	{
		UIUtil.waitToBeLoaded(img);
		width = img.getWidth(obs);
		height = img.getHeight(obs);
		// PixelGrabber writes default-model ARGB ints, the layout that the TYPE_INT_ARGB rebuild
		// in getImage reads back.
		pixels = new int[width * height];
		PixelGrabber grabber = new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);
		try
		{
			grabber.grabPixels();
		}
		catch (InterruptedException e)
		{
			// On interruption the flag is set again and the pixel array may be only partly filled.
			Thread.currentThread().interrupt();
		}
		image = img;
	}

	/**
	 * Null until an image is set.
	 */
	public Image getImage()
	{
		if (image == null && pixels != null)
		{
			BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			img.setRGB(0, 0, width, height, pixels, 0, width);
			image = img;
		}
		return image;
	}
}
