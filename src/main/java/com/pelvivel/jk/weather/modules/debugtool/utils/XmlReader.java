/*
 * Drives an Android pull parser over the given stream and passes start-document, start-tag,
 * end-tag and end-document events to one callback. Text and all other events are skipped.
 */
package com.pelvivel.jk.weather.modules.debugtool.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Walks an XML stream, telling the callback each event; an end tag for which the callback returns
 * true ends the walk.
 */
public class XmlReader {

    public interface Callback {
        void onStartTag(XmlPullParser parser);

        boolean onEndTag(XmlPullParser parser);

        void onStartDocument();

        void onEndDocument();
    }

    private final InputStream input;
    private final Callback callback;

    public XmlReader(InputStream input, Callback callback) {
        this.input = input;
        this.callback = callback;
    }

    public void parse() throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // The stream is read as UTF-8, whatever encoding the document itself declares.
        parser.setInput(input, "UTF-8");
        int event = parser.getEventType();
        // The parser's first event is START_DOCUMENT and is read before any next(), so
        // onStartDocument runs first.
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_DOCUMENT) {
                callback.onStartDocument();
            } else if (event == XmlPullParser.START_TAG) {
                callback.onStartTag(parser);
            } else if (event == XmlPullParser.END_TAG && callback.onEndTag(parser)) {
                return;
            }
            event = parser.next();
        }
        callback.onEndDocument();
    }
}
