package common;

import java.awt.Color;
import java.awt.Font;

/**
 * The look of one part of AE: a font, a text colour and a background colour.
 */
public class Style{

	public Font font;
	public Color color;
	public Color background;

	public Style(Font font, Color color, Color background){
		this.font = font;
		this.color = color;
		this.background = background;
	}
}
