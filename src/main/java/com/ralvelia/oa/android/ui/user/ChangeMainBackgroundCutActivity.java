/*
 * Lets the user crop the picture at the "url" extra. The picture is panned and pinch-zoomed under
 * a fixed ClipView frame. The frame is drawn in the middle of the screen, and touch events only
 * change the ImageView matrix. On confirm, the whole window is captured and the area inside the
 * frame is cut out and saved as a timestamped PNG under DownFileUtil.accessoryFile. Its path is
 * then broadcast on the requested action, or on a default action. The frame size comes from the
 * "width" and "height" extras, with defaults derived from the screen width.
 */
package com.ralvelia.oa.android.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.FZXToast;
import com.ralvelia.oa.android.util.ImageUtil;
import com.ralvelia.oa.android.util.StringUtil;

public class ChangeMainBackgroundCutActivity extends Activity implements
		View.OnTouchListener, View.OnClickListener {

	private static final String TAG = "cutimage";

	// These matrices will be used to move and zoom image
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	// Remember some things for zooming
	PointF start = new PointF();
	PointF mid = new PointF();
	/**
	 * Finger distance when the second finger went down; the zoom factor is measured against it.
	 */
	float oldDist = 1f;

	ImageView srcPic;
	Button sure;

	ClipView clipview;
	private float cutWidth = 0;
	private float cutHeight = 0;
	private String broastReceiverAction = "";
	int statusBarHeight = 0;
	int titleBarHeight = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_main_bg_cut_activity);
		// 传入大图的源文件路径,以便剪切操作
		String path = this.getIntent().getStringExtra("url");
		if (path == null || path.length() == 0) {
			FZXToast.makeText(this, "无法载入", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The picture is loaded scaled to about the screen size, and a load that fails closes the
		// screen.
		Bitmap bitmap = ImageUtil.getImageThumbnail(path, this
				.getWindowManager().getDefaultDisplay().getWidth(), this
				.getWindowManager().getDefaultDisplay().getHeight());
		if (bitmap == null) {
			finish();
			return;
		}
		srcPic = (ImageView) findViewById(R.id.src_pic);// 原截图区域
		srcPic.setImageBitmap(bitmap);
		srcPic.setOnTouchListener(this);
		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		clipview = (ClipView) this.findViewById(R.id.clipview);
		// Default frame height is (screen width - 50) / 2.07; on a 1080 px wide screen that gives
		// a 1030 wide frame about 497.6 high.
		float cutH = StringUtil.divide(
				getWindowManager().getDefaultDisplay().getWidth() - 50 + "",
				"2.07", 2).floatValue();
		cutWidth = this.getIntent().getFloatExtra("width",
				getWindowManager().getDefaultDisplay().getWidth() - 50);
		cutHeight = this.getIntent().getFloatExtra("height", cutH);
		broastReceiverAction = this.getIntent().getStringExtra("action");
		if (StringUtil.isNullString(broastReceiverAction)) {
			broastReceiverAction = "com.ralvelia.oa.cutimage";
		}
		this.findViewById(R.id.body_title_left_iv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		clipview.setRectHeight(cutHeight);
		clipview.setRectWidth(cutWidth);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;

		// Handle touch events here...
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Drag starts from a snapshot of the current matrix and the touch point, so moves are
			// applied as offsets from this position.
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			Log.d(TAG, "mode=DRAG");
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			Log.d(TAG, "oldDist=" + oldDist);
			// Zoom is only entered when the two fingers are more than 10 px apart, which keeps
			// later newDist / oldDist away from a near-zero divisor.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
				Log.d(TAG, "mode=ZOOM");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so after a pinch the remaining finger does not
			// drag until it is put down again.
			mode = NONE;
			Log.d(TAG, "mode=NONE");
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {

				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY()
						- start.y);

			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				Log.d(TAG, "newDist=" + newDist);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// The scale is relative to the start of the pinch: fingers going from 100 px
					// apart to 150 px apart give 1.5 times the saved matrix, centred on the pinch
					// midpoint.
					float tScale = newDist / oldDist;
					matrix.postScale(tScale, tScale, mid.x, mid.y);
				}
			}
			break;
		}

		view.setImageMatrix(matrix);
		// Returning true keeps the move and up events of the gesture coming to this listener.
		return true;
	}

	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public void onClick(View v) {
		// Output is named by the current time in milliseconds; the broadcast path joins the same
		// folder and name that were passed to saveFile.
		Bitmap bitmap = this.getBitmap();
		String fileName = System.currentTimeMillis() + ".png";
		new DownFileUtil().saveFile(bitmap, fileName);
		Intent intent = new Intent(broastReceiverAction);
		intent.putExtra("path", DownFileUtil.accessoryFile + fileName);
		sendBroadcast(intent);
		finish();
		BaseActivity.endCurrentActivity();
	}

	private Bitmap getBitmap() {
		// The capture covers the whole window, so the frame's on-screen y position is added to the
		// vertical offset. The 1 px inset on each side and the 2 px smaller size leave out the
		// white frame lines that ClipView draws on the edges. The rect sizes are read after
		// ClipView.onDraw may have shrunk them, so they match the frame that is on screen.
		Bitmap screenShot = this.takeScreenShot();
		int w = clipview.getWidth();
		int h = clipview.getHeight();
		int[] arr = new int[2];
		clipview.getLocationOnScreen(arr);
		return Bitmap.createBitmap(screenShot,
				(int) (w - clipview.getRectWidth()) / 2 + 1,
				(int) (h - clipview.getRectHeight()) / 2 + 1 + arr[1],
				(int) clipview.getRectWidth() - 2,
				(int) clipview.getRectHeight() - 2);
	}

	private Bitmap takeScreenShot() {
		// 获取根activity的窗口对象
		View view = getWindow().getDecorView();
		// The decor view's drawing cache is turned on and built, and the cached bitmap is returned
		// as the capture.
		view.setDrawingCacheEnabled(true);// 开启截屏功能
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}
}
