/*
 * Decodes streams of property modifiers, each a 16-bit code followed by an operand whose length
 * comes from the code's top three bits, and writes the decoded values into property containers.
 * applyRecords walks a stream and sends group-5 modifiers to applySprm, which updates a
 * PropRange's paragraph, character or per-index group properties, or the style held by a
 * StyleState when the range is null. readSection walks group-1 modifiers into a ShapeRef instead.
 * In both loops, two codes point at a length-prefixed block in the table stream, which readPicture
 * loads and the same loop then parses recursively against the same targets.
 */
package com.lanrobex.chart;

import java.io.IOException;
import java.util.ArrayList;

import junit.framework.Assert;

/**
 * Applies sprm property modifiers read from a stream to paragraph, character,
 * range and shape properties.
 */
public final class SprmApplier extends SprmDecoder {
	/**
	 * Hands the document context to SprmDecoder; the inherited document field supplies the file
	 * version and the style and list maps used throughout.
	 */
	public SprmApplier(DocContext document) {
		super(document);
	}

	/**
	 * With a null range the target is the style inside styleState, whose paragraph properties are
	 * created and stored on first use, so successive modifiers of one style accumulate in a single
	 * object; with a range its own paraProps is returned.
	 */
	private static ParagraphProps getParagraphProps(PropRange range, StyleState styleState) {
		if (range == null) {
			ParagraphProps pf = (ParagraphProps) styleState.getStyle().getParaProps();
			if (pf == null) {
				pf = new ParagraphProps();
				styleState.getStyle().setParaProps(pf);
			}
			return pf;
		}
		return range.paraProps;
	}

	/**
	 * Mirrors getParagraphProps for character properties: a null range targets the style, creating
	 * and storing its character properties on first use.
	 */
	private static CharacterProps getCharacterProps(PropRange range, StyleState styleState) {
		if (range == null) {
			CharacterProps cf = (CharacterProps) styleState.getStyle().getCharProps();
			if (cf == null) {
				cf = new CharacterProps();
				styleState.getStyle().setCharProps(cf);
			}
			return cf;
		}
		return range.charProps;
	}

	/**
	 * Reads one signed byte and stores it under 208, clamping values of 5 and above to 3: a byte
	 * of 7 stores 3, and a byte of 4 stores 4.
	 */
	private static void applyBinaryAlignment(StreamReader reader, PropertySet pf) throws IOException {
		byte cjc = reader.readByte();
		if (cjc >= 5) {
			cjc = 3;
		}
		pf.setProp(208, IntValue.of(cjc));
	}

	/**
	 * All four fields are read before the range check, so the whole operand is consumed even when
	 * nothing is applied; a NONE border also leaves the groups alone. Each low mask bit selects
	 * one side, so a mask of 0x05 sets 508 and 509 on groups istart to iend-1.
	 */
	private static void applyBorders(StreamReader reader, PropRange range) throws IOException {
		int istart = reader.readWord();
		int iend = reader.readWord();
		int brcType = reader.readWord();
		BorderValue brc = toBorder(reader.readInt());
		if (!range.canApply(istart, iend) || brc == BorderValue.NONE) {
			return;
		}
		for (int i = istart; i < iend; ++i) {
			PropertyGroup props = range.getGroup(i);
			if ((brcType & 0x01) != 0) {
				props.setProp(508, brc);
			}
			if ((brcType & 0x02) != 0) {
				props.setProp(510, brc);
			}
			if ((brcType & 0x04) != 0) {
				props.setProp(509, brc);
			}
			if ((brcType & 0x08) != 0) {
				props.setProp(511, brc);
			}
		}

	}

	/**
	 * The operand is a run of 4-byte colours, one per group starting at group 0, so a size of 12
	 * covers groups 0 to 2. A group without a border at propId is skipped, although its colour is
	 * still consumed; an existing border keeps its type and colour and takes the new value as its
	 * third part.
	 */
	private static void applyBorderSide(StreamReader reader, PropRange range, int size, int propId) throws IOException {
		Assert.assertNotNull(range);
		Assert.assertEquals(0, size % 4);
		int cBrcs = size / 4;

		if (!range.canApply(0, cBrcs)) {
			return;
		}

		for (int i = 0; i < cBrcs; ++i) {
			PropertyGroup props = range.getGroup(i);
			ByteArrayValue absRgb = toColor(reader.readInt());
			BorderValue border = (BorderValue) props.getProp(propId);
			if (border == null) {
				continue;
			}
			props.setProp(propId, BorderValue.of(border.getType(), border.getColor(), absRgb));
		}
	}

	/**
	 * Reads the style id followed by the style's own sprms and applies them.
	 */
	private void applyStyleGroup(StreamReader reader, StyleState styleState, int size) throws IOException {
		// The style id comes first and takes two bytes, so size is reduced by two before the
		// nested modifiers are counted.
		styleState.styleId = reader.readShort();
		size -= 2;// styleId size
		long beginPos = reader.getPosition();
		// Each nested modifier is applied with a null range, so it lands in the style held by
		// styleState.
		while (size > 0) {
			short sprm = reader.readShort();
			int sprmSizeCode = (0xe000 & sprm) >> 13;
			int param = sprmParamSize(reader, (byte) sprmSizeCode, sprm);
			byte sgc = (byte) ((sprm & 0x1c00) >> 10);
			// Every nested modifier must belong to group 5, the group that applySprm handles.
			Assert.assertEquals(5, sgc);
			long chpxPos = reader.getPosition();
			applySprm(reader, param, sprm, null, styleState);
			// Advance to the next sprm
			long nextPos = chpxPos + param;
			// Seeking to the operand end keeps the reader aligned when a case reads less than the
			// operand, or nothing at all.
			reader.seek(Seek.Origin.begin, nextPos);
			// The subtraction covers the code, any length prefix and the operand; for example, a
			// 2-byte code with a 2-byte operand reduces size by 4.
			size -= nextPos - beginPos;
			beginPos = nextPos;
		}
	}

	/**
	 * Sets 502 on each group in [istd, istdEnd) to true when the flag byte is non-zero. The flag
	 * byte is read only after the range check passes; the callers re-seek to the operand end
	 * afterwards.
	 */
	private static void applyBoolean(StreamReader reader, PropRange range) throws IOException {
		Assert.assertNotNull(range);
		int istd = reader.readWord();
		int istdEnd = reader.readWord();
		if (!range.canApply(istd, istdEnd)) {
			return;
		}
		BoolValue p = BoolValue.of(reader.readByte() != 0);
		for (int i = istd; i < istdEnd; ++i) {
			range.getGroup(i).setProp(502, p);
		}
	}

	/**
	 * Three words are read before the range check. A value of 0, 1 or 2 is stored under 514 as is,
	 * and any other value is stored as 0, on every group in [istd, iend).
	 */
	private static void applyColor(StreamReader reader, PropRange range) throws IOException {
		int istd = reader.readWord();
		int iend = reader.readWord();
		short xstColor = reader.readWord();
		if (!range.canApply(istd, iend)) {
			return;
		}
		IntValue cv;
		if (xstColor == 0x00) {
			cv = IntValue.of(0);
		} else if (xstColor == 0x01) {
			cv = IntValue.of(1);
		} else if (xstColor == 0x02) {
			cv = IntValue.of(2);
		} else {
			cv = IntValue.of(0);
		}

		for (int i = istd; i < iend; ++i) {
			range.getGroup(i).setProp(514, cv);
		}
	}

	/**
	 * Half the operand size gives the number of 16-bit entries; entry i goes to group i through
	 * the SprmDecoder overload of applyColor that writes 517, 515 and 516.
	 */
	private static void applyTabStops(StreamReader reader, PropRange range, int size) throws IOException {
		Assert.assertNotNull(range);
		int cTabs = size >> 1;
		if (!range.canApply(0, cTabs)) {
			return;
		}
		for (int i = 0; i < cTabs; ++i) {
			applyColor(reader.readShort(), range.getGroup(i), 517, 515, 516);
		}
	}

	/**
	 * Each entry takes 10 bytes and the groups start at startInt, so a startInt of 22 with a size
	 * of 30 updates groups 22, 23 and 24.
	 */
	private void applyColorRange(StreamReader reader, PropRange range, short startInt, int size) throws IOException {
		Assert.assertNotNull(range);
		short endInt = (short) (startInt + size / 10);// each entry is 10 bytes
		if (!range.canApply(startInt, endInt)) {
			return;
		}
		for (int i = startInt; i < endInt; ++i) {
			applyTwoColorsFrom(reader, range.getGroup(i), 517, 515, 516);
		}
	}

	/**
	 * The group count is the size divided by four; each group then takes four readBorder2 values,
	 * in the order 508, 510, 509, 511.
	 */
	private void applyBorderGroup(StreamReader reader, PropRange range, int size) throws IOException {
		Assert.assertNotNull(range);
		int count = size >> 2;
		if (!range.canApply(0, count)) {
			return;
		}
		for (int i = 0; i < count; ++i) {
			PropertyGroup group = range.getGroup(i);
			group.setProp(508, readBorder2(reader));
			group.setProp(510, readBorder2(reader));
			group.setProp(509, readBorder2(reader));
			group.setProp(511, readBorder2(reader));
		}
	}

	/**
	 * The operand holds a start word, an end word, a visibility mask byte and a font reference. A
	 * NIL reference leaves every group unchanged; otherwise the mask bits 0x01, 0x02, 0x04 and
	 * 0x08 select 504, 506, 505 and 507.
	 */
	private void applyRangeFontColor(StreamReader reader, PropRange range, int size) throws IOException {
		Assert.assertNotNull(range);
		Assert.assertEquals(6, size);
		int istd = reader.readWord();
		int istdEnd = reader.readWord();
		if (!range.canApply(istd, istdEnd)) {
			return;
		}
		byte svisible = reader.readByte();
		Distance xstColor = readFontRef(reader);
		if (xstColor == Distance.NIL) {
			return;
		}

		for (int i = istd; i < istdEnd; ++i) {
			PropertyGroup props = range.getGroup(i);
			if ((svisible & 0x01) != 0) {
				props.setProp(504, xstColor);
			}
			if ((svisible & 0x02) != 0) {
				props.setProp(506, xstColor);
			}
			if ((svisible & 0x04) != 0) {
				props.setProp(505, xstColor);
			}
			if ((svisible & 0x08) != 0) {
				props.setProp(507, xstColor);
			}
		}
	}

	/**
	 * The first two words must be 0 and 1, so this writes to a single ParagraphProps rather than
	 * to a group range; the mask bits select 1003, 1005, 1004 and 1006, and a NIL reference writes
	 * nothing.
	 */
	private void applyFontColor(StreamReader reader, ParagraphProps fontColor, int size) throws IOException {
		Assert.assertEquals(6, size);
		Assert.assertEquals(0, reader.readWord());
		Assert.assertEquals(1, reader.readWord());
		byte svisible = reader.readByte();
		Distance xstColor = readFontRef(reader);
		if (xstColor == Distance.NIL) {
			return;
		}
		if ((svisible & 0x01) != 0) {
			fontColor.setProp(1003, xstColor);
		}
		if ((svisible & 0x02) != 0) {
			fontColor.setProp(1005, xstColor);
		}
		if ((svisible & 0x04) != 0) {
			fontColor.setProp(1004, xstColor);
		}
		if ((svisible & 0x08) != 0) {
			fontColor.setProp(1006, xstColor);
		}
	}

	/**
	 * After the range check, a flags word and a border from readBorder are read; a null border
	 * stops here, and otherwise the flag bits choose sides exactly as in applyBorders.
	 */
	private void applyShading(StreamReader reader, PropRange range, int size) throws IOException {
		Assert.assertNotNull(range);
		Assert.assertEquals(11, size);
		int istd = reader.readWord();
		int iend = reader.readWord();
		if (!range.canApply(istd, iend)) {
			return;
		}
		short flags = reader.readWord();
		BorderValue ibst = readBorder(reader);
		if (ibst == null) {
			return;
		}

		for (int i = istd; i < iend; ++i) {
			PropertyGroup props = range.getGroup(i);
			if ((flags & 0x01) != 0) {
				props.setProp(508, ibst);
			}
			if ((flags & 0x02) != 0) {
				props.setProp(510, ibst);
			}
			if ((flags & 0x04) != 0) {
				props.setProp(509, ibst);
			}
			if ((flags & 0x08) != 0) {
				props.setProp(511, ibst);
			}
		}
	}

	/**
	 * Reads two ints and a short once, then passes the same values to applyTwoColors for every
	 * group in [istd, iend).
	 */
	private static void applyHighlight(StreamReader reader, PropRange range) throws IOException {
		Assert.assertNotNull(range);
		int istd = reader.readWord();
		int iend = reader.readWord();
		if (!range.canApply(istd, iend)) {
			return;
		}
		int bFirst = reader.readInt();
		int bSecond = reader.readInt();
		short color = reader.readShort();

		for (int i = istd; i < iend; ++i) {
			applyTwoColors(bFirst, bSecond, color, range.getGroup(i), 517, 515, 516);
		}
	}

	/**
	 * Each group in the range takes ftc as its style index. 503 is set to a Distance(2, ftc) only
	 * when it is unset, so an existing value survives.
	 */
	private static void applyFontSize(StreamReader reader, PropRange range) throws IOException {
		Assert.assertNotNull(range);
		int istd = reader.readWord();
		int iend = reader.readWord();
		int ftc = reader.readDword();
		if (!range.canApply(istd, iend)) {
			return;
		}
		for (int i = istd; i < iend; ++i) {
			PropertyGroup props = range.getGroup(i);
			props.setStyleIndex(ftc);
			Distance size = (Distance) props.getProp(503);
			if (size == null) {
				props.setProp(503, new Distance(2, ftc));
			}
		}
	}

	/**
	 * Every insert uses index istd, so the cHun new groups form one block in front of the former
	 * group istd; an istd equal to the list size appends them, and a cHun of zero or below inserts
	 * none.
	 */
	private static void insertRuns(StreamReader reader, PropRange range) throws IOException {
		Assert.assertNotNull(range);
		short istd = reader.readWord();
		short cHun = reader.readWord();
		int ftc = reader.readDword();
		if (istd < 0 || istd > range.groups.size()) {
			return;
		}

		for (int i = 0; i < cHun; ++i) {
			PropertyGroup group = new PropertyGroup();
			group.setStyleIndex(ftc);
			group.setProp(503, new Distance(2, ftc));
			range.groups.add(istd, group);
		}
	}

	/**
	 * Stores the font reference under 503 on every group in the range; unlike the colour handlers
	 * above, this applies a NIL reference as well.
	 */
	private void applyTextColor(StreamReader reader, PropRange range, int size) throws IOException {
		Assert.assertNotNull(range);
		Assert.assertEquals(5, size);
		int istd = reader.readWord();
		int iend = reader.readWord();
		if (!range.canApply(istd, iend)) {
			return;
		}
		Distance xstColor = readFontRef(reader);

		for (int i = istd; i < iend; ++i) {
			range.getGroup(i).setProp(503, xstColor);
		}
	}

	/**
	 * Stores the font reference under key with no NIL check.
	 */
	private void applyDocColor(StreamReader reader, PropertyContainer map, int key) throws IOException {
		Distance xstColor = readFontRef(reader);
		map.setProp(key, xstColor);
	}

	/**
	 * The operand holds a count, then that many 16-bit positions, then one descriptor byte per
	 * position. The low three bits index levelMap, and bits 3 to 5 plus one give the alignment,
	 * with results above 6 reset to 1. A byte of 0x0B gives levelMap[3] = 4 and an alignment of 1
	 * + 1 = 2. The finished list replaces 221.
	 */
	private static void applyListTable(StreamReader reader, PropertySet pf) throws IOException {
		short numTab = reader.readWord();
		if (numTab < 0) {
			return;
		}
		short[] tabs = new short[numTab];
		for (int i = 0; i < numTab; ++i) {
			tabs[i] = reader.readShort();
		}
		ArrayList<TabStop> result = new ArrayList<TabStop>();
		for (int i = 0; i < numTab; ++i) {
			byte itbd = reader.readByte();
			int tlc = itbd & 7;
			if (tlc < levelMap.length) {
				tlc = levelMap[tlc];
			} else {
				tlc = 1;
			}
			int jc = (itbd & 56) >> 3;
			++jc;
			if (jc > 6) {
				jc = 1;
			}
			result.add(new TabStop(tlc, tabs[i], jc));
		}

		pf.setProp(221, new TabStopList(result));
	}

	/**
	 * Consumes one word; the resulting border always uses 4 and ByteArrayValue.EMPTY for its last
	 * two parts.
	 */
	private static BorderValue readBorder2(StreamReader reader) throws IOException {
		// negative values fall back to 2
		short val = reader.readWord();
		return BorderValue.of(val < 0 ? 2 : (int) val, 4, ByteArrayValue.EMPTY);
	}

	/**
	 * Always consumes a flag byte and a short, even when the index goes unused. A flag of 0 gives
	 * NIL, 1 gives AUTO, 2 gives a Distance(1, index), and any other value gives a Distance(2,
	 * index).
	 */
	private static Distance readFontRef(StreamReader reader) throws IOException {
		byte flag = reader.readByte();
		short index = reader.readShort();
		if (flag == 0) {
			return Distance.NIL;
		} else if (flag == 1) {
			return Distance.AUTO;
		} else if (flag == 2) {
			return new Distance(1, index);
		} else {
			return new Distance(2, index);
		}
	}

	/**
	 * With no style state, a fresh unstored group is returned, so anything written to it is
	 * dropped. Otherwise the style's group is created on first use and reused afterwards.
	 */
	private static PropertyGroup getPictureProps(StyleState styleState) {
		if (styleState == null) {
			return new PropertyGroup();
		}
		PropertyGroup group = (PropertyGroup) styleState.getStyle().getGroup();
		if (group == null) {
			group = new PropertyGroup();
			styleState.getStyle().setGroup(group);
		}

		return group;
	}

	/**
	 * The seek and the reads run under the stream's monitor, so another thread that synchronizes
	 * on the same reader cannot move it in between. A length of zero or below, or above 16290,
	 * yields null, and a null stream fails the assertion.
	 */
	private static ByteBlock readPicture(StreamReader dataStream, int picLocation) throws IOException {
		// reads the length-prefixed block at picLocation
		if (dataStream != null) {
			synchronized (dataStream) {// make this thread-safe
				dataStream.seek(Seek.Origin.begin, picLocation);
				short lcb = dataStream.readShort();
				if (lcb <= 0 || lcb > 16290) {
					return null;
				}

				byte[] buffer = new byte[lcb];
				dataStream.readFully(buffer);
				return new ByteBlock(buffer);
			}
		}
		Assert.fail();
		return null;
	}

	/**
	 * For size code 6 the operand length is read from the stream: a dword minus one for the single
	 * code compared here, and a word for every other code. All other size codes defer to
	 * SprmDecoder.
	 */
	@Override
	protected final int sprmParamSize(StreamReader reader, byte sgc, short sprm) throws IOException {
		if (sgc == 6) {
			// variadic
			return sprm == -10744 ? reader.readDword() - 1 : reader.readWord();
		} else {
			return super.sprmParamSize(reader, sgc, sprm);
		}
	}

	/**
	 * Pads one-digit values: "7" becomes "07", while "12" is returned unchanged.
	 */
	private static String padNumber(String n) {
		// Make sure there's two digits
		int maybeNumber = Integer.valueOf(n);
		if (maybeNumber < 10) {
			return "0" + n;
		}
		return n;
	}

	/**
	 * Dispatches on the sprm code and applies the operand to the range or the
	 * style state.
	 */
	private void applySprm(StreamReader reader, int sizeBlock, short sprm, PropRange range,
			StyleState styleState) throws IOException {
		// Only the low nine bits select the case, so 0x2C05 dispatches as case 0x005. A null range
		// sends paragraph and character changes to the style in styleState.
		int sprmCode = sprm & 0x01ff;
		FileFormat.Version version = document.getFib().getVersion();
		switch (sprmCode) {
		// The short is read in every version, but it is stored under 1013 only for the two
		// versions checked.
		case 0x00: {
			short istd = reader.readShort();
			if (version == FileFormat.Version.word97 || version == FileFormat.Version.word2000) {
				getParagraphProps(range, styleState).setProp(1013, IntValue.of(istd));
			}
			break;
		}
		case 0x01: {
			short value = reader.readShort();
			getParagraphProps(range, styleState).setProp(1002, new Distance(2, value));
			break;
		}
		// Subtracts the operand from the existing 1002 value: 240 minus an operand of 40 stores
		// 200. If nothing is set, nothing is stored.
		case 0x02: {
			short num = reader.readShort();
			Distance value11 = (Distance) getParagraphProps(range, styleState).getProp(1002);
			if (value11 != null) {
				long typicalFontHeight = value11.getValue() - num;
				getParagraphProps(range, styleState).setProp(1002, new Distance(2, typicalFontHeight));
			}
			break;
		}
		// Takes effect only with a range; for a style target the byte is still consumed but
		// dropped.
		case 0x04: {
			byte valueSideBySide = reader.readByte();
			if (range != null) {
				range.charProps.setProp(CharacterProps.FLAG_KEY, BoolValue.of(valueSideBySide == 1));
			}
			break;
		}
		// The operand must be 24 bytes; six borders are read in the fixed order 1007, 1009, 1008,
		// 1010, 1011, 1012.
		case 0x05: {
			CharacterProps charProps = getCharacterProps(range, styleState);
			Assert.assertEquals(24, sizeBlock);
			applyBorder(reader, charProps, 1007);
			applyBorder(reader, charProps, 1009);
			applyBorder(reader, charProps, 1008);
			applyBorder(reader, charProps, 1010);
			applyBorder(reader, charProps, 1011);
			applyBorder(reader, charProps, 1012);
			break;
		}
		// The sign selects the mode stored under 1103. Zero stores mode 0, a positive value stores
		// mode 2 plus the value, and a negative value stores mode 1 plus its magnitude, so -36
		// stores 1 and 36.
		case 0x07: {
			short valuePageBreakBefore = reader.readShort();
			if (valuePageBreakBefore == 0) {
				getCharacterProps(range, styleState).setProp(1103, IntValue.of(0));
			} else if (valuePageBreakBefore >= 0) {
				getCharacterProps(range, styleState).setProp(1103, IntValue.of(2));
				getCharacterProps(range, styleState).setProp(1102, IntValue.of(valuePageBreakBefore));
			} else {
				getCharacterProps(range, styleState).setProp(1103, IntValue.of(1));
				getCharacterProps(range, styleState).setProp(1102, IntValue.of(-valuePageBreakBefore));
			}
			break;
		}
		// Needs a range with no groups yet, and creates count of them. count + 1 positions follow;
		// the first goes to 1002, and each group's width is the difference between neighbours, so
		// positions 0, 1440, 2880 give two widths of 1440, used as both the style index and 503.
		case 0x08: {
			Assert.assertNotNull(range);
			short count = reader.readWord();
			if (range.groups.size() != 0) {
				throw new AssertionError();
			}
			range.groups.clear();
			for (int i = 0; i < count; i++) {
				range.groups.add(new PropertyGroup());
			}
			short previous = reader.readShort();
			range.paraProps.setProp(1002, new Distance(2, previous));
			int index = 0;
			while (index < count) {
				short next = reader.readShort();
				int width = next - previous;
				PropertyGroup group = range.getGroup(index);
				group.setStyleIndex(width);
				group.setProp(503, new Distance(2, width));
				index++;
				previous = next;
			}
			// each remaining cell descriptor is 20 bytes
			int cell = 0;
			// The bytes left after the count word and the positions are read as descriptors of 20
			// bytes each; the loop stops at count cells or when the bytes run out.
			for (int remaining = sizeBlock - 2 - (count + 1) * 2; cell < count && remaining > 0; remaining -= 20, cell++) {
				PropertyGroup group = range.getGroup(cell);
				short flags = reader.readShort();
				short width = reader.readShort();
				// Bits 5 and 6 of the flags: 3 stores 0 under 519, 1 stores 1, and the other
				// values leave 519 unset.
				int merge = flags >> 5 & 3;
				if (merge == 3) {
					group.setProp(519, IntValue.of(0));
				}
				if (merge == 1) {
					group.setProp(519, IntValue.of(1));
				}
				// Bits 9 to 11 of the flags: 1, 2 and 3 replace the width computed from the
				// positions, and any other value keeps it.
				int widthType = flags >> 9 & 7;
				if (widthType == 1) {
					group.setProp(503, Distance.AUTO);
				} else if (widthType == 2) {
					group.setProp(503, new Distance(1, width));
				} else if (widthType == 3) {
					group.setProp(503, new Distance(2, width));
				}
				// Bits 7 and 8 of the flags, where 2 is stored as 3, so 514 holds 0, 1 or 3.
				int alignment = flags >> 7 & 3;
				if (alignment == 2) {
					alignment = 3;
				}
				group.setProp(514, IntValue.of(alignment));
				applyBorder(reader, group, 508);
				applyBorder(reader, group, 510);
				applyBorder(reader, group, 509);
				applyBorder(reader, group, 511);
			}
			break;
		}
		// Applies only for the two versions checked; for other versions the operand is skipped by
		// the caller's re-seek.
		case 0x09:
			if (version == FileFormat.Version.word97 || version == FileFormat.Version.word2000) {
				applyTabStops(reader, range, sizeBlock);
			}
			break;
		// Two codes share this case; any non-zero short stores true under 1017.
		case 0x0B:
		case 0x64: {
			short value = reader.readShort();
			getParagraphProps(range, styleState).setProp(1017, BoolValue.of(value != 0));
			break;
		}
		case 0x0C:
		case 0x12:
		case 0x2D:
			if (version == FileFormat.Version.word97 || version == FileFormat.Version.word2000) {
				applyHighlight(reader, range);
			}
			break;
		// The operand must be 48 bytes; it holds six border values in the same side order as case
		// 0x05.
		case 0x13: {
			CharacterProps charProps = getCharacterProps(range, styleState);
			Assert.assertEquals(48, sizeBlock);
			applyBorderValue(reader, charProps, 1007);
			applyBorderValue(reader, charProps, 1009);
			applyBorderValue(reader, charProps, 1008);
			applyBorderValue(reader, charProps, 1010);
			applyBorderValue(reader, charProps, 1011);
			applyBorderValue(reader, charProps, 1012);
			break;
		}
		case 0x14:
			applyDocColor(reader, getParagraphProps(range, styleState), 1000);
			break;
		// Consumes one byte and stores nothing.
		case 0x15:
			reader.readByte();
			break;
		case 0x16:
			if (version == FileFormat.Version.word97 || version == FileFormat.Version.word2000) {
				applyColorRange(reader, range, (short) 22, sizeBlock);
			}
			break;
		// Each of the four codes updates one side of the borders already set on the groups.
		case 0x1A:
			applyBorderSide(reader, range, sizeBlock, 508);
			break;
		case 0x1B:
			applyBorderSide(reader, range, sizeBlock, 510);
			break;
		case 0x1C:
			applyBorderSide(reader, range, sizeBlock, 509);
			break;
		case 0x1D:
			applyBorderSide(reader, range, sizeBlock, 511);
			break;
		case 0x20:
			applyBorders(reader, range);
			break;
		case 0x21:
			insertRuns(reader, range);
			break;
		case 0x23:
			applyFontSize(reader, range);
			break;
		// Skips when there is no range or the index is outside it. Merge byte 1 stores 1 and 3
		// stores 0; any other value clears 519 by setting it to null.
		case 0x2B: {
			byte groupIndex = reader.readByte();
			byte merge = reader.readByte();
			if (range == null || !range.canApply(groupIndex, groupIndex + 1)) {
				break;
			}
			PropertyGroup group = range.getGroup(groupIndex);
			if (merge == 1) {
				group.setProp(519, IntValue.of(1));
			} else if (merge == 3) {
				group.setProp(519, IntValue.of(0));
			} else {
				group.setProp(519, (PropertyValue) null);
			}
			break;
		}
		case 0x2C:
			applyColor(reader, range);
			break;
		case 0x2F:
			applyShading(reader, range, sizeBlock);
			break;
		case 0x32:
			applyRangeFontColor(reader, range, sizeBlock);
			break;
		// The operand must be 6 bytes, with a fixed header of 0, 1 and 15 before the font
		// reference; a NIL reference leaves 1001 unchanged.
		case 0x33: {
			ParagraphProps pf = getParagraphProps(range, styleState);
			Assert.assertEquals(6, sizeBlock);
			Assert.assertEquals(0, reader.readWord());
			Assert.assertEquals(1, reader.readWord());
			Assert.assertEquals(15, reader.readByte());
			Distance xstColor = readFontRef(reader);
			if (xstColor != Distance.NIL) {
				pf.setProp(1001, xstColor);
			}
			break;
		}
		case 0x34:
			applyFontColor(reader, getParagraphProps(range, styleState), sizeBlock);
			break;
		case 0x35:
			applyTextColor(reader, range, sizeBlock);
			break;
		case 0x36:
			applyBoolean(reader, range);
			break;
		// A mapStyle result of -1 means the id has no mapping, and then 0 is left as it was.
		case 0x3A: {
			int styleIndex = document.mapStyle(reader.readDword());
			if (styleIndex != -1) {
				getParagraphProps(range, styleState).setProp(0, IntValue.of(styleIndex));
			}
			break;
		}
		// Allowed only for style targets, which the assertion enforces.
		case 0x3E:
			Assert.assertNull(range);
			applyFontColor(reader, getParagraphProps(range, styleState), sizeBlock);
			break;
		case 0x60:
			applyTwoColorsFrom(reader, getParagraphProps(range, styleState), 1016, 1014, 1015);
			break;
		case 0x61:
			applyDocColor(reader, getParagraphProps(range, styleState), 1002);
			break;
		case 0x62:
			applyBorderGroup(reader, range, sizeBlock);
			break;
		// A nested style group, allowed only while loading styles.
		case 0x6A:
			Assert.assertNull(range);
			applyStyleGroup(reader, styleState, sizeBlock);
			break;
		// The three codes share one handler and differ only in their first group: 0, 22 or 44.
		case 0x70:
			applyColorRange(reader, range, (short) 0, sizeBlock);
			break;
		case 0x71:
			applyColorRange(reader, range, (short) 22, sizeBlock);
			break;
		case 0x72:
			applyColorRange(reader, range, (short) 44, sizeBlock);
			break;
		// A value of 2 is stored as 3; all other values are stored unchanged.
		case 0x7C: {
			byte value = reader.readByte();
			getPictureProps(styleState).setProp(514, IntValue.of(value != 2 ? value : 3));
			break;
		}
		// These picture cases write to getPictureProps, so with a null style state their values
		// are dropped.
		case 0x7F:
			applyBorderValue(reader, getPictureProps(styleState), 508);
			break;
		case 0x80:
			applyBorderValue(reader, getPictureProps(styleState), 509);
			break;
		case 0x81:
			applyBorderValue(reader, getPictureProps(styleState), 510);
			break;
		case 0x82:
			applyBorderValue(reader, getPictureProps(styleState), 511);
			break;
		case 0x83:
			applyBorderValue(reader, getPictureProps(styleState), 512);
			break;
		case 0x84:
			applyBorderValue(reader, getPictureProps(styleState), 513);
			break;
		case 0x85:
			applyBorderValue(reader, getPictureProps(styleState), 520);
			break;
		case 0x86:
			applyBorderValue(reader, getPictureProps(styleState), 521);
			break;
		case 0x87:
			applyTwoColorsFrom(reader, getPictureProps(styleState), 517, 515, 516);
			break;
		// Outline and list levels are recorded only when a style state is present; the byte is
		// always consumed.
		case 0x88: {
			byte outlineLevel = reader.readByte();
			if (styleState != null) {
				styleState.level.setOutlineLevel(outlineLevel);
			}
			break;
		}
		case 0x89: {
			byte listLevel = reader.readByte();
			if (styleState != null) {
				styleState.level.setListLevel(listLevel);
			}
			break;
		}
		case 0x8A: {
			short value = reader.readShort();
			getParagraphProps(range, styleState).setProp(1013, IntValue.of(value));
			break;
		}
		default:
			break;
		}
	}

	/**
	 * An empty stream gives an empty ShapeRef. Otherwise the first 16 bits are a style id, passed
	 * through mapStyle and stored under 0 even when the mapping returns -1, and the rest is parsed
	 * by readSection.
	 */
	public final ShapeRef readShape(StreamReader dataSource, StreamReader tableStream) throws IOException {
		ShapeRef result = new ShapeRef();

		if (dataSource.isEof()) {
			return result;
		}
		short sprm = dataSource.readShort();
		int istd = document.mapStyle(sprm);
		result.props.setProp(0, IntValue.of(istd));

		// proceed to remaining SPRMs
		readSection(dataSource, tableStream, result);
		return result;
	}

	/**
	 * The loaded block is parsed by readSection into the same result. The table stream acts as the
	 * block's own table stream, so pointers nested inside it resolve against the same stream.
	 */
	private void readEmbedded(StreamReader dataStream, int picLocation, ShapeRef result) throws IOException {
		ByteBlock data = readPicture(dataStream, picLocation);
		if (data == null) {
			return;
		}
		applyStream(data, dataStream, result);
	}

	/**
	 * Wraps the block's bytes in a new reader, so parsing it leaves the outer stream's position
	 * unchanged.
	 */
	private void applyStream(ByteBlock data, StreamReader dataStream, ShapeRef result) throws IOException {
		readSection(new StreamReader(data.bytes), dataStream, result);
	}

	/**
	 * Keeps the same range and style state, so modifiers inside the block update the same targets
	 * as the outer stream.
	 */
	private void applyStreamRecords(ByteBlock data, StreamReader tableStream, PropRange range, StyleState styleState)
			throws IOException {
		applyRecords(new StreamReader(data.bytes), tableStream, range, styleState);
	}

	/**
	 * Reads a style id and its sprms, as readShape does, and wraps the result as a format.
	 */
	public final ParsedFormat readDocProps(StreamReader dataSource, StreamReader tableStream) throws IOException {
		ParsedFormat result = new ParsedFormat();
		result.format = readShape(dataSource, tableStream);
		return result;
	}

	/**
	 * Reads until the end of the stream; a failed code read ends parsing without an error. Group-5
	 * modifiers only raise flagC, other groups apart from 1 are skipped, and after each group-1
	 * case the reader is moved to the operand start plus its size.
	 */
	public final void readSection(StreamReader dataSource, StreamReader tableStream, ShapeRef result)
			throws IOException {
		while (!dataSource.isEof()) {
			short sprm;
			try {
				sprm = dataSource.readShort();
			} catch (IOException e) { // stop at the end of the data
				return;
			}

			// For 0x2403 the size code is (0x2000 >> 13) = 1 and the group is (0x0400 >> 10) = 1,
			// so it reaches case 0x03.
			int sprmSizeCode = (sprm & 0xe000) >> 13;
			int sizeBlock = sprmParamSize(dataSource, (byte) sprmSizeCode, sprm);

			byte sgc = (byte) ((sprm & 0x1c00) >> 10);
			if (sgc == 5) {
				result.flagC = true;
				dataSource.seek(Seek.Origin.current, sizeBlock);
				continue;
			} else if (sgc != 1) {
				dataSource.seek(Seek.Origin.current, sizeBlock);
				continue;
			}
			long sprmPosition = dataSource.getPosition();
			// The cast keeps only the low eight bits, so codes that differ only in bit 8 reach the
			// same case.
			byte sprmCode = (byte) (sprm & 0x01ff);
			switch (sprmCode) {
			case 0x00: {
				int istd = document.mapStyle(dataSource.readInt());
				result.props.setProp(0, IntValue.of(istd));
				break;
			}
			case 0x01:
				break;
			// Adds a signed byte to the value under 0 only when that value is between 1 and 9, so
			// 3 plus 2 stores 5; otherwise the byte is not read, and the final re-seek skips it.
			case 0x02: {
				IntValue cxSpace = (IntValue) result.props.getProp(0);
				if (cxSpace != null) {
					int current = cxSpace.intValue();
					if (current <= 9 && current > 0) {
						byte dxAdd = dataSource.readByte();
						result.props.setProp(0, IntValue.of(current + dxAdd));
					}
				}
				break;
			}
			// One version decodes the alignment byte; every other version skips it.
			case 0x03:
				if (document.getFib().getVersion() == FileFormat.Version.word97) {
					applyBinaryAlignment(dataSource, result.props);
				} else {
					dataSource.seek(Seek.Origin.current, 1L);
				}
				break;
			case 0x0a: {
				int value = dataSource.readByte();
				result.props.setProp(210, IntValue.of(value));
				break;
			}
			case 0x0b: {
				// 0 and 0xf801 both store -1. Other negative values are negated before mapListId,
				// and a -1 result leaves 209 unset.
				short sIlvl = dataSource.readShort();
				if (sIlvl == 0 || sIlvl == (short) 0xf801) {
					result.props.setProp(209, IntValue.of(-1));
				} else {
					if (sIlvl < 0) {
						sIlvl = (short) (-sIlvl);
					}
					int iLvl = document.mapListId(sIlvl);
					if (iLvl != -1) {
						result.props.setProp(209, IntValue.of(iLvl));
					}
				}
				break;
			}
			// Skips count 16-bit entries, then parses the list table that follows.
			case 0x0d: {
				short count = dataSource.readWord();
				dataSource.seek(Seek.Origin.current, count * 2);
				applyListTable(dataSource, result.props);
				break;
			}
			// Stored only for the single version checked.
			case 0x0e: {
				int posX = dataSource.readShort();
				if (document.getFib().getVersion() == FileFormat.Version.word97) {
					result.props.setProp(201, IntValue.of(posX));
				}
				break;
			}
			case 0x0f: {
				int valuex = dataSource.readShort();
				if (document.getFib().getVersion() == FileFormat.Version.word97) {
					result.props.setProp(200, IntValue.of(valuex));
				}
				break;
			}
			// Adds the operand to an existing 200 value, so 100 plus 20 stores 120; if 200 is
			// unset, nothing changes.
			case 0x10: {
				int relX = dataSource.readShort();
				if (document.getFib().getVersion() == FileFormat.Version.word97) {
					IntValue originalPanelX = (IntValue) result.props.getProp(200);
					if (originalPanelX != null) {
						int finalRel = relX + originalPanelX.intValue();
						result.props.setProp(200, IntValue.of(finalRel));
					}
				}
				break;
			}
			case 0x11: {
				short dX = dataSource.readShort();
				result.props.setProp(202, IntValue.of(dX));
				break;
			}
			// A ciBreakEnd of 1 stores mode 0. Otherwise, an id below 33856 is kept with mode 1,
			// and a larger id is stored as 65536 minus the id with mode 2, so 65000 becomes 536.
			case 0x12: {
				int txbxID, ciBreakEnd;
				txbxID = dataSource.readDword();
				ciBreakEnd = dataSource.readDword();
				if (ciBreakEnd == 0x00000001) {
					result.props.setProp(206, IntValue.of(txbxID));
					result.props.setProp(205, IntValue.of(0));
				} else {
					if (txbxID < 33856) {
						result.props.setProp(206, IntValue.of(txbxID));
						result.props.setProp(205, IntValue.of(1));
					} else {
						result.props.setProp(206, IntValue.of(65536 - txbxID));
						result.props.setProp(205, IntValue.of(2));
					}
				}
				break;
			}
			case 0x13: {
				int d = dataSource.readDword();
				result.props.setProp(203, IntValue.of(d));
				break;
			}
			case 0x14: {
				int dsc = dataSource.readDword();
				result.props.setProp(204, IntValue.of(dsc));
				break;
			}
			// Skips two tables of count words each before the list table.
			case 0x15: {
				short count = dataSource.readWord();
				long skip = count * 2;
				dataSource.seek(Seek.Origin.current, skip);
				dataSource.seek(Seek.Origin.current, skip);
				applyListTable(dataSource, result.props);
				break;
			}
			// A true flag also sets index to 1; a later 0x49 modifier can overwrite it.
			case 0x16:
				result.flagD = dataSource.readByte() == 0x01;
				if (result.flagD) {
					result.index = 1;
				}
				break;
			case 0x17:
				result.flagB = dataSource.readByte() == 0x01;
				break;
			case 0x24:
				applyBorder(dataSource, result.props, 214);
				break;
			case 0x25:
				applyBorder(dataSource, result.props, 216);
				break;
			case 0x26:
				applyBorder(dataSource, result.props, 215);
				break;
			case 0x27:
				applyBorder(dataSource, result.props, 217);
				break;
			case 0x28:
				applyBorder(dataSource, result.props, 218);
				break;
			case 0x2d:
				applyColor(dataSource, result.props, 213, 211, 212);
				break;
			case 0x41: {
				byte flag = dataSource.readByte();
				result.props.setProp(220, BoolValue.of(flag == 1));
				break;
			}
			// Parses the referenced block into the same result and then continues with the outer
			// stream.
			case 0x46:
				readEmbedded(tableStream, dataSource.readInt(), result);
				break;
			case 0x49:
				result.index = dataSource.readInt();
				break;
			case 0x4b:
				result.flagA = dataSource.readByte() == 0x01;
				break;
			case 0x4c:
				result.flagB = dataSource.readByte() == 0x01;
				break;
			case 0x4d:
				applyTwoColorsFrom(dataSource, result.props, 213, 211, 212);
				break;
			case 0x4e:
				applyBorderValue(dataSource, result.props, 214);
				break;
			case 0x4f:
				applyBorderValue(dataSource, result.props, 216);
				break;
			case 0x50:
				applyBorderValue(dataSource, result.props, 215);
				break;
			case 0x51:
				applyBorderValue(dataSource, result.props, 217);
				break;
			case 0x52:
				applyBorderValue(dataSource, result.props, 218);
				break;
			case 0x5d:
				result.props.setProp(201, IntValue.of(dataSource.readShort()));
				break;
			case 0x5e:
				result.props.setProp(200, IntValue.of(dataSource.readShort()));
				break;
			case 0x60:
				result.props.setProp(202, IntValue.of(dataSource.readShort()));
				break;
			case 0x61:
				applyBinaryAlignment(dataSource, result.props);
				break;
			// Wraps the props table in a ListValue under 1804 and stores it under 296; the operand
			// is not read and is skipped by the final seek.
			case 0x64: {
				ListValue rprilList = new ListValue();
				rprilList.setProp(1804, new ObjectValue(result.props.getTable()));
				result.props.setProp(296, new ObjectValue(rprilList));
				break;
			}
			case 0x6B:
				readEmbedded(tableStream, dataSource.readInt(), result);
				break;
			// Stores a fixed string under 298. After skipping a byte and a short, four bytes are
			// decoded by DateTimeParts and formatted with two-digit fields, so month 3 becomes
			// "-03-" and minute 5 becomes ":05:00Z".
			case 0x6f: {
				String instructionU = "unknow";
				result.props.setProp(298, new StringValue(instructionU));
				dataSource.readByte();
				dataSource.readShort();
				byte[] tdd = dataSource.readBytes(4);
				DateTimeParts dateTime = new DateTimeParts(tdd, 0);
				String year = String.valueOf(dateTime.year);
				String month = String.valueOf(dateTime.month);
				String day = String.valueOf(dateTime.day);
				String hour = String.valueOf(dateTime.hour);
				String minute = String.valueOf(dateTime.minute);
				String auth = year + "-" + padNumber(month) + "-" + padNumber(day) + "T" + padNumber(hour) + ":"
						+ padNumber(minute) + ":00Z";
				result.props.setProp(297, new StringValue(auth));
				break;
			}
			default:
				dataSource.seek(Seek.Origin.current, sizeBlock);
				break;
			}

			// in case we don't process the whole of the sprm as above
			dataSource.seek(Seek.Origin.begin, sizeBlock + sprmPosition);
		}
	}

	/**
	 * Same as readShape, except the leading value is discarded unmapped, so 0 stays unset unless a
	 * later modifier sets it.
	 */
	public final ShapeRef readShapeAlt(StreamReader dataSource, StreamReader tableStream) throws IOException {
		ShapeRef result = new ShapeRef();
		if (dataSource.isEof()) {
			return result;
		}
		dataSource.readShort();
		readSection(dataSource, tableStream, result);
		return result;
	}

	/**
	 * Skips two leading bytes and applies the records with no style state, so only range targets
	 * are updated.
	 */
	public final void readRecords(StreamReader dataSource, StreamReader tableStream, PropRange range)
			throws IOException {
		dataSource.seek(Seek.Origin.current, 2L);
		applyRecords(dataSource, tableStream, range, null);
	}

	public final void applyRecords(StreamReader dataSource, StreamReader tableStream, PropRange range,
			StyleState styleState) throws IOException {
		// Once set, abort ends the loop after the current modifier.
		boolean abort = false;
		while (!dataSource.isEof() && !abort) {
			short sprm;
			sprm = dataSource.readShort();

			int sprmSizeCode = (sprm & 0xe000) >> 13;
			int size = sprmParamSize(dataSource, (byte) sprmSizeCode, sprm);
			byte sgc = (byte) ((sprm & 0x1c00) >> 10);
			// Group-5 modifiers go to applySprm. Re-seeking to the operand end afterwards keeps
			// the loop aligned when a handler returns early or reads only part of its operand.
			if (sgc == 5) {
				long position = dataSource.getPosition();
				applySprm(dataSource, size, sprm, range, styleState);
				dataSource.seek(Seek.Origin.begin, position + size);
				continue;
			}
			// Of group 1, only the two picture-pointer codes are acted on; the rest are skipped by
			// their size.
			if (sgc != 1) {
				dataSource.seek(Seek.Origin.current, size);
				continue;// not interested
			}
			long sizeProcessed = dataSource.getPosition();
			byte cch = (byte) (sprm & 0x01ff);
			// 0x6b stops the loop once its picture has been applied
			boolean jumpA = cch == 0x006b;
			boolean backPicIsInsideImage = cch == 0x0046;
			if (!jumpA && !backPicIsInsideImage) {
				dataSource.seek(Seek.Origin.current, size);
			} else {
				// The 4-byte operand is an offset into the table stream. The loaded block is run
				// through applyRecords again, with the same range and style state.
				int picLocation = dataSource.readInt();

				ByteBlock data = readPicture(tableStream, picLocation);
				if (data != null) {
					applyStreamRecords(data, tableStream, range, styleState);
				}
				if (jumpA) {
					abort = true;
				}
			}
			// The reader must end exactly at the operand end, which the assertion checks, before
			// it moves there.
			sizeProcessed += size;
			long possize = dataSource.getPosition();
			Assert.assertEquals(sizeProcessed, possize);
			dataSource.seek(Seek.Origin.begin, sizeProcessed);
		}
		// Runs at the end of every call, including the nested calls for loaded blocks. Each of the
		// first min(sourceGroups, groups) groups is filled from its source, and the source then
		// takes the group's style index; with 3 sources and 5 groups, only groups 0 to 2 are
		// touched.
		if (range != null) {
			int n = Math.min(range.sourceGroups.size(), range.groups.size());
			for (int i = 0; i < n; ++i) {
				PropertyGroup group = range.groups.get(i);
				PropertyGroup src = range.sourceGroups.get(i);
				group.copyFrom(src);
				src.setStyleIndex(group.getStyleIndex());
			}
		}
	}

	/**
	 * Indexed by the low three bits of a tab descriptor; index 5 maps to 1, and index 7 lies
	 * beyond the table, so applyListTable uses 1 for it.
	 */
	static int[] levelMap = { 1, 2, 3, 4, 5, 1, 6 };
}
