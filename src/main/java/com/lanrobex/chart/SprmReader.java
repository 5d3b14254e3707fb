/*
 * Decodes a run of property operations, each a 16-bit opcode followed by an operand whose size
 * sprmParamSize works out, into a ParsedProperties. Most opcodes store a value under an integer
 * property key; some set fields such as strike or outline directly. When the stream ends, those
 * toggle fields are merged with the parent table's stored values into the combined properties 115
 * and 114. parentTable is shared state overwritten by every readSprms call and read by the toggle
 * handling.
 */
package com.lanrobex.chart;

import android.util.SparseIntArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SprmReader extends SprmDecoder {
	/**
	 * Set at the start of each readSprms; when null, every toggle resolves against false and the
	 * merge starts from -1.
	 */
	ShapeListTable parentTable;
	boolean done = false;

	public SprmReader(DocContext docContext) {
		super(docContext);
	}

	/**
	 * 0 gives false, 1 true, 128 the old value and 129 its inverse; 0, 1 and 129 mark a change,
	 * while any other code returns false without marking one.
	 */
	private static boolean applyFlag(final int flag, boolean oldValue, final FlagHolder flagHolder) {
		switch (flag) {
		case 0:
			flagHolder.changed = true;
			return false;
		case 1:
			flagHolder.changed = true;
			return true;
		case 128:
			return oldValue;
		case 129:
			flagHolder.changed = true;
			return !oldValue;
		default:
			return false;
		}
	}

	/**
	 * Reads a 32-bit operand and stores it under the given key after converting it with toColor.
	 */
	private static void putBooleanProperty(final StreamReader stream, final int property, final PropertyList visitor)
			throws IOException {
		visitor.put(property, toColor(stream.readInt()));
	}

	/**
	 * 0 and 1 store FALSE and TRUE, 128 leaves the key untouched, 129 stores the inverse of the
	 * parent table's value; other codes store nothing.
	 */
	private void putToggleProperty(final StreamReader stream, final int property, final PropertyList visitor)
			throws IOException {
		short j = stream.readInt16();
		switch (j) {
		case 0:
			visitor.put(property, BoolValue.FALSE);
			return;
		case 1:
			visitor.put(property, BoolValue.TRUE);
			return;
		case 128:
			return;
		case 129:
			final boolean oldValue;
			if (this.parentTable != null) {
				PropertyList ret = (PropertyList) this.parentTable.getProperties();
				if (ret != null) {
					// The cast expects a BoolValue under this key; with no table, properties or
					// entry the old value is false, so 129 stores TRUE.
					BoolValue isBoldEntry = (BoolValue) ret.get(property);
					if (isBoldEntry != null) {
						oldValue = isBoldEntry.getValue();
					} else {
						oldValue = false;
					}
				} else {
					oldValue = false;
				}
			} else {
				oldValue = false;
			}
			visitor.put(property, BoolValue.of(!oldValue));
			return;
		}
	}

	/**
	 * Formats the four bytes DateTimeParts decodes as year-month-day T hour:minute with seconds
	 * fixed at 00Z; for example month 3, hour 9, minute 5 give "-03-" and "09:05:00Z".
	 */
	private String readDateTime(final StreamReader stream) throws IOException {
		DateTimeParts pr = new DateTimeParts(stream.readBytes(4), 0);
		String year = String.valueOf(pr.year);
		String month = String.valueOf(pr.month);
		String day = String.valueOf(pr.day);
		String hour = String.valueOf(pr.hour);
		String minute = String.valueOf(pr.minute);

		StringBuilder builder = new StringBuilder();
		builder.append(year);
		builder.append("-");
		builder.append(padTwoDigits(month));
		builder.append("-");
		builder.append(padTwoDigits(day));
		builder.append("T");
		builder.append(padTwoDigits(hour));
		builder.append(":");
		builder.append(padTwoDigits(minute));
		builder.append(":");
		builder.append("00Z");
		return builder.toString();
	}

	/**
	 * Parses the string back to a number and adds one leading zero only when it is below 10; the
	 * year is never passed through here.
	 */
	private static String padTwoDigits(String str) {
		int n = Integer.valueOf(str);
		String result;
		if (n < 10) {
			result = "0" + str;
		} else {
			result = str;
		}
		return result;
	}

	public final ParsedProperties readProperties(final StreamReader stream, final ShapeListTable table)
			throws IOException {
		final ParsedProperties v = new ParsedProperties();
		readSprms(stream, v, table);
		return v;
	}

	public final void readSprms(final StreamReader stream, final ParsedProperties visitor, final ShapeListTable table)
			throws IOException {
		this.parentTable = table;

		while (true) {
			if (!stream.atEnd()) {
				short opCode = stream.readShort();
				// The top three bits pick the operand size class and the low nine bits pick the
				// handler: opCode 0x2A0C gives class 1 and handler 12.
				int operandSize = sprmParamSize(stream, (byte) ((opCode & 0xE000) >> 13), opCode);
				// p is taken after sprmParamSize, so the seek below lands operandSize bytes past
				// it whether the handler read less, more or nothing, as for unknown opcodes.
				long p = stream.tell();
				switch (opCode & 0x1ff) {
				case 3:
					visitor.pictureLocation = stream.readInt();
					break;
				case 6:
					visitor.dataFlag = stream.readByte();
					break;
				case 9: {
					int ftcAscii = stream.readUShort();
					int chsTable = stream.readUShort();
					visitor.symbol = true;
					visitor.symbolChar = (char) chsTable;

					// document.get returns -1 for an unmapped id, and then neither property is
					// set.
					int idx = this.document.get(ftcAscii);
					if (idx != -1) {
						visitor.properties.put(100, IntValue.of(idx));
						visitor.properties.put(103, IntValue.of(idx));
					}
				}
					break;
				case 10:
					visitor.ole2 = stream.readByte() != 0;
					break;
				case 12: {
					final short sprmJC = stream.readInt16();
					visitor.properties.put(119, ShortValue.of(sprmJC));
				}
					break;
				case 62:
					// Bytes absent from OPCODE_MAP, including any negative byte, are stored as 1.
					visitor.properties.put(106, IntValue.of(OPCODE_MAP.get(stream.readByte(), 1)));
					break;
				case 64: {
					final int d3 = stream.readShort();
					visitor.properties.put(117, IntValue.of(d3));
				}
					break;
				case 69: {
					final int n = stream.readShort();
					visitor.properties.put(130, IntValue.of(n));
				}
					break;
				case 66: {
					final short type = stream.readInt16();
					// Within one run the first opcode 66 wins, but opcode 112 writes key 108
					// unconditionally, so the result depends on their order.
					if (visitor.properties.get(108) == null) {
						ByteArrayValue val;
						if (type == 0) {
							val = ByteArrayValue.EMPTY;
						} else {
							val = new ByteArrayValue(ShortValue.wrap(type));
						}
						visitor.properties.put(108, val);
					}
				}
					break;
				case 67: {
					final int valueSpid = stream.readUShort();
					visitor.properties.put(107, IntValue.of(valueSpid));
				}
					break;
				case 48: {
					final int originSpid = stream.readUShort();
					// The break inside the block leaves the switch early; the operand seek below
					// still runs.
					int id = this.document.indexOf(originSpid);
					if (id == -1) {
						break;
					}
					visitor.properties.put(0, IntValue.of(id));
				}
					break;
				case 72: {
					int n = stream.readInt16();
					visitor.properties.put(112, IntValue.of(n));
				}
					break;
				case 80: {
					int idx = this.document.get(stream.readUShort());
					if (idx != -1) {
						visitor.properties.put(102, IntValue.of(idx));
					}
				}
					break;
				case 94: {
					int idx = this.document.get(stream.readUShort());
					if (idx != -1) {
						visitor.properties.put(101, IntValue.of(idx));
					}
				}
					break;
				case 79: {
					int idx = this.document.get(stream.readUShort());
					if (idx != -1) {
						visitor.properties.put(100, IntValue.of(idx));
					}
					break;
				}
				case 2:
					putToggleProperty(stream, 116, visitor.properties);
					break;
				case 4: {
					final String styleId = "unknow";
					visitor.properties.put(1811, new StringValue(styleId));
				}
					break;
				case 5: {
					visitor.properties.put(1813, new StringValue(this.readDateTime(stream)));
				}
					break;

				case 21:
					visitor.properties.put(134, IntValue.of(stream.readInt()));
					break;
				case 22:
					visitor.properties.put(135, IntValue.of(stream.readInt()));
					break;
				case 23:
					visitor.properties.put(136, IntValue.of(stream.readInt()));
					break;
				case 59:
					putToggleProperty(stream, 128, visitor.properties);
					break;
				// Stores a copy of the properties gathered so far, so later opcodes in the run are
				// missing from it; the operand is not read and the seek skips it.
				case 0x83: {
					final ListValue v = new ListValue();
					v.put(1805, new ObjectValue(visitor.properties.copy()));
					visitor.properties.put(138, new ObjectValue(v));
					break;
				}

				case 60:
					putToggleProperty(stream, 116, visitor.properties);
					break;
				case 0x89: {
					final String styleId = "unknow";
					visitor.properties.put(198, new StringValue(styleId));
					// A byte and a short are read and discarded before the four date bytes.
					stream.readByte();
					stream.readShort();
					visitor.properties.put(197, new StringValue(this.readDateTime(stream)));
				}
					break;
				case 99: {
					final String styleId = "unknow";
					visitor.properties.put(1810, new StringValue(styleId));
				}
					break;
				case 100: {
					visitor.properties.put(1812, new StringValue(this.readDateTime(stream)));
				}
					break;
				case 53:
					putToggleProperty(stream, 105, visitor.properties);
					break;
				case 54:
					putToggleProperty(stream, 104, visitor.properties);
					break;

				case 55:
					// Strike, outline, shadow, double strike, imprint and emboss keep their raw
					// codes until the merge after the loop.
					visitor.strike = stream.readInt16();
					break;
				case 56:
					visitor.outline = stream.readInt16();
					break;
				case 57:
					visitor.shadow = stream.readInt16();
					break;
				case 58:
					putToggleProperty(stream, 127, visitor.properties);
					break;

				case 81: {
					final int iStyleId = this.document.get(stream.readUShort());
					if (iStyleId != -1) {
						visitor.properties.put(103, IntValue.of(iStyleId));
					}
					break;
				}
				case 82: {
					final int d = stream.readShort();
					visitor.properties.put(129, IntValue.of(d));
				}
					break;
				case 83:
					visitor.doubleStrike = stream.readInt16();
					break;
				case 84: {
					visitor.imprint = stream.readInt16();
					break;
				}
				case 87: {
					final byte[] array = new byte[7];
					stream.readFully(array);
					final List<Byte> l = new ArrayList<Byte>();
					for (int i = 0; i < array.length; ++i) {
						l.add(array[i]);
					}
					visitor.properties.put(137, new ListWrapper<Byte>(l));
					break;
				}
				case 88:
					visitor.emboss = stream.readInt16();
					break;
				case 90:
					putToggleProperty(stream, 123, visitor.properties);
					break;
				case 119:
					putBooleanProperty(stream, 113, visitor.properties);
					break;
				case 112:
					putBooleanProperty(stream, 108, visitor.properties);
					break;
				case 101:
					applyBorder(stream, visitor.properties, 120);
					break;
				case 102:
					applyColor(stream, visitor.properties, 111, 110, 109);
					break;
				case 113:
					applyTwoColorsFrom(stream, visitor.properties, 111, 110, 109);
					break;
				case 114:
					applyBorderValue(stream, visitor.properties, 120);
					break;
				case 1:
					putToggleProperty(stream, 132, visitor.properties);
					break;
				case 0:
					putToggleProperty(stream, 131, visitor.properties);
					break;

				default:
					break;
				}

				stream.seek(Seek.Origin.begin, p + operandSize);
				continue;
			}

			// Combine the collected toggles with the parent's values into properties 115 and 114.
			int effect = -1;
			if (this.parentTable != null) {
				effect = ((PropertyList) this.parentTable.getProperties()).getInt(115, -1);
			}
			FlagHolder effectChange = new FlagHolder();
			effectChange.changed = false;
			boolean outline = applyFlag(visitor.outline, effect == 4 || effect == 5, effectChange);
			boolean shadow = applyFlag(visitor.shadow, effect == 1 || effect == 5, effectChange);
			boolean imprint = applyFlag(visitor.imprint, effect == 3, effectChange);
			boolean emboss = applyFlag(visitor.emboss, effect == 2, effectChange);
			// One holder covers all four flags, so a change to any one rewrites 115. For example,
			// parent effect 5, outline 129 and shadow 128 give outline false and shadow true, so
			// 115 becomes 1.
			if (effectChange.changed) {
				int value;
				if (outline && shadow) {
					value = 5;
				} else if (outline) {
					value = 4;
				} else if (shadow) {
					value = 1;
				} else if (imprint) {
					value = 3;
				} else if (emboss) {
					value = 2;
				} else {
					value = 0;
				}
				visitor.properties.put(115, IntValue.of(value));
			}

			int strikeMode = -1;
			if (this.parentTable != null) {
				strikeMode = ((PropertyList) this.parentTable.getProperties()).getInt(114, -1);
			}
			FlagHolder strikeChange = new FlagHolder();
			strikeChange.changed = false;
			boolean strike = applyFlag(visitor.strike, strikeMode == 1, strikeChange);
			boolean doubleStrike = applyFlag(visitor.doubleStrike, strikeMode == 2, strikeChange);
			// Strike outranks double strike: parent 114 of 2, strike 1 and double strike 128 leave
			// both true, so 114 becomes 1.
			if (strikeChange.changed) {
				int value;
				if (strike) {
					value = 1;
				} else if (doubleStrike) {
					value = 2;
				} else {
					value = 0;
				}
				visitor.properties.put(114, IntValue.of(value));
			}
			return;
		}
	}

	/**
	 * Passes null instead of its table argument, so toggles resolve as if no parent table existed.
	 */
	public final ParsedProperties readPropertiesNoTable(final StreamReader stream, final ShapeListTable table)
			throws IOException {
		final ParsedProperties v = new ParsedProperties();
		readSprms(stream, v, null);
		return v;
	}

	/**
	 * Translates the byte operand of opcode 62 into the value stored under property 106; keys not
	 * listed give 1.
	 */
	static final SparseIntArray OPCODE_MAP = new SparseIntArray();

	static {
		OPCODE_MAP.append(0, 0);
		OPCODE_MAP.append(1, 1);
		OPCODE_MAP.append(2, 17);
		OPCODE_MAP.append(3, 2);
		OPCODE_MAP.append(4, 4);
		OPCODE_MAP.append(6, 3);
		OPCODE_MAP.append(7, 5);
		OPCODE_MAP.append(9, 6);
		OPCODE_MAP.append(10, 7);
		OPCODE_MAP.append(11, 9);
		OPCODE_MAP.append(20, 16);
		OPCODE_MAP.append(23, 14);
		OPCODE_MAP.append(25, 13);
		OPCODE_MAP.append(26, 12);
		OPCODE_MAP.append(27, 11);
		OPCODE_MAP.append(39, 8);
		OPCODE_MAP.append(43, 10);
		OPCODE_MAP.append(55, 15);
	}
}
