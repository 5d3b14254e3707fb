/*
 * Draws a dashed green rectangle around a drawing part through a matrix that update rebuilds from
 * the part's shape properties. draw only applies the stored matrix to the rectangle given to
 * setBounds, so update must run after the shape or flip changes. The matrix stacks, in order: the
 * shape's own flips, the tracker flip, the shape offset, a rotation about the shape center, and a
 * final shift that aligns the shape center with the part's position. update reads the inherited
 * flip field, so setFlip must be called first.
 */
package com.lanrobex.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class DashedOutline extends OutlineBase {
  private Paint outlinePaint = new Paint();
  private Rect outlineBounds = new Rect();
  private Matrix transform;

  private DrawingPart target;

  protected SheetInfo sheet;
  protected ImageLoader viewport;

  public DashedOutline(DrawingPart target, SheetInfo sheet,
      ImageLoader viewport) {
    this.target = target;
    this.sheet = sheet;
    this.viewport = viewport;

    // Semi-transparent 5px green stroke; the dash pattern alternates 5 on and 5 off with a phase
    // of 1.
    outlinePaint.setColor(Color.GREEN);
    outlinePaint.setStyle(Paint.Style.STROKE);
    outlinePaint.setStrokeWidth(5.0f);
    outlinePaint.setAlpha(125);

    DashPathEffect pathEffect = new DashPathEffect(new float[] { 5, 5, 5, 5 },
        1);
    outlinePaint.setAntiAlias(true);
    outlinePaint.setPathEffect(pathEffect);

    transform = new Matrix();
  }

  @Override
  public final void draw(Canvas canvas) {
    // save and restore keep the concatenated matrix from leaking into later drawing on the same
    // canvas.
    canvas.save();
    canvas.concat(transform);

    canvas.drawRect(outlineBounds, outlinePaint);

    canvas.restore();
  }

  @Override
  public final void setBounds(Rect r) {
    outlineBounds.set(r);
  }

  @Override
  public final void setRotation(float degree) {
    super.setRotation(degree);
  }

  @Override
  public final void update() {
    // The matrix is rebuilt from identity on each call, so repeated updates do not accumulate.
    transform.reset();
    ShapeProps shape = target.getShapeProps();

    float srcWidth;
    float srcHeight;

    final float w = UnitConverter.toPixels(shape.getWidth());
    final float h = UnitConverter.toPixels(shape.getHeight());
    // Mirrors around the shape's vertical midline; a zero or negative width skips the scale.
    if (shape.getFlipH().isOn()) {
      srcWidth = w;
      if (srcWidth > 0.0f)
        transform.postScale(-1.0f, 1.0f, srcWidth / 2.0f, 0.0f);
    }

    if (shape.getFlipV().isOn()) {
      srcHeight = h;
      if (srcHeight > 0.0f)
        transform.postScale(1.0f, -1.0f, 0.0f, srcHeight / 2.0f);
    }

    if (flip.flipType != FlipState.FlipType.NONE_FLIP) {
      final float flipWidth = UnitConverter.toPixels(shape.getWidth());
      final float flipHeight = UnitConverter
          .toPixels(shape.getHeight());

      // make sure you multiplied -1.0f to invert flip
      final float xs = -1.0f * outlineBounds.width() / flipWidth;
      final float ys = -1.0f * outlineBounds.height() / flipHeight;

      // xs and ys mirror and stretch at once: an outline 200 wide over a shape 100 wide gives xs =
      // -2, scaled about the shape center.
      switch (flip.flipType) {
      case VERTICAL_FLIP:
        if (flipHeight > 0.0f)
          transform.postScale(1.0f, ys, flipWidth / 2.0f, flipHeight / 2.0f);
        break;

      case HORIZONTAL_FLIP:
        if (flipWidth > 0.0f)
          transform.postScale(xs, 1.0f, flipWidth / 2.0f, flipHeight / 2.0f);
        break;
      }
    }

    float dx = UnitConverter.toPixels(shape.getOffsetX());
    float dy = UnitConverter.toPixels(shape.getOffsetY());
    transform.postTranslate(dx, dy);

    float dxx = UnitConverter.toPixels(shape.getOffsetX());
    float dyy = UnitConverter.toPixels(shape.getOffsetY());
    float wdxx = UnitConverter.toPixels(shape.getWidth());
    float hdxx = UnitConverter.toPixels(shape.getHeight());

    // The raw angle is divided by 60000 and any non-zero extra rotation is added, so 5400000 with
    // rotation 15 gives 105 degrees.
    float angle = shape.getRotationData().getAngle() / 60000;
    if (rotation != 0.0f) {
      angle += rotation;
    }

    transform.postRotate(angle, dxx + wdxx / 2.0f, dyy + hdxx / 2.0f);

    // Recalculate bound

    Matrix matrix = new Matrix();

    float dx1 = UnitConverter.toPixels(shape.getOffsetX());
    float dy1 = UnitConverter.toPixels(shape.getOffsetY());
    float wdx1 = UnitConverter.toPixels(shape.getWidth());
    float hdx1 = UnitConverter.toPixels(shape.getHeight());
    float angle1 = 0;
    Bounds boundingBox = null;

    angle1 = shape.getRotationData().getAngle() / 60000;
    // Maps the shape rectangle through its flips, offset and rotation, but not the tracker flip,
    // to get an axis-aligned bounding box; a 100x50 shape turned 90 degrees yields a 50x100 box.
    if (shape.getFlipH().isOn() || shape.getFlipV().isOn() || angle1 != 0) {
      matrix.reset();

      float fx;
      float fy;

      final float wx = wdx1;
      final float hy = hdx1;
      if (shape.getFlipH().isOn()) {
        fx = wx;
        if (fx > 0.0f)
          matrix.postScale(-1.0f, 1.0f, fx / 2.0f, 0.0f);
      }

      if (shape.getFlipV().isOn()) {
        fy = hy;
        if (fy > 0.0f)
          matrix.postScale(1.0f, -1.0f, 0.0f, fy / 2.0f);
      }

      matrix.postTranslate(dx1, dy1);

      matrix.postRotate(angle1, dx1 + wdx1 / 2.0f, dy1 + hdx1 / 2.0f);

      RectF src = new RectF(dx1, dy1, dx1 + wdx1, dy1 + hdx1);
      RectF dst = new RectF();
      matrix.mapRect(dst, src);

      float left = dst.left;
      float top = dst.top;
      float width = dst.width();
      float height = dst.height();

      boundingBox = new BoundsFactory.Builder(left, top, width, height)
          .build();
    } else {
      boundingBox = new BoundsFactory.Builder(dx1, dy1, wdx1, hdx1)
          .build();
    }

    {
      float x1 = UnitConverter.toPixels(shape.getOffsetX());
      float y1 = UnitConverter.toPixels(shape.getOffsetY());
      float w1 = UnitConverter.toPixels(shape.getWidth());
      float h1 = UnitConverter.toPixels(shape.getHeight());
      // Shifts the shape center to the part's x plus half the box width: offset 10, width 100 and
      // box width 100 put the center at 60, so with getX 300, rw = 350 - 60 = 290.
      float rw = (target.getX() + (boundingBox.width / 2))
          - (x1 + w1 / 2.0f);
      float rh = (target.getY() + (boundingBox.height / 2))
          - (y1 + h1 / 2.0f);
      transform.postTranslate(rw, rh);
    }
  }
}
