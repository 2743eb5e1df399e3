package common;

import java.io.File;

public class Path{

	/**
	 * The file name: what follows the last / or \, or the whole path when there is none.
	 */
	public static String splitFile(String path){
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
	}

	/**
	 * Joins a directory and a file with one separator; the directory may already end with one.
	 */
	public static String merge(String dir, String file){
		if (dir.endsWith("/") || dir.endsWith("\\")) return dir.concat(file);
		return dir.concat(File.separator).concat(file);
	}
}
