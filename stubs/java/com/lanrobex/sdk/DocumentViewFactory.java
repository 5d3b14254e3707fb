/*
 * Plain stand-in for the office-document SDK (a document engine and renderer, not rebuilt here).
 * It renders nothing real: the view shows the file's name, size and page. The controller reads
 * the file it is given: an OLE2 compound file that holds an "EncryptionInfo" stream counts as
 * encrypted, and any non-empty password opens it; loading reports progress, then loaded, or an
 * error for a missing or unreadable file; a .pptx has one page per slide (ppt/slides/slideN.xml),
 * any other file one page; a tap on the view turns to the next page.
 */
package com.lanrobex.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanrobex.sdk.beta.AbstractDocumentViewController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class DocumentViewFactory {

	private DocumentViewFactory() {
	}

	public static DocumentView newWordView(Context context) {
		return new StandInView(context);
	}

	public static DocumentView newExcelView(Context context) {
		return new StandInView(context);
	}

	public static DocumentView newPPTView(Context context) {
		return new StandInView(context);
	}

	static final class StandInView extends TextView implements DocumentView {
		private final StandInController controller = new StandInController(this);

		StandInView(Context context) {
			super(context);
			setPadding(24, 24, 24, 24);
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.nextPage();
				}
			});
		}

		@Override
		public DocumentViewController getController() {
			return controller;
		}

		@Override
		public View asView() {
			return this;
		}

		@Override
		public void destroy() {
		}
	}

	static final class StandInController extends AbstractDocumentViewController
			implements PageViewController, PresentationController {
		private static final byte[] OLE2 = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0 };
		private static final byte[] ENCRYPTION_INFO = "EncryptionInfo".getBytes(StandardCharsets.UTF_16LE);

		private final TextView view;
		private final Handler ui = new Handler(Looper.getMainLooper());
		private File file;
		private PageChangedListener pageListener;
		private volatile int pageCount = 0, currentPage = -1;

		StandInController(TextView view) {
			this.view = view;
		}

		@Override
		public boolean checkEncrypted(File file) throws IOException {
			this.file = file;
			return file.isFile() && isEncrypted(read(null));
		}

		@Override
		public void loadFile(final String password, final LoadListener listener) {
			new Thread() {
				@Override
				public void run() {
					try {
						byte[] data = read(listener);
						if (isEncrypted(data) && (password == null || password.length() == 0)) {
							listener.onWrongPassword();
							return;
						}
						pageCount = countPages(data);
						currentPage = 1;
						showPage();
						listener.onDocumentLoaded();
					} catch (IOException e) {
						listener.onError("cannot read " + file, e);
					}
				}
			}.start();
		}

		private byte[] read(LoadListener listener) throws IOException {
			if (file == null || !file.isFile()) {
				throw new FileNotFoundException(String.valueOf(file));
			}
			long total = Math.max(1, file.length());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					if (listener != null) {
						listener.onProgressChanged((int) (out.size() * 10000L / total));
					}
				}
			} finally {
				in.close();
			}
			return out.toByteArray();
		}

		private static boolean isEncrypted(byte[] data) {
			return startsWith(data, OLE2) && indexOf(data, ENCRYPTION_INFO) >= 0;
		}

		private static int countPages(byte[] data) throws IOException {
			int slides = 0;
			if (startsWith(data, new byte[] { 'P', 'K', 3, 4 })) {
				ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
				ZipEntry e;
				while ((e = zip.getNextEntry()) != null) {
					if (e.getName().matches("ppt/slides/slide\\d+\\.xml")) {
						slides++;
					}
				}
			}
			return Math.max(1, slides);
		}

		private static boolean startsWith(byte[] data, byte[] head) {
			return data.length >= head.length && indexOf(data, head) == 0;
		}

		private static int indexOf(byte[] data, byte[] pattern) {
			outer:
			for (int i = 0; i <= data.length - pattern.length; i++) {
				for (int j = 0; j < pattern.length; j++) {
					if (data[i + j] != pattern[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}

		private void showPage() {
			final String text = file.getName() + "\n" + file.length() + " 字节\n第 " + currentPage + "/" + pageCount + " 页";
			ui.post(new Runnable() {
				@Override
				public void run() {
					view.setText(text);
				}
			});
		}

		void nextPage() {
			if (currentPage < 1) {
				return;
			}
			currentPage = currentPage % pageCount + 1;
			showPage();
			if (pageListener != null) {
				try {
					pageListener.onPageChanged(currentPage);
				} catch (Exception e) {
					Log.e("DocumentView", "page listener", e);
				}
			}
		}

		@Override
		public void drawPage(Canvas canvas, int pageIndex, int width, int height) {
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, width, height, paint);
			paint.setColor(Color.BLACK);
			paint.setTextSize(height / 20f);
			canvas.drawText(file == null ? "" : file.getName(), width / 10f, height / 5f, paint);
			canvas.drawText("第 " + (pageIndex + 1) + " 页", width / 10f, height / 5f + paint.getTextSize() * 1.5f, paint);
		}

		@Override
		public void setPageChangedListener(PageChangedListener listener) {
			pageListener = listener;
		}

		@Override
		public int getCurrentPage() {
			return currentPage;
		}

		@Override
		public int getPageCount() {
			return pageCount;
		}

		@Override
		public void setHorizontallyFlipPage() {
			// the stand-in turns pages by a tap in any direction
		}
	}
}
