/*
 * Turns the XML text of a plist body into Java values by pull parsing. parse buffers the whole
 * stream, wraps it in one dict element and hands the parser to readDict, which walks the tree with
 * readArray and readValue by recursion. Each reader consumes its element up to and including its
 * own end tag, so the caller's loop resumes right after it.
 */
package com.hpplay.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the body of an XML plist dict (the lines between its dict tags) into a map: string, date
 * and data as String, integer as Long, real as Double, true/false as Boolean, nested dicts as Map
 * and arrays as List.
 */
public class PlistParser {

    /**
     * completion marks a media completion event: the map then also holds "completion" = true.
     */
    public static Map<String, Object> parse(InputStream in, boolean completion) {
        Map<String, Object> result = new LinkedHashMap<>();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            XmlPullParser parser = Xml.newPullParser();
            // The added dict tags give the fragment a single root element, so an empty body reads
            // as an empty map.
            parser.setInput(new StringReader("<dict>" + out.toString("UTF-8") + "</dict>"));
            while (parser.next() != XmlPullParser.START_TAG) {
                // skip to the wrapping dict
            }
            // Only a full read replaces the empty map. Any read or parse failure, such as a
            // non-numeric integer, leaves the map empty.
            result = readDict(parser);
        } catch (Exception e) {
            CastLog.warn("PlistParser", e.toString());
        }
        if (completion) {
            // Put after parsing, so it overrides any completion key sent in the body.
            result.put("completion", Boolean.TRUE);
        }
        return result;
    }

    private static Map<String, Object> readDict(XmlPullParser parser) throws Exception {
        Map<String, Object> dict = new LinkedHashMap<>();
        String key = null;
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            // Any end tag seen here closes this dict, because each value below was consumed
            // through its own end tag.
            if (event == XmlPullParser.END_TAG) {
                return dict;
            }
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("key".equals(parser.getName())) {
                // nextText returns the text and leaves the parser on the key's end tag.
                key = parser.nextText().trim();
            } else {
                Object value = readValue(parser);
                // A value with no key before it is dropped, and a repeated key keeps the later
                // value.
                if (key != null) {
                    dict.put(key, value);
                    key = null;
                }
            }
        }
        return dict;
    }

    private static List<Object> readArray(XmlPullParser parser) throws Exception {
        List<Object> list = new ArrayList<>();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG) {
                return list;
            }
            if (event == XmlPullParser.START_TAG) {
                list.add(readValue(parser));
            }
        }
        return list;
    }

    private static Object readValue(XmlPullParser parser) throws Exception {
        String tag = parser.getName();
        switch (tag) {
            case "dict":
                return readDict(parser);
            case "array":
                return readArray(parser);
            case "true":
                // Steps onto the end tag of the empty element; without this the caller's loop
                // would take that end tag as the end of the enclosing dict or array.
                parser.next();
                return Boolean.TRUE;
            case "false":
                parser.next();
                return Boolean.FALSE;
            case "integer":
                return Long.parseLong(parser.nextText().trim());
            case "real":
                return Double.parseDouble(parser.nextText().trim());
            default:
                // string, date, data and any other tag come back as untrimmed text. nextText
                // throws if such an element holds child elements.
                return parser.nextText();
        }
    }
}
