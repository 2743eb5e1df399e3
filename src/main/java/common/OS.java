/*
 * Tells the platform from the start of the os.name system property.
 */
package common;

public class OS{

	public static boolean isWindows(){
		return System.getProperty("os.name").startsWith("Windows");
	}

	public static boolean isMacintosh(){
		return System.getProperty("os.name").startsWith("Mac");
	}
}
