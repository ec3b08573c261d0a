/*
 * Static geometry helpers. They hash four floats, build one curved or straight segment, trim a
 * path to a window with offset and wraparound, and close streams quietly. They also compare a
 * composition's version and estimate how much a matrix scales lengths. pathMeasure, trimmedPath,
 * tempPath and pathPoints are static scratch objects reused by applyTrim and getScale, so calls to
 * those methods must not overlap across threads.
 */
package app.ads;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.io.Closeable;

final class PathUtils {
  private static final PathMeasure pathMeasure = new PathMeasure();
  private static final Path trimmedPath = new Path();
  private static final Path tempPath = new Path();
  private static final float[] pathPoints = new float[4];
  private static final float SQRT_2 = (float) Math.sqrt(2);

  /**
   * Each non-zero argument multiplies the running value by 31 times itself and truncates to int;
   * zeros are skipped so they cannot zero the result. For example, hash(2, 0, 0, 0) is 17·31·2 =
   * 1054, and hash(0.5, 0, 0, 0) is 263.5 truncated to 263.
   */
  static int hash(float x, float y, float w, float h) {
    int result = 17;
    if (x != 0) {
      result = (int) (result * 31 * x);
    }
    if (y != 0) {
      result = (int) (result * 31 * y);
    }
    if (w != 0) {
      result = (int) (result * 31 * w);
    }
    if (h != 0) {
      result = (int) (result * 31 * h);
    }
    return result;
  }

  /**
   * Segment from vertex to inPoint. Control points are vertex + outPoint and inPoint +
   * prevOutPoint. A straight line is used when either tangent is null or both have zero length.
   * inPoint itself must be non-null.
   */
  static Path createCubicPath(
      PointF vertex,
      PointF inPoint,
      PointF outPoint,
      PointF prevOutPoint) {
    Path vi = new Path();
    vi.moveTo(vertex.x, vertex.y);
    if (outPoint != null && prevOutPoint != null
        && (outPoint.length() != 0 || prevOutPoint.length() != 0)) {
      vi.cubicTo(
          vertex.x + outPoint.x, vertex.y + outPoint.y,
          inPoint.x + prevOutPoint.x, inPoint.y + prevOutPoint.y,
          inPoint.x, inPoint.y);
    } else {
      vi.lineTo(inPoint.x, inPoint.y);
    }
    return vi;
  }

  static void applyTrimPath(Path pathToStroke, TrimPathContent trimPath) {
    if (trimPath == null) {
      return;
    }
    // Start and end arrive as percentages and offset as degrees, so 25, 75 and 90 become fractions
    // 0.25, 0.75 and 0.25 of the length.
    applyTrim(pathToStroke, trimPath.getStart().getValue() / 100f, trimPath.getEnd().getValue() / 100f,
        trimPath.getOffset().getValue() / 360f);
  }

  static void applyTrim(Path path, float start, float end, float offset) {
    SectionTracer.beginSection("applyTrimPathIfNeeded");
    pathMeasure.setPath(path, false);
    final float length = pathMeasure.getLength();
    // Start 1 with end 0 leaves the path unchanged.
    if (start == 1f && end == 0f) {
      SectionTracer.endSection("applyTrimPathIfNeeded");
      return;
    }

    // Paths shorter than one unit, or windows spanning the whole length within 0.01, are left as
    // they are.
    if (length < 1f || Math.abs(end - start - 1) < .01) {
      SectionTracer.endSection("applyTrimPathIfNeeded");
      return;
    }
    // Example with length 100, start 0.25, end 0.75 and offset 0.5: the window becomes 25..75,
    // then 75..125 after the offset. Because the end passes the length, the segment 75..100 is
    // taken, since getSegment pins distances to 0..length, and 0..25 is appended below.
    float startValue = start * length;
    float endValue = end * length;
    float newStart = Math.min(startValue, endValue);
    float newEnd = Math.max(startValue, endValue);

    float offsetValue = offset * length;
    newStart += offsetValue;
    newEnd += offsetValue;

    // Only when both ends overshoot are both wrapped; if just one overshoots, it is kept as is and
    // the wraparound branch below handles it.
    if (newStart >= length && newEnd >= length) {
      newStart = GeometryUtils.floorMod(newStart, length);
      newEnd = GeometryUtils.floorMod(newEnd, length);
    }
    if (newStart < 0) {
      newStart = GeometryUtils.floorMod(newStart, length);
    }
    if (newEnd < 0) {
      newEnd = GeometryUtils.floorMod(newEnd, length);
    }

    // A zero-width window empties the path.
    if (newStart == newEnd) {
      path.reset();
      SectionTracer.endSection("applyTrimPathIfNeeded");
      return;
    }

    // A start past the end becomes negative so the window wraps. Start 90 and end 10 become
    // -10..10, which yields 0..10 here, and 90..100 is appended in the newStart < 0 branch.
    if (newStart >= newEnd) {
      newStart -= length;
    }

    trimmedPath.reset();
    pathMeasure.getSegment(newStart, newEnd, trimmedPath, true);

    if (newEnd > length) {
      tempPath.reset();
      pathMeasure.getSegment(0, newEnd % length, tempPath, true);
      trimmedPath.addPath(tempPath);
    } else if (newStart < 0) {
      tempPath.reset();
      pathMeasure.getSegment(newStart + length, length, tempPath, true);
      trimmedPath.addPath(tempPath);
    }
    path.set(trimmedPath);
    SectionTracer.endSection("applyTrimPathIfNeeded");
  }

  /**
   * RuntimeExceptions from close still propagate; only checked exceptions are dropped.
   */
  static void closeQuietly(Closeable closeable) {
    if (closeable == null) return;
    try {
      closeable.close();
    } catch (RuntimeException rethrown) {
      throw rethrown;
    } catch (Exception ignored) {
    }
  }

  /**
   * Compares major, then minor, then patch. Composition 5.0.0 against 4.4.0 passes on major, while
   * 4.3.9 against 4.4.0 fails on minor.
   */
  static boolean isAtLeastVersion(
      LottieComposition composition, int major, int minor, int patch) {
    if (composition.getMajorVersion() < major) return false;
    if (composition.getMajorVersion() <= major) {
      if (composition.getMinorVersion() < minor) return false;
      if (composition.getMinorVersion() <= minor && composition.getPatchVersion() < patch) return false;
    }
    return true;
  }

  /**
   * Maps (0,0) and (√2,√2), which are 2 apart, and halves their mapped distance. A uniform scale
   * of 3 maps the second point to (3√2,3√2), whose distance is 6, so the result is 3. Rotation
   * leaves the result unchanged.
   */
  static float getScale(Matrix matrix) {
    pathPoints[0] = 0;
    pathPoints[1] = 0;
    pathPoints[2] = SQRT_2;
    pathPoints[3] = SQRT_2;
    matrix.mapPoints(pathPoints);
    float scaleX = pathPoints[2] - pathPoints[0];
    float scaleY = pathPoints[3] - pathPoints[1];
    float scale = (float) Math.hypot(scaleX, scaleY);
    return scale / 2f;
  }
}
