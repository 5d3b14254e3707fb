/*
 * Renders a list of document pages into image files, placing 1, 2 or 4 pages on each sheet,
 * optionally rotated by a multiple of 90 degrees, and writes the sheets as numbered files into a
 * destination directory that is emptied first. printPageAsImages validates its arguments and sets
 * up one reusable bitmap and canvas. For each page it translates the canvas to the slot given by
 * SheetLayout.pageIndex and calls drawPage with the slot size. It writes the sheet out when the
 * sheet is full or the last page is drawn. SheetLayout holds that per-sheet slot counter, reset to
 * -1 after each write.
 */
package com.lanrobex.sdk.beta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lanrobex.internal.PagePainter;
import com.lanrobex.sdk.DocumentViewController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public abstract class AbstractDocumentViewController implements PagePainter,
		DocumentViewController {
	@Deprecated
	public void printPageAsImages(List<Integer> pageIndices, int paperWidth,
			int paperHeight, int pagesPerSheet, boolean stackVertical,
			int rotateDegree, File destDir, String fileFormat,
			PrintListener printListener) throws IOException {
		// 检查参数
		if (paperWidth <= 0 || paperHeight <= 0)
			throw new IllegalArgumentException("invalid paper width/height: "
					+ paperWidth + "/" + paperHeight);
		// The slot offsets and slot sizes below only cover these three layouts.
		if (pagesPerSheet != 1 && pagesPerSheet != 2 && pagesPerSheet != 4)
			throw new IllegalArgumentException(
					"multiPages must be one of: 1, 2, 4");
		if (rotateDegree != 0 && rotateDegree != 90 && rotateDegree != 180
				&& rotateDegree != 270)
			throw new IllegalArgumentException(
					"rotateDegree must be one of: 0, 90, 180, 270");
		// Lowercasing lets "PNG" pass the check and also fixes the file extension used for output
		// names.
		fileFormat = fileFormat.toLowerCase();
		if (!fileFormat.equals("jpg") && !fileFormat.equals("png")
				&& !fileFormat.equals("bmp"))
			throw new IllegalArgumentException(
					"image format must be one of: jpg, png, bmp");

		// 目标目录
		if (!destDir.exists())
			destDir.mkdirs();

		// 清空目标目录中的文件
		File[] destDirFiles = destDir.listFiles();
		// listFiles returns null when the directory is missing or unreadable, and delete() fails
		// on non-empty subdirectories, so only files and empty directories are removed.
		if (destDirFiles != null) {
			for (File deleteFile : destDirFiles) {
				deleteFile.delete();
			}
		}

		// Progress runs from 0 up to pageIndices.size(), one step per page.
		if (printListener != null)
			printListener.onProgressChanged(0);

		// 计算目标bitmpa尺寸
		int sheetWidth, sheetHeight;
		// 90 and 270 give an odd quotient (1 and 3), so the sheet's sides swap: 600x800 paper at
		// 90 degrees gives an 800x600 bitmap.
		if (rotateDegree / 90 % 2 == 1) {
			sheetWidth = paperHeight;
			sheetHeight = paperWidth;
		} else {
			sheetWidth = paperWidth;
			sheetHeight = paperHeight;
		}

		// 创建 bitmap
		Bitmap sheetBitmap = Bitmap.createBitmap(sheetWidth, sheetHeight,
				Bitmap.Config.ARGB_8888);
		Canvas sheetCanvas = new Canvas(sheetBitmap);
		if (rotateDegree != 0) {
			// translate canvas, such that after rotation, page painting is
			// correct
			switch (rotateDegree) {
			// Paper point (x, y) lands on bitmap (paperHeight - y, x), so the paper's width runs
			// down the bitmap's height.
			case 90:
				// 将 paperHeight 放在左上角
				sheetCanvas.translate(paperHeight, 0);
				sheetCanvas.rotate(90);
				break;
			case 180:
				// 将 (sheetWidth, sheetHeight) 放在左上角
				sheetCanvas.translate(sheetWidth, sheetHeight);
				sheetCanvas.rotate(180);
				break;
			// Paper point (x, y) lands on bitmap (y, paperWidth - x).
			case 270:
				// 将 paperWidth 放在左上角
				sheetCanvas.translate(0, paperWidth);
				sheetCanvas.rotate(-90);
				break;
			}
		}

		// The layout uses the unrotated paper size, because pages are drawn in the rotated
		// canvas's paper coordinates.
		SheetLayout sl = new SheetLayout(pagesPerSheet, stackVertical,
				paperWidth, paperHeight);
		sheetBitmap.eraseColor(Color.WHITE);
		// 保存 bitmap 到目标文件夹
		int pageEndOfPrintRun = pageIndices.size();
		int progress = 0;
		int fileIdx = 0;
		for (int i = 0; i < pageEndOfPrintRun; i++) {
			int currentPage = pageIndices.get(i);
			// 绘制当前页
			int pageWidth, pageHeight;
			// save/restore keeps each slot's translate from piling onto the base rotation used by
			// the next page.
			sheetCanvas.save();
			// Moves from -1 to 0 on the first page of each sheet.
			sl.pageIndex++;
			// 平移到合适位置
			if (sl.pagesPerSheet == 1) {
				// nothing to do
			} else if (sl.pagesPerSheet == 2) {
				if (sl.stackVertical) {
					// With 800 paper height, slot 0 is drawn at y=0 and slot 1 at y=400.
					sheetCanvas.translate(0, sl.pageIndex == 1 ? sl.sheetHeight
							/ 2 : 0);
				} else {
					sheetCanvas.translate(sl.pageIndex == 1 ? sl.sheetWidth / 2
							: 0, 0);
				}
			} else if (sl.pagesPerSheet == 4) {
				int xOffsetForQuadPage = 0, yOffsetForQuadPage = 0;
				if (sl.stackVertical) {
					// 0 2
					// 1 3
					int[] xOffsetsForOverallVerticalPage = new int[] { 0, 0,
							sl.sheetWidth / 2, sl.sheetWidth / 2 };
					int[] yOffsetsForOverallVerticalPage = new int[] { 0,
							sl.sheetHeight / 2, 0, sl.sheetHeight / 2 };
					// Column order: slot 2 goes to (sheetWidth/2, 0).
					xOffsetForQuadPage = xOffsetsForOverallVerticalPage[sl.pageIndex];
					yOffsetForQuadPage = yOffsetsForOverallVerticalPage[sl.pageIndex];
				} else {
					// 0 1
					// 2 3
					int[] xOffsetsForOverallHorizontalPage = new int[] { 0,
							sl.sheetWidth / 2, 0, sl.sheetWidth / 2 };
					int[] yOffsetsForOverallHorizontalPage = new int[] { 0, 0,
							sl.sheetHeight / 2, sl.sheetHeight / 2 };
					// Row order: slot 2 goes to (0, sheetHeight/2).
					xOffsetForQuadPage = xOffsetsForOverallHorizontalPage[sl.pageIndex];
					yOffsetForQuadPage = yOffsetsForOverallHorizontalPage[sl.pageIndex];
				}
				sheetCanvas.translate(xOffsetForQuadPage, yOffsetForQuadPage);
			}

			// 计算page宽高
			if (sl.pagesPerSheet == 1
					|| (sl.pagesPerSheet == 2 && sl.stackVertical)) {
				// For 600x800 paper, 4 per sheet gives 300x400 slots, 2 vertical gives 600x400,
				// and 2 horizontal gives 300x800.
				pageWidth = sl.sheetWidth;
			} else {
				pageWidth = sl.sheetWidth / 2;
			}
			if (sl.pagesPerSheet == 4
					|| (sl.pagesPerSheet == 2 && sl.stackVertical)) {
				pageHeight = sl.sheetHeight / 2;
			} else {
				pageHeight = sl.sheetHeight;
			}

			// 绘制page
			drawPage(sheetCanvas, currentPage, pageWidth, pageHeight);
			sheetCanvas.restore();

			// imposition done, flush current sheet bitmap to dest file
			boolean isNeedSaveImage = (sl.pageIndex == sl.pagesPerSheet - 1);
			boolean isLastPage = i == pageEndOfPrintRun - 1;
			if (isNeedSaveImage || isLastPage) {
				try {
					File outputFile = new File(destDir, fileIdx++ + "."
							+ fileFormat);
					FileOutputStream fos = new FileOutputStream(outputFile);
					boolean ret;
					ret = sheetBitmap.compress(fileFormat.equals("png")
							? Bitmap.CompressFormat.PNG
							: Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
					if (!ret)
						throw new IOException("failed to compress image");
				} catch (Throwable e) {
					// The bitmap is recycled before the exception leaves the method. An
					// IOException cause is rethrown as is, and anything else is wrapped.
					sheetBitmap.recycle();
					if (e.getCause() instanceof IOException) {
						throw (IOException) e.getCause();
					}

					throw new IOException("Error saving image file: " + e);
				}
				// Resets the slot counter and clears the bitmap so the next sheet starts blank at
				// slot 0.
				sl.pageIndex = -1;
				sheetBitmap.eraseColor(Color.WHITE);
			}

			progress++;
			if (printListener != null)
				printListener.onProgressChanged(progress);
		}
		sheetBitmap.recycle();
		System.gc();
	}

	static final class SheetLayout {
		SheetLayout(int multiPages, boolean isVertical, int width, int height) {
			pagesPerSheet = multiPages;
			stackVertical = isVertical;
			sheetWidth = width;
			sheetHeight = height;
		}

		int pagesPerSheet;
		boolean stackVertical;
		int sheetWidth;
		int sheetHeight;
		int pageIndex = -1;
	}
}
