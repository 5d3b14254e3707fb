/*
 * Wraps an image file on disk as a named document resource. The file name becomes the resource
 * name, the caller's extension is mapped once to an ImageFormat, and openStream reads the bytes.
 * Equality and hashing add the format and the file to the name-based checks of NamedResource.
 */
package com.lanrobex.chart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageFile extends NamedResource implements ImageSource {
    private ImageFormat imageFormat;
    private File file;

    public ImageFile(Document document, File source, String extension) {
        super(document, source.getName());

        this.file = source;

        // The extension must be non-empty after trimming, or charAt(0) throws. Only one leading
        // dot is dropped, so " .JPEG" becomes "jpeg" and maps to JPG.
        extension = extension.trim().toLowerCase();
        if (extension.charAt(0) == '.') {
            extension = extension.substring(1);
        }
        if ("jpg".equals(extension) || "jpeg".equals(extension)) {
            this.imageFormat = com.lanrobex.chart.ImageFormat.JPG;
        } else if ("png".equals(extension)) {
            this.imageFormat = com.lanrobex.chart.ImageFormat.PNG;
        } else if ("emf".equals(extension)) {
            this.imageFormat = com.lanrobex.chart.ImageFormat.EMF;
        } else if ("wmf".equals(extension)) {
            this.imageFormat = com.lanrobex.chart.ImageFormat.WMF;
        } else if ("bmp".equals(extension)) {
            this.imageFormat = com.lanrobex.chart.ImageFormat.BMP;
        } else if ("dib".equals(extension)) {
            this.imageFormat = com.lanrobex.chart.ImageFormat.DIB;
        } else if ("gif".equals(extension)) {
            this.imageFormat = com.lanrobex.chart.ImageFormat.GIF;
        } else if ("tiff".equals(extension) || "tif".equals(extension)) {
            this.imageFormat = com.lanrobex.chart.ImageFormat.TIFF;
        } else if ("pict".equals(extension)) {
            this.imageFormat = com.lanrobex.chart.ImageFormat.PICT;
        } else {
            // Any extension not listed falls back to UNKNOW, including the empty string left when
            // the extension was just ".".
            this.imageFormat = com.lanrobex.chart.ImageFormat.UNKNOW;
        }
    }

    @Override
    public final ImageFormat getImageFormat() {
        return this.imageFormat;
    }

    @Override
    public final InputStream openStream() throws IOException {
        // Opens a new stream on each call; the caller owns it and must close it.
        return new FileInputStream(this.file);
    }

    public final File getFile() {
        return this.file;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from the name-based hash, so objects that are equal under equals share a hash
        // code.
        int result = super.hashCode();
        result = prime * result + ((this.imageFormat == null) ? 0 : this.imageFormat.hashCode());
        result = prime * result + ((this.file == null) ? 0 : this.file.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The superclass check already rejects null and a different class, so the cast below
        // cannot fail.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        ImageFile other = (ImageFile) obj;
        if (this.imageFormat != other.imageFormat)
            return false;
        if (this.file == null) {
            if (other.file != null)
                return false;
        } else if (!this.file.equals(other.file))
            return false;
        return true;
    }
}
