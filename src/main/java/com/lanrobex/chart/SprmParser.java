/*
 * Decodes a run of property instructions from a stream into a property sink. parse reads each
 * 2-byte instruction, asks the base class for its operand size, lets applySprm read and store the
 * operand, then seeks to the recorded start plus that size. Tab stop operands are collected in a
 * per-call TabContext and turned into one tab stop list at the end.
 */
package com.lanrobex.chart;

import android.util.SparseIntArray;

import java.io.IOException;
import java.util.ArrayList;

public final class SprmParser extends SprmDecoder {

    /**
     * Keys 0 to 4 are appended in ascending order; other operands fall back to 2 in case 9.
     */
    protected SparseIntArray  opcodeMap = new SparseIntArray();
    
    public SprmParser(DocContext document) {
        super(document);
        
        // operand lookup for opcode 9
        opcodeMap.append(0 , 2);
        opcodeMap.append(1 , 1);
        opcodeMap.append(2 , 0);
        opcodeMap.append(3 , 3);
        opcodeMap.append(4 , 4);
    }

    /**
     * Applies one property operation to the sink or the tab stop lists of the context.
     */
    private void applySprm( StreamReader stream,
    		short sprm,
    		TabContext context
                          ) throws IOException {
        PropertySink sink = context.sink;
        int val = 0;

        // Keeps the low 9 bits, so instruction 0x600B selects case 11.
        byte sgc = (byte)(sprm & 0x01ff );

        switch (sgc) {

            case 3: 
            {
	            short itab = stream.readUnsignedByte();
				val = stream.readUnsignedShort();
    
	            if ((itab > 43)
	                || (val < 718)) {
	                // out of range: ignored
	                break;
	            }
	            // Grows both lists so index itab exists, filling gaps with position -1 and value
	            // 0.
	            context.ensureCapacity(itab);
	
	            context.tabPositions.set(itab, val);
	            break;
            }
            case 4:
            {
	            short itab = stream.readUnsignedByte();
				val = stream.readUnsignedShort();
				
	            // Values have no lower bound here, unlike positions in case 3.
	            if (itab > 43) {
	                // out of range: ignored
	                break;
	            }
	
	            context.ensureCapacity(itab);
	
	            context.tabValues.set(itab, val);
	            break;
            }

            case 5:
                sink.put(318, BoolValue.valueOf(stream.readUnsignedByte() != 0));
                break;

            case 9:
                sink.put(300, IntValue.valueOf(opcodeMap.get(stream.readUnsignedByte(), 2)));
                break;

            case 10:
                sink.put(325, BoolValue.valueOf(stream.readUnsignedByte() != 0));
                break;

            case 11:
                // Stored one higher than read, so 0 becomes 1.
                sink.put(312, IntValue.valueOf(stream.readUnsignedShort() + 1));
                break;

            case 12:
                sink.put(313, IntValue.valueOf(stream.readUnsignedShort()));
                break;

            case 23:
                sink.put(310, IntValue.valueOf(stream.readUnsignedShort()));
                break;
            case 24:
                sink.put(309, IntValue.valueOf(stream.readUnsignedShort()));
                break;
            case 25:
                sink.put(314, BoolValue.valueOf(stream.readUnsignedByte() != 0));
                break;

            case 29:
                // Stores 1 only for an operand of 2, else 0.
                short ddsal = stream.readUnsignedByte();
                sink.put(301, IntValue.valueOf(((ddsal == 2)? 1 : 0)));
                break;
            
            case 31:
                sink.put(303, IntValue.valueOf(stream.readUnsignedShort()));
                break;
            case 32:
                sink.put(302, IntValue.valueOf(stream.readUnsignedShort()));
                break;
            case 33:
                sink.put(306, IntValue.valueOf(stream.readUnsignedShort()));
                break;
            case 34:
                sink.put(307, IntValue.valueOf(stream.readUnsignedShort()));
                break;
            case 35:
                // Cases 35 and 36 read signed shorts; the neighbouring cases read unsigned ones.
                sink.put(304, IntValue.valueOf(stream.readShort()));
                break;
            case 36:
                sink.put(305, IntValue.valueOf(stream.readShort()));
                break;
            case 37:
                sink.put(308, IntValue.valueOf(stream.readUnsignedShort()));
                break;

            case 68:
                sink.put(311, IntValue.valueOf(stream.readInt()));
                break;

            // Reads nothing; parse still skips the operand by its size.
            default:
                break;
        }
    }

    public final void parse(StreamReader stream, PropertySink sink) throws IOException {

    	TabContext context = new TabContext(sink);
        while (!(stream.isAtEnd())) {
            // read instruction
            short spra = stream.readShort();

            // The group code is the top 3 bits; 0x600B gives 3, so 4 operand bytes.
            byte sgc = (byte)(( short ) ((spra & 0xe000) >> 13));
            int sprmParamSize = sprmParamSize(stream ,sgc , spra);

            // Taken after sprmParamSize, so for group 6 it points past the length byte.
            long filePos = stream.getPosition();

            applySprm(stream, spra, context);

            // Seeking from the saved start keeps the stream on the next instruction however many
            // bytes applySprm read; for 0x600B, case 11 reads 2 bytes and the other 2 are skipped
            // here.
            stream.seek(Seek.Origin.begin, filePos + (sprmParamSize));
        }

        // The lists exist only if a tab operation was in range; positions and values pair by
        // index, with unset slots keeping -1 and 0.
        if(context.tabPositions != null ){
            ArrayList<TabStop> tabstops = new ArrayList<TabStop>();
            int len = context.tabPositions.size();
            for (int i = 0; i < len; i++) {
                tabstops.add(new TabStop(context.tabPositions.get(i), context.tabValues
                        .get(i)));
            }
            TabStops tbds = new TabStops(tabstops);
            context.sink.put(317, tbds);
        }
    }

    /**
     * Per-call state: the sink and two parallel lists created on first use and kept the same
     * length.
     */
    static final class TabContext {

        public PropertySink sink;
        public IntList      tabPositions;
        public IntList      tabValues;

        public TabContext(PropertySink sink) {
            this.sink = sink;
        }

        /**
         * For size 2 on fresh lists, both end with three entries, positions all -1.
         */
        void ensureCapacity(int size) {
            if (tabPositions == null) {
                tabPositions = new IntList();
                tabValues = new IntList();
            }
            while (tabPositions.size() <= size) {
                tabPositions.add(-1);
                tabValues.add(0);
            }
        }
    }
}
