/*
 * Reads one 8-byte piece record: a short, an int position and another short.
 */
package com.lanrobex.chart;

import java.io.IOException;

public final class PieceDescriptor {

    private short descriptor;
    public int fc;
    private short prm;
    public boolean unicode;

    public PieceDescriptor( WordStream stream ) throws IOException {

        descriptor = stream.readShort();

        fc = stream.readInt();

        prm = stream.readShort();

        // Bit 30 clear marks a unicode piece; otherwise bits 30 and 31 are cleared and the value
        // halved, so 0x40000400 becomes 1024 and then 512.
        if(( 0x40000000 & fc) == 0) {
            unicode = true;
        }else{
            unicode = false;
            fc = ( 0x3fffffff & fc );
            fc /= 2;
        }
    }

    /**
     * fc is left out of the comparison.
     */
    @Override
    public final boolean equals(Object obj) {

        PieceDescriptor piece = (PieceDescriptor) obj;
        if ((descriptor == piece.descriptor) &&
            ((prm == piece.prm) && (unicode == piece.unicode))) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
    	
    	return String.valueOf( this.fc );
    }
}
