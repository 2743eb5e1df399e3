package common;

public class Windows{

	/** The letter of the first hard disk. */
	public static final char DiskBase = 'C';
}
