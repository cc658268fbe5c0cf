/*
 * Turns a search-result XML reply into AssetInfo objects, adding them to the ItemList it was given
 * and to AssetCache. startElement reads the result count, opens a new asset on each doc element,
 * and otherwise maps the child's name attribute to a field code in currentElement. characters
 * collects text only while a code is set, and endElement hands that text to the matching setter,
 * then clears the buffer and the code. At the end of each doc, a copy with a positive asset id is
 * stored and the rest are dropped. currentElement, textBuffer and currentAsset carry state between
 * callbacks, so one instance serves one parse with events in document order.
 */
package com.allavel.common;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class AssetListSaxHandler extends DefaultHandler {
    /**
     * Field codes must match the literal case labels in endElement, so renumbering one means
     * editing both places.
     */
    final int assetNameTag = 1;
    final int assetTypeTag = 2;
    final int categoryTag = 3;

    final String tag = "AssetListSaxHandler";
    Context context = null;
    /**
     * Shared with the caller: parsed assets and the total count are written into it as parsing
     * proceeds.
     */
    ItemList result = null;
    final StringBuffer textBuffer = new StringBuffer();
    /**
     * 0 means no field is open, and characters ignores text while it is 0.
     */
    int currentElement = 0;
    /**
     * Non-null only between a doc start tag and its end tag.
     */
    AssetInfo currentAsset = null;
    final int clickTotalTag = 4;
    /**
     * startElement never assigns codes 5, 6, 8, 13, 14 or 22, so no text is stored for them.
     */
    final int reservedTag5 = 5;
    final int reservedTag6 = 6;
    final int idTag = 7;
    final int reservedTag8 = 8;
    final int introductionTag = 9;
    final int isFinishedTag = 10;
    final int itemIdTag = 11;
    final int keyTag = 12;
    final int reservedTag13 = 13;
    final int reservedTag14 = 14;
    final int oplusPhotoTag = 15;
    final int oplusThumbTag = 16;
    final int originTag = 17;
    /**
     * Assigned for "origintype", but endElement has no case 18, so that text is collected and then
     * discarded.
     */
    final int originTypeTag = 18;
    final int personnel1Tag = 19;
    final int personnel2Tag = 20;
    final int pinyinTag = 21;
    final int reservedTag22 = 22;
    final int resourcesCodeTag = 23;
    final int resourcesNameTag = 24;
    final int scoreTag = 25;
    final int showTimeTag = 26;
    final int smallPhotoTag = 27;
    final int totalTag = 28;
    final int typeTag = 29;
    final int voteTag = 30;
    final int yearTag = 31;
    final int idxTag = 32;
    final int updateInfoTag = 33;
    final int listInfoTag = 34;

    public AssetListSaxHandler(Context _context, ItemList _items) {
        this.result = _items;
        this.context = _context;
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void startDocument() {
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void endDocument() {
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void startElement(String namespaceURI, String localName, String qName, Attributes attr) {
        // The name attribute is read for every element, but "result" and "doc" are matched by
        // local name first, so their own name attribute is not consulted.
        String attrName = attr.getValue("name");
        if (localName.equals("result")) {
            try {
                // A missing or non-numeric numFound is ignored and the total count stays as it
                // was.
                int foundCnt = Integer.parseInt(attr.getValue("numFound"));
                Logger.debug(this.tag, "Found " + foundCnt + " results.");
                this.result.setTotalCount(foundCnt);
            } catch (Exception e) {
            }
        } else if (localName.equals("doc")) {
            // A new doc replaces any unfinished asset; field text seen before the first doc is
            // dropped because endElement skips the setters while currentAsset is null.
            this.currentAsset = new AssetInfo();
        } else if (attrName != null) {
            if (attrName.equals("assetName")) {
                this.currentElement = this.assetNameTag;
            } else if (attrName.equals("assetType")) {
                this.currentElement = this.assetTypeTag;
            } else if (attrName.equals("category")) {
                this.currentElement = this.categoryTag;
            } else if (attrName.equals("showTime")) {
                this.currentElement = this.showTimeTag;
            } else if (attrName.equals("id")) {
                this.currentElement = this.idTag;
            } else if (attrName.equals("idx")) {
                this.currentElement = this.idxTag;
            } else if (attrName.equals("introduction")) {
                this.currentElement = this.introductionTag;
            } else if (attrName.equals("itemId")) {
                this.currentElement = this.itemIdTag;
            } else if (attrName.equals("key")) {
                this.currentElement = this.keyTag;
            } else if (attrName.equals("listinfo")) {
                this.currentElement = this.listInfoTag;
            } else if (attrName.equals("oplusPhoto")) {
                this.currentElement = this.oplusPhotoTag;
            } else if (attrName.equals("oplusThumb")) {
                this.currentElement = this.oplusThumbTag;
            } else if (attrName.equals("origin")) {
                this.currentElement = this.originTag;
            } else if (attrName.equals("origintype")) {
                this.currentElement = this.originTypeTag;
            } else if (attrName.equals("personnel1")) {
                this.currentElement = this.personnel1Tag;
            } else if (attrName.equals("personnel2")) {
                this.currentElement = this.personnel2Tag;
            } else if (attrName.equals("pinyin")) {
                this.currentElement = this.pinyinTag;
            } else if (attrName.equals("resourcesCode")) {
                this.currentElement = this.resourcesCodeTag;
            } else if (attrName.equals("resourcesName")) {
                this.currentElement = this.resourcesNameTag;
            } else if (attrName.equals("score")) {
                this.currentElement = this.scoreTag;
            } else if (attrName.equals("type")) {
                this.currentElement = this.typeTag;
            } else if (attrName.equals("year")) {
                this.currentElement = this.yearTag;
            } else if (attrName.equals("updateinfo")) {
                this.currentElement = this.updateInfoTag;
            } else if (attrName.equals("isFinished")) {
                this.currentElement = this.isFinishedTag;
            } else if (attrName.equals("total")) {
                this.currentElement = this.totalTag;
            } else if (attrName.equals("vote")) {
                this.currentElement = this.voteTag;
            } else if (attrName.equals("clickTotal")) {
                this.currentElement = this.clickTotalTag;
            } else if (attrName.equals("smallPhoto")) {
                this.currentElement = this.smallPhotoTag;
            }
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void endElement(String uri, String localName, String qName) {
        if (localName.equals("doc")) {
            if (this.currentAsset != null) {
                // The copy, not currentAsset, is what goes into both the cache and the list.
                AssetInfo asset = (AssetInfo) this.currentAsset.clone();
                // A missing or unparsable id leaves assetId at 0, so such docs reach neither the
                // cache nor result.items.
                if (asset.getAssetId() > 0) {
                    // Cached under key plus "_" plus asset type, the same key shape that
                    // AssetCache.getAsset looks up.
                    AssetCache.getInstance().putAsset(asset.getKey(), asset.getAssetType(), asset);
                    this.result.items.add(asset);
                }
                this.currentAsset = null;
            }
        } else if (this.currentAsset != null) {
            // Each case reads the text gathered since this field's start tag; most trim it, while
            // photo, thumbnail, small photo and origin keep surrounding whitespace.
            switch (this.currentElement) {
                case 1:
                    this.currentAsset.setAssetName(this.textBuffer.toString().trim());
                    break;
                case 2:
                    this.currentAsset.setAssetType(this.textBuffer.toString().trim());
                    break;
                case 3:
                    this.currentAsset.setCategory(this.textBuffer.toString().trim());
                    break;
                case 4:
                    this.currentAsset.setNumericId(this.textBuffer.toString().trim());
                    break;
                case 7:
                    this.currentAsset.setAssetId(this.textBuffer.toString().trim());
                    break;
                case 9:
                    this.currentAsset.setIntro(this.textBuffer.toString().trim());
                    break;
                case 10:
                    this.currentAsset.setFinished(this.textBuffer.toString().trim());
                    break;
                case 11:
                    this.currentAsset.setItemId(this.textBuffer.toString().trim());
                    break;
                case 12:
                    this.currentAsset.setKey(this.textBuffer.toString().trim());
                    break;
                case 15:
                    // The URL is AppConfig.imageServerUrl with the raw text appended directly, so
                    // "/p/1.jpg" is added with no separator inserted.
                    this.currentAsset.setPhotoUrl(String.valueOf(AppConfig.imageServerUrl) + this.textBuffer.toString());
                    break;
                case 16:
                    this.currentAsset.setThumbUrl(String.valueOf(AppConfig.imageServerUrl) + this.textBuffer.toString());
                    break;
                case 17:
                    this.currentAsset.setOrigin(this.textBuffer.toString());
                    break;
                case 19:
                    this.currentAsset.setPersonnel1(this.textBuffer.toString().trim());
                    break;
                case 20:
                    this.currentAsset.setPersonnel2(this.textBuffer.toString().trim());
                    break;
                case 21:
                    this.currentAsset.setPinyin(this.textBuffer.toString().trim());
                    break;
                case 23:
                    this.currentAsset.setResourcesCode(this.textBuffer.toString().trim());
                    break;
                case 24: {
                    // The last character of the trimmed text is removed, so "A,B," becomes "A,B";
                    // empty text leaves resourcesName unchanged.
                    String tmpVal = this.textBuffer.toString().trim();
                    if (tmpVal.length() > 0) {
                        this.currentAsset.setResourcesName(tmpVal.substring(0, tmpVal.length() - 1));
                    }
                    break;
                }
                case 25:
                    this.currentAsset.setScore(this.textBuffer.toString().trim());
                    break;
                case 26:
                    this.currentAsset.setShowTime(this.textBuffer.toString().trim());
                    break;
                case 27:
                    this.currentAsset.setSmallPhoto(String.valueOf(AppConfig.imageServerUrl) + this.textBuffer.toString());
                    break;
                case 28:
                    this.currentAsset.setTotal(this.textBuffer.toString().trim());
                    break;
                case 29:
                    this.currentAsset.setType(this.textBuffer.toString().trim());
                    break;
                case 30:
                    // A vote that fails to parse, such as "" or "n/a", is logged and stored as
                    // -1.0, while "7.5" is stored as 7.5.
                    double selected = -1.0d;
                    String strVote = this.textBuffer.toString().trim();
                    try {
                        selected = Double.parseDouble(strVote);
                    } catch (Exception e) {
                        Logger.debug(this.tag, e.toString());
                    }
                    this.currentAsset.setVote(selected);
                    break;
                case 31:
                    this.currentAsset.setYear(this.textBuffer.toString().trim());
                    break;
                // Parsed as a long; the display methods act on it only when it is positive.
                case 32:
                    this.currentAsset.setIdx(this.textBuffer.toString().trim());
                    break;
                case 33:
                    this.currentAsset.setUpdateInfo(this.textBuffer.toString().trim());
                    break;
                case 34:
                    this.currentAsset.setListInfo(this.textBuffer.toString().trim());
                    break;
            }
            // Clearing here keeps the next field's text from being appended to this one.
            this.textBuffer.delete(0, this.textBuffer.length());
            // Resetting the code stops characters from collecting whitespace between fields.
            this.currentElement = 0;
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void characters(char[] ch, int start, int length) {
        // SAX may deliver one text node in several chunks, so chunks are appended until endElement
        // reads the whole value.
        if (this.currentElement > 0) {
            this.textBuffer.append(ch, start, length);
        }
    }
}
