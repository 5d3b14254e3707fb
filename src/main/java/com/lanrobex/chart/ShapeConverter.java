/*
 * Converts a tree of VML drawing elements into drawing parts. convert starts at the root element
 * with inGroup false. convertNode walks groups recursively into GroupPart containers and wraps
 * each recognised leaf in a ShapePart. buildShape fills a DrawingShape.Builder for each element
 * kind through a common sequence of VmlShapeUtils helpers: common properties, fill, line, effect
 * and transform, with groups skipping fill and line. It then picks the geometry either from a
 * preset name or from a GeometryDefinition run through GeometryConverter. The drawing context and
 * the typeCodes table are shared by every call; typeCodes resolves type references for generic
 * shapes that carry no explicit type code.
 */
package com.lanrobex.chart;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ShapeConverter implements ShapeSource {
	private VmlElement source;
	/**
	 * Maps a shape-type reference, without its leading '#', to a type code; it is read only by
	 * lookupTypeCode, which also accepts a null map.
	 */
	private Map<String, Short> typeCodes;
	
	/**
	 * Passed unchanged to every VmlShapeUtils helper that takes a context, so all shapes of one
	 * conversion share it.
	 */
	private DrawingContext context;

	/**
	 * Stores the three references as given; nothing is converted until convert is called.
	 */
	public ShapeConverter(VmlElement source, Map<String, Short> typeCodes, DrawingContext context) {
		super();
		this.source = source;
		this.typeCodes = typeCodes;
		this.context = context;
	}

	@Override
	public final DrawingPart convert() {
		// The root is never treated as a group member, so it is converted with inGroup false; the
		// result is null when the root is not one of the recognised element kinds.
		return convertNode(source, false);
	}

	/**
	 * Recursively converts a VML element; children of a group are converted with inGroup set.
	 */
	private DrawingPart convertNode(VmlElement node, boolean inGroup) {
		// Groups are tested first, so a group becomes a GroupPart holding its children rather than
		// a single ShapePart.
		if (VmlGroup.class.isInstance(node)) {
			// Group
			VmlGroup gshape = (VmlGroup) node;
			// The group's own shape uses the inGroup flag of its parent, while every child below
			// is converted with true, at whatever depth it sits.
			DrawingShape target = buildShape(gshape, inGroup);
			GroupPart ret = new GroupPart(target);
			Iterator<VmlElement> iterator = gshape.children();
			while (iterator.hasNext()) {
				VmlElement child = iterator.next();
				// Children that convert to null, such as unrecognised element kinds, are skipped,
				// so the group keeps only the parts that could be built.
				DrawingPart childPart = convertNode(child, true);
				if (childPart != null) {
					ret.add(childPart);
				}
			}
			// The group part is returned even when every child was dropped.
			return ret;
		} else if (VmlArc.class.isInstance(node) || VmlCurve.class.isInstance(node) || VmlImage.class.isInstance(node) || VmlLine.class
				.isInstance(node) || VmlOval.class.isInstance(node) || VmlPolyLine.class.isInstance(node) ||
					VmlRect.class.isInstance(node) || VmlRoundRect.class.isInstance(node) || VmlShape.class.isInstance(node)) {
			// A null shape from buildShape is not wrapped; it falls through to the null return
			// below.
			DrawingShape target = buildShape(node, inGroup);
			if (target != null) {
				ShapePart shape = new ShapePart(target);
				return shape;
			}
		}

		// Unrecognised element kinds yield null, which the recursive caller drops.
		return null;
	}

	/**
	 * Builds the DrawingShape for one element by testing its class in a fixed order. The first
	 * matching branch builds and returns the shape, and null comes back only when no class
	 * matches. inGroup is only forwarded to createTransform.
	 */
	private DrawingShape buildShape(VmlElement shape, boolean inGroup) {
		if (VmlArc.class.isInstance(shape)) {
			VmlArc arc = (VmlArc) shape;

			DrawingShape.Builder builder = new DrawingShape.Builder();
			// Each branch uses one fixed or resolved type code, here 19, both for the name given
			// to applyCommonProperties and as the code handed to createFill and createLineStyle.
			builder.type = PropertyValue.of(ShapeKind.DocxShape);
			//set misc
			VmlShapeUtils.applyCommonProperties(builder, context, arc.id, arc.title, ShapeTypes.nameOf((short) 19), (short) 19);
			//set fill
			EmbeddedDiagramLoader embeddedg = VmlShapeUtils.createDiagramLoader(context, arc.imageData, arc.getContentSource());
			
			Fill solidfill = VmlShapeUtils.createFill(context,
					arc.fill, (short) 19, arc.fillColor, arc.fillOpacity,
					arc.filled, Geometry.Shape ,embeddedg);

			if (solidfill != null)
				builder.fill = solidfill;

			//set line style
			LineStyle line = VmlShapeUtils.createLineStyle(context, (short) 19, arc.stroke, arc.strokeColor, arc.stroked,
					arc.strokeWeight, null);
			if (line != null)
				builder.line = line;
			// Set effect style
			EffectStyle effectStyle = VmlShapeUtils.createEffectStyle(arc.shadow);
			if (effectStyle != null) {
				builder.effect = effectStyle;
			}
			//set shape transform
			ShapeTransform transform = VmlShapeUtils.createTransform(arc.style, arc.wrap, arc.anchor,
					inGroup, null);
			if (transform != null) 
				builder.transform = transform;	
			// Width and height stay 0 when no transform was built; otherwise both are read with
			// toUnit(2) and passed into the arc geometry.
			double width = 0, height = 0;
			if (transform != null) {
				width = transform.getWidth().toUnit(2);
				height = transform.getHeight().toUnit(2);
			}
			// Missing angles default to 0; with both absent, the arc is defined with equal start
			// and end angles.
			double startAngle = 0, endAngle = 0;
			if (arc.startAngle != null) {
				startAngle = VmlShapeUtils.parseAngle(arc.startAngle);
			}
			if (arc.endAngle != null) {
				endAngle = VmlShapeUtils.parseAngle(arc.endAngle);
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("startAngle", startAngle);
			params.put("endAngle", endAngle);
			params.put("width", width);
			params.put("height", height);
			// Custom geometry
			GeometryDefinition cGeo = new GeometryDefinition(GeometryDefinition.Kind.CT_Arc, params);
			GeometryConverter targetG = new GeometryConverter(cGeo);
			ShapeGeometry geometryG = targetG.convert();
			if (geometryG != null) {
				builder.geometry = geometryG;
			}
			return builder.build();
		} else if (VmlCurve.class.isInstance(shape)) {
			VmlCurve curve = (VmlCurve) shape;
			DrawingShape.Builder builder = new DrawingShape.Builder();

			// Curves use type code 0, the same code used by polylines, groups and free-form
			// shapes.
			builder.type = PropertyValue.of(ShapeKind.DocxShape);
			// set misc
			VmlShapeUtils.applyCommonProperties(builder, context, curve.id, curve.title, ShapeTypes.nameOf((short) 0), (short) 0);

			// set fill
			EmbeddedDiagramLoader embeddedg = VmlShapeUtils.createDiagramLoader(context, curve.imageData, curve.getContentSource());
			
			Fill solidfill = VmlShapeUtils.createFill(context,
					curve.fill, (short) 0, curve.fillColor, curve.fillOpacity, curve.filled, Geometry.Shape, embeddedg);
			if (solidfill != null) {
				builder.fill = solidfill;
			}
			//set line style
			LineStyle line = VmlShapeUtils.createLineStyle(context, (short) 0, curve.stroke, curve.strokeColor, curve.stroked, curve.strokeWeight, null);
			if(line != null){
				builder.line = line;
			}
			// Set effect style
			EffectStyle effectStyle = VmlShapeUtils.createEffectStyle(curve.shadow);
			if (effectStyle != null) {
				builder.effect = effectStyle;
			}
			// Custom geometry
			Map<String, Object> params = new HashMap<String, Object>();
			// This first map feeds only createTransform below, and it may hold null points; the
			// curve's geometry is built from a second map.
			params.put("coordsize", curve.coordSize);
			params.put("from", curve.from);
			params.put("to", curve.to);
			params.put("control1", curve.control1);
			params.put("control2", curve.control2);

			GeometryDefinition cGeo = new GeometryDefinition(GeometryDefinition.Kind.CT_Curve, params);
			//set shape transform
			ShapeTransform transform = VmlShapeUtils.createTransform(curve.style, curve.wrap, curve.anchor, inGroup, cGeo);
			if (transform != null) {
				builder.transform = transform;
			}
			double width = 0, height = 0;
			if (transform != null) {
				width = transform.getWidth().toUnit(2);
				height = transform.getHeight().toUnit(2);
			}
			ShapeGeometry geometryG = null;
			// Geometry is built only when all four points are present, and otherwise the builder's
			// geometry stays unset. The width and height added here come from the transform, or
			// are 0 when it is null.
			if (curve.from != null && curve.to != null && curve.control1 != null && curve.control2 != null) {
				Map<String, Object> params2 = new HashMap<String, Object>();
				params2.put("from", curve.from);
				params2.put("to", curve.to);
				params2.put("control1", curve.control1);
				params2.put("control2", curve.control2);
				params2.put("width", width);
				params2.put("height", height);
				GeometryDefinition cGeo2 = new GeometryDefinition(GeometryDefinition.Kind.CT_Curve, params2);
				GeometryConverter targetG = new GeometryConverter(cGeo2);
				geometryG = targetG.convert();
			}
			if (geometryG != null) {
				builder.geometry = geometryG;
			}
			
			return builder.build();
		} else if (VmlGroup.class.isInstance(shape)) {
			VmlGroup group = (VmlGroup) shape;
			DrawingShape.Builder builder = new DrawingShape.Builder();

			builder.type = PropertyValue.of(ShapeKind.DocxShape);
			//set misc
			
			VmlShapeUtils.applyCommonProperties(builder, context, group.id, group.title, ShapeTypes.nameOf((short) 0), (short) 0);

			// The layout is lowercased and compared with each DiagramType value in turn. For
			// example, text whose lowercase form equals Radial's value gives Radial, and text
			// matching none of the six gives Nil. A null layout leaves diagramType unset.
			if(group.diagramLayout != null){
	            final String diagramType = group.diagramLayout.toLowerCase();
	            builder.diagramType = PropertyValue.of(DiagramType.Canvas.getValue().equals(diagramType) ? DiagramType.Canvas
							: DiagramType.Radial.getValue().equals(diagramType) ? DiagramType.Radial
									: DiagramType.Cycle.getValue().equals(diagramType) ? DiagramType.Cycle
											: DiagramType.Stacked.getValue().equals(diagramType) ? DiagramType.Stacked
													: DiagramType.Venn.getValue().equals(diagramType) ? DiagramType.Venn : DiagramType.Bullseye.getValue().equals(diagramType) ? DiagramType.Bullseye
															: DiagramType.Nil);
			}
			
			// Set effect style
			EffectStyle effectStyle = VmlShapeUtils.createEffectStyle(group.shadow);
			if (effectStyle != null) {
				builder.effect = effectStyle;
			}
			// Custom geometry
			Map<String, Object> params = new HashMap<String, Object>();
			// Coordinate size and origin reach only createTransform; groups set no fill or line
			// here, and their geometry is always the default preset set below.
			params.put("coordsize", group.coordSize);
			params.put("coordorigin", group.coordOrigin);
			GeometryDefinition cGeo = new GeometryDefinition(GeometryDefinition.Kind.CT_Group, params);
		
			//set shape transform
			ShapeTransform transform = VmlShapeUtils.createTransform(group.style, group.wrap, group.anchor, inGroup, cGeo);
			if (transform != null) {
				builder.transform = transform;
			}
			
			builder.geometry = PresetGeometry.createDefault();
			return builder.build();
		} else if (VmlImage.class.isInstance(shape)) {
			// Images use type code 75 and Geometry.Rectangle, and no diagram loader is built, so
			// createFill receives null in its place.
			VmlImage rect = (VmlImage) shape;
			DrawingShape.Builder builder = new DrawingShape.Builder();

			builder.type = PropertyValue.of(ShapeKind.DocxShape);

			VmlShapeUtils.applyCommonProperties(builder, context, rect.id, rect.title, ShapeTypes.nameOf((short) 75), (short) 75);
			
			//set fill
			Fill solidfill = VmlShapeUtils.createFill(context, rect.fill, (short) 75, rect.fillColor, rect.fillOpacity,
					rect.filled, Geometry.Rectangle, null);
			if (solidfill != null) {
				builder.fill = solidfill;
			}
			//set line style
			LineStyle line = VmlShapeUtils.createLineStyle(context, (short) 75, rect.stroke, rect.strokeColor, rect.stroked, rect.strokeWeight, null);
			if (line != null) {
				builder.line = line;
			}
			// Set effect style
			EffectStyle effectStyle = VmlShapeUtils.createEffectStyle(rect.shadow);
			if (effectStyle != null) {
				builder.effect = effectStyle;
			}
			
			//set shape transform
			ShapeTransform transform = VmlShapeUtils.createTransform(rect.style, rect.wrap, rect.anchor, inGroup, null);
			if (transform != null) {
				builder.transform = transform;
			}
			
			// Images always get the default preset geometry, whatever their attributes.
			builder.geometry = PresetGeometry.createDefault();
			return builder.build();
		} else if (VmlLine.class.isInstance(shape)) {
			VmlLine line = (VmlLine) shape;

			// Lines never call createFill: the fill is always Fill.Empty, and only the stroke
			// attributes decide how the line is drawn.
			DrawingShape.Builder builder = new DrawingShape.Builder();
			
			builder.type = PropertyValue.of(ShapeKind.DocxShape);
			//set misc
			VmlShapeUtils.applyCommonProperties(builder, context, line.id, line.title, ShapeTypes.nameOf((short) 20), (short) 20);
			
			//set fill
			builder.fill = Fill.Empty.create();
			//set line style
			LineStyle lineStyle = VmlShapeUtils.createLineStyle(context, (short) 20, line.stroke, line.strokeColor, line.stroked, line.strokeWeight, null);
			if (lineStyle != null) {
				builder.line = lineStyle;
			}
			//set effect style
			EffectStyle effectStyle = VmlShapeUtils.createEffectStyle(line.shadow);
			if (effectStyle != null) {
				builder.effect = effectStyle;
			}
			
			// Custom geometry
			Map<String, Object> params = new HashMap<String, Object>();
			// The endpoints reach createTransform through this definition even when null. Geometry
			// is built below only when both from and to are set, and otherwise stays unset.
			params.put("from", line.from);
			params.put("to", line.to);
			GeometryDefinition cGeo = new GeometryDefinition(GeometryDefinition.Kind.CT_Line, params);
			//set shape transform
			ShapeTransform transform = VmlShapeUtils.createTransform(line.style, line.wrap, line.anchor, inGroup, cGeo);
			if (transform != null) {
				builder.transform = transform;
			}

			ShapeGeometry geometryG = null;
			if (line.from != null && line.to != null) {
				Map<String, Object> params2 = new HashMap<String, Object>();
				params2.put("from", line.from);
				params2.put("to", line.to);
				GeometryDefinition cGeo2 = new GeometryDefinition(GeometryDefinition.Kind.CT_Line, params2);
				GeometryConverter targetG = new GeometryConverter(cGeo2);
				geometryG = targetG.convert();
			}
			if (geometryG != null) {
				builder.geometry = geometryG;
			}
			return builder.build();
		} else if (VmlOval.class.isInstance(shape)) {
			VmlOval oval = (VmlOval) shape;

			DrawingShape.Builder builder = new DrawingShape.Builder();
			
			builder.type = PropertyValue.of(ShapeKind.DocxShape);
			//set misc
			VmlShapeUtils.applyCommonProperties(builder, context, oval.id, oval.title, ShapeTypes.nameOf((short) 3), (short) 3);
			//set fill
			EmbeddedDiagramLoader embeddedg = VmlShapeUtils.createDiagramLoader(context, oval.imageData, oval.getContentSource());
			
			Fill solidfill = VmlShapeUtils.createFill(context,
					oval.fill, (short) 3, oval.fillColor, oval.fillOpacity,
					oval.filled, Geometry.Circle ,embeddedg);
			if (solidfill != null) {
				builder.fill = solidfill;
			}
			//set line style
			LineStyle line = VmlShapeUtils.createLineStyle(context, (short) 3, oval.stroke, oval.strokeColor, oval.stroked, oval.strokeWeight, null);
			if (line != null) {
				builder.line = line;
			}
			// Set effect style
			EffectStyle effectStyle = VmlShapeUtils.createEffectStyle(oval.shadow);
			if (effectStyle != null) {
				builder.effect = effectStyle;
			}
			//set shape transform
			ShapeTransform transform = VmlShapeUtils.createTransform(oval.style, oval.wrap, oval.anchor, inGroup, null);
			if (transform != null) {
				builder.transform = transform;
			}
			
			// The preset name comes from the oval's own shapeType when present, otherwise from
			// fixed code 3. The result is always a PresetGeometry, never one built by the
			// converter.
			final String shapeDef = ShapeTypes.presetNameOf(ShapeTypes.nameOf((short) 3));
			String buildin = oval.shapeType != null ? ShapeTypes.presetNameOf(ShapeTypes.nameOf(oval.shapeType.shortValue())) : shapeDef;
			
			ShapeGeometry gDef = new PresetGeometry(buildin);
			builder.geometry = gDef;
			return builder.build();
		} else if (VmlPolyLine.class.isInstance(shape)) {
			VmlPolyLine line = (VmlPolyLine) shape;
			DrawingShape.Builder builder = new DrawingShape.Builder();
			
			builder.type = PropertyValue.of(ShapeKind.DocxShape);
			//set misc
			VmlShapeUtils.applyCommonProperties(builder, context, line.id, line.title, ShapeTypes.nameOf((short) 0), (short) 0);
			
			EmbeddedDiagramLoader embeddedg = VmlShapeUtils.createDiagramLoader(context, line.imageData, line.getContentSource());
			Fill solidfill = VmlShapeUtils.createFill(context,
					line.fill, (short) 0, line.fillColor, line.fillOpacity,
					line.filled, Geometry.Shape ,embeddedg);
			if (solidfill != null) {
				builder.fill = solidfill;
			}
			//set line style
			LineStyle lineStyle = VmlShapeUtils.createLineStyle(context, (short) 0, line.stroke, line.strokeColor, line.stroked, line.strokeWeight, null);
			if (lineStyle != null) {
				builder.line = lineStyle;
			}
			// Set effect style
			EffectStyle effectStyle = VmlShapeUtils.createEffectStyle(line.shadow);
			if (effectStyle != null) {
				builder.effect = effectStyle;
			}
			// Custom geometry
			Map<String, Object> params = new HashMap<String, Object>();
			// Coordinate size and points go only into the transform definition; the geometry below
			// is chosen separately.
			params.put("coordsize", line.coordSize);
			params.put("points", line.points);
			GeometryDefinition cGeo = new GeometryDefinition(GeometryDefinition.Kind.CT_PolyLine, params);
			//set shape transform
			ShapeTransform transform = VmlShapeUtils.createTransform(line.style, line.wrap, line.anchor, inGroup, cGeo);
			if (transform != null) {
				builder.transform = transform;
			}
			double width = 0, height = 0;
			if (transform != null) {
				width = transform.getWidth().toUnit(2);
				height = transform.getHeight().toUnit(2);
			}
			ShapeGeometry geometryG = null;
			Map<String, Object> params2 = new HashMap<String, Object>();
			GeometryDefinition.Kind cgeotype;
			// Points take priority over a path. With null points and a path definition, the path
			// becomes a custom-shape geometry; with points, a polyline geometry; with neither, the
			// kind is null and params2 is empty. In every case the converter still runs, and a
			// null result leaves the geometry unset.
			if(line.points == null && line.pathElement.definition != null){
				params2.put("path", line.pathElement.definition);
				params2.put("width", width);
				params2.put("height", height);
				cgeotype = GeometryDefinition.Kind.CT_Shape_Custom;
			}else if(line.points != null){
				params2.put("points", line.points);
				params2.put("width", width);
				params2.put("height", height);
				cgeotype = GeometryDefinition.Kind.CT_PolyLine;
			}else{
				cgeotype = null;
			}
			GeometryDefinition cGeo2 = new GeometryDefinition(cgeotype, params2);
			GeometryConverter targetG = new GeometryConverter(cGeo2);
			geometryG = targetG.convert();
			if (geometryG != null)
				builder.geometry = geometryG;

			return builder.build();
		} else if (VmlRect.class.isInstance(shape)) {
			VmlRect rect = (VmlRect) shape;

			DrawingShape.Builder builder = new DrawingShape.Builder();
			
			builder.type = PropertyValue.of(ShapeKind.DocxShape);
			//set misc
			VmlShapeUtils.applyCommonProperties(builder, context, rect.id, rect.title, ShapeTypes.nameOf((short) 1), (short) 1);
			//set fill
			EmbeddedDiagramLoader embeddedg = VmlShapeUtils.createDiagramLoader(context, rect.imageData, rect.getContentSource());
			
			Fill solidfill = VmlShapeUtils.createFill(context,
					rect.fill, (short) 1, rect.fillColor, rect.fillOpacity,
					rect.filled, Geometry.Rectangle, embeddedg);
			if (solidfill != null) {
				builder.fill = solidfill;
			}
			//set line style
			LineStyle line = VmlShapeUtils.createLineStyle(context, (short) 1, rect.stroke, rect.strokeColor, rect.stroked, rect.strokeWeight, null);
			if (line != null) {
				builder.line = line;
			}
			// Set effect style
			EffectStyle effectStyle = VmlShapeUtils.createEffectStyle(rect.shadow);
			if (effectStyle != null) {
				builder.effect = effectStyle;
			}
			//set shape transform
			ShapeTransform transform = VmlShapeUtils.createTransform(rect.style, rect.wrap, rect.anchor, inGroup, null);
			if (transform != null) 
				builder.transform = transform;	

			// As with ovals, an explicit shapeType overrides fixed code 1 when the preset name is
			// picked.
			final String shapeDef = ShapeTypes.presetNameOf(ShapeTypes.nameOf((short) 1));
			String buildin = rect.shapeType != null ? ShapeTypes.presetNameOf(ShapeTypes.nameOf(rect.shapeType.shortValue())) : shapeDef;
			ShapeGeometry gDef = new PresetGeometry(buildin);
			builder.geometry = gDef;
			
			return builder.build();
		} else if (VmlRoundRect.class.isInstance(shape)) {
			VmlRoundRect rect = (VmlRoundRect) shape;
			
			DrawingShape.Builder builder = new DrawingShape.Builder();
			
			builder.type = PropertyValue.of(ShapeKind.DocxShape);
			//set misc
			VmlShapeUtils.applyCommonProperties(builder, context, rect.id, rect.title, ShapeTypes.nameOf((short) 2), (short) 2);
			//set fill
			EmbeddedDiagramLoader embeddedg = VmlShapeUtils.createDiagramLoader(context, rect.imageData, rect.getContentSource());
			Fill solidfill = VmlShapeUtils.createFill(context,
					rect.fill, (short) 2, rect.fillColor, rect.fillOpacity,
					rect.filled, Geometry.Rectangle ,embeddedg);
			if (solidfill != null) {
				builder.fill = solidfill;
			}
			//set line style
			LineStyle line = VmlShapeUtils.createLineStyle(context, (short) 2, rect.stroke, rect.strokeColor, rect.stroked, rect.strokeWeight, null);
			if (line != null) {
				builder.line = line;
			}
			// Set effect style
			EffectStyle effectStyle = VmlShapeUtils.createEffectStyle(rect.shadow);
			if (effectStyle != null) {
				builder.effect = effectStyle;
			}
			//set shape transform
			ShapeTransform transform = VmlShapeUtils.createTransform(rect.style, rect.wrap, rect.anchor, inGroup, null);
			if (transform != null) 
				builder.transform = transform;	
			// An absent arcSize gives a definition whose parameter map is null rather than empty,
			// so the converter receives either a one-entry map or null.
			GeometryDefinition cGeo = null;
			if(rect.arcSize != null){
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("arcsize", rect.arcSize);
				cGeo = new GeometryDefinition(GeometryDefinition.Kind.CT_RoundRect, params);
			}else{
				cGeo = new GeometryDefinition(GeometryDefinition.Kind.CT_RoundRect, null);
			}
			
			GeometryConverter targetG = new GeometryConverter(cGeo);
			ShapeGeometry geometryG = targetG.convert();
			if (geometryG != null) {
				builder.geometry = geometryG;
			}
			return builder.build();
		} else if (VmlShape.class.isInstance(shape)) {
			// Generic shape: custom path when no type is referenced, preset geometry otherwise
			final VmlShape cgeo = (VmlShape) shape;
			// A null typeRef marks a free-form shape whose geometry comes from its own path; with
			// a typeRef, the geometry is the preset resolved from shapeType or from the referenced
			// type.
			if (cgeo.typeRef == null) {
				DrawingShape.Builder builder = new DrawingShape.Builder();
				
				builder.type = PropertyValue.of(ShapeKind.DocxShape);
				//set misc
				VmlShapeUtils.applyCommonProperties(builder, context, cgeo.id, cgeo.title, ShapeTypes.nameOf((short) 0), (short) 0);
				
				EmbeddedDiagramLoader embeddedg = VmlShapeUtils.createDiagramLoader(context, cgeo.imageData, cgeo.getContentSource());
				
				// Set effect style
				EffectStyle effectStyle = VmlShapeUtils.createEffectStyle(cgeo.shadow);
				if (effectStyle != null) {
					builder.effect = effectStyle;
				}
				// An explicit shapeType is used as the code for fill and line; otherwise the code
				// is 0.
				short defaultType = cgeo.shapeType != null ? cgeo.shapeType : 0;
				//set fill
				Fill solidfill = VmlShapeUtils.createFill(context,
						cgeo.fill, defaultType, cgeo.fillColor, cgeo.fillOpacity,
						cgeo.filled, Geometry.Shape, embeddedg);
				if (solidfill != null) {
					builder.fill = solidfill;
				}
				//set shape transform
				ShapeTransform transform = VmlShapeUtils.createTransform(cgeo.style, cgeo.wrap, cgeo.anchor, inGroup, null);
				if (transform != null) 
					builder.transform = transform;	
				
				// The path is built from the shape and the transform just created, so the
				// transform has to exist first.
				final String geometryPath = VmlShapeUtils.buildPath(cgeo, transform);

				// withH is true only when a path exists and ends in "xe" or "x"; both suffixes are
				// tested because a path ending in "xe" does not end with "x". This is the only
				// branch that passes a non-null last argument to createLineStyle.
				final boolean withH = geometryPath != null
						&& (geometryPath.endsWith("xe") || geometryPath.endsWith("x"));
				//set line style
				LineStyle lineStyle = VmlShapeUtils.createLineStyle(context, defaultType, cgeo.stroke,
						cgeo.strokeColor, cgeo.stroked, cgeo.strokeWeight, withH);
				if (lineStyle != null) {
					builder.line = lineStyle;
				}

				ShapeGeometry geometryG = null;
				if (geometryPath != null) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("path", geometryPath);

					double width = 0, height = 0;
					// coordSize is split on commas. For example, "21600,21600" gives 21600 and
					// 21600, ",500" gives 0 and 500, and "800" or "800," gives 800 and 0, because
					// split drops the trailing empty piece. Non-numeric pieces make
					// Double.parseDouble throw NumberFormatException. Without coordSize, both stay
					// 0.
					if (cgeo.coordSize != null) {
						final String[] size = cgeo.coordSize.split(",");
						width = size[0].equals("") ? 0 : Double.parseDouble(size[0]);
						height = size.length < 2 || size[1].equals("") ? 0 : Double.parseDouble(size[1]);
					}
					params.put("width", width);
					params.put("height", height);
					GeometryDefinition cGeo = new GeometryDefinition(GeometryDefinition.Kind.CT_Shape_Custom, params);
					GeometryConverter targetG = new GeometryConverter(cGeo);
					geometryG = targetG.convert();
				}
				if (geometryG != null) {
					builder.geometry = geometryG;
				}
				return builder.build();
			} else {

				DrawingShape.Builder builder = new DrawingShape.Builder();
				
				builder.type = PropertyValue.of(ShapeKind.DocxShape);

				// With no explicit shapeType, the code comes from typeRef through lookupTypeCode,
				// which is called again in the next statement, so the preset name always matches
				// defaultType.
				final short defaultType = cgeo.shapeType != null ? cgeo.shapeType : lookupTypeCode(cgeo.typeRef);
				final String shapeDef = ShapeTypes.presetNameOf(ShapeTypes
						.nameOf(cgeo.shapeType != null ? cgeo.shapeType
								: lookupTypeCode(cgeo.typeRef)));
				//set misc
				VmlShapeUtils.applyCommonProperties(builder, context, cgeo.id, cgeo.title, shapeDef, defaultType);
				
				EmbeddedDiagramLoader embeddedg = VmlShapeUtils.createDiagramLoader(context, cgeo.imageData, cgeo.getContentSource());
				
				// The fill's geometry kind is derived from the code through
				// StreamUtils.toGeometry, whereas the other branches pass a fixed Geometry value.
				final Geometry shapegeoType = StreamUtils.toGeometry(defaultType);
				//set fill
				Fill solidfill = VmlShapeUtils.createFill(context,
						cgeo.fill, defaultType, cgeo.fillColor, cgeo.fillOpacity,
						cgeo.filled,shapegeoType,embeddedg);
				if (solidfill != null) {
					builder.fill = solidfill;
				}

				//set line style
				LineStyle lineStyle = VmlShapeUtils.createLineStyle(context, defaultType, cgeo.stroke,
						cgeo.strokeColor, cgeo.stroked, cgeo.strokeWeight, null);

				if (lineStyle != null) {
					builder.line = lineStyle;
				}
				
				// Set effect style
				EffectStyle effectStyle = VmlShapeUtils.createEffectStyle(cgeo.shadow);
				if (effectStyle != null) {
					builder.effect = effectStyle;
				}

				
				//set shape transform
				ShapeTransform transform = VmlShapeUtils.createTransform(cgeo.style, cgeo.wrap, cgeo.anchor, inGroup, null);
				if (transform != null) 
					builder.transform = transform;	
				
				final String geometryAdj = cgeo.adjustments;

				ShapeGeometry geometryG = null;
				
				Map<String, Object> params = new HashMap<String, Object>();
				// The preset name is always passed. Adjustments and the transform's width and
				// height are added only when adjustments are present and the transform above was
				// built.
				if(geometryAdj == null || transform == null){
					params.put("name", shapeDef);
				}else{
				params.put("name", shapeDef);
				params.put("adj", geometryAdj);
				// Width and height go in here as the transform's own measures, not as the
				// toUnit(2) doubles used by the arc, curve and polyline branches.
				params.put("width", transform.getWidth());
				params.put("height", transform.getHeight());
				}
				// Preset geometry is always run through GeometryConverter with kind
				// CT_Shape_Preset; a null result leaves the geometry unset.
				GeometryDefinition cGeo = new GeometryDefinition(GeometryDefinition.Kind.CT_Shape_Preset, params);
				GeometryConverter targetG = new GeometryConverter(cGeo);
			
				geometryG = targetG.convert();
	
				if(geometryG != null)
					builder.geometry = geometryG;
				
				return builder.build();
			}
		}
		return null;
	}

	/**
	 * Called only from the branch where typeRef is non-null, so shapeName is never null here.
	 */
	private short lookupTypeCode(String shapeName) {
		// A leading '#' is dropped before lookup, so "#abc" and "abc" find the same entry.
		if (shapeName.startsWith("#")) {
			shapeName = shapeName.trim().substring(1);
		}
		// A null table, or a reference not in it, yields code 0, the same code the curve,
		// polyline and free-form branches use.
		final Short code = typeCodes == null ? null : typeCodes.get(shapeName);
		// For example, with a table mapping "abc" to 5, "#abc" gives 5 and "#xyz" gives 0.
		return code == null ? 0 : code.shortValue();
	}
}
