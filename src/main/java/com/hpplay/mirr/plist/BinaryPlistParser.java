/*
 * parse checks the header and length, reads the sizes and table position from the 32-byte trailer,
 * then follows the top object's reference. readObject finds each object's byte position through
 * the offset table and builds the element, following nested references recursively for arrays and
 * dictionaries. Offsets, references and counts are read as unsigned big-endian numbers of a stated
 * width.
 */
package com.hpplay.mirr.plist;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a property list in the binary format ("bplist00") into Plist elements.
 */
public class BinaryPlistParser {
    private final byte[] data;
    private final int offsetSize;
    private final int refSize;
    private final long tableOffset;

    private BinaryPlistParser(byte[] data) throws IOException {
        // 40 bytes is the 8-byte header plus the 32-byte trailer, the least a valid file can hold.
        if (data.length < 40 || !"bplist00".equals(new String(data, 0, 8, StandardCharsets.US_ASCII))) {
            throw new IOException("not a binary plist");
        }
        this.data = data;
        // Trailer layout: byte 6 offset width, byte 7 reference width, bytes 8 to 15 object count,
        // 16 to 23 top object index, 24 to 31 offset table start.
        int trailer = data.length - 32;
        offsetSize = data[trailer + 6] & 0xFF;
        refSize = data[trailer + 7] & 0xFF;
        tableOffset = readSized(trailer + 24, 8);
    }

    public static PlistElement parse(byte[] bytes) throws IOException {
        BinaryPlistParser parser = new BinaryPlistParser(bytes);
        // The top object index, from trailer bytes 16 to 23.
        long top = parser.readSized(bytes.length - 32 + 16, 8);
        return parser.readObject((int) top);
    }

    private PlistElement readObject(int ref) throws IOException {
        // Example: offsetSize 1, tableOffset 100 and ref 3 read one byte at position 103, which is
        // the object's position.
        int pos = (int) readSized((int) (tableOffset + (long) ref * offsetSize), offsetSize);
        int marker = data[pos] & 0xFF;
        // High nibble is the object type, low nibble its size or count.
        int kind = marker >> 4;
        int info = marker & 0x0F;
        switch (kind) {
            case 0x0:
                // Marker 0x08 is false and 0x09 true; any other type-0 marker becomes a null
                // value.
                if (info == 0x8 || info == 0x9) {
                    return new PlistValue(info == 0x9);
                }
                return new PlistValue(null);
            case 0x1: {
                // The integer has 2^info bytes: marker 0x12 means a 4-byte value.
                int size = 1 << info;
                long value = readSized(pos + 1, size);
                return new PlistInteger(value);
            }
            case 0x2:
            case 0x3: {
                // Marker 0x22 is a 4-byte float and 0x23 an 8-byte double; type 3 is always read
                // as an 8-byte double.
                int size = kind == 0x3 ? 8 : 1 << info;
                long bits = readSized(pos + 1, size);
                double value = size == 4 ? Float.intBitsToFloat((int) bits) : Double.longBitsToDouble(bits);
                return new PlistValue(value);
            }
            default:
                break;
        }
        // For the remaining types the low nibble is a count, or 0xF when the count follows as an
        // integer object.
        int[] count = readCount(pos, info);
        int start = count[1];
        switch (kind) {
            case 0x4:
                return new PlistValue(Arrays.copyOfRange(data, start, start + count[0]));
            case 0x5:
                return new PlistString(new String(data, start, count[0], StandardCharsets.US_ASCII));
            case 0x6:
                // The count is in UTF-16 characters, two bytes each.
                return new PlistString(new String(data, start, count[0] * 2, StandardCharsets.UTF_16BE));
            case 0xA: {
                PlistElement[] items = new PlistElement[count[0]];
                for (int i = 0; i < count[0]; i++) {
                    items[i] = readObject((int) readSized(start + i * refSize, refSize));
                }
                return new PlistArray(items);
            }
            case 0xD: {
                PlistDict dict = new PlistDict();
                for (int i = 0; i < count[0]; i++) {
                    // A dictionary lists all key references first, then the value references in
                    // the same order; a key must be a string.
                    PlistElement key = readObject((int) readSized(start + i * refSize, refSize));
                    PlistElement value = readObject((int) readSized(start + (count[0] + i) * refSize, refSize));
                    dict.put(((PlistString) key).getValue(), value);
                }
                return dict;
            }
            default:
                throw new IOException("unsupported plist object 0x" + Integer.toHexString(marker));
        }
    }

    /** The element count and the position of the first content byte. */
    private int[] readCount(int pos, int info) {
        // Example: marker 0x5F followed by 0x10 0x14 has a 1-byte count of 20, with content
        // starting at pos + 3.
        if (info != 0x0F) {
            return new int[]{info, pos + 1};
        }
        int size = 1 << (data[pos + 1] & 0x0F);
        return new int[]{(int) readSized(pos + 2, size), pos + 2 + size};
    }

    private long readSized(int pos, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            // Shifts in each byte, most significant first; an 8-byte value with the top bit set
            // comes out negative.
            value = (value << 8) | (data[pos + i] & 0xFF);
        }
        return value;
    }
}
