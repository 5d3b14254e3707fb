/*
 * Writes the given files into a new temporary zip, one flat entry per file, named by getName()
 * alone. The names set lives only for one call and makes every entry name unique within that
 * archive. The caller owns the returned file.
 */
package com.ralvelia.oa.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the files of one upload into a temporary zip, each under its own name,
 * numbered when a name repeats.
 */
public class ZipUtil {

	public static File zip(List<File> files) throws IOException {
		// Created in the system temp folder. An empty list gives a valid zip with no entries.
		File zip = File.createTempFile("upload", ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			// One buffer serves every file, since the files are copied one at a time.
			byte[] buffer = new byte[8192];
			Set<String> names = new HashSet<String>();
			for (File file : files) {
				out.putNextEntry(new ZipEntry(uniqueName(file.getName(), names)));
				InputStream in = new FileInputStream(file);
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
		return zip;
	}

	private static String uniqueName(String name, Set<String> names) {
		int dot = name.lastIndexOf('.');
		// A leading dot is not treated as an extension, so ".profile" repeats as ".profile_1".
		String base = dot > 0 ? name.substring(0, dot) : name;
		String ext = dot > 0 ? name.substring(dot) : "";
		String candidate = name;
		// add returns false for a name already used. "a.txt" three times gives "a.txt", "a_1.txt"
		// and "a_2.txt", and a numbered name already taken is skipped.
		for (int i = 1; !names.add(candidate); i++) {
			candidate = base + "_" + i + ext;
		}
		return candidate;
	}
}
