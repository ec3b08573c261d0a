/*
 * Holds the start, end and offset animations of a trim path and registers them with the owning
 * layer so they advance with it. Whenever any of them changes, it notifies its own listeners in
 * order. PathUtils.applyTrimPath reads the three current values, dividing start and end by 100 and
 * offset by 360.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

class TrimPathContent implements BaseKeyframeAnimation.AnimationListener, Content {

  private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
  private final ShapeTrimPath.Type type;
  private final BaseKeyframeAnimation<?, Float> start;
  private final BaseKeyframeAnimation<?, Float> end;
  private final BaseKeyframeAnimation<?, Float> offset;
  private String name;

  TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
    name = trimPath.getName();
    type = trimPath.getType();
    start = trimPath.getStart().createAnimation();
    end = trimPath.getEnd().createAnimation();
    offset = trimPath.getOffset().createAnimation();

    // Registering with the layer makes the layer advance these animations; subscribing to them
    // lets onValueChanged relay their changes.
    layer.addAnimation(start);
    layer.addAnimation(end);
    layer.addAnimation(offset);

    start.addUpdateListener(this);
    end.addUpdateListener(this);
    offset.addUpdateListener(this);
  }

  void addUpdateListener(BaseKeyframeAnimation.AnimationListener listener) {
    listeners.add(listener);
  }

  ShapeTrimPath.Type getType() {
    return type;
  }

  public BaseKeyframeAnimation<?, Float> getStart() {
    return start;
  }

  public BaseKeyframeAnimation<?, Float> getEnd() {
    return end;
  }

  @Override
  public String getName() {
    return name;
  }

  public BaseKeyframeAnimation<?, Float> getOffset() {
    return offset;
  }

  /**
   * Index loop over the listener list, calling each registered listener once per change of start,
   * end or offset.
   */
  @Override public void onValueChanged() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  /**
   * Neighbouring contents are ignored; the trim takes effect through whoever reads its animations.
   */
  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

  }
}
