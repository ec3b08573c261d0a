/*
 * Renders an animated text layer onto a Canvas, either by drawing each character's vector glyph
 * shapes or by drawing characters with a platform Typeface. The constructor creates the text
 * document animation plus optional fill color, stroke color, stroke width and tracking animations,
 * registering each with the base layer and listening for its updates. drawLayer reads the current
 * document and font, sets up the fill and stroke paints, then picks glyph or typeface drawing.
 * Both draw one character at a time and translate the canvas right by its advance, which the
 * save/restore in drawLayer undoes.
 */
package app.ads;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TextLayer extends BaseLayer {

  /**
   * One-element buffer reused for drawText and measureText so no array is allocated per character.
   */
  private final char[] charBuffer = new char[1];
  private final RectF bounds = new RectF();
  private final Matrix matrix = new Matrix();
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
    setStyle(Style.FILL);
  }};
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
    setStyle(Style.STROKE);
  }};
  private final LottieDrawable lottieDrawable;
  private final TextKeyframeAnimation textAnimation;
  private final LottieComposition composition;
  /**
   * ContentGroups are built once per FontCharacter and kept for later frames; nothing here removes
   * entries.
   */
  private final Map<FontCharacter, List<ContentGroup>> glyphCache = new HashMap<>();

  /**
   * Each stays null when the text properties lack that value; drawing then falls back to the
   * document's value, or to no extra tracking.
   */
  private KeyframeAnimation<Integer> colorAnimation;
  private KeyframeAnimation<Integer> strokeColorAnimation;
  private KeyframeAnimation<Float> strokeWidthAnimation;
  private KeyframeAnimation<Float> trackingAnimation;

  TextLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
    super(lottieDrawable, layerModel);
    this.lottieDrawable = lottieDrawable;
    composition = layerModel.getComposition();
    textAnimation = layerModel.getText().createAnimation();
    textAnimation.addUpdateListener(this);
    addAnimation(textAnimation);

    AnimatableTextProperties textProperties = layerModel.getTextProperties();
    if (textProperties != null && textProperties.color != null) {
      colorAnimation = textProperties.color.createAnimation();
      colorAnimation.addUpdateListener(this);
      addAnimation(colorAnimation);
    }
    if (textProperties != null && textProperties.stroke != null) {
      strokeColorAnimation = textProperties.stroke.createAnimation();
      strokeColorAnimation.addUpdateListener(this);
      addAnimation(strokeColorAnimation);
    }
    if (textProperties != null && textProperties.strokeWidth != null) {
      strokeWidthAnimation = textProperties.strokeWidth.createAnimation();
      strokeWidthAnimation.addUpdateListener(this);
      addAnimation(strokeWidthAnimation);
    }
    if (textProperties != null && textProperties.tracking != null) {
      trackingAnimation = textProperties.tracking.createAnimation();
      trackingAnimation.addUpdateListener(this);
      addAnimation(trackingAnimation);
    }
  }

  /**
   * On the first request for a glyph, wraps each of its ShapeGroups in a ContentGroup owned by
   * this layer and caches the list.
   */
  private List<ContentGroup> getContentsForGlyph(FontCharacter glyph) {
    if (glyphCache.containsKey(glyph)) {
      return glyphCache.get(glyph);
    }
    List<ShapeGroup> shapes = glyph.getShapes();
    int size = shapes.size();
    List<ContentGroup> contents = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      ShapeGroup sg = shapes.get(i);
      contents.add(new ContentGroup(lottieDrawable, this, sg));
    }
    glyphCache.put(glyph, contents);
    return contents;
  }

  private void drawCharacter(char c, DocumentData documentData, Canvas canvas) {
    charBuffer[0] = c;
    // With strokeOverFill the fill goes down first so the stroke sits on top; otherwise the fill
    // is drawn over the stroke.
    if (documentData.strokeOverFill) {
      drawChars(charBuffer, fillPaint, canvas);
      drawChars(charBuffer, strokePaint, canvas);
    } else {
      drawChars(charBuffer, strokePaint, canvas);
      drawChars(charBuffer, fillPaint, canvas);
    }
  }

  private void drawPath(Path path, Paint paint, Canvas canvas) {
    // Skips fully transparent paints and zero-width strokes, since Android draws a width of 0 as a
    // one-pixel hairline.
    if (paint.getColor() == Color.TRANSPARENT) {
      return;
    }
    if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
      return;
    }

    canvas.drawPath(path, paint);
  }

  private void drawTextWithPath(DocumentData documentData, Matrix parentMatrix, Font font, Canvas canvas) {
    // Glyph shapes are scaled against a size of 100, so size 24 gives 0.24.
    float fontScale = documentData.size / 100f;
    float contentScale = PathUtils.getScale(parentMatrix);

    String text = documentData.text;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      int characterHash = FontCharacter.hashFor(c, font.getFamily(), font.getStyle());
      FontCharacter character = composition.getCharacters().get(characterHash);
      // Characters absent from the composition are skipped and do not advance the canvas.
      if (character == null) {
        continue;
      }

      drawGlyph(character, parentMatrix, fontScale, documentData, canvas);
      // Advance example: width 50, fontScale 0.24, dpScale 2, contentScale 1 gives 24; tracking 20
      // adds 20/10 = 2, scaled by contentScale, for 26.
      float tx = (float) character.getWidth() * fontScale * composition.getDpScale() * contentScale;
      float letterSpacing = documentData.tracking / 10f;
      if (trackingAnimation != null) {
        float tracking = trackingAnimation.getValue();
        letterSpacing += tracking;
      }
      tx += letterSpacing * contentScale;
      canvas.translate(tx, 0);
    }
  }

  private void drawTextWithTypeface(DocumentData documentData, Font font, Matrix parentMatrix, Canvas canvas) {
    float contentScale = PathUtils.getScale(parentMatrix);
    Typeface typeface = lottieDrawable.getTypeface(font.getFamily(), font.getStyle());
    // Without a matching typeface nothing is drawn for this layer.
    if (typeface == null) {
      return;
    }
    String text = documentData.text;
    TextDelegate textDelegate = lottieDrawable.getTextDelegate();
    if (textDelegate != null) {
      text = textDelegate.getTextInternal(text);
    }
    fillPaint.setTypeface(typeface);
    // Size becomes pixels through dpScale; the stroke paint copies typeface and size so both
    // passes line up.
    fillPaint.setTextSize(documentData.size * composition.getDpScale());
    strokePaint.setTypeface(fillPaint.getTypeface());
    strokePaint.setTextSize(fillPaint.getTextSize());

    for (int i = 0; i < text.length(); i ++) {
      char c = text.charAt(i);
      drawCharacter(c, documentData, canvas);
      charBuffer[0] = c;
      float charWidth = fillPaint.measureText(charBuffer, 0, 1);
      float letterSpacing = documentData.tracking / 10f;
      if (trackingAnimation != null) {
        float tracking = trackingAnimation.getValue();
        letterSpacing += tracking;
      }
      // measureText already returns canvas units, so only the spacing is scaled: width 10,
      // tracking 30, contentScale 2 gives 10 + 3·2 = 16.
      float tx = charWidth + letterSpacing * contentScale;
      canvas.translate(tx, 0);
    }
  }

  private void drawGlyph(FontCharacter character, Matrix parentMatrix, float fontScale,
      DocumentData documentData, Canvas canvas) {
    List<ContentGroup> contents = getContentsForGlyph(character);
    for (int i = 0; i < contents.size(); i++) {
      Path path = contents.get(i).getPath();
      path.computeBounds(bounds, false);
      // Reset from parentMatrix for every shape so font scaling never accumulates; preScale
      // applies the font scale in glyph space before the parent transform.
      matrix.set(parentMatrix);
      matrix.preScale(fontScale, fontScale);
      path.transform(matrix);
      if (documentData.strokeOverFill) {
        drawPath(path, fillPaint, canvas);
        drawPath(path, strokePaint, canvas);
      } else {
        drawPath(path, strokePaint, canvas);
        drawPath(path, fillPaint, canvas);
      }
    }
  }

  private void drawChars(char[] charBuffer, Paint paint, Canvas canvas) {
    // Unlike drawPath, a transparent paint is still drawn here.
    if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
      return;
    }
    canvas.drawText(charBuffer, 0, 1, 0, 0, paint);
  }

  @Override
  void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Paired with both restore calls below, undoing setMatrix and every per-character translate.
    canvas.save();
    if (!lottieDrawable.useTextGlyphs()) {
      // Typeface mode draws at the origin under this matrix; glyph mode instead bakes parentMatrix
      // into each path.
      canvas.setMatrix(parentMatrix);
    }

    DocumentData documentData = textAnimation.getValue();
    Font font = composition.getFonts().get(documentData.fontName);

    // An unknown font draws nothing, and the canvas is restored first to keep save and restore
    // balanced.
    if (font == null) {
      canvas.restore();
      return;
    }

    if (colorAnimation != null) {
      fillPaint.setColor(colorAnimation.getValue());
    } else {
      fillPaint.setColor(documentData.color);
    }

    if (strokeColorAnimation != null) {
      strokePaint.setColor(strokeColorAnimation.getValue());
    } else {
      strokePaint.setColor(documentData.strokeColor);
    }

    if (strokeWidthAnimation != null) {
      // An animated width is used as is, while a static one is scaled: strokeWidth 2, dpScale 3,
      // parent scale 0.5 gives 3.
      strokePaint.setStrokeWidth(strokeWidthAnimation.getValue().floatValue());
    } else {
      float m = PathUtils.getScale(parentMatrix);
      strokePaint.setStrokeWidth(m * (documentData.strokeWidth * composition.getDpScale()));
    }

    // Glyph mode draws the font's vector shapes; otherwise the platform typeface is used.
    if (lottieDrawable.useTextGlyphs()) {
      drawTextWithPath(documentData, parentMatrix, font, canvas);
    } else {
      drawTextWithTypeface(documentData, font, parentMatrix, canvas);
    }
    canvas.restore();
  }
}
