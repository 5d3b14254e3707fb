/*
 * Reads one theme part of a zip package into a ThemeData. The constructor splits the part path
 * into a directory and a file name, loads the part's relationships and registers the namespace
 * mappings. readPart then resolves the path and parses it with a ThemeHandler as the root handler.
 * The drawingml namespace maps to context -1000, which is also the root context.
 */
package com.lanrobex.chart;

import java.util.zip.ZipFile;

public final class ThemePart extends PackagePart {
	protected String baseDir;
	protected PartRelationships relations;
	protected String partName;
	protected static final NamespaceMapping XMLNS_MAP[] = {
			new NamespaceMapping(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					-1000),
			new NamespaceMapping(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
					-200), new NamespaceMapping(null, 0)};
	protected ThemeHandler themeLoader;

	public ThemePart(ZipFile zipfile, String s, ThemeData themedata)
			throws Exception {
		super(zipfile);
		partName = s;
		themeLoader = new ThemeHandler(themedata);
		// For "ppt/theme/theme1.xml" the split gives baseDir "ppt/theme/" and the name
		// "theme1.xml"; a path with no slash gives an empty baseDir.
		int i = s.lastIndexOf('/') + 1;
		baseDir = s.substring(0, i);
		String s1 = s.substring(i);
		relations = new PartRelationships(zipfile, baseDir, s1);
		setNamespaces(XMLNS_MAP);
	}

	@Override
	public final ElementHandler getRootHandler() {
		return themeLoader;
	}

	@Override
	public final ContextNode getRootContext() {
		return contextAt(-1000);
	}

	public final void readPart(PartSource partsource) throws Exception {
		String s = resolvePath(partName);
		read(s, partsource);
	}

}
