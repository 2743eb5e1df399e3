package common;

import java.awt.Image;

/**
 * The big buttons of a top bar.
 */
public class DButton extends TButton{

	public DButton(Image image, String label){
		super(image, label);
	}
}
