package app.model;

/**
 * Items that have a title.
 */
public interface Titled {

    /**
     * Human-readable label text.
     */
    String getTitle();
}
