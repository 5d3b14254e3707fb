package com.lanrobex.chart;

import java.io.EOFException;
import java.io.IOException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Reads a byte array little-endian; reading past the end (or the limit) throws EOFException.
public class StreamReader {
    protected final byte[] data;
    public int position;
    protected long limit;

    public StreamReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    private int next() throws IOException {
        if (position >= limit) {
            throw new EOFException();
        }
        return data[position++] & 0xFF;
    }

    public byte readByte() throws IOException {
        return (byte) next();
    }

    public short readUnsignedByte() throws IOException {
        return (short) next();
    }

    public short readShort() throws IOException {
        return (short) (next() | next() << 8);
    }

    public short readWord() throws IOException {
        return readShort();
    }

    public short readInt16() throws IOException {
        return readShort();
    }

    public int readUnsignedShort() throws IOException {
        return readShort() & 0xFFFF;
    }

    public int readUShort() throws IOException {
        return readUnsignedShort();
    }

    public int readInt() throws IOException {
        return next() | next() << 8 | next() << 16 | next() << 24;
    }

    public int readDword() throws IOException {
        return readInt();
    }

    public void readFully(byte[] buffer) throws IOException {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) next();
        }
    }

    public byte[] readBytes(int count) throws IOException {
        byte[] buffer = new byte[count];
        readFully(buffer);
        return buffer;
    }

    public void seek(Seek.Origin origin, long offset) throws IOException {
        position = (int) (origin == Seek.Origin.begin ? offset : position + offset);
    }

    public long getPosition() {
        return position;
    }

    public long tell() {
        return position;
    }

    public boolean isEof() {
        return position >= limit;
    }

    public boolean atEnd() {
        return isEof();
    }

    public boolean isAtEnd() {
        return isEof();
    }
}
