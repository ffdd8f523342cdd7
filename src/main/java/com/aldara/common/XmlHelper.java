/*
 * Converts between XML and lists of plain objects by reflection. read turns each element named
 * after a class's simple name into an instance whose fields come from that element's attributes.
 * save writes a list back as one such element per object under a manifest root.
 * createModelByParser does the per-element work for read and recurses into fields of other types.
 * Both public methods print any exception rather than throwing it, and close the stream they were
 * given unless they return early.
 */
package com.aldara.common;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class XmlHelper {
    /**
     * Returns null when the stream is null or parsing fails before the document starts; after a
     * later failure it returns the objects added so far.
     */
    public <M> List<M> read(InputStream is, Class<M> clz) {
        List<M> list = null;
        if (is == null)
            return list;
        try {
            String clzName = clz.getSimpleName();
            M m = null;
            String name = null;
            XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            int event = pullParser.getEventType(); // 通知事件类型
            pullParser.setInput(is, "UTF-8"); // 设置输入流 并指明编码方式
            while (event != XmlPullParser.END_DOCUMENT) {
                name = pullParser.getName();
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList<M>();
                    break;
                case XmlPullParser.START_TAG:
                    // Elements with other names are skipped. An object is added only at its
                    // matching end tag, so m holds the instance built at the start tag.
                    if (name.equals(clzName))
                        m = createModelByParser(clz, pullParser);
                    break;
                case XmlPullParser.END_TAG:
                    if (name.equals(clzName))
                        list.add(m);
                    break;
                }
                event = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Fields are filled from attributes of the same name. An attribute that is missing sets the
     * field to null, or leaves a primitive field at its default.
     */
    private <M> M createModelByParser(Class<M> clz, XmlPullParser parser) throws Exception {
        Field[] fields = clz.getDeclaredFields();
        // Needs a no-arg constructor reachable by newInstance; otherwise the exception reaches
        // read, which stops parsing.
        M model = clz.newInstance();
        for (Field f : fields) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            Class<?> c = f.getType();
            if (c.isPrimitive() || c.equals(String.class)) {
                String fName = f.getName();
                String fVlaue = parser.getAttributeValue(null, fName);
                f.setAccessible(true);
                if (fVlaue != null || !c.isPrimitive())
                    f.set(model, XmlParser.convertValue(c, fVlaue));
            } else {
                // Other field types are built recursively from the same element's attributes, so a
                // nested object's fields read attributes named like its own fields. Example: an
                // Integer field has no no-arg constructor, so it is left null.
                f.setAccessible(true);
                try {
                    f.set(model, createModelByParser(c, parser));
                } catch (InstantiationException e) {
                    // A type without a no-arg constructor leaves the field null.
                }
            }
        }
        return model;
    }

    public <M> void save(List<M> list, OutputStream os) {
        // An empty or null list returns before anything is written and leaves the stream open.
        if (list == null || list.size() == 0)
            return;
        try {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(os, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "manifest");
            M m = list.get(0);
            Class<?> clz = m.getClass();
            // Each element is named by the simple class name, which is what read looks for, so
            // read with the same class finds these elements.
            String clzName = clz.getSimpleName();
            // Field names come from the first element's class, so every element is expected to be
            // of that class. Each value is written as its string form.
            Field[] fields = clz.getDeclaredFields();
            for (M tag : list) {
                serializer.startTag(null, clzName);
                for (Field f : fields) {
                    if (Modifier.isStatic(f.getModifiers()))
                        continue;
                    f.setAccessible(true);
                    String key = f.getName();
                    Object raw = f.get(tag);
                    String value = raw == null ? null : String.valueOf(raw);
                    // A null field produces no attribute at all.
                    if (value != null)
                        serializer.attribute(null, key, value);
                }
                serializer.endTag(null, clzName);
            }

            serializer.endTag(null, "manifest");
            serializer.endDocument();
            // Flushed before the finally block closes the stream.
            os.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
