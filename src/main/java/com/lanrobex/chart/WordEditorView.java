package com.lanrobex.chart;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.OverScroller;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The view keeps its own scroll position, selection and rendering state; deprecation warnings are
 * suppressed because it relies on ProgressDialog and the view drawing cache, both deprecated
 * platform APIs.
 */
@SuppressWarnings("deprecation")
public final class WordEditorView extends BaseEditorView implements ImageLoader.Callback, ViewerCallbacks {

    /**
     * 用于排版内容的布局。
     */
    protected final TextBlock mainLayout = TextBlock.create(0, 0, 0);
    /**
     * Stroke colour for the one-pixel caret line that updateHighlight builds when the selection is
     * empty.
     */
    private final int strokeColor = Color.BLACK;
    /**
     * Semi-transparent ARGB fill for selected text; with the DARKEN transfer mode below, each
     * channel keeps the darker of highlight and page, so dark glyphs stay visible through the
     * fill.
     */
    private final int highlightColor = 0x889ACDFF;
    private final Xfermode highlightXfermode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);

    /**
     * Created anew by each open call and null before the first one, which keeps isDocumentEmpty
     * true and makes most methods return early.
     */
    private DocumentLoader loader;

    /**
     * Volatile because LayoutTask reads it from its worker thread while the UI thread may replace
     * it in open.
     */
    protected volatile ImageProvider wordDoc;

    /**
     * Replaced by open and by every AutoSaverListener outcome; callers read the field each time
     * instead of caching it.
     */
    protected volatile ImageLoader renderThread;

    /**
     * Holds a document offset, not pixels: rerender stores the offset found at the screen centre,
     * and LayoutTask later asks the layout for the caret rectangle at that offset to recentre the
     * view.
     */
    protected volatile int renderScrollY = 0;

    /**
     * Checked only in open; when set, the fresh layout is told to defer its rendering.
     */
    private volatile boolean renderPending = false;

    /**
     * Receives progress, start, finish and error events forwarded by DocumentLoadListener; may be
     * null.
     */
    private volatile ViewerCallbacks.ReaderCallback loadListener;

    private volatile ViewerCallbacks.SelectionMarker pageListener;

    /**
     * Only tested for null before the scroll limit is recomputed after layout changes.
     */
    private volatile CursorMarker verticalScrollListener;

    /**
     * Receives the plain text produced by copyRange.
     */
    protected volatile LinkListener copyListener;

    /**
     * Refreshed by selectRange whenever the selection bounds actually change.
     */
    protected Refreshable motionListener;

    /**
     * Display Mode
     */
    private ViewerCallbacks.ThemeMode displayMode = ViewerCallbacks.ThemeMode.NORMAL;

    /**
     * Toggles the caret flag and reposts itself every 500 ms, so it keeps running until stop
     * removes the pending post; selectRange removes it before reposting to avoid two blinkers
     * running at once.
     */
    final class CursorBlinker implements Runnable {
        public void stop() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
            cursorVisible = !cursorVisible;
            postInvalidate();
            postDelayed(this, 500);
        }
    }

    private final CursorBlinker blinker = new CursorBlinker();

    /**
     * Returned by drawContent so onDraw can tell whether a live frame of the document was painted,
     * as opposed to a cached bitmap or nothing.
     */
    public enum DrawResult {
        /**
         * 绘制缓存
         */
        DrawCache,

        /**
         * 绘制文档
         */
        DrawDocument,

        /**
         * 没有绘制
         */
        None,
    }

    /**
     * 表示选择的内容。<br>
     * 单击可以产生空的选择。按住拖动可以选择多个内容。<br>
     * {@link TextRange#start}和{@link TextRange#end}两个值相等时表示空的选择，此时光标会闪动，<br>
     * 否则选择的内容高亮显示，左边有起始光标，右边有终点光标。
     */
    final TextRange selection = new TextRange();

    /**
     * 存储被选择内容的区域路径
     */
    protected final Path selectionPath = new Path();

    /**
     * 绘制被选择的的文字
     */
    private final Paint selectionPaint = new Paint();

    /**
     * 光标是否可见。
     */
    private boolean cursorVisible;

    /**
     * 是否显示选择内容的高亮。<br>
     * 在输入或者选择内容的时候高亮显示一段时间后自动隐藏。
     */
    protected boolean showHighlight = false;

    /**
     * 在选择内容高亮显示一段时间后自动隐藏。
     */
    final class HighlightHider implements Runnable {
        /**
         * Removing the callback lets a new selection restart the 2-second hide timer from zero.
         */
        final void cancel() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
            showHighlight = false;
            invalidate();
        }
    }

    /**
     * Posted by selectRange 2 s after a collapsed selection is made, unless the caret handle is
     * being dragged.
     */
    protected final HighlightHider highlightHider = new HighlightHider();

    /**
     * Placed centred under the caret when the selection is empty; drawn only through
     * updateHighlight's bounds.
     */
    final Drawable startHandle;

    /**
     * Sits above the first selection rectangle, centred on its left edge.
     */
    public Drawable bottomHandle;

    /**
     * Sits below the last selection rectangle, centred on its right edge.
     */
    public final Drawable endHandle;

    /**
     * While non-null, updateHighlight leaves this handle's bounds untouched so it follows the
     * finger, and scrollToCursor uses its bounds as the region to keep visible.
     */
    protected Drawable draggedDrawable = null;
    /**
     * 现在拖动哪一端。
     */
    protected Drawable activeHandle = null;

    /**
     * Its hitPosition is reset to Integer.MIN_VALUE at the start of every touch event that gets
     * past the early returns.
     */
    private final TouchState touchState = new TouchState(this);
    /**
     * While true, drawContent paints the cached bitmap scaled by the pinch factor and touch events
     * end after the scale detector.
     */
    protected boolean zoomRendering = false;

    /**
     * True between ACTION_DOWN and ACTION_UP; computeScroll waits for it to clear before springing
     * back a horizontal overshoot.
     */
    private boolean touchDown = false;

    /**
     * Reused on every frame to pass theme colours into the layout's draw call.
     */
    private final RenderOptions renderOptions = new RenderOptions();

    /**
     * True from ProgressRunner.show to dismiss; while set, touches are refused, edits and zoom are
     * rejected, and drawContent paints the cached bitmap instead of the layout.
     */
    private boolean rendering = false;
    private String progressTitle = "";
    private String progressMessage = "";

    /**
     * Relays the whole document off the UI thread, then on the UI thread recentres on the offset
     * saved in renderScrollY and closes the progress dialog.
     */
    final class LayoutTask extends AsyncTask<Object, Void, Object> {
        private Void layoutDocument() {
            GeometryUtils.flush(100);
            // AsyncTask workers run at background priority by default; raising it to foreground
            // lets the full layout compete with UI work so the blocking dialog is shown for less
            // time.
            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);

            try {
                // An interrupt here comes from layoutTask.cancel(true) in rerender; the task then
                // ends quietly and, being cancelled, AsyncTask skips onPostExecute.
                mainLayout.layoutAll(wordDoc, renderThread);
            } catch (InterruptedException ex) {
                return null;
            }

            return null;
        }

        @Override
        protected Object doInBackground(final Object... params) {
            return layoutDocument();
        }

        @Override
        protected void onPostExecute(final Object result) {
            // The selection path and handle bounds depend on line positions, so they are rebuilt
            // against the new layout first.
            updateHighlight();
            if (verticalScrollListener != null) {
                getMaxScrollY();
            }

            Rect rect = new Rect();
            mainLayout.getCursorRect(renderScrollY, rect, wordDoc, renderThread);

            final int visibleCount = getHeight();
            // Puts the saved offset's caret line in the middle of the view; for a caret rectangle
            // centred at y 1500 in an 800-pixel-high view, newScrollY is 1100, then
            // scrollToAnimated clamps it to the scroll limits.
            int newScrollY = rect.centerY() - visibleCount / 2;
            scrollToAnimated(getScrollX(), newScrollY, true);

            // Drops the snapshot that drawContent showed during rendering, so the next
            // buildDrawingCache captures the new layout instead of reusing the stale one.
            destroyDrawingCache();

            // Clearing rendering here is what switches drawContent back to painting the live
            // layout.
            progressRunner.dismiss();
        }
    }

    private LayoutTask layoutTask = new LayoutTask();

    /**
     * Shows an indeterminate, non-cancelable ProgressDialog with the title and message that
     * rerender prepared.
     */
    final class ProgressRunner implements Runnable {
        private ProgressDialog dialog = null;

        final void show() {
            // The flag is set before the dialog exists, so touches and edits are blocked from the
            // moment rendering starts.
            rendering = true;
            run();
        }

        /**
         * Works when no dialog was ever shown because of the null check; rerender and close call
         * it unconditionally.
         */
        final void dismiss() {
            rendering = false;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void run() {
            dialog = ProgressDialog.show(getContext(), progressTitle, progressMessage, true, false);
        }
    }

    private final ProgressRunner progressRunner = new ProgressRunner();

    private final ScaleGestureHandler zoomHandler;
    private final ScaleDetector scaleDetector;

    /**
     * Turns loader events into layout work, redraws and callbacks to the reader listener.
     */
    private final class DocumentLoadListener implements DocumentLoader.Listener {
        @Override
        public void onSectionLoaded(final int index) {
            redraw(index);
        }

        @Override
        public void onSectionUpdated(final int index) {
            redraw(index);
        }

        /**
         * Lays out only the section that changed, requests a redraw with postInvalidate so it may
         * be called off the UI thread, and yields so other threads get a turn between sections.
         */
        private void redraw(final int index) {
            try {
                mainLayout.layoutSection(index, wordDoc, renderThread);
            } catch (InterruptedException ex) {
                // An interrupt while laying out a section is rethrown unchecked, because the
                // listener methods declare no checked exceptions.
                throw new RuntimeException(ex);
            }

            postInvalidate();

            if (verticalScrollListener != null) {
                getMaxScrollY();
            }

            Thread.yield();
        }

        @Override
        public void onProgress(final int progress) {
            if (loadListener != null) {
                loadListener.onProgress(progress);
            }
        }

        /**
         * Closes the layout, places a collapsed selection at the offset under the current scroll
         * position, and, only when a reader listener exists, reports the start and opens the two
         * log files next to the document source.
         */
        @Override
        public void onLoaded() {
            try {
                mainLayout.finishLayout(wordDoc, renderThread);
            } catch (InterruptedException ex) {
                // Okay
            }
            // The current scroll coordinates are passed as the point, giving the offset shown at
            // the top-left of the visible area.
            int pos = mainLayout.getOffsetAt(getScrollX(), getScrollY(), wordDoc, renderThread);
            selectRange(pos, pos);

            if (loadListener != null) {
                loadListener.onStart();

                final Runnable r = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            EncodingSource enc = loader.getSource();

                            File logFile = enc.getFile("cmds.dat");
                            commandLog.open(logFile);

                            File record = enc.getFile("olive-user.txt");
                            userLog.open(record);
                        } catch (Exception ex) {
                            // Ignore
                        }
                    }
                };

                // Posting runs the log opening on the UI thread's queue; any failure to open
                // either file is swallowed so the document still opens.
                post(r);
            }
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onFinished() {
            if (loadListener != null) {
                loadListener.onFinish();
            }
        }

        /**
         * Reports the error, stops the loader and still finishes the layout, so whatever was
         * loaded before the failure can be shown and selected; unlike onLoaded, the logs are
         * opened even without a reader listener.
         */
        @Override
        public void onError(final String message, final Throwable error) {
            if (loadListener != null) {
                loadListener.onError(message, error);
            }

            loader.abort();

            try {
                mainLayout.finishLayout(wordDoc, renderThread);
            } catch (InterruptedException ex) {
                // Okay
            }
            int pos = mainLayout.getOffsetAt(getScrollX(), getScrollY(), wordDoc, renderThread);
            selectRange(pos, pos);

            final Runnable r = new Runnable() {

                @Override
                public void run() {
                    try {
                        EncodingSource enc = loader.getSource();

                        File logFile = enc.getFile("cmds.dat");
                        commandLog.open(logFile);

                        File record = enc.getFile("olive-user.txt");
                        userLog.open(record);
                    } catch (Exception ex) {
                        // Ignore
                    }
                }
            };

            post(r);
        }
    };

    final DocumentLoadListener loadCallback = new DocumentLoadListener();

    private AutoSaver autoSaver;
    /**
     * Each save outcome installs and starts a new ImageLoader and asks for a redraw; only a
     * successful save also records the edit count.
     */
    final class AutoSaverListener implements AutoSaver.Listener {

        @Override
        public void onProgress(int page) {
        }

        @Override
        public void onSaved() {
            // Records the edit counter at save time, so the two counters differ only after edits
            // made since the last successful save.
            savedEditCount = editCount;

            renderThread = new ImageLoader(getContext(), WordEditorView.this);
            renderThread.start();

            postInvalidate();
        }

        @Override
        public void onCancelled() {
            renderThread = new ImageLoader(getContext(), WordEditorView.this);
            renderThread.start();

            postInvalidate();
        }

        @Override
        public void onError(final String msg, final Throwable tr) {
            renderThread = new ImageLoader(getContext(), WordEditorView.this);
            renderThread.start();

            postInvalidate();
        }
    }

    final AutoSaverListener layoutCallback = new AutoSaverListener();

    /**
     * Incremented once per applied command in applyCommand.
     */
    private int editCount;
    private int savedEditCount;

    private final CommandLogWriter commandLog = new CommandLogWriter();

    private final UserLogWriter userLog = new UserLogWriter();

    // 等待输入的。
    private TextStyle pendingEdit = null;
    // 编辑操作的栈
    private final List<EditCommand> undoStack = new ArrayList<EditCommand>();
    private final List<EditCommand> redoStack = new ArrayList<EditCommand>();

    /**
     * Painted last, after the canvas is moved back to view coordinates, so it sits above the
     * document and does not scroll.
     */
    private OverlayPainter overlayRenderer = null;

    final InputMethodManager inputMethodManager;

    /**
     * Drives both fling and animated scrolls; computeScroll polls it each frame and applies the
     * change.
     */
    protected final OverScroller scroller;

    /**
     * 0 when idle, 1 while the scroller runs, 2 on the frame where it finishes; computeScroll
     * turns 2 back into 0 and notifies the client.
     */
    protected int scrollState;

    private final GestureController gestureHandler;

    private final GestureDetector gestureDetector;

    /**
     * Starts at 1.2 and is kept between 1.0 and 5.0 by setZoom; the same value is handed to
     * UnitConverter.
     */
    protected float zoomLevel;

    public WordEditorView(final Context context) {
        super(context);
        overlayRenderer = new OverlayPainter(context, this);
        // Makes sure onDraw is called even if the base class has opted out of drawing.
        setWillNotDraw(false);
        setScrollContainer(false);
        // The cache is built only on demand by zoomIn and zoomOut, so no bitmap is kept during
        // normal scrolling.
        setDrawingCacheEnabled(false);

        // 这俩方法如果返回true就能接受键盘事件了。
        setFocusable(true);
        setFocusableInTouchMode(true);

        setBackgroundColor(Color.WHITE);

        this.startHandle = DrawableFactory.getDrawable(context, 1);
        this.bottomHandle = DrawableFactory.getDrawable(context, 2);
        this.endHandle = DrawableFactory.getDrawable(context, 3);
        handleHeight = DrawableFactory.getDrawable(context, 7).getIntrinsicHeight();
        final Drawable leftHandle = startHandle;
        final Drawable rightHandle = endHandle;
        final Drawable bottomHandle = this.bottomHandle;

        // Half of each handle's width is how far it sticks out past the caret it is centred on.
        final int left = leftHandle.getIntrinsicWidth() / 2;
        final int bottom = bottomHandle.getIntrinsicWidth() / 2;
        final int right = rightHandle.getIntrinsicWidth() / 2;
        // 把四边的间距加大，大概把三个方向上的拖动手柄都包含进去。
        final int margin = Math.max(Math.max(left, bottom), right);

        // Uses the largest half-width as left and right padding; with half-widths 20, 15 and 22,
        // both sides get 22 pixels, so a handle centred on a caret at either text edge still lies
        // inside the view.
        setPadding(margin, 0, margin, 0);

        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        this.scroller = new OverScroller(context);
        this.scrollState = 0;
        this.gestureHandler = new GestureController(this);
        gestureDetector = new GestureDetector(context, gestureHandler);
        // Long presses and double taps both go to the same GestureController that handles single
        // taps and scrolls.
        gestureDetector.setIsLongpressEnabled(true);
        gestureDetector.setOnDoubleTapListener(gestureHandler);

        this.zoomHandler = new ScaleGestureHandler(this);
        this.scaleDetector = new ScaleDetector(context, zoomHandler);
        this.zoomLevel = 1.2f;

        this.cursorVisible = true;
        this.dragHandle = DrawableFactory.getDrawable(context, 8);
        this.cursorHandle = DrawableFactory.getDrawable(context, 9);
        this.cursorOverlay = DrawableFactory.getDrawable(context, 10);

        // Cached once so drawContent can centre the cursor handle on cursorPoint without reading
        // the drawable each frame.
        this.cursorHandleWidth = this.cursorHandle.getIntrinsicWidth();
        this.cursorHandleHeight = this.cursorHandle.getIntrinsicHeight();
        this.overlayDrawer = new HandleOverlay(this.dragHandle);
        this.contextMenu = new ContextMenu(getContext(), this);

        // Sets the unit converter to the initial zoom so measurements match the starting layout.
        UnitConverter.setScale(zoomLevel);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning false while rendering or with no document lets the parent view receive the
        // touch instead.
        if (rendering) {
            return false;
        }

        // 没有加载文档，不能触摸。
        if (isDocumentEmpty()) {
            return false;
        }

        boolean ret = true;

        // Pinch zoom is only offered once loading has finished; the API check covers
        // ScaleGestureDetector, which needs API level 8.
        if (loader.isLoaded()) {
            if (Build.VERSION.SDK_INT >= 8) {
                scaleDetector.detector.onTouchEvent(event);
            }

            // During a pinch the event is consumed by scaling alone and never reaches the tap and
            // drag handling.
            if (zoomRendering) {
                return true;
            }
        }

        touchState.hitPosition = Integer.MIN_VALUE;

        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchDown = true;
        }

        // The layout is drawn shifted right by the left padding, so a copy of the event is moved
        // left by the same amount to give layout coordinates; the copy is recycled after both
        // consumers have seen it.
        final MotionEvent newEvent = MotionEvent.obtain(event);
        final int paddingLeft = getPaddingLeft();
        newEvent.offsetLocation(-paddingLeft, 0);
        final boolean handled = gestureDetector.onTouchEvent(newEvent);
        contextMenu.onTouchEvent(newEvent);
        newEvent.recycle();

        // ACTION_UP always reports handled; when a handle drag ends, the selection is reapplied
        // through selectRange so it is snapped by the layout and widened over any bookmark it
        // cuts.
        if (action == MotionEvent.ACTION_UP) {
            gestureHandler.handleTapUp();
            this.touchDown = false;

            if (draggedDrawable != null) {
                draggedDrawable = null;
                int s = getSelectionStart();
                int e = getSelectionEnd();
                if (!hasCursorHandle()) {
                    selectRange(s, e);
                }
            }
        } else {
            ret = handled;
        }

        return ret;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
        if (!onCheckIsTextEditor()) {
            return null;
        }

        return new ViewerInputConnection(this, outAttrs);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return false;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        boolean renderNeeded = false;

        // Only a real width change relays text; a height-only change, such as the keyboard
        // opening, skips straight to the scroll handling below.
        if (w > 0 && w != oldw) {
            renderNeeded = true;

            synchronized (mainLayout) {
                // For a 1080-pixel view with 22 pixels of padding on each side, the layout width
                // becomes 1036; the lock matches the one rerender holds while reading offsets from
                // the same layout.
                layoutWidth = w - getPaddingLeft() - getPaddingRight();
                mainLayout.setWidth(layoutWidth);
                Logger2.debug(WordEditorView.this, "onSizeChanged", "mMainLayout[%s]", mainLayout);
                mainLayout.markDirty(true);
            }

            // The full background rerender starts only once the document has loaded; during
            // loading, sections are laid out at the new width as they arrive.
            if (loader != null && loader.isLoaded() && renderNeeded) {
                rerender(9, 10);
            }
        }

        if (verticalScrollListener != null) {
            getMaxScrollY();
        }

        // When the gesture controller has flagged the keyboard as shown, the caret is brought into
        // view once after the resize and the flag is cleared.
        if (gestureHandler.keyboardShown) {
            scrollToCursor();
            gestureHandler.keyboardShown = false;
        }
    }

    public int getLayoutWidth(final boolean fullWidth) {
        return layoutWidth;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final DrawResult res = drawContent(canvas, 1);
        
        // Once a pinch has ended and a live frame has been painted at the new zoom, the pinch
        // scale is reset and the client is told the final zoom level.
        if (renderMode == ViewerCallbacks.RenderState.ScaleEndRendPendding && res == DrawResult.DrawDocument){
        	//clear the scale mode.
        	zoomHandler.resetScale();
        	GeometryUtils.flush(100);
	    	clientNotifier.onScaleEnd(zoomLevel);
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller is running, the view moves by the difference between the scroller's
        // position and the current scroll; going from y 100 to y 160 calls scrollBy with 60.
        if (scroller.computeScrollOffset()) {
            final int prevX = getScrollX();
            final int prevY = getScrollY();
            final int currX = scroller.getCurrX();
            final int currY = scroller.getCurrY();
            scrollState = scroller.isFinished() ? 2 : 1;

            if (prevX != currX || prevY != currY) {
                scrollBy(currX - prevX, currY - prevY);
                onScrollChanged(getScrollX(), getScrollY(), prevX, prevY);
            }

            // The frame on which the animation finishes resets the state and tells the client that
            // scaling has been reset.
            if (scrollState == 2) {
                scrollState = 0;
                clientNotifier.onScaleReset();
            }

            postInvalidate();

            return;
        }

        if (!touchDown) {
            final int currX = getScrollX();
            final int validX = getMaxScrollX();
            // Once the finger is up, an x outside 0 to the horizontal maximum is sprung back
            // within the horizontal and vertical limits.
            if (currX < 0 || currX > validX) {
                // 水平方向溢出，滚动到正确的位置。
                scroller.springBack(getScrollX(), getScrollY(), 0, getMaxScrollX(), getMinScrollY(),
                        getMaxScrollY());
                postInvalidate();
            }

            if (scrollState != 0) {
                scrollState = 0;
                clientNotifier.onScaleReset();
            }
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // Adding the view size to the maximum scroll gives the full content extent that the
        // scrollbars measure against.
        return getMaxScrollX() + getWidth();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return getMaxScrollY() + getHeight();
    }

    public ImageProvider getWordDoc() {
        return wordDoc;
    }

    public void open(final File file, final EncodingSource password, final FileFormats.Kind format,
            final String comment, final ViewerCallbacks.ReaderCallback readerCallback) {
        // An unusable format is rejected before close, so a bad request leaves the current
        // document open.
        if (format == null || format == FileFormats.Kind.UNKNOWN) {
            throw new BadFormatException("bad file format");
        }

        // Tears down any previous document first so its threads and logs do not outlive it.
        close();

        loader = new DocumentLoader(getContext(), file, password, format, comment);

        wordDoc = loader.getDocument();

        renderThread = new ImageLoader(getContext(), this);

        if (renderPending) {
            mainLayout.deferRendering();
        }

        // The listener and reader callback are set before either thread starts, so no load event
        // can arrive before they are in place.
        loader.setListener(loadCallback);
        this.loadListener = readerCallback;

        renderThread.start();
        loader.start();
    }

    /**
     * Stops timers, the dialog, loading, rendering, autosave and both logs; each step checks for
     * null, so calling it before any open or twice in a row does nothing harmful.
     */
    public void close() {
        blinker.stop();
        highlightHider.cancel();
        progressRunner.dismiss();

        if (loader != null) {
            loader.cancel();
        }

        if (renderThread != null)
            renderThread.interrupt();

        if (autoSaver != null) {
            autoSaver.stop();
        }

        if (commandLog != null) {
            commandLog.close();
        }

        if (userLog != null && userLog.writer != null) {
            userLog.writer.close();
            userLog.writer = null;
        }
    }

    public void setVerticalScrollChangeListener(final CursorMarker l) {
        verticalScrollListener = l;
    }

    public void setMotionListener(final Refreshable l) {
        this.motionListener = l;
    }

    public int getSelectionStart() {
        return selection.getStart();
    }

    public int getSelectionEnd() {
        return selection.getEnd();
    }

    /**
     * Stores the request, lets the layout adjust it in place, widens it over bookmarks it partly
     * covers, then updates caret and highlight timers, scrolls to the result and notifies the
     * motion listener only when the bounds changed.
     */
    public void selectRange(int start, int end) {

        if (isDocumentEmpty()) {
            return;
        }

        final int oldStart = getSelectionStart();
        final int oldEnd = getSelectionEnd();

        selection.set(start, end);
        // The alias is the selection itself, so adjustRange and setBounds below change the stored
        // selection directly.
        final TextRange range = selection;

        final ImageProvider doc = this.wordDoc;
        mainLayout.adjustRange(range);

        if (range.start < range.end) {
            // A bookmark found at the start whose end lies inside the range pulls the start back
            // to the bookmark start; for range 10 to 20 and bookmark 5 to 15, the range becomes 5
            // to 20.
            for (SpanTable.BookmarkCell hand : doc.getBookmarksAt(range.start)) {
                if (range.contains(hand.getEnd())) {
                    range.setBounds(hand.getStart(), range.end);
                }
            }
            // Likewise a bookmark found at the last selected character whose start lies inside the
            // range pushes the end out; a bookmark 18 to 25 turns range 5 to 20 into 5 to 25.
            for (SpanTable.BookmarkCell hand : doc.getBookmarksAt(range.end - 1)) {
                if (range.contains(hand.getStart() - 1)) {
                    range.setBounds(range.start, hand.getEnd());
                }
            }
        }

        updateHighlight();

        removeCallbacks(highlightHider);
        removeCallbacks(blinker);

        // A collapsed selection shows the caret and starts the blink and the 2-second hide timer,
        // except while the caret handle itself is dragged, so it stays steady under the finger.
        if (selection.isEmpty()) {
            cursorVisible = true;
            showHighlight = true;

            if (draggedDrawable != startHandle) {
                // 不是拖动光标时，使光标闪一段时间，然后隐藏
                postDelayed(highlightHider, 2000);
                postDelayed(blinker, 500);
            }
        } else {
            cursorVisible = false;
            showHighlight = false;

            removeCallbacks(highlightHider);
            showHighlight = false;
        }

        scrollToCursor();
        postInvalidate();
        int newStart = getSelectionStart();
        int newEnd = getSelectionEnd();
        if (oldStart != newStart || oldEnd != newEnd) {
            ViewerCallbacks.Refreshable m = motionListener;
            if (m != null) {
                m.refresh();
            }
        }
    }

    /**
     * Selects a word by loading the characters of the caret's line into a WordIterator and
     * counting outward from the position until a boundary, then calling selectRange with the
     * counted span.
     */
    public void selectWordAt(final int position) {

        if (isDocumentEmpty()) {
            return;
        }

        // 找到这个字符所在的行。
        final Span span = mainLayout.getLineAt(position);
        if (span == null) {
            return;
        }

        final int min = span.getStart();
        final int max = span.getEnd();

        final WordIterator iterator = new WordIterator();
        iterator.load(wordDoc, renderThread, min, max);

        // Characters are indexed from the line start, hence the position minus min lookups below.
        final char[] chars = iterator.chars;

        int startOffset = 0, endOffset = 1;
        // The backward walk runs when the position is not a boundary, or when it is a boundary but
        // sits on a letter or digit, counting characters up to the previous boundary.
        if (!iterator.isBoundary(position) || Character.isLetterOrDigit(chars[position - min])) {
            for (int i = position - 1; i >= min && !iterator.isBoundary(i); i--) {
                startOffset++;
            }
        }

        // The forward walk counts characters up to the next boundary and includes the boundary
        // character itself only when it is a letter or digit.
        if (!iterator.isBoundary(position)) {
            for (int i = position + 1; i < max; i++) {
                if (iterator.isBoundary(i)) {
                    if (Character.isLetterOrDigit(chars[i - min])) {
                        endOffset++;
                    }
                    break;
                } else {
                    endOffset++;
                }
            }
        }

        selectRange(position - startOffset, position + endOffset);
    }

    /**
     * Scrolls vertically just enough to keep the dragged handle, or the selection together with
     * its handles, inside the visible area, with relaxed rules while a handle is being dragged.
     */
    private void scrollToCursor() {

        if (isDocumentEmpty()) {
            return;
        }

        int top, bottom;

        if (draggedDrawable != null) {
            final Rect bounds = draggedDrawable.getBounds();
            top = bounds.top;
            bottom = bounds.bottom;
        } else {
            final RectF region = new RectF();
            selectionPath.computeBounds(region, false);

            top = (int) region.top;
            bottom = (int) region.bottom;

            // A range selection adds the handle above the first line and the handle below the
            // last; a caret adds only the handle under it.
            if (!selection.isEmpty()) {
                // 拖选的时候带两个手柄。
                top -= bottomHandle.getIntrinsicHeight();
                bottom += endHandle.getIntrinsicHeight();
            } else {
                bottom += startHandle.getIntrinsicHeight();
            }
        }

        final Rect visibleRect = new Rect();
        getDrawingRect(visibleRect);
        final int visibleTop = visibleRect.top;
        final int visibleBottom = visibleRect.bottom;

        if (top >= visibleTop && bottom <= visibleBottom) {
            // 状态1，范围在屏幕之内，一点都不用动。
            return;
        }

        // Dragging the top handle only requires its top to stay visible, and dragging the end
        // handle only requires its bottom to stay visible.
        if (activeHandle == bottomHandle && top >= visibleTop) {
            // 状态2，正在拖动bottom，只要bottom不跑出去屏幕就没问题。
            return;
        }
        if (activeHandle == endHandle && bottom <= visibleBottom) {
            // 状态3，正在拖动end，只要end不跑出去屏幕就没问题。
            return;
        }

        int y = 0;
        // With a bottom at 1300 and a visible bottom at 1200, y is 100 and the view animates down
        // by that amount; an overflow at the top gives a negative y.
        if (bottom >= visibleBottom && activeHandle != bottomHandle) {
            // 状态4，bottom越出范围，并且不是在拖动bottom。
            y = bottom - visibleBottom;
        } else if (top <= visibleTop) {
            // 状态5，start越出范围。
            y = top - visibleTop;
        } else {
            // 最坏情况，不动。
        }

        scrollByDelta(0, y, false);
    }

    public void clearGestureState() {
        gestureHandler.showKeyboard();
    }

    /**
     * Returns null for a range the document rejects; otherwise returns the document text after
     * StringUtils.normalize.
     */
    public String getTextRange(final int start, final int end) {
        if (!wordDoc.isValidRange(start, end)) {
            return null;
        }

        final CharSequence seq = StringUtils.normalize(wordDoc.getText(start, end).toString());
        return seq == null ? null : seq.toString();
    }

    public void insertText(final String text) {

        // A non-empty selection is deleted first, so typing replaces it; if that deletion is
        // refused, nothing is inserted.
        if (!commitSelection()) {
            return;
        }

        final int pos = getSelectionStart();

        if (canEdit()) {
            // The pending style is handed to the command so the inserted text takes it on.
            final EditCommand c = new InsertTextCommand(pos, text, pendingEdit);

            if (!c.canApply(wordDoc, mainLayout)) {
                showErrorMessage(c.failCode);
                return;
            }

            applyCommand(c);

            pendingEdit = null;
            userLog.write(text);
        }
    }

    public void resetCursorPosition(final boolean force) {
        // Moving the point to -1000, -1000 is what hasCursorHandle reads as no cursor handle;
        // dropping the outline stops the shape frame from being drawn.
        cursorPoint.set(-1000, -1000);
        outline = null;

        if (force) {
            this.invalidate();
        }
    }

    /**
     * Copies both a rich form into the clipboard transaction and a plain-text form for the copy
     * listener; if any step throws, the plain text falls back to getTextRange, and the clipboard
     * session is closed either way.
     */
    public void copyRange(final int begin, final int end) {

        if (isDocumentEmpty()) {
            return;
        }

        // 选择了空区域
        if (begin >= end) {
            return;
        }

        String text;

        final ClipboardSession clip = new ClipboardSession(getContext());

        try {
            clip.open();
            clip.clear();
            final Transaction txn = clip.getTransaction();

            wordDoc.getBody().copyTo(begin, end, txn, false);

            text = TextExporter.export(wordDoc.getBody(), begin, end).toString();

            // The transaction is finished only after both forms are produced, so a failure in
            // between leaves it unfinished.
            txn.finish(1);
        } catch (Exception ex) {
            text = getTextRange(begin, end);
        } finally {
            clip.close();
        }

        if (copyListener != null) {
            copyListener.onLink(text);
        }
    }

    public void paste() {

        if (!canEdit()) {
            return;
        }

        final ClipboardSession clip = new ClipboardSession(getContext());

        try {
            clip.open();
            if (!clip.hasContent()) {
                return;
            }

            // Plain text goes through insertText and so replaces the selection; rich content is
            // pasted at the selection start by a PasteCommand without deleting the selection
            // first.
            if (clip.isPlainText()) {
                insertText(clip.getText().toString());
            } else {
                final Transaction txn = clip.getTransaction();
                final int pos = getSelectionStart();

                final EditCommand c = new PasteCommand(txn, pos);

                if (!c.canApply(wordDoc, mainLayout)) {
                    showErrorMessage(c.failCode);
                    return;
                }

                applyCommand(c);

                pendingEdit = null;
            }
        } catch (Exception ex) {
            // Ignore
        } finally {
            // The finally block closes the clipboard even on the early return when it is empty.
            clip.close();
        }
    }

    /**
     * Builds the style shared by every node in the range: the first node's style is read, then
     * each later node removes any attribute whose value or flag differs or is missing.
     */
    public TextStyle getStyleSpan(final int start, final int end) {
        if (isDocumentEmpty()) {
            return null;
        }

        final TextRange range = new TextRange(start, end);
        mainLayout.adjustRange(range);

        int s = range.getStart(), e = range.getEnd();
        // A collapsed selection looks at the character before the caret, so a caret at 12 reports
        // the style of offset 11; at offset 0 the loop does not run and an empty style is
        // returned.
        if (s == e && s > 0) {
            s--;
        }

        boolean firstSpan = true;

        TextStyle ret = new TextStyle();

        int pos = s;

        while (pos < e) {
            final DocNode cell = wordDoc.getNodeAt(pos);
            // Steps node by node using each node's end, so long runs of one style cost a single
            // comparison.
            pos = cell.getEnd();

            if (firstSpan) {
                // 第一个文字，提取。
                ret.readFrom(cell);
                firstSpan = false;
            } else {
                // 比较，将那些 “不同的” 和 “没有的” 属性移除。
                final TextStyle cs = new TextStyle();
                cs.readFrom(cell);

                final TextStyle.Attribute[] keys1 = { TextStyle.Attribute.FONT_SIZE, TextStyle.Attribute.FONT_ID,
                        TextStyle.Attribute.BASELINE, TextStyle.Attribute.TEXT_COLOR,
                        TextStyle.Attribute.BACK_COLOR, TextStyle.Attribute.TEXT_DECORATION };
                for (final TextStyle.Attribute key : keys1) {
                    if (!ret.has(key) || ret.getValue(key) != cs.getValue(key)) {
                        ret.remove(key);
                    }
                }

                final TextStyle.Attribute[] keys2 = { TextStyle.Attribute.BOLD, TextStyle.Attribute.ITALIC,
                        TextStyle.Attribute.STRIKETHROUGH, TextStyle.Attribute.SMALL_CAPS,
                        TextStyle.Attribute.ALL_CAPS };
                for (final TextStyle.Attribute key : keys2) {
                    if (!ret.has(key) || ret.getFlag(key) != cs.getFlag(key)) {
                        ret.remove(key);
                    }
                }

                // Underline colour only means something with its underline type, so both are
                // dropped together when the types differ.
                if (!ret.has(TextStyle.Attribute.UNDERLINE_TYPE)
                        || ret.getFlag(TextStyle.Attribute.UNDERLINE_TYPE) != cs
                                .getFlag(TextStyle.Attribute.UNDERLINE_TYPE)) {
                    ret.remove(TextStyle.Attribute.UNDERLINE_TYPE);
                    ret.remove(TextStyle.Attribute.UNDERLINE_COLOR);
                }
            }
        }

        return ret;
    }

    /**
     * Goes through the same checks as the other edits and collapses the selection at begin if the
     * delete is refused.
     */
    public void deleteRange(final int begin, final int end) {
        applyEdit(begin, end);
    }

    public void scrollToPosition(final int begin, final int end,
            final boolean smooth) {
        // Jumps directly when smooth is false; otherwise animates over 500 ms.
        scrollToAnimated(begin, end, !smooth);
    }

    public void fling(final int x, final int y, final int vx, final int vy, final int minX,
            final int maxX, final int minY, final int maxY) {
        scroller.fling(x, y, vx, vy, 0, maxX, minY, maxY);
        postInvalidate();
    }

    /**
     * Measures only the lines in the visible band, so the horizontal limit follows the widest line
     * on screen; content 1300 wide with 22 pixels of padding on each side in a 1080-pixel view
     * allows 264 pixels of scroll.
     */
    public int getMaxScrollX() {
        if (isDocumentEmpty()) {
            return 0;
        }

        final Rect visibleRect = new Rect();
        getDrawingRect(visibleRect);
        final int visibleTop = visibleRect.top;
        final int visibleBottom = visibleRect.bottom;

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();

        final int visibleWidth = getWidth();

        final int contentWidth = isDocumentEmpty() ? 0 : mainLayout.getContentWidth(visibleTop,
                visibleBottom);
        return Math.max(0, contentWidth + paddingLeft + paddingRight - visibleWidth);
    }

    /**
     * The layout height plus the caret handle height minus the view height; a 5000 layout, 60
     * handle and 1800 view give 3260, and a range selection adds the taller grip, for example 50
     * more to reach 3310.
     */
    public int getMaxScrollY() {
        final int normalHeight = getLayoutHeight() + handleHeight - getHeight();
        final int selectionStart = getSelectionStart();
        final int selectionEnd = getSelectionEnd();
        if (selectionStart < selectionEnd) {
            // 拖选的时候多加最大光标高度的距离。
            final int gripHeight = Math.max(endHandle.getIntrinsicHeight(),
                    startHandle.getIntrinsicHeight());
            final int extraHeight = normalHeight + gripHeight;

            // 保证最大滚动高度不为负数。
            return Math.max(0, extraHeight);
        } else {
            return Math.max(0, normalHeight);
        }
    }

    /**
     * An unknown name leaves the selection untouched.
     */
    public void selectBookmark(final String name) {

        final SpanTable.BookmarkCell<Bookmark> cell = wordDoc.bookmarks.find(name);
        final OffsetRange range;
        if (cell == null) {
            range = null;
        } else {
            range = new TextRange(cell.getStart(), cell.getEnd());
        }
        if (range == null) {
            return;
        }

        selectRange(range.getStart(), range.getEnd());
    }

    /**
     * Zoom moves in steps of a factor of 1.2 within 1.0 to 5.0; at 4.5 the next step would be 5.4,
     * so zooming in is refused, while at 1.2 one step out reaches exactly 1.0.
     */
    public boolean canZoomIn() {
        return zoomLevel * 1.2f <= 5.0f;
    }

    public boolean canZoomOut() {
        return zoomLevel / 1.2f >= 1.0f;
    }

    public void zoomIn() {
        if (!canZoomIn()) {
            return;
        }

        // Snapshots the current view first so drawContent has a bitmap to show while the rerender
        // runs.
        buildDrawingCache();

        setZoom(zoomLevel * 1.2f);
    }

    public void zoomOut() {
        if (!canZoomOut()) {
            return;
        }

        buildDrawingCache();

        setZoom(zoomLevel / 1.2f);
    }

    public void setDisplayMode(final ViewerCallbacks.ThemeMode mode) {
        // A null mode falls back to NORMAL.
        this.displayMode = mode == null ? ViewerCallbacks.ThemeMode.NORMAL : mode;

        postInvalidate();
    }

    /**
     * Called when the image loader has produced an image; a redraw lets the page show it.
     */
    @Override
    public void onLoaded() {
        postInvalidate();
    }

    protected void setZoom(final float scale) {
        Logger2.debug(this, "zoom", "scale: " + scale);

        // 没有加载文档，不能做缩放。
        if (isDocumentEmpty()) {
            return;
        }

        // Clamps the request to 1.0 through 5.0; a request of 7.0 becomes 5.0 and is skipped if
        // the zoom already equals it.
        float newZoom = Math.max(Math.min(scale, 5.0f), 1.0f);
        // 同样的缩放就不必做了。
        if (zoomLevel == newZoom) {
            return;
        }

        if (rendering) {
            return;
        }

        zoomLevel = newZoom;
        UnitConverter.setScale(zoomLevel);
        // Cached images belong to the old scale, so the loader is cleared and any shape drag is
        // dropped before the layout is rebuilt.
        renderThread.clear();
        cancelDrag(false);

        rerender(11, 12);
    }

    /**
     * Cancels any running layout, remembers the offset shown at the vertical centre, marks the
     * layout dirty and starts a fresh LayoutTask behind a progress dialog whose title and message
     * come from the two resource ids.
     */
    private void rerender(final int resId1, final int resId2) {
        progressRunner.dismiss();

        // Cancelling with interruption stops the old worker; as a cancelled task it will not run
        // onPostExecute.
        layoutTask.cancel(true);

        synchronized (mainLayout) {
            if (!mainLayout.isEmpty()) {
                // With scrollY 2000 in an 800-pixel view, the offset is looked up at x 0, y 2400.
                int centerY = getScrollY() + getHeight() / 2;
                renderScrollY = mainLayout.getOffsetAt(0, centerY, wordDoc, renderThread);
            }
        }

        final Context context = getContext();
        progressTitle = DrawableFactory.getString(context, resId1);
        progressMessage = DrawableFactory.getString(context, resId2);
        Logger2.debug(this, "render", "mMainLayout[%s]", mainLayout);
        mainLayout.markDirty(true);

        progressRunner.show();

        // An AsyncTask can be executed only once, so a new instance is needed on every rerender.
        layoutTask = new LayoutTask();
        layoutTask.execute(new Void[0]);

        postInvalidate();
    }

    void scrollByDelta(final int dx, final int dy, final boolean immediate) {
        scrollToAnimated(getScrollX() + dx, getScrollY() + dy, immediate);
    }

    private void scrollToAnimated(final int newX, final int newY, final boolean atOnce) {

        // A running animation is stopped so the new target replaces it rather than competing with
        // it.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }

        // x is clamped to 0 through getMaxScrollX and y to getMinScrollY through getMaxScrollY; an
        // immediate move goes straight to View.scrollTo, otherwise the scroller animates for 500
        // ms and computeScroll applies each step.
        final int finalX = Math.max(Math.min(newX, getMaxScrollX()), 0);
        final int finalY = Math.max(Math.min(newY, getMaxScrollY()), getMinScrollY());

        if (atOnce) {
            super.scrollTo(finalX, finalY);
        } else {
            final int scrollX = getScrollX();
            final int scrollY = getScrollY();
            scroller.startScroll(scrollX, scrollY, finalX - scrollX, finalY - scrollY, 500);

            postInvalidate();
        }
    }

    /**
     * A range selection allows scrolling above the top by the top handle's height, for example to
     * -50 for a 50-pixel handle, so a handle above the first line can be seen.
     */
    public int getMinScrollY() {
        int min = 0;

        final int selectionStart = getSelectionStart();
        final int selectionEnd = getSelectionEnd();
        if (selectionStart < selectionEnd) {
            // 拖选的时候多留出手柄高度的距离。
            final int gripHeight = -bottomHandle.getIntrinsicHeight();
            min += gripHeight;
        }

        return min;
    }

    private int layoutWidth = 0;

    private int getLayoutHeight() {
        if (isDocumentEmpty()) {
            return 0;
        }

        return mainLayout.getHeight();
    }

    /**
     * Paints a scaled snapshot during a pinch, an unscaled snapshot while a rerender runs, or
     * otherwise the live layout with selection, handles, shape frame and context menu; the overlay
     * is painted last in view coordinates.
     */
    private DrawResult drawContent(final Canvas destCanvas, final int curPageIndex) {
        destCanvas.save();

        try {
            if (zoomRendering) {
                final Bitmap bmp = getDrawingCache();
                if (bmp == null) {
                    return DrawResult.None;
                }

                final float scale = zoomHandler.scaleFactor;

                // The snapshot covers the visible area, so the canvas is moved to the scroll
                // origin to keep it fixed on screen.
                destCanvas.translate(getScrollX(), getScrollY());
                final float x1 = bmp.getWidth();
                final float y1 = bmp.getHeight();
                // Scaling is centred on the bitmap: a 1000-pixel-wide bitmap at scale 0.8 is moved
                // right by 100 pixels, so 800 pixels are drawn with 100 spare on each side.
                destCanvas.translate((x1 - x1 * scale) / 2, (y1 - y1 * scale) / 2);
                destCanvas.scale(scale, scale);

                destCanvas.drawBitmap(bmp, 0, 0.0f, null);

                return DrawResult.DrawCache;
            } else if (rendering) {
                final Bitmap bmp = getDrawingCache();
                if (bmp == null) {
                    return DrawResult.None;
                }

                destCanvas.translate(getScrollX(), getScrollY());

                destCanvas.drawBitmap(bmp, 0, 0.0f, null);

                return DrawResult.DrawCache;
            }

            // 没有加载文档，啥也不干。
            if (isDocumentEmpty()) {
                return DrawResult.None;
            }

            final int paddingLeft = getPaddingLeft();
            destCanvas.translate(paddingLeft, 0);

            // A themed mode paints its own background and passes its foreground colour into the
            // layout drawing.
            renderOptions.themed = displayMode != ThemeMode.NORMAL;
            if (renderOptions.themed) {
                final ThemeColors oppositeTheme = ThemeColors.forMode(displayMode);
                renderOptions.foreground = oppositeTheme.getForeground();
                destCanvas.drawColor(oppositeTheme.getBackground());
            } else {
                renderOptions.bgColor = -1;
            }

            {
                // Saving and restoring around the layout keeps its canvas changes away from the
                // selection and handle drawing that follows.
                final int count = destCanvas.save();
                mainLayout.draw(destCanvas, renderOptions, wordDoc, renderThread);
                destCanvas.restoreToCount(count);
            }

            // 绘制选择区域和拖动抓手
            final boolean hasSelection = !selection.isEmpty();

            if (hasSelection) {
                destCanvas.drawPath(selectionPath, selectionPaint);
            }

            // The range handles are drawn for a range selection, and also while either is being
            // dragged across a momentarily collapsed selection.
            if (hasSelection || draggedDrawable == bottomHandle || draggedDrawable == endHandle) {
                bottomHandle.draw(destCanvas);
                endHandle.draw(destCanvas);
            }

            overlayDrawer.tracker = gestureHandler.activeShape;
            overlayDrawer.draw(destCanvas);

            if (hasCursorHandle()) {
                // Centres the handle on cursorPoint: a point at 300, 500 with a 40-by-40 handle
                // gives bounds 280, 480, 320, 520.
                cursorHandle.setBounds(cursorPoint.x - cursorHandleWidth / 2, cursorPoint.y - cursorHandleHeight / 2,
                        cursorPoint.x + cursorHandleWidth / 2, cursorPoint.y + cursorHandleHeight / 2);
                cursorHandle.draw(destCanvas);
                
                if (gestureHandler.activeShape != null
                        && !gestureHandler.activeShape.getBounds().isEmpty()) {
                    // When the centre of the shape was hit, an extra marker is placed 2 pixels
                    // above the cursor handle, centred on it.
                    if (gestureHandler.hitHandle == ShapeHandle.Center) {
                        Rect bound = cursorHandle.copyBounds();
                        bound.left = bound.centerX() - cursorOverlay.getIntrinsicWidth() / 2;
                        bound.top = bound.top - cursorOverlay.getIntrinsicHeight() - 2;
                        bound.right = bound.left + cursorOverlay.getIntrinsicWidth();
                        bound.bottom = bound.top + cursorOverlay.getIntrinsicHeight();
                        cursorOverlay.setBounds(bound);
                        cursorOverlay.draw(destCanvas);
                    }
                    Rect cursorRect = gestureHandler.activeShape.getBounds();
                    // The outline is refreshed from the active shape's bounds, rotation and flip
                    // every frame, so it follows the drag as it happens.
                    if(outline != null && outline.enabled){
                        outline.setBounds(cursorRect);
                        outline.setRotation(gestureHandler.activeShape.getRotation());
                        outline.setFlip(gestureHandler.activeShape.getFlip());
                        outline.update();
                        outline.draw(destCanvas);
                    }
                }
            }

            // 绘制快捷菜单
            ContextMenu menu = getWordContextMenu();
            if (menu != null && menu.getVisibility() == View.VISIBLE) {
                menu.draw(destCanvas);
            }
        } finally {
            // Undoes the save at the top, including on the early returns, then moves to the scroll
            // origin so the overlay stays fixed relative to the view.
            destCanvas.restore();
            destCanvas.translate(getScrollX(), getScrollY());
            drawOverlay(destCanvas);
        }

        return DrawResult.DrawDocument;
    }

    /**
     * Rebuilds selectionPath, the paint and the handle bounds from the current selection and
     * layout; drawContent only reads what this sets.
     */
    private void updateHighlight() {
        // A collapsed selection becomes a vertical stroke down the caret rectangle, with the caret
        // handle hung centred beneath it.
        if (selection.isEmpty()) {
            selectionPaint.setStyle(Paint.Style.STROKE);
            selectionPaint.setColor(strokeColor);
            selectionPaint.setXfermode(null);

            final int start = getSelectionStart();
            final Rect rect = new Rect();
            mainLayout.getCursorRect(start, rect, wordDoc, renderThread);

            selectionPath.reset();
            selectionPath.moveTo(rect.left, rect.top);
            selectionPath.lineTo(rect.left, rect.bottom);

            if (draggedDrawable != startHandle) {
                final int width = startHandle.getIntrinsicWidth();
                final int height = startHandle.getIntrinsicHeight();
                final int left = rect.left - width / 2;
                final int top = rect.bottom;
                startHandle.setBounds(left, top, left + width, top + height);
            }

            return;
        }

        selectionPaint.setColor(highlightColor);
        selectionPaint.setStyle(Paint.Style.FILL);
        selectionPaint.setXfermode(highlightXfermode);
        final List<Rect> rects = new ArrayList<Rect>();
        // Each selected line fragment becomes its own rectangle in the path, so a range over
        // several lines highlights each line separately.
        mainLayout.getSelectionRects(selection, rects, wordDoc, renderThread);
        selectionPath.reset();
        for (final Rect rect : rects) {
            selectionPath.addRect(rect.left, rect.top, rect.right, rect.bottom,
                    Path.Direction.CW);
        }

        // A handle being dragged is skipped, so it stays under the finger rather than snapping
        // back to the text.
        if (draggedDrawable != bottomHandle) {
            final Rect startRect = LayoutUtils.firstRect(rects);
            final int width = bottomHandle.getIntrinsicWidth();
            final int height = bottomHandle.getIntrinsicHeight();
            final int left = startRect.left - width / 2;
            final int top = startRect.top;
            bottomHandle.setBounds(left, top - height, left + width, top);
        }

        if (draggedDrawable != endHandle) {
            final Rect endRect = LayoutUtils.lastRect(rects);
            final int width = endHandle.getIntrinsicWidth();
            final int height = endHandle.getIntrinsicHeight();
            final int left = endRect.right - width / 2;
            final int top = endRect.bottom;
            endHandle.setBounds(left, top, left + width, top + height);
        }
    }

    /**
     * If a shape other than the empty placeholder is active, its bounds are cleared, the
     * placeholder is restored and the outline disabled; in every case the cursor handle is hidden,
     * with an immediate redraw when force is set.
     */
    public void cancelDrag(final boolean force) {
        if (gestureHandler.activeShape != null
                && gestureHandler.activeShape != gestureHandler.emptyShape) {
            gestureHandler.activeShape.getBounds().setEmpty();
            gestureHandler.activeShape = gestureHandler.emptyShape;
            if(outline != null){
                outline.enabled = false;
            }
            resetCursorPosition(force);
        } else {
            resetCursorPosition(force);
        }
    }

    /**
     * Returns true with nothing to do for a caret; otherwise deletes the selected range and
     * reports whether that worked.
     */
    private boolean commitSelection() {
        final int start = getSelectionStart();
        final int end = getSelectionEnd();

        if (start == end) {
            return true;
        }

        // 这里可能会删除多个文字。
        if (!applyEdit(start, end)) {
            return false;
        }

        activeHandle = null;
        return true;
    }

    private void showErrorMessage(int code) {
        // A code of 0 means the command gave no message to show.
        if (0 != code) {
            GlobalToast.show(getContext(), DrawableFactory.getString(getContext(), code),
                    Toast.LENGTH_SHORT, true);
        }
    }

    /**
     * Deletes a range as an undoable command; a refused delete shows its message and collapses the
     * selection at begin.
     */
    private boolean applyEdit(final int begin, final int end) {
        if (!canEdit()) {
            return false;
        }

        final EditCommand c = new DeleteCharCommand(begin, end);

        if (!c.canApply(wordDoc, mainLayout)) {
            showErrorMessage(c.failCode);
            selectRange(begin, begin);
            return false;
        }

        applyCommand(c);

        return true;
    }

    /**
     * Applies the command, relays every changed range in its chain, moves the caret when the
     * command asks for it, then records the command for undo, the edit count and the command log.
     */
    private void applyCommand(EditCommand c) {
        c.apply(wordDoc);

        final EditCommand.EditRange range = c.range;
        int fixedOffset = range.start;
        int fixedLength = range.extra;

        if (c.canUndo() && range != null) {
            EditCommand.EditRange tmp = range;
            do {
                // The last range marked dirty decides the caret position; for a dirty range
                // starting at 40 with extra 5, the caret lands at 45.
                if (tmp.dirty) {
                    fixedOffset = tmp.start;
                    fixedLength = tmp.extra;
                }
                mainLayout.relayout(tmp.start, tmp.length, tmp.extra, wordDoc, renderThread);
                tmp = tmp.next;
            } while (tmp != null);
        }

        // 保留之前的选择位置。
        int newStart = getSelectionStart();
        int newEnd = getSelectionEnd();
        if (c.needsRedraw()) {
            // 此时要把光标移动到编辑之后的位置。
            activeHandle = null;

            newStart = fixedOffset + fixedLength;
            newEnd = newStart;
        }

        selectRange(newStart, newEnd);

        if (verticalScrollListener != null) {
            getMaxScrollY();
        }

        // A new edit invalidates anything that was undone, so redo history is dropped before the
        // command is pushed.
        redoStack.clear();
        undoStack.add(c);
        ++editCount;
        commandLog.writeCommand(c);

        cancelDrag(true);
    }

    final int getCursorCapsMode(int modes) {
        Logger2.trace("getCursorCapsMode");

        // 没有加载文档，啥也不干。
        if (isDocumentEmpty()) {
            return 0;
        }

        // 对当前行自动标题大小写。
        final int mid = getSelectionStart();
        final Span span = mainLayout.getLineAt(mid);
        if (span == null) {
            return 0;
        }

        final int column = span.getStart();
        final int ending = span.getEnd();

        modes = TextUtils.getCapsMode(wordDoc.getText(column, ending), mid - column, modes);

        return modes;
    }

    /**
     * The document counts as empty until open has created a loader and the layout holds content.
     */
    final boolean isDocumentEmpty() {
        if (loader != null && mainLayout != null && !mainLayout.isEmpty()) {
            return false;
        }

        // Document not loaded.
        return true;
    }

    /**
     * Edits require a loaded, fully read document, no rerender in progress, and an autosaver that
     * is absent or idle.
     */
    final boolean canEdit() {
        if (isDocumentEmpty()) {
            return false;
        }

        if (!loader.isLoaded()) {
            return false;
        }

        if (rendering) {
            return false;
        }

        if (autoSaver == null || autoSaver.isIdle()) {
            return true;
        }

        return false;
    }
    
    private void drawOverlay(Canvas destCanvas){
        overlayRenderer.paint(destCanvas);
    }
    
    final Drawable dragHandle;
    final Drawable cursorHandle;
    public final Drawable cursorOverlay;
    /**
     * Cached in the constructor from the cursor handle drawable.
     */
    private final int cursorHandleWidth;
    private final int cursorHandleHeight;
    
    private final HandleOverlay overlayDrawer;
    
    private final ContextMenu contextMenu;

    /**
     * Starts dragging an anchored object: installs an AnchorTracker, collapses the selection at
     * the offset passed as type and turns off caret and highlight timers; for a node with an
     * image, aligns the box to the image's bottom edge and sets the tracker's points.
     */
    public void startHandleDrag(int type, DocNode handle, Rect bounds) {
		gestureHandler.activeShape = new AnchorTracker(this, type, handle);
		gestureHandler.activeShape.setBounds(bounds);
        selectRange(type, type);
        DocNode node = gestureHandler.activeShape.getNode();
        if (node.hasImage()) {
        	Rect rect = new Rect(0, 0, bounds.width(), bounds.height());
        	Drawable img = renderThread.loadDrawable(node.getImage(), rect, wordDoc);
        	// The image is loaded at the box size and the top moves down by the height difference,
        	// so a 200-pixel box holding a 150-pixel image gains 50 at the top.
        	bounds.top += bounds.height() - img.copyBounds().height();
        	gestureHandler.activeShape.setBounds(bounds);
            // Four corners, then a fifth point 50 pixels above the top centre.
            float[] points = new float[]{
                    bounds.left, bounds.top,
                    bounds.right, bounds.top,
                    bounds.left, bounds.bottom,
                    bounds.right, bounds.bottom,
                    bounds.left + bounds.width() / 2, bounds.top - 50
            };
            gestureHandler.activeShape.setPoints(points);
            if(img != null){
            	// The outline gets its own copy of the image drawable and starts disabled until
            	// the drag turns it on.
            	outline = new DrawableOutline(img.getConstantState().newDrawable());
            	outline.enabled = false;
            }
        }
        removeCallbacks(highlightHider);
        removeCallbacks(blinker);
        cursorVisible = false;
        showHighlight = false;
        postInvalidate();
    }

    /**
     * Starts dragging a drawing object: installs a RotateTracker, pins the drawing part at the
     * box's top-left, gives the tracker the part and its current angle, and resizes the box to the
     * part's size at the origin.
     */
    public void startObjectDrag(int handle, DocNode con, Rect bounds) {
		gestureHandler.activeShape = new RotateTracker(this, handle, con);
		gestureHandler.activeShape.setBounds(bounds);
        selectRange(handle, handle);
        DocNode node = gestureHandler.activeShape.getNode();
        if (node.isDrawing()) {
        	int pictId = node.getDrawingId();
        	DrawingPart part = wordDoc.getDrawing(pictId);
        	part.setAnchor(bounds.left, bounds.top);
        	part.setPosition(bounds.left, bounds.top);
        	if(gestureHandler.activeShape instanceof RotateTracker){
        		RotateTracker tracker = (RotateTracker) gestureHandler.activeShape;
        		tracker.drawing = part;
        		tracker.setAngle(part.getAngle());
        	}
        	float[] points = part.getPoints();
        	bounds.set(0, 0, (int)part.getWidth(), (int)part.getHeight());
        	gestureHandler.activeShape.setBounds(bounds);
        	gestureHandler.activeShape.setPoints(points);
            if(part != null){
            	outline = new DrawingOutline(part, wordDoc.transaction, renderThread);
            	outline.enabled = false;
            }
        }
        removeCallbacks(highlightHider);
        removeCallbacks(blinker);
        cursorVisible = false;
        showHighlight = false;
        postInvalidate();
    }

    /**
     * Only the x coordinate is compared with the -1000 sentinel that resetCursorPosition sets.
     */
    private boolean hasCursorHandle(){
        return cursorPoint.x != -1000;
    }

    /**
     * Uses the same pattern as the other edit wrappers: check canEdit, build the command, show its
     * failure message if canApply refuses, otherwise applyCommand.
     */
    public void setCellSize(final DocNode begin, final int pos, final int size) {

        if (!canEdit()) {
            return;
        }

        final EditCommand c = new SetCellSizeCommand(begin, pos, size);

        if (!c.canApply(wordDoc, mainLayout)) {
            showErrorMessage(c.failCode);
            return;
        }

        applyCommand(c);
    }

    public void resizePicture(final DocNode begin, final int pos, final int size) {

        if (!canEdit()) {
            return;
        }

        final EditCommand c = new ResizePictureCommand(begin, pos, size);

        if (!c.canApply(wordDoc, mainLayout)) {
            showErrorMessage(c.failCode);
            return;
        }

        applyCommand(c);
    }

    public void setIndent(final DocNode begin, final int incr) {

        if (!canEdit()) {
            return;
        }

        // The command is given the paragraph's start offset along with the node.
        final int paraZid = begin.getStart();
        final EditCommand c = new IndentCommand(begin, paraZid, incr);

        if (!c.canApply(wordDoc, mainLayout)) {
            showErrorMessage(c.failCode);
            return;
        }

        applyCommand(c);
    }

    public void setSpacing(final DocNode begin, final int start) {

        if (!canEdit()) {
            return;
        }

        final int paraZid = begin.getStart();
        final EditCommand c = new SpacingCommand(begin, paraZid, start);

        if (!c.canApply(wordDoc, mainLayout)) {
            showErrorMessage(c.failCode);
            return;
        }

        applyCommand(c);
    }

    public void setFlip(final DocNode begin, final FlipState start,
            final long objZid, final long transZid) {

        if (!canEdit()) {
            return;
        }

        final EditCommand c = new FlipCommand(begin, start, objZid, transZid);

        if (!c.canApply(wordDoc, mainLayout)) {
            showErrorMessage(c.failCode);
            return;
        }

        applyCommand(c);
    }

    /**
     * Passes its two arguments to the layout as the x and y of the point to look up.
     */
    public int measureRange(final int start, final int ending) {
        return mainLayout.getOffsetAt(start, ending, wordDoc, renderThread);
    }

    /**
     * Height of a handle drawable set in the constructor; getMaxScrollY adds it to the scrollable
     * height.
     */
    private int handleHeight;

    public Refreshable getWordEditorMotionListener() {
        return motionListener;
    }

    public void setCopyListener(final LinkListener links) {
        this.copyListener = links;
    }

    public ContextMenu getWordContextMenu() {
        return contextMenu;
    }

    public void hideContextMenu() {
        ContextMenu exp = getWordContextMenu();
        if (exp == null) {
            return;
        }
        // Only the visibility changes; the menu is drawn by drawContent, so a redraw is requested.
        exp.setVisibility(View.GONE);
        invalidate();
    }

    public void showWordContextMenu() {
        ContextMenu exp = getWordContextMenu();
        if (exp == null) {
            return;
        }
        Rect selectRect = new Rect();
        List<Rect> rects = new ArrayList<Rect>();
        mainLayout.getSelectionRects(selection, rects, wordDoc, renderThread);
        if(!rects.isEmpty()){
            selectRect.set(rects.get(0));
            // The menu is placed above the first selected line by the top handle's height plus 5;
            // a line at y 30 with a 60-pixel handle gives -35, which is pushed back down to 0.
            selectRect.offset(0, -bottomHandle.getBounds().height() - 5);
            MenuLayout.prepare(getContext(), exp, WordEditorView.this);
            if(selectRect.top < 0){
                selectRect.offset(0, 0 - selectRect.top);
            }
            exp.setMenuTop(selectRect.top);
        }
        exp.setVisibility(View.VISIBLE);
        invalidate();
    }

    public void copySelection() {
        if(!selection.isEmpty()){
            // Copies nothing for a caret.
            copyRange(selection.getStart(), selection.getEnd());
            // After copying, the selected range is left in place.
        }
    }

    public void applyScale(DocNode node, float scale) {
        if (!canEdit()) {
            return;
        }

        final EditCommand c = new ScaleCommand(node, scale);

        if (!c.canApply(wordDoc, mainLayout)) {
            showErrorMessage(c.failCode);
            return;
        }

        applyCommand(c);
    }
    
    public ShapeOutline outline;

	public void setRevisingStyle(ReviewState revisingStyle) {
		this.revisingStyle = revisingStyle;
		((RevisingToken.Provider) null).getToken().style = this.revisingStyle;
	    // The rerender only happens with content laid out and no rerender already running; it uses
	    // the same title and message ids as a width change.
	    if (!isDocumentEmpty() && !rendering) {
	        renderThread.clear();
	        cancelDrag(false);
	        rerender(9, 10);
	    }
	}

	public ReviewState getRevisingStyle() {
		return revisingStyle;
	}
	
	/**
	 * Holds the -1000, -1000 sentinel while no cursor handle is shown; drawContent centres the
	 * handle on this point.
	 */
	public final Point cursorPoint = new Point(-1000, -1000);
	
	protected ViewerCallbacks.ReviewState revisingStyle = ViewerCallbacks.ReviewState.OriginalShowReviStat;
	
	protected ViewerCallbacks.ViewScaleListener clientNotifier = ViewerCallbacks.viewScaleListener;
	
	protected ViewerCallbacks.RenderState renderMode = ViewerCallbacks.RenderState.Normal;
	
	/**
	 * A null argument restores the shared default listener instead of storing null.
	 */
	public void setClientNotifier(ViewerCallbacks.ViewScaleListener notifier) {
		this.clientNotifier = notifier;
		if(this.clientNotifier == null){
			this.clientNotifier = ViewerCallbacks.viewScaleListener;
		}
	}
}
