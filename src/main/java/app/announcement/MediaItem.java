package app.announcement;

/**
 * Base interface for any renderable media.
 */
public interface MediaItem {
    /**
     * Human-readable title of the item.
     */
    String getTitle();
    /**
     * Duration of this item, or null.
     */
    Long getDuration();
}
