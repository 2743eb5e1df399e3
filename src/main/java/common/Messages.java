package common;

/**
 * Marks the panels that talk to their owner through numbered action events and a message text.
 */
public interface Messages{
}
