/*
 * Loads one category of debug entries from an XML file into a list. initFromXML opens the file
 * named by mInputXMLFile and streams it through XmlReader with a callback. Recording starts at the
 * category element whose first attribute matches the requested type, and that element's second
 * attribute becomes the default value. Each item element then becomes a DebugInfoItem filled from
 * its tag and content children. Recording ends at that category's close tag, which also sets the
 * item count. The opened stream is kept in mInputXML until selfDestroy closes it.
 */
package com.pelvivel.jk.weather.modules.debugtool.item;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.pelvivel.jk.weather.modules.debugtool.utils.XmlReader;

public abstract class DebugInfoItems {

    public String mDefaultValue;
    public String mCurrCatType;
    /**
     * Set to the list size when the recorded category closes, or through setItemsCount;
     * addDebugInfoItem and clearDebugInfoItem do not update it.
     */
    public int mItemsCount;
    /**
     * True only while the parser is inside the matching category element.
     */
    public boolean mStartRecord;
    public ArrayList<DebugInfoItem> mDebugInfoItems = new ArrayList<DebugInfoItem>();

    public static final String DEBUG_XML_ITEM = "item";
    public static final String DEBUG_XML_CONTENT = "content";
    public static final String DEBUG_XML_TAG = "tag";

    /**
     * The item being built between an item start tag and its end tag.
     */
    public DebugInfoItem mXmlItem;

    public static final String TAG = "DebugInfoItems";

    public String mInputXMLFile;
    public InputStream mInputXML;

    public static final String DEBUG_XML_CATOGARY = "category";

    public void addDebugInfoItem(DebugInfoItem item) {
        mDebugInfoItems.add(item);
    }

    public DebugInfoItem getDebugInfoGroupItemByPos(int position) {
        return mDebugInfoItems.get(position);
    }

    public void clearDebugInfoItem() {
        mDebugInfoItems.clear();
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }

    public ArrayList<DebugInfoItem> getItemsList() {
        return mDebugInfoItems;
    }

    public void setItemsCount(int count) {
        mItemsCount = count;
    }

    public int getItemsCount() {
        return mItemsCount;
    }

    public String getTagByPos(int position) {
        return mDebugInfoItems.get(position).getTag();
    }

    public void setTagByPos(int position, String value) {
        mDebugInfoItems.get(position).setTag(value);
    }

    /**
     * Returns false without parsing when the file is missing or a stream is already open, so a
     * second call needs selfDestroy first. Parsed items are appended to any already in the list.
     */
    public boolean initFromXML(String currCatType) {
        mCurrCatType = currCatType;
        boolean success = false;
        File file = new File(mInputXMLFile);
        if (file.exists() && mInputXML == null) {
            try {
                mInputXML = new FileInputStream(file);
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }

        XmlReader.Callback callback = new XmlReader.Callback() {

            @Override
            public void onStartTag(XmlPullParser parser) {
                String tag = parser.getName();

                if (tag.equals(DEBUG_XML_CATOGARY)) {
                    // Relies on attribute order: index 0 holds the category type and index 1 holds
                    // the default value.
                    if (parser.getAttributeValue(0).equals(mCurrCatType)) {
                        mDefaultValue = parser.getAttributeValue(1);
                        mStartRecord = true;
                    }
                }

                if (mStartRecord) {
                    // The tag and content elements write into mXmlItem, so they are expected
                    // inside an item element.
                    if (tag.equals(DEBUG_XML_ITEM)) {
                        mXmlItem = new DebugInfoItem();
                    }
                    if (tag.equals(DEBUG_XML_TAG)) {
                        try {
                            // nextText reads the element's text and moves the parser to its end
                            // tag.
                            mXmlItem.setTag(parser.nextText());
                        } catch (XmlPullParserException xmlException) {
                            xmlException.printStackTrace();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                    if (tag.equals(DEBUG_XML_CONTENT)) {
                        String comment = "";
                        try {
                            comment = parser.nextText();
                            mXmlItem.putString(DebugInfoItem.KEY.COMMENT, comment);
                            mXmlItem.setType(DebugInfoItem.TYPE.COMMON);
                        } catch (XmlPullParserException xmlException) {
                            xmlException.printStackTrace();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public boolean onEndTag(XmlPullParser parser) {
                boolean stop = false;
                String tag = parser.getName();

                // Only the close of the recorded category returns true; elements after it are
                // never recorded.
                if (tag.equals(DEBUG_XML_CATOGARY)) {
                    if (mStartRecord) {
                        mItemsCount = mDebugInfoItems.size();
                        mStartRecord = false;
                        stop = true;
                    }
                } else if (parser.getName().equals(DEBUG_XML_ITEM) && mStartRecord) {
                    mDebugInfoItems.add(mXmlItem);
                    mXmlItem = null;
                }
                return stop;
            }

            @Override
            public void onStartDocument() {
            }

            @Override
            public void onEndDocument() {
            }

        };

        XmlReader xmlReader = new XmlReader(mInputXML, callback);
        try {
            xmlReader.parse(); // runs the above callback
            // Reached only if parse returns without throwing; any Throwable is caught and reported
            // as false.
            success = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return success;
    }

    /**
     * Closing and nulling the stream lets a later initFromXML open the file again.
     */
    public void selfDestroy() {
        if (mInputXML != null) {
            try {
                mInputXML.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mInputXML = null;
        }
    }
}
