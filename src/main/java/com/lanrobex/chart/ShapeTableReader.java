/*
 * Reads a table of shape records from the table stream: a header, then cShape slots, each a
 * size-prefixed record or an empty slot. For every record the raw header words are kept as a
 * ShapeRecord keyed by slot index, and a shape object is chosen by the low four bits of kindWord,
 * named, and given any optional property or format blocks that follow. Each shape is registered
 * with the context's registry, and idMap links the slot index to the returned id. A second pass
 * then turns slot-index references into registry ids through mapId and applies flag bits, so it
 * can only run once every slot is registered. readShapes must run before lookupIndex, getRoot or
 * getShape return anything.
 */
package com.lanrobex.chart;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.IOException;

public final class ShapeTableReader {
	/**
	 * Maps slot index to registry id, appended in rising slot order and only for slots that hold a
	 * record; mapId and lookupIndex both read it.
	 */
	protected SparseIntArray idMap = new SparseIntArray();

	/**
	 * Raw fixed words of one record, kept until the second pass in readShapes decodes them with
	 * the static masks below through BitMask.getValue.
	 */
	public static final class ShapeRecord {
		public static BitMask fillMaskHi = BitMaskFactory.getInstance(0xfff0);

		public static BitMask bit2Mask = BitMaskFactory.getInstance(0x0004);

		public static BitMask bit0Mask = BitMaskFactory.getInstance(0x0001);

		public static BitMask bit3Mask = BitMaskFactory.getInstance(0x0008);

		public static BitMask bit12Mask = BitMaskFactory.getInstance(0x1000);

		public static BitMask bit14Mask = BitMaskFactory.getInstance(0x4000);

		public static BitMask bit1Mask = BitMaskFactory.getInstance(0x0002);

		public static BitMask bit10Mask = BitMaskFactory.getInstance(0x0400);

		public static BitMask bit13Mask = BitMaskFactory.getInstance(0x2000);

		public static BitMask bit9Mask = BitMaskFactory.getInstance(0x0200);

		public static BitMask bit15Mask = BitMaskFactory.getInstance(0x8000);

		public static BitMask bit7Mask = BitMaskFactory.getInstance(0x0080);

		public static BitMask bit6Mask = BitMaskFactory.getInstance(0x0040);

		public static BitMask bit4Mask = BitMaskFactory.getInstance(0x0010);

		public static BitMask bit5Mask = BitMaskFactory.getInstance(0x0020);

		public static BitMask bit12Flag = BitMaskFactory.getInstance(0x1000);

		public static BitMask bit14to15Mask = BitMaskFactory.getInstance(0xe000);

		public static BitMask bit12MaskAlt = BitMaskFactory.getInstance(0x1000);

		public static BitMask bit8Mask = BitMaskFactory.getInstance(0x0100);

		public static BitMask bit14and15Mask = BitMaskFactory.getInstance(0xe000);

		public static BitMask bit11Mask = BitMaskFactory.getInstance(0x0800);

		public static BitMask mask65520 = BitMaskFactory.getInstance(0xfff0);

		public static BitMask low3Mask = BitMaskFactory.getInstance(0x0007);

		public static BitMask low12Mask = BitMaskFactory.getInstance(0x0fff);

		public static BitMask high12Mask = BitMaskFactory.getInstance(0xfff0);

		public static BitMask low4Mask = BitMaskFactory.getInstance(0x000f);

		public static BitMask low12MaskAlt = BitMaskFactory.getInstance(0x0fff);

		public static BitMask low4MaskAlt = BitMaskFactory.getInstance(0x000f);

		public static BitMask bit3MaskAlt = BitMaskFactory.getInstance(0x0008);

		public short offsetWord;
		public short idWord;
		public short kindWord;
		public short nextWord;
		public short flagWord;
		public short linkWord;
		public short priorityWord;
		/**
		 * linkWord, extendedData and priorityWord are read only when wordVersion is above 10;
		 * otherwise they stay 0, so priority becomes 0 and the link lookup runs mapId(0).
		 */
		public int extendedData;
	}

	/**
	 * shapeRecords is keyed by slot index, shapesById by registry id; the two key spaces differ
	 * and idMap joins them.
	 */
	protected SparseArray<ShapeRecord> shapeRecords = new SparseArray<ShapeRecord>();
	protected SparseArray<ShapeBase> shapesById = new SparseArray<ShapeBase>();
	protected ShapeContainer rootContainer;

	protected ShapeBase masterShape;
	protected ShapeBase noteShape;
	protected ShapeBase mainShape;

	private int wordVersion;
	private int mainDocSize;
	private int cbFileInfo;
	private int cbMisc;
	private int spaCount;
	private int cbOffset;
	private int[] reservedValues;

	private SprmReader sprmReader;
	private SprmApplier shapeReader;
	private DocContext context;

	public final void readShapes(WordStream tableStream, WordStream dataStream, DocContext docContext) throws IOException {
		this.context = docContext;
		this.shapeReader = new SprmApplier(this.context);
		this.sprmReader = new SprmReader(docContext);
		// mainDocSize sets how far the header seek below moves; wordVersion is both a version test
		// (above 10) and the length of each record's fixed part.
		mainDocSize = tableStream.readShort();
		short cShape = tableStream.readShort();
		wordVersion = tableStream.readShort();
		cbFileInfo = tableStream.readShort();
		cbOffset = tableStream.readShort();
		spaCount = tableStream.readShort();
		cbMisc = tableStream.readShort();
		reservedValues = new int[3];
		reservedValues[0] = tableStream.readShort();
		reservedValues[1] = tableStream.readShort();
		reservedValues[2] = tableStream.readShort();

		// skip the rest of the header after the 18 bytes read above
		tableStream.seek(Seek.Origin.current, mainDocSize - 18);

		// Every record is preceded by its size; empty slots have no record.
		ShapeRecord sr;

		for (int i = 0; i < cShape; i++) {
			int recordSize = tableStream.readShort();
			// A slot with size zero or less gets no entry in shapeRecords, shapesById or idMap, so
			// mapId on its index returns -1.
			if (recordSize <= 0)
				continue;

			// Both positions sit just after the size short: the header start plus recordSize finds
			// the next record however much the switch read, and the data start plus wordVersion
			// finds the name length.
			long shapeHeaderStart = tableStream.position;
			long shapeDataStart = tableStream.position;
			sr = new ShapeRecord();
			this.shapeRecords.append(i, sr);

			sr.idWord = tableStream.readShort();
			sr.kindWord = tableStream.readShort();
			sr.nextWord = tableStream.readShort();
			sr.offsetWord = tableStream.readShort();
			sr.flagWord = tableStream.readShort();
			if (wordVersion > 10) {
				sr.linkWord = tableStream.readShort();
				sr.extendedData = tableStream.readInt();
				sr.priorityWord = tableStream.readShort();
			}

			// skip to the end of the fixed part and read the name
			tableStream.seek(Seek.Origin.begin, shapeDataStart + wordVersion);
			// The name length counts UTF-16 code units, hence the doubling to bytes; a negative
			// count throws FileFormatException.
			int byteCount = tableStream.readShort();
			if (byteCount < 0) {
				throw new FileFormatException();
			}
			String sName = tableStream.readString(byteCount * 2, "UTF-16LE");

			ShapeBase shape;

			// The low four bits of nextWord count the optional size-prefixed blocks after the
			// name; each branch reads blocks in a fixed order and decrements per block. For
			// example nextWord 0x0012 gives 2, so a kind 1 shape reads a format block and then a
			// property block.
			int shapeContainerCount = ShapeRecord.low4Mask.getValue(sr.nextWord);
			// Kinds 1 to 4 build a container, list table, group or item; any other value throws
			// FileFormatException.
			int type = ShapeRecord.low4MaskAlt.getValue(sr.kindWord);
			switch (type) {
			case 1:
				shape = new ShapeContainer();
				ShapeContainer sc = (ShapeContainer) shape;
				if (shapeContainerCount > 0) {
					short cpDGG = tableStream.readShort();
					// The limit stops the nested reader at the block end and is cleared right
					// after; an odd length is followed by one pad byte, so cpDGG 7 reads 7 bytes
					// and skips 1, leaving the next length short word-aligned.
					tableStream.setLimit(tableStream.position + cpDGG);

					ParsedFormat dggContainer = this.shapeReader.readDocProps(tableStream, dataStream);

					tableStream.clearLimit();

					if ((cpDGG & 0x1) == 0x1) {
						tableStream.seek(Seek.Origin.current, 1L);
					}

					sc.setFormat(dggContainer.format);

					shapeContainerCount--;

					if (shapeContainerCount > 0) {
						short cpShape = tableStream.readShort();
						long shapePos = tableStream.position;
						tableStream.setLimit(shapePos + cpShape);
						ParsedProperties ps = sprmReader.readPropertiesNoTable(tableStream, null);
						tableStream.clearLimit();
						if ((cpShape & 0x1) == 0x1) {
							tableStream.seek(Seek.Origin.current, 1L);
						}

						sc.setProperties(ps.properties);
					}
				}

				break;
			case 2:
				shape = new ShapeListTable();
				ShapeListTable sct = (ShapeListTable) shape;
				if (shapeContainerCount > 0) {
					short cpShape = tableStream.readShort();
					tableStream.setLimit(tableStream.position + cpShape);
					ParsedProperties ps = sprmReader.readPropertiesNoTable(tableStream, null);
					tableStream.clearLimit();
					if ((cpShape & 0x1) == 0x1) {
						tableStream.seek(Seek.Origin.current, 1L);
					}

					sct.setProperties(ps.properties);
				}
				break;
			case 3: {
				shape  = new ShapeGroup();
				ShapeGroup group = (ShapeGroup)shape;
				if(shapeContainerCount > 0) {
					short cpSpContainer = tableStream.readShort();
					tableStream.setLimit(tableStream.position + cpSpContainer);
					// Group records are fed through a ShapeGroupSink wrapping this group, so they
					// land on the group itself.
					ShapeGroupSink container = new ShapeGroupSink(group);
					this.shapeReader.applyRecords(tableStream, dataStream, null, container);

					tableStream.clearLimit();
					if ((cpSpContainer & 0x1) == 0x1) {
						tableStream.seek(Seek.Origin.current, 1L);
					}

					shapeContainerCount--;
					if(shapeContainerCount > 0) {
						short cpAnchor0 = tableStream.readShort();
						tableStream.setLimit(tableStream.position + cpAnchor0);
						ParsedFormat containerGroup = this.shapeReader.readDocProps(tableStream, dataStream);

						tableStream.clearLimit();
						if ((cpAnchor0 & 0x1) == 0x1) {
							tableStream.seek(Seek.Origin.current, 1L);
						}

						shapeContainerCount--;
						if(shapeContainerCount > 0) {
							short cpAnchor1 = tableStream.readShort();
							tableStream.setLimit(tableStream.position + cpAnchor1);
							ParsedProperties ps = sprmReader.readPropertiesNoTable(tableStream, null);

							tableStream.clearLimit();
							if ((cpAnchor1 & 0x1) == 0x1) {
								tableStream.seek(Seek.Origin.current, 1L);
							}

							// The entry is created only if the group has none yet, then receives
							// both the property block and the format block read just above.
							ShapeGroup.Entry entry = group.getEntry();
							if (entry == null) {
								entry = new ShapeGroup.Entry();
								group.setEntry(entry);
							}
							entry.setProperties(ps.properties);
							entry.setFormat(containerGroup.format);
						}
					}
				}

			} break;
			case 4: {
				shape = new ShapeItem();
				ShapeItem item = (ShapeItem) shape;
				if (shapeContainerCount > 0) {
					short cpItem = tableStream.readShort();
					tableStream.setLimit(tableStream.position + cpItem);
					ParsedFormat itemFormat = this.shapeReader.readDocProps(tableStream, dataStream);
					tableStream.clearLimit();
					if ((cpItem & 0x1) == 0x1) {
						tableStream.seek(Seek.Origin.current, 1L);
					}

					item.setFormat(itemFormat.format);
				}
			} break;
			default:
				throw new FileFormatException();
			}

			// Ids 0, 65, 105 and 107 are marked default here; the second pass stores the same four
			// in rootContainer, masterShape, noteShape and mainShape.
			int shapeType = ShapeRecord.low12MaskAlt.getValue(sr.idWord);
			if (shapeType == 0
					|| shapeType == 65
					|| shapeType == 105
					|| shapeType == 107) {
				shape.setDefault(true);

			}
			shape.setName(sName);
            int shapeId = this.context.getRegistry().add(shape);
            this.shapesById.append(shapeId, shape);
            this.idMap.append(i,shapeId);
			// Seeking from the header start skips any bytes the branches above left unread.
			tableStream.seek(Seek.Origin.begin, shapeHeaderStart + recordSize);
		}
        // Runs after every slot is registered, because base, link and next references may name
        // slots that come later in the table.
        for (int i=0;i<this.idMap.size();i++) {
            int key = this.idMap.keyAt(i);
            int value = this.idMap.valueAt(i);
            ShapeBase shapeBase = this.shapesById.get(value);
            ShapeRecord shapeRecord = this.shapeRecords.get(key);
            shapeBase.setAutoUpdate((ShapeRecord.bit0Mask.getValue(shapeRecord.flagWord)==1));

            int nextShape = ShapeRecord.fillMaskHi.getValue(shapeRecord.kindWord);
            // The bits of kindWord under 0xfff0 name a slot index; mapId turns it into a registry
            // id or -1.
            shapeBase.setBaseId(mapId(nextShape));

            if(shapeBase instanceof ShapeListTable) {
                // linkWord is only read for versions above 10, so in older tables this lookup
                // always uses 0.
                int childrenList = ShapeRecord.low12Mask.getValue(shapeRecord.linkWord);
                childrenList = mapId(childrenList);
                ((ShapeListTable) shapeBase).setLinkId(childrenList);
            }

            if(shapeBase instanceof ShapeContainer) {
                int nextTexbox = ShapeRecord.high12Mask.getValue(shapeRecord.nextWord);
                nextTexbox = mapId(nextTexbox);
                ((ShapeContainer) shapeBase).setNextId(nextTexbox);
            }

            int t = ShapeRecord.low12MaskAlt.getValue(shapeRecord.idWord);
            // 4094 marks the shape custom and matches no case below, so such shapes fill none of
            // the four special fields.
            shapeBase.setCustom(t==4094);
            switch (t) {
                case 0:
                    // The cast needs the record with id 0 to be of kind 1; any other kind throws
                    // ClassCastException here.
                    this.rootContainer = (ShapeContainer) shapeBase;
                    break;
                case 65:
                    this.masterShape = shapeBase;
                    break;
                case 105:
                    this.noteShape = shapeBase;
                    break;
                case 107:
                    this.mainShape = shapeBase;
                    break;
            }
            // Bit 1 of flagWord sets hidden, bit 9 locked and bit 8 semi-hidden; bit 0 set
            // auto-update above.
            shapeBase.setHidden(ShapeRecord.bit1Mask.getValue(shapeRecord.flagWord)==1);
            shapeBase.setLocked(ShapeRecord.bit9Mask.getValue(shapeRecord.flagWord)==1);
            shapeBase.setSemiHidden((ShapeRecord.bit8Mask.getValue(shapeRecord.flagWord) == 1));

            if(ShapeRecord.bit12Flag.getValue(shapeRecord.flagWord)==1) {
                // Property 1207 is written only when bit 12 is set; otherwise it stays absent
                // rather than false.
                shapeBase.put(1207, BoolValue.TRUE);
            }
            int priority = ShapeRecord.mask65520.getValue(shapeRecord.priorityWord);
            shapeBase.setPriority(priority);

        }
	}

	// 0xFFF marks "no reference"
	private int mapId(int containerId) {
		// Unknown or empty slot indexes also give -1, so callers see the same value for no
		// reference and a dangling one.
		return containerId != 0xFFF ? this.idMap.get(containerId, -1) : -1;
	}



	/**
	 * Takes a slot index and returns its registry id, or -1 if that slot had no record.
	 */
	public final int lookupIndex(int id) {
		return idMap.get(id, -1);
	}

	public final ShapeContainer getRoot() {
		return rootContainer;
	}

	/**
	 * Keyed by registry id, not slot index; returns null for an id this reader did not register.
	 */
	public final ShapeBase getShape(int id) {
		return shapesById.get(id);
	}

}
