/*
 * Static helpers that turn VML-style attribute strings into numbers, colors and enum values, plus
 * factories that wrap converter classes. Each method is static and independent: the factories pass
 * their arguments to a converter's constructor and return its convert() result, and the parsers
 * each read one string. buildVmlShape gathers path, formulas, adjustments and coordinate space
 * from VmlShapeProperties, together with the drawing object's offset and extent, into a
 * VmlShapeWriter. In the numeric parsers a trailing "f" or "fd" marks a value counted in 65536ths,
 * and most throw NumberFormatException on text they cannot read.
 */
package com.lanrobex.chart;

import java.math.BigDecimal;
import java.util.Iterator;

public final class ShapeValueParser extends StreamUtils {
	public static void fillShapeInfo(DrawingShape.Info paramDevToggle, ShapeReadContext paramCBitmapDrawing, String paramString1, String paramString2, String paramString3, short paramShort) {
		// the numeric shape id follows the "_x0000_s" prefix
		if (paramString2 != null) {
			// The second string is checked first and the first is used only when it is null; the
			// id is the text two characters past the last underscore, so "_x0000_s1025" gives
			// 1025, and a non-numeric tail throws NumberFormatException.
			if (paramString2.startsWith("_x0000_s"))
				paramCBitmapDrawing.setShapeId(Integer.parseInt(paramString2
						.substring(2 + paramString2.lastIndexOf("_"))));
		} else if ((paramString1 != null)
				&& (paramString1.startsWith("_x0000_s")))
			paramCBitmapDrawing.setShapeId(Integer.parseInt(paramString1
					.substring(2 + paramString1.lastIndexOf("_"))));
		// The first string is stored as the shape id text whatever its form, even when it also
		// supplied the numeric id.
		if (paramString1 != null)
			paramDevToggle.shapeId = new StringValue(paramString1);
		if (paramString3 != null)
			paramDevToggle.description = new StringValue(paramString3);
		paramDevToggle.shapeType = IntValue.fromShort(paramShort);
	}

	public static EmbeddedDiagramLoader createEmbeddedDrawing(
			ShapeReadContext paramCBitmapDrawing, String paramString,
			boolean paramBoolean) {
		// Returns null unless a string is given and the flag is true; otherwise the loader decodes
		// it at construction using the context's temp-file provider.
		if ((paramString != null) && (paramBoolean))
			return new EmbeddedDiagramLoader(paramString, paramCBitmapDrawing.getTempFileProvider());
		return null;
	}

	public static DrawingObject createDrawingObject(String paramString,
			VmlElement paramBoolean, VmlStyle paramBoolean2,
			boolean paramBoolean3, ConversionOptions paramBoolean4) {
		return new DrawingObjectConverter(paramString, paramBoolean, paramBoolean2, paramBoolean3, paramBoolean4).convert();
	}

	public static BlipFill createBlip(VmlImageData paramCBitmapReference) {
		return new BlipConverter(paramCBitmapReference).convert();
	}

	public static PictureShape createPictureShape(ShapeReadContext paramCBitmapDrawing,
			short paramShort, VmlPictureReference paramCBitmapReference,
			String paramString1, String paramString2, String paramString3,
			Boolean paramBoolean) {
		return new PictureConverter(paramCBitmapDrawing, paramShort, paramCBitmapReference, paramString1,
				paramString2, paramString3, paramBoolean).convert();
	}

	public static ShapeModel createShape(
			ShapeReadContext paramCBitmapDrawing, VmlShapeGroup paramCChartShapeGroup2,
			short paramShort, String paramString1, AutoShapeProperties paramCAutoShapeProperties,
			String paramString2, DrawingColor paramDrawingColor,
			EmbeddedDiagramLoader paramE2oDiagramLoader) {
		return new AutoShapeConverter(paramCBitmapDrawing, paramCChartShapeGroup2, paramShort, paramString1,
				paramCAutoShapeProperties, paramString2, paramDrawingColor,
				paramE2oDiagramLoader).convert();
	}

	public static String buildVmlShape(VmlShapeProperties shapeProperties, DrawingObject paramDrawingObject)
	{
		String vml5Shape = null;
		// Only shape type 100 goes through VmlShapeWriter; any other or missing type skips to the
		// path-only return below.
		if ((shapeProperties.shapeTypeId != null)
				&& (shapeProperties.shapeTypeId.shortValue() == 100)) {
			String str1;
			// The shape's own path wins over its template's; with neither, the writer gets an
			// empty path.
			if ((shapeProperties.path == null)
					&& (shapeProperties.shapeTemplate != null)
					&& (shapeProperties.shapeTemplate.path != null))
				str1 = shapeProperties.shapeTemplate.path;
			else if (shapeProperties.path != null)
				str1 = shapeProperties.path;
			else
				str1 = "";
			String str2 = "";
			String str3;
			if ((shapeProperties.formulas != null)
					&& (shapeProperties.formulas.entries != null)
					&& (!shapeProperties.formulas.entries.isEmpty())) {
				// Non-null equations are joined with semicolons, so equations "a" and "b" give
				// "a;b" once the trailing separator is removed.
				Iterator localIterator = shapeProperties.formulas.entries.iterator();
				while (localIterator.hasNext()) {
					VmlFormula localVmlPath = (VmlFormula) localIterator.next();
					if (localVmlPath.equation != null)
						str2 = new StringBuilder(String.valueOf(str2)).append(
								localVmlPath.equation).append(";").toString();
				}
				// drop the trailing separator
				if (str2.length() > 0)
					str2 = str2.substring(0, str2.length() - 1);
			}
			if (shapeProperties.adjustments != null)
				str3 = shapeProperties.adjustments;
			else
				str3 = "";
			double drawingObj_xFrom_emu = 0.0D;
			double drawingObj_yFrom_emu = 0.0D;
			// coordSize fills the From variables and coordOrigin the Size ones, which reach
			// setCoordSize and setCoordOrigin respectively. An empty or missing part, as in ",500"
			// or "500", reads as 0.
			if (shapeProperties.coordSize != null) {
				// split drops trailing empty strings, so "500," yields one element, which the
				// length check turns into a second value of 0; a non-numeric part throws
				// NumberFormatException.
				String[] size = shapeProperties.coordSize.split(",");
				if (size[0].equals(""))
					drawingObj_xFrom_emu = 0.0D;
				else
					drawingObj_xFrom_emu = Double.parseDouble(size[0]);
				if (size.length < 2 || size[1].equals(""))
					drawingObj_yFrom_emu = 0.0D;
				else
					drawingObj_yFrom_emu = Double.parseDouble(size[1]);
			}
			double drawingObj_xSize_emu = 0.0D;
			double drawingObj_ySize_emu = 0.0D;
			if (shapeProperties.coordOrigin != null) {
				String[] origin = shapeProperties.coordOrigin.split(",");
				if (origin[0].equals(""))
					drawingObj_xSize_emu = 0.0D;
				else
					drawingObj_xSize_emu = Double.parseDouble(origin[0]);
				if (origin.length < 2 || origin[1].equals(""))
					drawingObj_ySize_emu = 0.0D;
				else
					drawingObj_ySize_emu = Double.parseDouble(origin[1]);
			}
			// an unset coordinate size falls back to 21600 x 21600
			if ((drawingObj_xFrom_emu == 0.0D)
					&& (drawingObj_yFrom_emu == 0.0D)) {
				// The default applies only when both parts are zero, so "0,500" stays 0 by 500.
				drawingObj_xFrom_emu = 21600.0D;
				drawingObj_yFrom_emu = 21600.0D;
			}
			Rect drawingObject_offset = paramDrawingObject.getOffset();
			Rect drawingObject_extent = paramDrawingObject.getExtent();
			VmlShapeWriter vmlShape = new VmlShapeWriter(str1, str2, str3);
			vmlShape.setCoordOrigin(drawingObj_xSize_emu, drawingObj_ySize_emu);
			vmlShape.setCoordSize(drawingObj_xFrom_emu, drawingObj_yFrom_emu);
			String gradient = null;
			if (shapeProperties.shapeTemplate != null) gradient = shapeProperties.shapeTemplate.gradient;
			vmlShape.setShapeData(drawingObject_offset, drawingObject_extent, shapeProperties.fill, shapeProperties.stroke, shapeProperties.shadow, gradient);
			vml5Shape = vmlShape.write(null);
			return vml5Shape;
		}
		// For other shape types the result is just the path string, again preferring the shape's
		// own path, and null when neither path is set.
		if ((shapeProperties.path == null)
				&& (shapeProperties.shapeTemplate != null)
				&& (shapeProperties.shapeTemplate.path != null))
			vml5Shape = shapeProperties.shapeTemplate.path;
		else if (shapeProperties.path != null)
			vml5Shape = shapeProperties.path;

		return vml5Shape;
	}

	public static float parseScaledFloat(String paramString) {
		// A leading dot gets a zero, so ".5" parses as 0.5 and returns 50000.
		if (paramString.startsWith("."))
			paramString = "0" + paramString;
		// An "f" marks a count of 65536ths: "32768f" is 0.5 and likewise returns 50000, since
		// every result is the value times 100000.
		if (paramString.contains("f")) {
			float floatValue = Float.parseFloat(paramString.replace("f", ""));
			return (floatValue / 65536.0F) * 100.0F * 1000.0F;
		}
		return Float.parseFloat(paramString) * 100.0F * 1000.0F;
	}

	public static int bigDecimalToInt(BigDecimal paramDecimal) {
		if (paramDecimal == null) {
			int i = 0;
			return scaleValue(i);
		}
		// intValue drops the fraction, so 2.9 becomes 2 before scaling; null is scaled as 0.
		int j = paramDecimal.intValue();
		return scaleValue(j);
	}

	public static int parsePercentToInt(String paramString) {
		boolean bool = paramString.contains("f");
		double d;
		if (bool) {
			// Same "f" convention as parseScaledFloat; the value is then capped at 1, so "1.5" and
			// "98304f" both give 100000 while "0.25" gives 25000, and values below zero are not
			// clamped.
			d = Double.parseDouble(paramString.replace("f", "").trim()) / 65536.0D;
		} else {
			if (paramString.contains("."))
				;
			d = Double.parseDouble(paramString.trim());
		}
		int i = (int) ((d > 1.0D ? 1.0D : d) * 1000.0D * 100.0D);
		return i;
	}

	public static int parseColor(String paramString) {
		int i;
		if ((paramString.contains("[")) && (paramString.contains("]"))) {
			// In the bracketed form, such as "#f00 [10]", only the text before the first space is
			// used, and three hex digits are doubled, so "f00" becomes "ff0000".
			if (paramString.contains("#")) {
				String hex = paramString.split(" ")[0].replace("#", "");
				if (hex.length() == 3)
					hex = new StringBuilder().append(hex.charAt(0)).append(hex.charAt(0))
							.append(hex.charAt(1)).append(hex.charAt(1))
							.append(hex.charAt(2)).append(hex.charAt(2)).toString();
				i = Integer.parseInt(hex, 16);
			} else
				i = NamedColors.getColor(paramString.split(" ")[0]);
		} else {
			// "none" returns 0 directly, skipping the rebuild below.
			if (paramString.equals("none"))
				return 0;
			if (paramString.contains("#")) {
				String hex;
				// "#rgb" is expanded to "rrggbb"
				if (paramString.substring(1).length() == 3) {
					String red = paramString.substring(1, 2);
					String green = paramString.substring(2, 3);
					String blue = paramString.substring(3, 4);
					hex = new StringBuilder(String.valueOf(red))
							.append(red).append(green)
							.append(green).append(blue)
							.append(blue).toString();
				} else {
					// Any length other than 3 after the "#" is parsed as given, so "#ff0000" reads
					// as 0xff0000.
					hex = paramString.substring(1);
				}
				i = Integer.parseInt(hex, 16);
			} else {
				i = NamedColors.getColor(paramString);
			}
		}
		// Rebuilding from red, green and blue plus 255 discards any high byte the parse produced,
		// so the result depends only on the RGB digits.
		ArgbColor color = new ArgbColor(i, false);
		ArgbColor color2 = new ArgbColor(color.getRed(), color.getGreen(),
				color.getBlue(), 255);
		return color2.argb;
	}

	// converts a length to twentieths of a point
	public static long parseLength(String paramString) {
		double d;
		// Examples: "12pt" gives 240, "1in" is 72 points and gives 1440, and "1pc" is 12 points
		// and gives 240.
		boolean bool = paramString.endsWith("pt");
		if (bool)
			d = Double.parseDouble(paramString.replace("pt", ""));
		else {
			bool = paramString.endsWith("cm");
			if (bool) {
				// Centimetres become points through 360000/12700, about 28.35 per cm, so "1cm"
				// gives 28.35 times 20, truncated to 566.
				d = Double.parseDouble(paramString.replace("cm", "")) * 360000.0D / 12700.0D;
			} else {
				bool = paramString.endsWith("mm");
				if (bool) {
					// Millimetres use the same factor times 20, then truncate to long and divide
					// by 10 in integer arithmetic: "10mm" is 5669.29, truncated to 5669, then 566.
					double tmpVal = Double.parseDouble(paramString.replace("mm", ""))
							* 360000.0D / 12700.0D * 20.0D;
					return (long) tmpVal / 10L;
				}

				bool = paramString.endsWith("in");
				if (bool) {
					d = Double.parseDouble(paramString.replace("in", "")) * 72.0D;
				} else {
					// Strings with none of these units are parsed as an integer already in the
					// result unit, so "240" returns 240 and "1.5" throws NumberFormatException.
					if (!paramString.endsWith("pc"))
						return Long.parseLong(paramString);
					d = Double.parseDouble(paramString.replace("pc", ""));
					d *= 12.0D;
				}

			}
		}

		return (long) (d * 20.0D);
	}

	public static double parseFixedDegrees(String paramString) {
		double tempVal;
		// "fd" values are in 65536ths and are rounded to whole units, so "5898240fd" gives 90
		// before scaleValue; plain text must be an integer.
		if (paramString.contains("fd")) {
			paramString = paramString.replace("fd", "");
			double d = Double.parseDouble(paramString);
			tempVal = Math.round(d / 65536.0D);
		} else {
			int tempVal2 = Integer.parseInt(paramString);
			tempVal = tempVal2;
		}

		return scaleValue(tempVal);
	}

	public static double parseFixedDouble(String paramString) {
		boolean found = paramString.contains("fd");
		double f = 0.0D;
		if (found) {
			paramString = paramString.replace("fd", "");
			double d = Double.parseDouble(paramString);
			// Unlike parseFixedDegrees there is no rounding, so "32768fd" gives 0.5.
			f = d / 65536.0D;
		} else {
			f = Double.parseDouble(paramString.toString());
		}

		return f;
	}

	public static double parseFixedFraction(String paramString) {
		double d;
		// Every branch produces a count of 65536ths for fromFixedPoint: "f" text is already in
		// that unit, "50%" becomes 32768 and "0.5" becomes 32768.
		boolean endsWith = paramString.endsWith("f");
		if (endsWith)
			d = Double.parseDouble(paramString.replace("f", ""));
		else {
			endsWith = paramString.endsWith("%");
			if (endsWith) {
				d = Double.parseDouble(paramString.replace("%", ""));
				d /= 100.0D;
				d *= 65536.0D;
			} else {
				boolean found = paramString.contains(".");
				// A number with no decimal point, such as "1", is taken as already in 65536ths and
				// is not scaled.
				if (!found)
					d = Double.parseDouble(paramString.toString());
				else {
					d = Double.parseDouble(paramString.toString());
					d *= 65536.0D;
				}
			}
		}

		return fromFixedPoint(d);
	}

	public static int parsePercentage(String paramString) {
		if (paramString == null)
			return 0;
		// null gives 0 and the "%" sign is removed, so "50%" gives 50, while a fractional value
		// like "12.5%" throws NumberFormatException.
		if (paramString.endsWith("%")) {
			paramString = paramString.replace("%", "");
			return Integer.parseInt(paramString);
		} else
			return Integer.parseInt(paramString.toString());
	}

	public static WrapSide parseWrapSide(String paramString) {
		// The input is lowercased before comparing with each constant's getValue(), and unknown
		// text falls back to Both.
		String wrapSide = paramString.toLowerCase();
		if (WrapSide.Both.getValue().equals(wrapSide))
			return WrapSide.Both;
		if (WrapSide.Left.getValue().equals(wrapSide))
			return WrapSide.Left;
		if (WrapSide.Right.getValue().equals(wrapSide))
			return WrapSide.Right;
		if (WrapSide.Largest.getValue().equals(wrapSide)) {
			return WrapSide.Largest;
		} else
			return WrapSide.Both;
	}

	public static HorizontalAlignment parseHorizontalAlign(String paramString) {
		// Same lowercase matching; unmatched text returns Absolute, the same as a match on
		// Absolute itself.
		String horizontalAlign = paramString.toLowerCase();
		if (HorizontalAlignment.Left.getValue().equals(horizontalAlign))
			return HorizontalAlignment.Left;
		if (HorizontalAlignment.Center.getValue().equals(horizontalAlign))
			return HorizontalAlignment.Center;
		if (HorizontalAlignment.Right.getValue().equals(horizontalAlign))
			return HorizontalAlignment.Right;
		if (HorizontalAlignment.Inside.getValue().equals(horizontalAlign))
			return HorizontalAlignment.Inside;
		if (HorizontalAlignment.Outside.getValue().equals(horizontalAlign))
			return HorizontalAlignment.Outside;
		if (HorizontalAlignment.Absolute.getValue().equals(horizontalAlign))
			return HorizontalAlignment.Absolute;
		else
			return HorizontalAlignment.Absolute;
	}

	public static VerticalAlignment parseVerticalAlign(String paramString) {
		// Same lowercase matching; unmatched text returns Absolute.
		String verticalAlign = paramString.toLowerCase();
		if (VerticalAlignment.Top.getValue().equals(verticalAlign))
			return VerticalAlignment.Top;
		if (VerticalAlignment.Center.getValue().equals(verticalAlign))
			return VerticalAlignment.Center;
		if (VerticalAlignment.Bottom.getValue().equals(verticalAlign))
			return VerticalAlignment.Bottom;
		if (VerticalAlignment.Inside.getValue().equals(verticalAlign))
			return VerticalAlignment.Inside;
		if (VerticalAlignment.Outside.getValue().equals(verticalAlign)) {
			return VerticalAlignment.Outside;
		} else
			return VerticalAlignment.Absolute;
	}

	public static HorizontalRelativeTo parseHorizontalRelativeTo(String paramString) {
		// "text" maps to Column, which is also the fallback for unknown strings.
		String horizontalRelativeTo = paramString.toLowerCase();
		if ("margin".equals(horizontalRelativeTo))
			return HorizontalRelativeTo.Margin;
		if ("page".equals(horizontalRelativeTo))
			return HorizontalRelativeTo.Page;
		if ("text".equals(horizontalRelativeTo))
			return HorizontalRelativeTo.Column;
		if ("char".equals(horizontalRelativeTo))
			return HorizontalRelativeTo.Character;
		if ("left-margin-area".equals(horizontalRelativeTo))
			return HorizontalRelativeTo.LeftMargin;
		if ("right-margin-area".equals(horizontalRelativeTo))
			return HorizontalRelativeTo.RightMargin;
		if ("inner-margin-area".equals(horizontalRelativeTo))
			return HorizontalRelativeTo.InsideMargin;
		if ("outer-margin-area".equals(horizontalRelativeTo)) {
			return HorizontalRelativeTo.OutsideMargin;
		} else
			return HorizontalRelativeTo.Column;
	}

	public static VerticalRelativeTo parseVerticalRelativeTo(String paramString) {
		// "text" maps to Paragraph, which is also the fallback for unknown strings.
		String verticalRelativeTo = paramString.toLowerCase();
		if ("margin".equals(verticalRelativeTo))
			return VerticalRelativeTo.Margin;
		if ("page".equals(verticalRelativeTo))
			return VerticalRelativeTo.Page;
		if ("text".equals(verticalRelativeTo))
			return VerticalRelativeTo.Paragraph;
		if ("line".equals(verticalRelativeTo))
			return VerticalRelativeTo.Line;
		if ("top-margin-area".equals(verticalRelativeTo))
			return VerticalRelativeTo.TopMargin;
		if ("bottom-margin-area".equals(verticalRelativeTo))
			return VerticalRelativeTo.BottomMargin;
		if ("inner-margin-area".equals(verticalRelativeTo))
			return VerticalRelativeTo.InsideMargin;
		if ("outer-margin-area".equals(verticalRelativeTo)) {
			return VerticalRelativeTo.OutsideMargin;
		} else
			return VerticalRelativeTo.Paragraph;
	}
}
