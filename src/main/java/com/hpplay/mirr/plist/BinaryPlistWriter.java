/*
 * toByteArray numbers every element depth first, writes the header and each object while noting
 * its offset, then the offset table and the trailer. Objects refer to each other by index, so
 * writeObject and countObjects must walk dictionaries and arrays in the same order collect used.
 * The reference width comes from the object count and the offset width from the table's start. The
 * result is in the layout BinaryPlistParser reads.
 */
package com.hpplay.mirr.plist;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Writes a property list in the binary format ("bplist00"): the objects, their offset table and
 * the 32-byte trailer.
 */
public class BinaryPlistWriter {
    /**
     * Every element in index order; references written in the body are positions in this list.
     */
    private final List<PlistElement> objects = new ArrayList<>();
    private int refSize;

    public static byte[] toByteArray(PlistElement root) throws IOException {
        return new BinaryPlistWriter().write(root);
    }

    private byte[] write(PlistElement root) throws IOException {
        collect(root);
        // Under 256 objects, references take 1 byte; under 65,536, 2; otherwise 4.
        refSize = sizeFor(objects.size());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("bplist00".getBytes(StandardCharsets.US_ASCII));
        // Each offset is taken before the object is written, so it points at the object's marker
        // byte.
        long[] offsets = new long[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = body.size();
            writeObject(body, objects.get(i), i);
        }
        long tableOffset = body.size();
        // Every object offset is below the table's start, so a width chosen for tableOffset fits
        // them all.
        int offsetSize = sizeFor(tableOffset);
        for (long offset : offsets) {
            writeSized(body, offset, offsetSize);
        }
        DataOutputStream trailer = new DataOutputStream(body);
        // Trailer: six zero bytes, offset width, reference width, object count, top object 0 and
        // table offset, eight bytes each for the last three.
        trailer.write(new byte[6]);
        trailer.writeByte(offsetSize);
        trailer.writeByte(refSize);
        trailer.writeLong(objects.size());
        trailer.writeLong(0);
        trailer.writeLong(tableOffset);
        trailer.flush();
        return body.toByteArray();
    }

    /** Numbers the objects depth first; the root is object 0. */
    private void collect(PlistElement element) {
        // A dictionary puts all its keys as new string objects first, then each value with its
        // whole subtree; keys are not shared, even when equal.
        objects.add(element);
        if (element instanceof PlistDict) {
            for (Map.Entry<String, PlistElement> entry : ((PlistDict) element).entries.entrySet()) {
                collect(new PlistString(entry.getKey()));
            }
            for (PlistElement value : ((PlistDict) element).entries.values()) {
                collect(value);
            }
        } else if (element instanceof PlistArray) {
            for (PlistElement item : ((PlistArray) element).items) {
                collect(item);
            }
        }
    }

    private void writeObject(ByteArrayOutputStream out, PlistElement element, int index) throws IOException {
        if (element instanceof PlistInteger) {
            long value = ((PlistInteger) element).longValue();
            // Negative values and values above 32 bits are written as 8-byte integers (0x13).
            // Others take 1, 2 or 4 bytes: 300 gives 0x11 0x01 0x2C.
            if (value < 0 || value > 0xFFFFFFFFL) {
                out.write(0x13);
                writeSized(out, value, 8);
            } else {
                int size = sizeFor(value);
                out.write(0x10 | (size == 1 ? 0 : size == 2 ? 1 : 2));
                writeSized(out, value, size);
            }
        } else if (element instanceof PlistString) {
            String value = ((PlistString) element).getValue();
            // Characters outside ASCII do not survive the ASCII round trip, so such strings are
            // written as UTF-16. length() counts UTF-16 units, which matches the parser reading
            // count * 2 bytes.
            boolean ascii = value.equals(new String(value.getBytes(StandardCharsets.US_ASCII), StandardCharsets.US_ASCII));
            writeMarker(out, ascii ? 0x50 : 0x60, value.length());
            out.write(value.getBytes(ascii ? StandardCharsets.US_ASCII : StandardCharsets.UTF_16BE));
        } else if (element instanceof PlistArray) {
            List<PlistElement> items = ((PlistArray) element).items;
            writeMarker(out, 0xA0, items.size());
            // The first item is the next object and each following one comes after the whole
            // subtree before it. Example: an array [{a:1}, 2] at index 0 puts the dict at 1, key a
            // at 2, value 1 at 3 and 2 at 4.
            int next = index + 1;
            for (PlistElement item : items) {
                writeSized(out, next, refSize);
                next += countObjects(item);
            }
        } else if (element instanceof PlistDict) {
            Map<String, PlistElement> entries = ((PlistDict) element).entries;
            writeMarker(out, 0xD0, entries.size());
            // Keys take the consecutive indexes after the dictionary; values follow as subtrees.
            // Example: {a:1, b:2} at index 0 has key refs 1 and 2 and value refs 3 and 4.
            int next = index + 1;
            for (int i = 0; i < entries.size(); i++) {
                writeSized(out, next++, refSize);
            }
            for (PlistElement value : entries.values()) {
                writeSized(out, next, refSize);
                next += countObjects(value);
            }
        } else {
            // Any other element is taken as a PlistValue: Boolean becomes 0x08 or 0x09, Double an
            // 8-byte real, and anything else is written as data.
            Object value = ((PlistValue) element).getValue();
            if (value instanceof Boolean) {
                out.write((Boolean) value ? 0x09 : 0x08);
            } else if (value instanceof Double) {
                out.write(0x23);
                writeSized(out, Double.doubleToLongBits((Double) value), 8);
            } else {
                byte[] data = (byte[]) value;
                writeMarker(out, 0x40, data.length);
                out.write(data);
            }
        }
    }

    /**
     * One for the element itself, one per dictionary key and the subtree count of each value or
     * item, matching what collect adds.
     */
    private static int countObjects(PlistElement element) {
        int count = 1;
        if (element instanceof PlistDict) {
            count += ((PlistDict) element).entries.size();
            for (PlistElement value : ((PlistDict) element).entries.values()) {
                count += countObjects(value);
            }
        } else if (element instanceof PlistArray) {
            for (PlistElement item : ((PlistArray) element).items) {
                count += countObjects(item);
            }
        }
        return count;
    }

    private static void writeMarker(ByteArrayOutputStream out, int kind, int count) throws IOException {
        // Counts of 15 or more use the 0xF escape followed by an integer: 20 gives 0x5F 0x10 0x14,
        // as the parser expects.
        if (count < 15) {
            out.write(kind | count);
        } else {
            out.write(kind | 0x0F);
            int size = sizeFor(count);
            out.write(0x10 | (size == 1 ? 0 : size == 2 ? 1 : 2));
            writeSized(out, count, size);
        }
    }

    private static int sizeFor(long value) {
        return value < 0x100 ? 1 : value < 0x10000 ? 2 : 4;
    }

    private static void writeSized(ByteArrayOutputStream out, long value, int size) {
        // Writes the lowest size bytes of the value, most significant first.
        for (int i = size - 1; i >= 0; i--) {
            out.write((int) (value >> (8 * i)) & 0xFF);
        }
    }
}
