/*
 * Plain mutable holder for a scan state, a scan type, a dese string, a list of TagInfo and a
 * selection flag. The only constructor sets all five fields and none of them is checked for null.
 * Reads and writes go straight through the getters and setters.
 */
package com.misaren.cleaner.bean;

import java.util.List;

public final class HotelEntity {
    private int scanState;
    private int scanType;
    private String dese;
    private List<TagInfo> tagInfoList;
    private boolean select;

    /**
     * The tagInfoList reference is stored as passed, so the caller and this object share one list,
     * and a null list stays null.
     */
    public HotelEntity(int scanState, int scanType, String dese, List<TagInfo> tagInfoList, boolean select) {
        this.scanState = scanState;
        this.scanType = scanType;
        this.dese = dese;
        this.tagInfoList = tagInfoList;
        this.select = select;
    }

    public final String getDese() {
        return dese;
    }

    public final int getScanState() {
        return scanState;
    }

    public final int getScanType() {
        return scanType;
    }

    public final boolean getSelect() {
        return select;
    }

    public final List<TagInfo> getTagInfoList() {
        return tagInfoList;
    }

    public final void setDese(String dese) {
        this.dese = dese;
    }

    public final void setScanState(int scanState) {
        this.scanState = scanState;
    }

    public final void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public final void setSelect(boolean select) {
        this.select = select;
    }

    public final void setTagInfoList(List<TagInfo> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }
}
