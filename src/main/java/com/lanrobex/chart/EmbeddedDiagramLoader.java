/*
 * Decodes a Base64 string to a temporary file, opens it as a zip archive and reads a gradient fill
 * from drs/e2oDoc.xml into shapeProperties. All the work happens in the constructor:
 * parseDiagramXml walks the XML with a pull parser until a wps:spPr start tag, then hands the same
 * parser to parseShapeFill. parseShapeFill builds a GradientFill from the a:gradFill subtree and
 * stores it when the wps:spPr end tag arrives. Exceptions are printed rather than thrown, and one
 * raised while parsing leaves the fill null.
 */
package com.lanrobex.chart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class EmbeddedDiagramLoader {
	/**
	 * Holds the result; each wps:spPr start tag replaces its fill with a new FillProperties that
	 * receives the gradient at the matching end tag.
	 */
	DiagramShapeProperties shapeProperties;

	public EmbeddedDiagramLoader(String paramString, TempFileProvider paramIO) {
		this.shapeProperties = new DiagramShapeProperties();
		try {
			//1. decode the embedded data and save it as a temporary file
			byte[] arrayOfByte = Base64Codec.decode(paramString, 0);
			File tempFile = paramIO.createTempFile();
			FileOutputStream localFileOutputStream = new FileOutputStream(
					tempFile);
			localFileOutputStream.write(arrayOfByte);
			localFileOutputStream.flush();
			localFileOutputStream.close();

			//2. get e2oDoc.xml from the archive, parsing shape properties
			ZipFile localZipFile = new ZipFile(tempFile);
			ZipEntry xmlZipEntry = localZipFile.getEntry("drs/e2oDoc.xml");
			if (xmlZipEntry != null) {
				InputStream xmlInputStream = localZipFile.getInputStream(xmlZipEntry);
				if (xmlInputStream != null) {
					parseDiagramXml(xmlInputStream);
					xmlInputStream.close();
				}
			}
			localZipFile.close();
			tempFile.exists();
		} catch (Exception localException) {
			// A failure while decoding, writing or opening the archive is only printed; the object
			// is still built, with shapeProperties as it stood at that point.
			localException.printStackTrace();
		}
	}

	private void parseDiagramXml(InputStream xmlInputStream) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(xmlInputStream, "UTF-8");

			// Event codes are the XmlPullParser constants: 0 START_DOCUMENT, 1 END_DOCUMENT, 2
			// START_TAG, 3 END_TAG.
			for (int event = parser.getEventType(); 1 != event; event = parser
					.next()) {
				String name = parser.getName();
				switch (event) {
				case 0:// Nothing to do
					break;
				case 2:
					if (name.equals("wps:spPr")) {
						this.shapeProperties.setFill(new FillProperties());
						// parseShapeFill advances this parser itself; true means it reached the
						// closing wps:spPr, which ends the whole scan, while false lets this loop
						// go on from wherever the parser stopped.
						boolean tf = parseShapeFill(parser, event);
						if (tf) {
							return;
						}
					}
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			this.shapeProperties.setFill(null);
		}
	}

	private boolean parseShapeFill(XmlPullParser parser, int event) {
		GradientFill gradientFillProperties = null;
		// Index of the latest a:gs in the stop list, so a following a:schemeClr, a:shade or a:tint
		// attaches to that stop; a third stop gives size 3 and index 2.
		int nSLIndex = 0;
		while (1 != event) {
			try {
				String name = parser.getName();

				switch (event) {
				case 2:
					// The other branches dereference gradientFillProperties, so they rely on an
					// a:gradFill coming first; otherwise the exception path clears the fill and
					// returns false.
					if (name.equals("a:gradFill")) {
						gradientFillProperties = new GradientFill();
					} else if (name.equals("a:gsLst")) {
						gradientFillProperties.setStopList(new GradientStopList());
					} else if (name.equals("a:gs")) {
						GradientStop gradientStopProperties = new GradientStop();
						String pos = parser.getAttributeValue(null, "pos");
						if (pos != null) {
							gradientStopProperties.position = pos;
						}
						gradientFillProperties.stopList.addStop(gradientStopProperties);
						nSLIndex = (gradientFillProperties.stopList.stops.size() - 1);
					} else if (name.equals("a:schemeClr")) {
						SchemeColor schemeColor = new SchemeColor();
						String schClr = parser.getAttributeValue(null, "val");
						if (schClr != null) {
							schemeColor.value = schClr;
						}
						gradientFillProperties.stopList.stops.get(nSLIndex)
								.setSchemeColor(schemeColor);
					} else if (name.equals("a:shade")) {
						ColorTransform colorTransformProperty = new ColorTransform();
						colorTransformProperty.type = "shade";
						String shade = parser.getAttributeValue(null, "val");
						if (shade != null) {
							colorTransformProperty.value = shade;
						}
						gradientFillProperties.stopList.stops.get(nSLIndex).colorTransforms
								.add(colorTransformProperty);
					} else if (name.equals("a:tint")) {
						ColorTransform colorTransformProperty = new ColorTransform();
						colorTransformProperty.type = "tint";
						String tint = parser.getAttributeValue(null, "val");
						if (tint != null) {
							colorTransformProperty.value = tint;
						}
						gradientFillProperties.stopList.stops.get(nSLIndex).colorTransforms
								.add(colorTransformProperty);
					}
					break;
				case 3:
					if (name.equals("wps:spPr")) {
						// If the block held no a:gradFill, null is stored as the gradient.
						this.shapeProperties.fill.setGradientFill(gradientFillProperties);
						return true;
					}
					break;
				}

				// Advancing only at the end means the first pass sees the wps:spPr start tag
				// passed in, which matches no branch.
				event = parser.next();
			} catch (Exception localException) {
				localException.printStackTrace();
				this.shapeProperties.setFill(null);
				return false;
			}
		}
		return false;
	}
}
