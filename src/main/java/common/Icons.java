/*
 * Holds the shared button icons as static constants, each a 16 by 16 image with an alpha channel.
 */
package common;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The buttons' icons: blank 16x16 placeholder images.
 */
public class Icons{

	public static final Image New = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	public static final Image Locate = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	public static final Image Save = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
}
