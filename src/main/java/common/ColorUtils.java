/*
 * Gives the shadow of a colour, which is the shade that Color.darker returns.
 */
package common;

import java.awt.Color;

public class ColorUtils{

	public static Color shadow(Color c){
		return c.darker();
	}
}
