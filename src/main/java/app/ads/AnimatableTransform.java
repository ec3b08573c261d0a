/*
 * Turns a transform model into live keyframe animations for anchor point, position, scale,
 * rotation and opacity, plus start and end opacity when the model has them. It then combines their
 * current values into one reused Matrix. The constructor creates the animations.
 * addAnimationsToLayer hands them to a layer so they advance with it, and addListener subscribes
 * one listener to every one of them. getMatrix builds the full transform, while
 * getMatrixAtProgress builds a partial one. Both write into and return the same Matrix instance,
 * so each call overwrites the previous result.
 */
package app.ads;

import android.graphics.Matrix;
import android.graphics.PointF;

class AnimatableTransform {
  private final KeyframeAnimation<PointF> anchorPoint;
  private final BaseKeyframeAnimation<?, PointF> position;
  private final KeyframeAnimation<ScaleXY> scale;
  private final KeyframeAnimation<Float> rotation;
  private final KeyframeAnimation<Integer> opacity;
  private final BaseKeyframeAnimation<?, Float> startOpacity;
  private final BaseKeyframeAnimation<?, Float> endOpacity;

  /**
   * Shared output of both matrix methods; a caller that needs to keep a result must copy it before
   * the next call.
   */
  private final Matrix matrix = new Matrix();

  AnimatableTransform(TransformModel transform) {
    this.anchorPoint = transform.getAnchorPoint().createAnimation();
    this.position = transform.getPosition().createAnimation();
    this.scale = transform.getScale().createAnimation();
    this.rotation = transform.getRotation().createAnimation();
    this.opacity = transform.getOpacity().createAnimation();

    // Start and end opacity are optional; a null field means absent, which is why addListener and
    // addAnimationsToLayer null-check them.
    if (transform.getStartOpacity() != null) {
      this.startOpacity = transform.getStartOpacity().createAnimation();
    } else {
      this.startOpacity = null;
    }

    if (transform.getEndOpacity() != null) {
      this.endOpacity = transform.getEndOpacity().createAnimation();
    } else {
      this.endOpacity = null;
    }
  }

  /**
   * Scales each component by progress. Translation grows linearly, and scale grows geometrically
   * through pow, so progress 0 gives the identity and 1 gives full scale (scale 4 at progress 0.5
   * gives 2). Rotation pivots around the anchor point instead of the anchor being subtracted as in
   * getMatrix.
   */
  Matrix getMatrixAtProgress(float progress) {
    PointF position = this.position.getValue();
    PointF anchorPoint = this.anchorPoint.getValue();
    ScaleXY scale = this.scale.getValue();

    float rotation = this.rotation.getValue().floatValue();

    matrix.reset();
    matrix.preTranslate(position.x * progress, position.y * progress);
    matrix.preScale(
        (float) Math.pow(scale.getScaleX(), progress),
        (float) Math.pow(scale.getScaleY(), progress));
    matrix.preRotate(rotation * progress, anchorPoint.x, anchorPoint.y);

    return matrix;
  }

  BaseKeyframeAnimation<?, Integer> getOpacity() {
    return opacity;
  }

  void addListener(BaseKeyframeAnimation.AnimationListener listener) {
    this.anchorPoint.addUpdateListener(listener);
    this.position.addUpdateListener(listener);
    this.scale.addUpdateListener(listener);
    this.rotation.addUpdateListener(listener);
    this.opacity.addUpdateListener(listener);
    if (startOpacity != null) {
      this.startOpacity.addUpdateListener(listener);
    }
    if (endOpacity != null) {
      this.endOpacity.addUpdateListener(listener);
    }
  }

  void addAnimationsToLayer(BaseLayer layer) {
    layer.addAnimation(this.anchorPoint);
    layer.addAnimation(this.position);
    layer.addAnimation(this.scale);
    layer.addAnimation(this.rotation);
    layer.addAnimation(this.opacity);
    if (startOpacity != null) {
      layer.addAnimation(this.startOpacity);
    }
    if (endOpacity != null) {
      layer.addAnimation(this.endOpacity);
    }
  }

  public BaseKeyframeAnimation<?, Float> getStartOpacity() {
    return startOpacity;
  }

  public BaseKeyframeAnimation<?, Float> getEndOpacity() {
    return endOpacity;
  }

  /**
   * Pre-concatenation applies the steps to points in reverse order: subtract the anchor, then
   * scale, rotate and finally move to position. A step whose value is the identity (zero offset,
   * zero angle, scale 1) is skipped.
   */
  Matrix getMatrix() {
    matrix.reset();

    PointF position = this.position.getValue();
    if (position.x != 0 || position.y != 0) {
      matrix.preTranslate(position.x, position.y);
    }

    float rotation = this.rotation.getValue();
    if (rotation != 0f) {
      matrix.preRotate(rotation);
    }

    ScaleXY scale = this.scale.getValue();
    if (scale.getScaleX() != 1f || scale.getScaleY() != 1f) {
      matrix.preScale(scale.getScaleX(), scale.getScaleY());
    }

    PointF anchorPoint = this.anchorPoint.getValue();
    if (anchorPoint.x != 0 || anchorPoint.y != 0) {
      matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
    }
    return matrix;
  }
}
