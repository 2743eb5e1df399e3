package common;

import java.io.File;
import java.util.Vector;

/**
 * AE's list of remembered paths.
 */
public class Memory{

	Vector<String> paths = new Vector<String>();

	/**
	 * Adds each root from the letter first on, and each root with no letter such as "/", that
	 * the list does not hold yet.
	 */
	public void addDrives(char first){
		for (File root : File.listRoots()){
			String s = root.getPath();
			char c = Character.toUpperCase(s.charAt(0));
			if ((c >= first || !Character.isLetter(c)) && !paths.contains(s)) paths.add(s);
		}
	}
}
