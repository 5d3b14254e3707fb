/*
 * Shared helpers for property decoders: they turn packed int and short values into color, border
 * and number values and store them in a property map under caller-given keys. The stream variants
 * read the raw bytes first and then reuse the int or short forms, and sprmParamSize tells a caller
 * how many operand bytes follow an instruction so it can skip them.
 */
package com.lanrobex.chart;

import java.io.IOException;

/**
 * Base class for SPRM decoders, with helpers that convert common property values
 * (colors, borders) and put them into a property map.
 */
public class SprmDecoder {

    DocContext document;

    public SprmDecoder(DocContext document) {
        this.document = document;
    }

    /**
     * Returns DEFAULT when the top byte is all ones; otherwise forces that byte to all ones and
     * swaps the low and third bytes, so 0x00112233 becomes 0xff332211.
     */
    public static ByteArrayValue toColor(int input) {

    	int Alpha_MASK = 0x00000000ff000000;
    	
    	if ((input & ~0x00ffffff) == Alpha_MASK) {
    		
    		return ByteArrayValue.DEFAULT;
    	}
    	else {
    		
            return new ByteArrayValue(Alpha_MASK |  ((input & 0x00ff00) | ((input & 0xff) << 16)) | ((input & 0xff0000) >> 16));
    	}
    }

    /**
     * The low byte is the width, bits 8 to 15 the type and bits 16 to 23 the third value, so
     * 0x00030201 gives type 2 and width 1.
     */
    public static BorderValue toBorder(int brcIn) {
        if (( brcIn == -1 ) || ( brcIn == 0) ) {
        	
            return BorderValue.NONE;
        }

        short type = ( short ) ((brcIn >> 8) & 0xff);
        BorderValue file = BorderValue.create(type < 0 ? 1 : (int) type, ( short ) (brcIn & 0xff),
                                  ShortValue.valueOf(( short ) ((brcIn >> 16) & 0xff)));

        return file;
    }

    public static void applyTwoColors( int brcTop,
                                      int brcLeft,
                                      short dxpLineWidth,
                                      PropertyMap props,
                                      int prop,
                                      int color1,
                                      int color2) {
        props.put(prop, IntValue.valueOf(dxpLineWidth));
        props.put(color1, toColor(brcTop));
        props.put(color2, toColor(brcLeft));
    }

    /**
     * Splits rgb into 5, 5 and 6 bit fields; when all are at their maximum, that is rgb is 0xffff,
     * only the color key is set, to 0.
     */
    public static void applyColor(short rgb,
                                  PropertyMap props,
                                  int color,
                                  int cv,
                                  int cv2) {
        int red = rgb & 0x001f;
        int green = (rgb >> 5) & 0x001f;
        int blue = (rgb >> 10) & 0x003f;
        if (red == 31 && green == 31 && blue == 63) {
            props.put(color, IntValue.valueOf(0));
            return;
        }

        props.put(color, IntValue.valueOf(blue));
        props.put(cv, ShortValue.valueOf(red));
        props.put(cv2, ShortValue.valueOf(green));
    }

    /**
     * Group codes 0 and 1 take one byte, 2, 4 and 5 take two, 3 takes four and 7 takes three; code
     * 6 reads its length from the next byte, consuming it.
     */
    protected int sprmParamSize( StreamReader stream, byte sgc, short nBytes ) throws IOException {
        int nSize = 0;
        switch (sgc) {
            case 0:
                nSize = 1;
                break;
            case 1:
                nSize = 1;
                break;  
            case 2:
                nSize = 2;
                break; 
            case 3:
                nSize = 4;
                break;            
            case 4:
                nSize = 2;
                break;
            case 5:
                nSize = 2;
                break;
            case 6:
                nSize = stream.readUnsignedByte();
                break;
            case 7:
                nSize = 3;
                break;            
            default:
                throw new DocumentException("Unknow sprm parameters size : 0");
        }
        return nSize;
    }

    /**
     * A null from readBorder puts nothing, while NONE is stored.
     */
    protected final void applyBorderValue(StreamReader stream, PropertyMap props, int key) throws IOException {
        BorderValue data = readBorder(stream);
        if (data != null) {
            props.put(key, data);
        }
    }

    /**
     * Unlike applyBorderValue, a NONE result is not stored.
     */
    protected static void applyBorder(StreamReader stream, PropertyMap props, int key) throws IOException {
        BorderValue data = toBorder(stream.readInt());
        if (data != BorderValue.NONE) {
            props.put(key, data);
        }
    }

    protected static void applyColor(StreamReader stream, PropertyMap props, int val1, int val2, int val3) throws IOException {
        short rgb = stream.readShort();
        applyColor(rgb, props, val1, val2, val3);
    }

    /**
     * Reads 10 bytes: two ints, then a short.
     */
    protected static void applyTwoColorsFrom(StreamReader stream,
                                 PropertyMap props,
                                 int val1,
                                 int val2,
                                 int val3) throws IOException {
        int brcTop = stream.readInt();
        int brcLeft = stream.readInt();
        short dxpLineWidth = stream.readShort();
        applyTwoColors(brcTop, brcLeft, dxpLineWidth, props, val1, val2, val3);
    }

    /**
     * Reads 8 bytes, a color int then a line int; all bits set in line gives NONE and type 255
     * gives null.
     */
    @SuppressWarnings("cast")
    protected static BorderValue readBorder(StreamReader stream) throws IOException {

        int brcTop = stream.readInt();
        int line = stream.readInt();
        if( line == (int) -1){
            return BorderValue.NONE;
        }
        short dwBorder = (short)(line & 0xff);

        short type = (short)((line >> 8) & 0xff);
        // widths of types from 64 on are stored in units eight times larger
        short border = (short)(type >= 64 ? dwBorder * 8 : dwBorder);
        if(type == 255){
            return null;
        }

        if(type<0) type=1;
    	
        short width = border;
        return BorderValue.create(type, width, toColor(brcTop));
    }

}
