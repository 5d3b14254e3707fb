/*
 * Draws 27 index letters stacked in equal slots and turns the vertical touch position into a slot.
 * The listener is notified only when the finger enters a new slot. The choose field is shared by
 * both sides: touch handling sets and clears it, and drawing reads it to shade the bar and colour
 * the chosen letter.
 */
package com.ralvelia.oa.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排 A…Z 和 #，手指按下或滑过时把所在的字母告诉监听者，按住时高亮。
 */
public class MyLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    /** the letter under the finger, -1 when not touched */
    private int choose = -1;
    private final Paint paint = new Paint();

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (choose >= 0) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight();
        int width = getWidth();
        // Integer slots: a height of 540 gives 20 px per letter, a 16 px text size, and baselines
        // at 20, 40 … 540.
        int singleHeight = height / LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(singleHeight * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            // Each letter is centred horizontally on its own measured width.
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            canvas.drawText(LETTERS[i], x, singleHeight * (i + 1), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // For example, y = 105 on a height of 540 gives 105 / 540 × 27 = 5.25, so slot 5, "F". The
        // cast truncates toward zero, so a finger just above the top still maps to 0, "A".
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Below the bottom, c reaches 27 or more and is ignored, so the last letter stays
                // chosen. Staying within one slot sends no repeat callbacks.
                if (c != choose && c >= 0 && c < LETTERS.length) {
                    choose = c;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling only clears the highlight; the listener is not called.
                choose = -1;
                invalidate();
                break;
        }
        // Returning true consumes every touch, so this view keeps receiving the move and up events
        // of the gesture.
        return true;
    }
}
