/*
 * Draws an animated gear drawing on a SurfaceView. A layout change calls updateLayout. It sizes an
 * offscreen bitmap, builds PaintPalettes, computes the gear geometry in drawSpiro, restores saved
 * art and places the icon sprites. Each drawToSurface call lets paintingHelper draw onto that
 * bitmap. It then copies the bitmap to the surface and overlays the rotating ring and inner-gear
 * layers, the unlocked icons, the color dots and fading rate labels. Both setIncomeHelper and
 * setListener must be called before the first layout, because updateLayout reads both lateinit
 * fields. saveArt writes the bitmap to a file that loadSavedBitmap reads once and then deletes.
 */
package com.f518.ixtafen.draw_magic.spiro

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Path.Direction.CCW
import android.graphics.Path.Direction.CW
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.animation.AccelerateInterpolator
import app.util.BitmapSaver
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.R
import java.io.File
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

class SpiroView : SurfaceView, SurfaceHolder.Callback, View.OnLayoutChangeListener {
  /**
   * Set from incomeHelper.slotLevels on rebuild. It maps a dot's color index to a level, and that
   * level indexes colorBitmaps, so levels must stay in 0..7.
   */
  private lateinit var paintsLevel : IntArray
  /**
   * Cache of scaled dot bitmaps keyed by level. drawSpiro empties it because iconSize may change
   * there.
   */
  private var colorBitmaps = arrayOfNulls<Bitmap>(8)
  /**
   * Draws into spiroBitmap. It stays uninitialized until updateLayout first runs, so clearCanvas
   * and rescaleCanvas must not be called before that.
   */
  private lateinit var canvas: Canvas
  /**
   * Created only when USE_FRAME_CACHE is set. It is a square whose side equals canvasPixels.
   */
  private lateinit var frameBitmap: Bitmap
  /**
   * Screen offset added to each dot position. It subtracts iconSize so that a dot bitmap, which is
   * iconSize tall, ends at the dot's point instead of starting there.
   */
  private var labelOffsetX = 0f
  private var labelOffsetY = 0f
  /**
   * Screen position of frameBitmap's top-left corner.
   */
  private var frameOffsetX = 0f
  private var frameOffsetY = 0f
  private val rotateMatrix = Matrix()
  private val bitmapPaint = Paint().apply { isFilterBitmap = true }
  private var strokePaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL_AND_STROKE
    // This color has no alpha byte, so the paint draws nothing until an alpha is set. drawSpiro
    // and drawToSurface set one before each use.
    color = 0x8D7B9E
  }
  /**
   * In frame-cache mode, drawSpiro builds these paths in screen coordinates. spiroPathRotated is
   * reused as the target of each frame's rotation, which avoids a new allocation per frame.
   */
  private var spiroPath = Path()
  private var spiroPathRotated = Path()
  private var outerRingPath = Path()
  private var innerRingPath = Path()
  private val frameColor = Color.parseColor("#CABBD8")
  private val highlightColor = Color.parseColor("#F7EFFF")
  private var ringPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL_AND_STROKE
  }
  /**
   * A 1×1 placeholder that drawSpiro replaces whenever the needed side length differs.
   */
  private var labelBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
  private val labelMatrix = Matrix()
  private val icon = BitmapFactory.decodeResource(resources, R.drawable.ic_quan_l_jiantou)
  /**
   * Indexed by sector 0..11. A slot stays null until that sector is unlocked.
   */
  private val icons = arrayOfNulls<IconSprite>(ICON_ORDER.size)
  /**
   * Half-width, corner radius and text baseline shift of the floating rate pill, in pixels.
   */
  private val labelHalfWidth = 22 * resources.displayMetrics.density
  private val labelRadius = 9 * resources.displayMetrics.density
  private val labelTextOffset = 3 * resources.displayMetrics.density
  private val labelRect = RectF()
  private val labelBgPaint = Paint().apply {
    style = Paint.Style.FILL
    color = Color.parseColor("#54C900")
  }
  private val labelTextPaint = Paint().apply {
    textAlign = Paint.Align.CENTER
    color = Color.WHITE
    textSize = 11 * resources.displayMetrics.density
  }
  /**
   * One animated label per sector, so labels from different sectors can overlap in time.
   */
  private val floatingLabels = Array(ICON_ORDER.size) {
    FloatingLabel(30 * resources.displayMetrics.density, 18 * resources.displayMetrics.density)
  }
  /**
   * Last 30-degree sector the outer angle was in. A label fires only when the angle enters a new
   * sector.
   */
  private var lastArea = 0
  /**
   * Top-left of spiroBitmap on the surface.
   */
  private var drawX = 0f
  private var drawY = 0f
  /**
   * Height in pixels of a dot bitmap. drawSpiro recomputes it per canvas level.
   */
  private var iconSize = 140

  private var isFrameOnly = false

  private lateinit var drawArea: Rect
  private var spiroBitmap: Bitmap? = null
  /**
   * bitmapSize is the diameter of the drawable gear area. canvasPixels is the even side of the
   * largest square that fits in the layout.
   */
  private var bitmapSize = 0
  private var canvasPixels = 0

  lateinit var paintingHelper : PaintPalettes
  private lateinit var incomeHelper: SpiroModel
  /**
   * spiroGears divided by ringGears, set by drawSpiro. drawToSurface uses it to turn gear angles
   * into ring and label rotations.
   */
  private var gearRatio = 0.0

  /**
   * True only between surfaceCreated and surfaceDestroyed.
   */
  private var surfaceReady = false
  private lateinit var listener : SpiroListener2

  fun setIncomeHelper(incomeHelper: SpiroModel) {
    this.incomeHelper = incomeHelper
  }

  fun setListener(listener: SpiroListener2) {
    this.listener = listener
  }

  private fun checkIconCrash(outDegree: Int) {
    // Maps degrees to one of twelve 30-degree sectors, e.g. 95 -> 3 and 365 -> 0.
    val area = outDegree / 30 % 12
    if (area != lastArea) {
      val sprite = icons[area]
      if (sprite != null) {
        val text = incomeHelper.formatRate()
        val half = icon.width / 2f
        // Sectors 0..5 lie on the right half, so the label sits near the sprite's right edge there
        // and near its left edge otherwise. Sectors 3..8 lie on the lower half and get the bottom
        // edge.
        val x = if (area < 6) sprite.x + sprite.bitmap.width - half else sprite.x + half
        val y = if (area in 3..8) sprite.y + sprite.bitmap.height - half else sprite.y + half
        // Posted through MainHandler so show() and its ValueAnimator run on the main thread.
        MainHandler.postRunnable { floatingLabels[area].show(x, y, text) }
      }
      // Updated even when the sector has no icon, so each entry into a sector fires at most one
      // label.
      lastArea = area
    }
  }

  /**
   * Decodes a level's image once, scales it to iconSize tall with its aspect ratio kept, and
   * caches it. Example: a 100×200 source with iconSize 140 becomes 70×140.
   */
  private fun getColorBitmap(index: Int) : Bitmap {
    val level = paintsLevel[index]
    var bitmap = colorBitmaps[level]
    if (bitmap != null) return bitmap
    bitmap = BitmapFactory.decodeResource(resources, SpiroColor.fromIndex(level).res1)
    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width * iconSize / bitmap.height, iconSize, true)
    colorBitmaps[level] = bitmap
    return bitmap
  }

  constructor(context: Context?) : super(context)

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  init {
    // Registers for surface lifecycle callbacks, which toggle surfaceReady.
    holder.addCallback(this@SpiroView)
  }

  private fun updateLayout(drawArea: Rect) {
    // Rounds the shorter side down to an even number, e.g. 1081 -> 1080.
    val pixels = (drawArea.width().coerceAtMost(drawArea.height()) / 2) * 2
    // Tooth count of the outer ring for the current canvas level. Example: ordinal 0 gives 70*2 =
    // 140.
    val gears = (70f * 1.2.pow(incomeHelper.getCanvas().ordinal.toDouble())).roundToInt() * 2
    val radius = pixels / 2 - 14 * resources.displayMetrics.density
    // Inward shrink factor from the tooth size. It gives spiroSize, the bitmap side used in
    // frame-cache mode.
    val ringScale = (sin(PI/gears) + 1)*(sin(PI/gears) + cos(PI/gears)) - 1
    val spiroSize = (radius - (radius * ringScale).toFloat()).roundToInt() * 2
    val bitmapPixels = if (USE_FRAME_CACHE) spiroSize else pixels
    // If a bitmap of the right size already exists, the view has only moved. Icons shift by the
    // same delta and the current drawing is kept.
    spiroBitmap?.run {
      if (width == bitmapPixels) {
        val spiroLeft = drawArea.exactCenterX() - bitmapPixels / 2f
        val spiroTop = drawArea.exactCenterY() - bitmapPixels / 2f
        val dx = spiroLeft - drawX
        val dy = spiroTop - drawY
        icons.forEach { if (it != null) { it.x += dx; it.y += dy } }
        drawX = spiroLeft
        drawY = spiroTop
        return
      }
    }
    paintsLevel = incomeHelper.slotLevels
    drawX = drawArea.exactCenterX() - bitmapPixels / 2f
    drawY = drawArea.exactCenterY() - bitmapPixels / 2f
    // These must be set before drawSpiro, which derives its radii from them.
    bitmapSize = spiroSize
    canvasPixels = pixels
    val bitmap = Bitmap.createBitmap(bitmapPixels, bitmapPixels, Bitmap.Config.ARGB_8888)
    canvas = Canvas(bitmap)
    spiroBitmap = bitmap
    // The pen model is centered on the bitmap, so its coordinates are bitmap-local.
    paintingHelper = PaintPalettes(bitmapPixels / 2.0, bitmapPixels / 2.0)
    paintingHelper.restoreState()
    if (USE_FRAME_CACHE) {
      frameBitmap = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888)
      frameOffsetX = drawArea.exactCenterX() - pixels / 2f
      frameOffsetY = drawArea.exactCenterY() - pixels / 2f
      // Draws the frame geometry first. Saved art is then painted over the cleared bitmap, but
      // only if it matches the current size.
      drawSpiro()
      loadSavedBitmap()?.run {
        if (width == spiroSize) canvas.drawBitmap(this, 0f, 0f, null)
      }
    } else {
      var drawFrame = true
      // In this mode the saved bitmap already contains the frame, so the frame is redrawn only
      // when no matching save exists.
      loadSavedBitmap()?.run {
        if (width == bitmapPixels) {
          canvas.drawBitmap(this, 0f, 0f, null)
          drawFrame = false
        }
      }
      drawSpiro(drawFrame)
    }
    canvas.drawFilter = PaintFlagsDrawFilter(0, 0)
    // Needs canvas and drawArea, which are set above.
    initIcons()
    paintingHelper.setSpeeds(SpiroStyle.selected.innerSpeed, SpiroStyle.selected.outerSpeed)
    paintingHelper.configure(incomeHelper.penCount2, incomeHelper.slotUnlocked, incomeHelper.slotColors)
    listener.onLayoutUpdated()
  }

  /**
   * 清除画布
   */
  fun clearCanvas() {
    // In frame-cache mode the bitmap holds only strokes, so all of it is cleared. Otherwise only
    // the inner disc is erased, and the frame drawn around it survives.
    if (USE_FRAME_CACHE) {
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    } else {
      strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
      canvas.drawCircle(canvasPixels / 2f, canvasPixels / 2f, bitmapSize / 2f, strokePaint)
      strokePaint.xfermode = null
    }
    paintingHelper.reset()
  }

  /**
   * Returns null when nothing was saved or the file cannot be decoded. The file is deleted after a
   * successful decode, so saved art is restored only once.
   */
  fun loadSavedBitmap(): Bitmap? {
    context.filesDir.run {
      val dir = File(this, "Spiro")
      if (!dir.exists()) return null
      val artInfo = File(dir, "artInfo")
      return BitmapFactory.decodeFile(artInfo.absolutePath).apply {
        if (this != null) artInfo.delete()
      }
    }
  }

  fun drawSpiro(drawFrame: Boolean = true) {
    val canvasLevel = incomeHelper.getCanvas()
    val density = resources.displayMetrics.density
    // Dots shrink as the canvas level grows, in inverse proportion to the level's canvasSize
    // relative to LEVEL_1.
    iconSize = (46 * density).toInt() * SpiroCanvas.LEVEL_1.canvasSize / canvasLevel.canvasSize
    val frameWidth = 10 * density
    val spiroRadius = canvasLevel.lineWidth * frameWidth / SpiroCanvas.LEVEL_1.lineWidth
    // Splits the usable radius between the ring and the inner gear by the style's ratio. Example:
    // ringSize 300 and ratio 0.5 give ringRadius 200 and spiroSize 100.
    val ringSize = bitmapSize / 2f - spiroRadius
    val spiroRatio = SpiroStyle.selected.innerRadiusRatio
    val ringRadius = ringSize / (1f + spiroRatio)
    val spiroSize = ringRadius * spiroRatio

    val baseGears = (70 * 1.2.pow(canvasLevel.ordinal.toDouble())).roundToInt()
    var ringGears = baseGears * 2
    // Approximate inner tooth count. largerGears (about 3x) and smallerGears (about 4/3x) bracket
    // the search, and the /2*2 steps keep both even. Example: base 70 and ratio 0.5 give
    // innerGears 23, largerGears 68 and smallerGears 30.
    val innerGears = (ringGears * spiroRatio / (spiroRatio + 1f)).roundToInt() / 2
    var largerGears = innerGears * 6 / 2 / 2 * 2
    var smallerGears = innerGears * 4 / 3 / 2 * 2
    val outerRadius = (canvasPixels / 2f - 14 * density).toDouble()
    val ringScale = (outerRadius - ringRadius) / outerRadius
    var spiroGears = innerGears * 2
    val maxSin = sin(PI / smallerGears)
    val minSin = sin(PI / largerGears)
    // 调整外圈齿数，并二分查找与之匹配的内圈齿数
    while (true) {
      // The inner gear needs sin(PI/n) near this target. If the target falls outside the bracket,
      // ringGears moves by 2 while staying within base*4/3..base*3. Past those limits the loop
      // ends, and spiroGears keeps innerGears*2.
      val targetSin = sin(PI / ringGears) / ringScale
      if (minSin > targetSin) {
        ringGears -= 2
        if (ringGears >= baseGears * 4 / 3) continue
      } else if (maxSin < targetSin) {
        ringGears += 2
        if (ringGears <= baseGears * 6 / 2) continue
      } else {
        // Bisects between the even bounds. smallerGears stays the count whose sine is at least the
        // target, and the loop stops when the midpoint stops moving.
        spiroGears = (smallerGears + largerGears) / 4 * 2
        while (spiroGears != smallerGears) {
          if (sin(PI / spiroGears) >= targetSin) smallerGears = spiroGears else largerGears = spiroGears
          spiroGears = (smallerGears + largerGears) / 4 * 2
        }
      }
      break
    }

    val ringAngleStep = PI / ringGears
    val spiroAngleStep = PI / spiroGears
    val sizeRatio = sin(ringAngleStep) / sin(spiroAngleStep)
    val outerSize = spiroSize + ringRadius
    // Chosen so that labelRadius*sin(PI/spiroGears) equals curveRadius*sin(PI/ringGears). Both
    // toothed outlines then share the same chord per half-tooth. The formula assumes sizeRatio is
    // below 1.
    val spiroOffset = ((outerSize * sizeRatio - spiroSize) / (1.0 - sizeRatio)).toFloat()
    gearRatio = spiroGears.toDouble() / ringGears
    val curveRadius = outerSize + spiroOffset
    // Even side of the square labelBitmap, derived from the ring outline's reach.
    val sideLength = (curveRadius * (2 * sin(ringAngleStep) + cos(ringAngleStep))).toInt() * 2
    val offset = canvasPixels / 2f
    if (drawFrame) {
      val c = if (USE_FRAME_CACHE) Canvas(frameBitmap) else canvas
      c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
      // In cache mode, frameBitmap is only cleared here. The paths are kept in screen coordinates
      // so drawToSurface can rotate and draw them each frame.
      if (USE_FRAME_CACHE && !isFrameOnly) {
        val center = PointF(drawArea.exactCenterX(), drawArea.exactCenterY())
        val spiroCurve = SpiroCurve(center, curveRadius, ringGears).apply {
          path.run {
            reset()
            addCircle(drawArea.exactCenterX(), drawArea.exactCenterY(), (cos(ringAngleStep) + sin(ringAngleStep)).toFloat() * curveRadius + 1f, CCW)
          }
          rotate(-PI.toFloat() / 2)
        }
        spiroPath = spiroCurve.path
        outerRingPath.run {
          reset()
          // The two circles run in opposite directions, so the fill leaves the inner one as a hole
          // and draws a band.
          addCircle(drawArea.exactCenterX(), drawArea.exactCenterY(), offset - frameWidth + 1f, CCW)
          addCircle(drawArea.exactCenterX(), drawArea.exactCenterY(), curveRadius * (cos(ringAngleStep) + sin(ringAngleStep)).toFloat(), CW)
        }
        innerRingPath.run {
          reset()
          addCircle(drawArea.exactCenterX(), drawArea.exactCenterY(), offset, CCW)
          addCircle(drawArea.exactCenterX(), drawArea.exactCenterY(), offset - frameWidth, CW)
        }
      } else {
        // Without the cache, the curve and both bands are drawn once into the bitmap, centered on
        // its own middle.
        val center = PointF(offset, offset)
        val innerRadius = offset - 2 * density
        val spiroCurve = SpiroCurve(center, curveRadius, ringGears).apply {
          path.run {
            reset()
            addCircle(offset, offset, innerRadius, CCW)
          }
          rotate(-PI.toFloat() / 2)
        }
        strokePaint.alpha = 0x80
        c.drawPath(spiroCurve.path, strokePaint)
        val outlineCurve = Path()
        outlineCurve.addCircle(offset, offset, innerRadius, CCW)
        outlineCurve.addCircle(offset, offset, curveRadius * (sin(ringAngleStep) + cos(ringAngleStep)).toFloat(), CW)
        ringPaint.color = frameColor
        c.drawPath(outlineCurve, ringPaint)
        outlineCurve.run {
          reset()
          addCircle(offset, offset, offset, CCW)
          addCircle(offset, offset, offset - frameWidth, CW)
        }
        ringPaint.color = highlightColor
        c.drawPath(outlineCurve, ringPaint)
      }
    }
    // Cached dots were scaled for the previous iconSize.
    colorBitmaps.fill(null)
    labelOffsetX = drawX
    labelOffsetY = drawY - iconSize
    // Reallocates only when the side changes.
    if (labelBitmap.width != sideLength) labelBitmap = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888)
    Canvas(labelBitmap).apply {
      drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
      // Setting color resets alpha to zero, so alpha is set right after. The first pass draws the
      // toothed inner gear, and the second pass adds a fainter fill including an inner circle.
      strokePaint.color = 0xF7EFFF
      strokePaint.alpha = 0x4C
      val labelCenter = sideLength / 2f
      val labelRadius = spiroOffset + spiroSize
      val labelCurve = SpiroCurve(PointF(labelCenter, labelCenter), labelRadius, spiroGears)
      drawPath(labelCurve.path, strokePaint)
      labelCurve.path.addCircle(labelCenter, labelCenter, labelRadius * (cos(spiroAngleStep) - sin(spiroAngleStep)).toFloat(), CCW)
      strokePaint.alpha = 0x19
      drawPath(labelCurve.path, strokePaint)
      // Restores the base color for later path drawing.
      strokePaint.color = 0x8D7B9E
    }
    paintingHelper.setGeometry(spiroSize, ringRadius, spiroRadius)
  }

  fun drawToSurface() {
    // Skips the frame when the view is detached or no surface exists. lockCanvas can also return
    // null.
    if (!isAttachedToWindow || !surfaceReady) return
    val c = holder.lockCanvas() ?: return
    c.drawColor(BACKGROUND_COLOR)
    val spiro = spiroBitmap ?: run {
      // The locked canvas must be posted even when there is nothing but background to draw.
      holder.unlockCanvasAndPost(c)
      return
    }
    // Strokes go onto the offscreen canvas before the copy, so this frame shows them.
    paintingHelper.draw(canvas)
    c.drawBitmap(spiro, drawX, drawY, null)
    // The outer angle in radians, converted to degrees. It drives both the sector labels and the
    // rotations.
    val spiroAngle = paintingHelper.getOuterDegree()*180/PI
    checkIconCrash(spiroAngle.toInt())
    val bgPivotX = paintingHelper.getPenX() + drawX
    val bgPivotY = paintingHelper.getPenY() + drawY
    if (USE_FRAME_CACHE) {
      // The inner gear's rotation on screen is the sum of the outer and inner angles.
      val frameAngle = spiroAngle + paintingHelper.getInnerDegree()*180/PI
      if (isFrameOnly) {
        // Equals innerDeg*gearRatio + outerDeg.
        val ringAngle = ((frameAngle - spiroAngle)*gearRatio + spiroAngle).toFloat()
        rotateMatrix.setRotate(ringAngle, frameBitmap.width/2f, frameBitmap.height/2f)
        rotateMatrix.postTranslate(frameOffsetX, frameOffsetY)
        c.drawBitmap(frameBitmap, rotateMatrix, bitmapPaint)
      }
      labelMatrix.setRotate(frameAngle.toFloat(), labelBitmap.width/2f, labelBitmap.height/2f)
      // Centers the rotated label bitmap on the pen position. Width and height are equal, so
      // height serves for both axes.
      labelMatrix.postTranslate(bgPivotX - labelBitmap.height/2f, bgPivotY - labelBitmap.height/2f)
      c.drawBitmap(labelBitmap, labelMatrix, bitmapPaint)
      if (!isFrameOnly) {
        val spiroAngle2 = ((frameAngle - spiroAngle)*gearRatio + spiroAngle).toFloat()
        // Only the tooth path rotates. The two band paths are circles centered on the same point
        // and are drawn unrotated.
        rotateMatrix.setRotate(spiroAngle2, drawArea.exactCenterX(), drawArea.exactCenterY())
        spiroPath.transform(rotateMatrix, spiroPathRotated)
        strokePaint.alpha = 0x80
        c.drawPath(spiroPathRotated, strokePaint)
        ringPaint.color = frameColor
        c.drawPath(outerRingPath, ringPaint)
        ringPaint.color = highlightColor
        c.drawPath(innerRingPath, ringPaint)
      }
    } else {
      // Example: gearRatio 0.5 gives labelAngle = -spiroAngle.
      val labelAngle = ((gearRatio - 1.0) / gearRatio * spiroAngle).toFloat()
      labelMatrix.setRotate(labelAngle, labelBitmap.width / 2f, labelBitmap.height / 2f)
      labelMatrix.postTranslate(bgPivotX - labelBitmap.height / 2f, bgPivotY - labelBitmap.height / 2f)
      c.drawBitmap(labelBitmap, labelMatrix, bitmapPaint)
    }
    icons.forEach { it?.run { c.drawBitmap(bitmap, x, y, null) } }
    // Each dot's bitmap is placed with labelOffsetX/Y, so its bottom-left corner lands on the dot.
    paintingHelper.iterator().forEach { dot ->
      c.drawBitmap(getColorBitmap(dot.getColor2()), dot.getX() + labelOffsetX, dot.getY() + labelOffsetY, null)
    }
    floatingLabels.forEach { label ->
      if (!label.visible) return@forEach
      labelRect.set(
        label.x - labelHalfWidth, label.y - labelRadius,
        label.x + labelHalfWidth, label.y + labelRadius
      )
      // Background and text fade together with the animation.
      labelBgPaint.alpha = label.alpha
      labelTextPaint.alpha = label.alpha
      c.drawRoundRect(labelRect, labelRadius, labelRadius, labelBgPaint)
      c.drawText(label.text, label.x, label.y + labelTextOffset, labelTextPaint)
    }
    holder.unlockCanvasAndPost(c)
  }

  fun saveArt() {
    context.filesDir.run {
      val dir = File(this, "Spiro")
      if (!dir.exists()) dir.mkdirs()
      val f = File(dir, "artInfo")
      // Stores the whole bitmap for loadSavedBitmap. The income and pen state are saved next to
      // it.
      BitmapSaver.saveBitmapAsPng(spiroBitmap, f)
      incomeHelper.saveIncome()
      paintingHelper.saveState()
    }
  }

  /**
   * A text pill that rises by riseHeight and fades over 400 ms. It is visible only while its
   * animator runs.
   */
  class FloatingLabel(
    private val riseHeight: Float,
    private val baseOffset: Float,
  ) : Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    private val bounds = RectF()
    var visible = false
      private set
    var x = 0f
      private set
    var y = 0f
      private set
    var text = ""
      private set
    var alpha = 0
      private set
    private var baseY = 0f

    fun show(startX: Float, startY: Float, text: String) {
      this.text = text
      x = startX
      // The pill starts baseOffset above the given point.
      baseY = startY - baseOffset
      val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener(this@FloatingLabel)
        addListener(this@FloatingLabel)
        // With factor 2, progress follows t^4, so motion starts slowly. Example: t = 0.5 gives
        // 0.0625.
        interpolator = AccelerateInterpolator(2f)
        duration = 400
      }
      animator.start()
    }

    override fun onAnimationStart(animation: Animator) {
      visible = true
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
      val progress = animation.animatedValue as? Float ?: return
      // Fades from 255 down to 51 at the end.
      alpha = 0xFF - (0xCC * progress).toInt()
      y = baseY - riseHeight * progress
    }

    override fun onAnimationEnd(animation: Animator) {
      visible = false
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
  }

  /**
   * icon图标
   */
  class IconSprite(srcBitmap: Bitmap, sector: Int,
                   originX: Float, originY: Float, radius: Float,
  ) {
    /**
     * The source icon rotated to face its sector, drawn in a bitmap just large enough to hold it.
     */
    val bitmap: Bitmap
    var x: Float
    var y: Float

    init {
      val iconLength = srcBitmap.height*42/59
      // Sector k lies at k*30 degrees, clockwise from the top: x uses +sin and y uses -cos.
      val angle = PI*sector/6
      val midh = srcBitmap.width / 2f
      val offsetvertical = -sin(angle)*iconLength
      val offsethorizontal = cos(angle)*iconLength
      // Each dimension covers the half-width on one side of the pivot, plus the larger of that
      // half-width and the rotated extent on the other side.
      val width = midh + Math.abs(offsetvertical).let{ midh.coerceAtLeast(it.toFloat()) }
      val height = midh + Math.abs(offsethorizontal).let{ midh.coerceAtLeast(it.toFloat()) }
      bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
      val matrix = Matrix()
      matrix.setRotate(sector * 30f, midh, midh)
      // When the rotated image would extend to negative coordinates, it is shifted back inside.
      // The stored x/y then subtract the same shift.
      val offsetx = if (offsetvertical < -midh) width - srcBitmap.width else 0f
      val offsety = if (offsethorizontal < -midh) height - srcBitmap.width else 0f
      matrix.postTranslate(offsetx, offsety)
      Canvas(bitmap).apply {
        drawFilter = PaintFlagsDrawFilter(0, 0)
        drawBitmap(srcBitmap, matrix, null)
      }
      // Places the rotation pivot on the circle of the given radius around the origin.
      x = originX + (sin(angle)*radius).toFloat() - midh - offsetx
      y = originY - (radius*cos(angle)).toFloat() - midh - offsety
    }
  }

  fun initIcons() {
    // The number of unlocked icons comes from the saved rate level. Sectors are filled in
    // ICON_ORDER order, and existing sprites are kept, so calling this again adds only newly
    // unlocked ones.
    val advancedUnlocked = incomeHelper.incomeRateLevelSp.load() as Int
    for (index in 0 until advancedUnlocked) {
      val sector = ICON_ORDER[index]
      if (icons[sector] == null) {
        icons[sector] = IconSprite(icon, sector,
          drawArea.exactCenterX(), drawArea.exactCenterY(), canvas.width / 2f + icon.height * 2 / 3f)
      }
    }
  }

  fun rescaleCanvas(canvasLevel: Int) {
    val spiro = spiroBitmap ?: return
    // canvasLevel is the new level's 1-based position, so it must be at least 2.
    val lastCanvasLevel = SpiroCanvas.levels[canvasLevel - 2]
    val currentCanvasLevel = SpiroCanvas.levels[canvasLevel - 1]
    // Shrinks the existing art by old/new canvas size. Example: sizes 100 and 120 give 0.833.
    val scale = lastCanvasLevel.canvasSize.toFloat() / currentCanvasLevel.canvasSize
    // Copies the bitmap first, because the canvas is cleared before the copy is drawn back scaled
    // about the center.
    val temp = Bitmap.createBitmap(spiro)
    val paint = Paint()
    paint.isFilterBitmap = true
    val matrix = Matrix()
    matrix.setScale(scale, scale, spiro.width / 2f, spiro.height / 2f)
    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    canvas.drawBitmap(temp, matrix, paint)
    drawSpiro()
    paintingHelper.reset()
  }

  override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    // Ignores empty layouts, which would give a zero-sized bitmap.
    if (bottom > top && right > left) {
      drawArea = Rect(left, top, right, bottom)
      updateLayout(drawArea)
    }
  }

  /**
   * Press and release are forwarded to the income model. Returning true keeps the gesture's later
   * events coming to this view.
   */
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    when (event?.action) {
      MotionEvent.ACTION_DOWN -> incomeHelper.onPress("press", 5f)
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> incomeHelper.onRelease("press")
    }
    return true
  }

  override fun surfaceCreated(holder: SurfaceHolder) {
    surfaceReady = true
    listener.onSurfaceReady()
  }

  override fun surfaceChanged(holder: SurfaceHolder, format: Int, viewWidth: Int, viewHeight: Int) { }

  override fun surfaceDestroyed(holder: SurfaceHolder) {
    surfaceReady = false
  }

  companion object {
    /**
     * Sector unlock order. Its length fixes the size of icons and floatingLabels.
     */
    private val ICON_ORDER = intArrayOf(0, 9, 3, 6, 1, 8, 4, 11, 2, 7, 10, 5)
    private val BACKGROUND_COLOR = Color.parseColor("#FF24083D")

    /**
     * Selects cached mode, where the ring and label layers are drawn per frame on the surface.
     * Otherwise the frame is baked into spiroBitmap.
     */
    private var USE_FRAME_CACHE = true
  }
}
