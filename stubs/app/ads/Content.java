package app.ads;

import java.util.List;

/**
 * Stand-in for the animation library's Content interface.
 */
public interface Content {

    String getName();

    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
