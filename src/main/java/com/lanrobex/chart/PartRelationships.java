/*
 * Loads the relationships of one part from a zip archive: for directory s and part name s1 it
 * reads the entry s + "_rels/" + s1 + ".rels", so "ppt/theme/" and "theme1.xml" give
 * "ppt/theme/_rels/theme1.xml.rels".
 */
package com.lanrobex.chart;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class PartRelationships extends RelationshipsReader {
	public PartRelationships(ZipFile zipfile, String s, String s1)
			throws Exception {
		String s2 = new String(s);
		String s3 = (new StringBuilder(String.valueOf(s2)))
				.append("_rels/").toString();
		String s4 = (new StringBuilder(String.valueOf(s3)))
				.append(s1).toString();
		String s5 = (new StringBuilder(String.valueOf(s4)))
				.append(".rels").toString();
		ZipEntry zipentry = zipfile.getEntry(s5);
		// When the entry is missing, nothing is read and no exception is thrown.
		if (zipentry == null)
			return;
		else {
			InputStream inputstream = zipfile.getInputStream(zipentry);
			readFrom(inputstream);
			return;
		}
	}
}
