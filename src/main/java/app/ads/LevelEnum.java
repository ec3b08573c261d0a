package app.ads;

/**
 * The kind of cover CoverActivity shows.
 */
public enum LevelEnum {
    NORMAL
}
