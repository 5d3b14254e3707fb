/*
 * Tests how VML attribute strings are parsed into model units and enums, and how a VML element
 * tree becomes group and shape parts. The first test calls ShapeValueParser directly. The second
 * builds a VmlGroup with one element of each kind, runs ShapeConverter with a type-reference map,
 * and inspects the resulting parts in order.
 */
package com.lanrobex.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** D11 VML attribute values and D12 VML elements into drawing parts. */
public class VmlTest {

    @Test
    public void vmlValuesParseIntoModelUnits() {
        // A trailing f marks a fixed value over 65536: 32768 / 65536 = 0.5, scaled to 50000. A
        // plain .5 gives the same result.
        assertEquals(50000f, ShapeValueParser.parseScaledFloat("32768f"), 0);
        assertEquals(50000f, ShapeValueParser.parseScaledFloat(".5"), 0);
        // 16384f is 0.25, giving 25000. The plain 1.5 gives 100000 rather than 150000.
        assertEquals(25000, ShapeValueParser.parsePercentToInt("16384f"));
        assertEquals(100000, ShapeValueParser.parsePercentToInt("1.5"));
        // A three-digit hex colour doubles each digit, so #f0a becomes FF00AA, made opaque. A
        // named colour ignores its bracketed suffix, and none gives 0.
        assertEquals(0xFFFF00AA, ShapeValueParser.parseColor("#f0a"));
        assertEquals(0xFFFF0000, ShapeValueParser.parseColor("red [3]"));
        assertEquals(0, ShapeValueParser.parseColor("none"));
        // Lengths come out in twentieths of a point: 2in is 2 × 1440 = 2880. 1cm is 566 and 5mm is
        // 283, both truncated. A bare number is taken as it is.
        assertEquals(2880, ShapeValueParser.parseLength("2in"));
        assertEquals(566, ShapeValueParser.parseLength("1cm"));
        assertEquals(283, ShapeValueParser.parseLength("5mm"));
        assertEquals(100, ShapeValueParser.parseLength("100"));
        // fd is 1/65536 of a degree: 5898240 / 65536 = 90, and 98304 / 65536 = 1.5.
        assertEquals(90.0, ShapeValueParser.parseFixedDegrees("5898240fd"), 0);
        assertEquals(1.5, ShapeValueParser.parseFixedDouble("98304fd"), 0);
        assertEquals(0.5, ShapeValueParser.parseFixedFraction("50%"), 0);
        assertEquals(40, ShapeValueParser.parsePercentage("40%"));

        // Wrap names match regardless of case, and around maps to Both.
        assertSame(WrapSide.Largest, ShapeValueParser.parseWrapSide("LARGEST"));
        assertSame(WrapSide.Both, ShapeValueParser.parseWrapSide("around"));
        assertSame(HorizontalAlignment.Center, ShapeValueParser.parseHorizontalAlign("center"));
        // middle maps to Absolute, text to Column, and top-margin-area to TopMargin.
        assertSame(VerticalAlignment.Absolute, ShapeValueParser.parseVerticalAlign("middle"));
        assertSame(HorizontalRelativeTo.Column, ShapeValueParser.parseHorizontalRelativeTo("text"));
        assertSame(VerticalRelativeTo.TopMargin, ShapeValueParser.parseVerticalRelativeTo("top-margin-area"));

        // Shape types other than 100 give their path, the shape's own before its template's.
        VmlShapeProperties shape = new VmlShapeProperties();
        shape.shapeTypeId = 5;
        shape.shapeTemplate = new VmlShapeTemplate();
        shape.shapeTemplate.path = "m0,0l10,10e";
        // With no path of its own, the shape takes its template's path.
        assertEquals("m0,0l10,10e", ShapeValueParser.buildVmlShape(shape, null));
        shape.path = "m1,1e";
        assertEquals("m1,1e", ShapeValueParser.buildVmlShape(shape, null));
    }

    @Test
    public void vmlTreeBecomesGroupAndShapeParts() {
        VmlGroup group = new VmlGroup();
        group.diagramLayout = "Venn";
        VmlRect rect = new VmlRect();
        rect.id = "_x0000_s1025";
        rect.title = "Box";
        rect.fillColor = "red";
        rect.strokeColor = "blue";
        rect.style = new VmlStyle();
        group.elements.add(rect);
        group.elements.add(new VmlElement());
        // A preset shape with adjustments, its type referenced.
        VmlShape preset = new VmlShape();
        preset.typeRef = "#_x0000_t5";
        preset.adjustments = "5400";
        group.elements.add(preset);
        VmlLine line = new VmlLine();
        line.from = "0,0";
        line.to = "20pt,10pt";
        group.elements.add(line);
        VmlRoundRect round = new VmlRoundRect();
        round.arcSize = "10923f";
        group.elements.add(round);
        VmlArc arc = new VmlArc();
        arc.startAngle = "-5898240fd";
        arc.endAngle = "45";
        group.elements.add(arc);
        HashMap<String, Short> typeCodes = new HashMap<String, Short>();
        typeCodes.put("_x0000_t5", (short) 5);

        // The map resolves the preset's typeRef, minus its leading #, to type 5.
        GroupPart part = (GroupPart) new ShapeConverter(group, typeCodes, null).convert();
        // The group's layout string Venn becomes the matching DiagramType, and the group itself
        // gets preset geometry.
        assertSame(DiagramType.Venn, ((ObjectValue) part.shape.diagramType).value);
        assertTrue(part.shape.geometry instanceof PresetGeometry);
        // The plain element has no kind of its own and is dropped.
        assertEquals(5, part.parts.size());
        DrawingShape shape = part.parts.get(0).shape;
        assertEquals(Arrays.asList("_x0000_s1025", "Box"), Arrays.asList(shape.id, shape.title));
        // The rect gets the preset name of shape type 1.
        assertEquals(ShapeTypes.presetNameOf(ShapeTypes.nameOf((short) 1)), ((PresetGeometry) shape.geometry).name);
        assertEquals("red", shape.fill.color);
        assertEquals("blue", shape.line.color);
        assertSame(rect.style, shape.transform.style);
        // The rect's style object is carried over as the same instance, and its transform is
        // marked as inside a group.
        assertTrue(shape.transform.inGroup);
        assertSame(ShapeKind.DocxShape, ((ObjectValue) part.parts.get(1).shape.type).value);
        // The preset's fill records the referenced type, 5.
        assertEquals(5, part.parts.get(1).shape.fill.shapeType);
        // The preset's name (of the referenced type) and adjustments, the line's ends and the round
        // rectangle's arc size reach their geometry.
        ShapeGeometry geometry = part.parts.get(1).shape.geometry;
        assertSame(GeometryDefinition.Kind.CT_Shape_Preset, geometry.kind);
        assertEquals(ShapeTypes.presetNameOf(ShapeTypes.nameOf((short) 5)), geometry.params.get("name"));
        assertEquals("5400", geometry.params.get("adj"));
        Map<String, Object> ends = part.parts.get(2).shape.geometry.params;
        assertEquals(Arrays.asList("0,0", "20pt,10pt"), Arrays.asList(ends.get("from"), ends.get("to")));
        assertEquals("10923f", part.parts.get(3).shape.geometry.params.get("arcsize"));
        // The arc's angles in degrees, "fd" in 1/65536 of a degree.
        Map<String, Object> angles = part.parts.get(4).shape.geometry.params;
        // -5898240fd is -5898240 / 65536 = -90 degrees, while the plain 45 is already in degrees.
        assertEquals(Arrays.asList(-90.0, 45.0), Arrays.asList(angles.get("startAngle"), angles.get("endAngle")));
    }
}
