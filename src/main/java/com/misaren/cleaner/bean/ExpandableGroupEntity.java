/*
 * Mutable group entry for an expandable list: position, header text, right-side tip, child
 * objects, expanded and selected flags, and a state int. The three shorter constructors fill in
 * defaults and forward to the seven-argument constructor, the only one that assigns the fields.
 */
package com.misaren.cleaner.bean;

import java.util.ArrayList;

public class ExpandableGroupEntity {
    private ArrayList<Object> children;
    private String header;
    private boolean isExpand;
    private int position;
    private String right_tip;
    private boolean selcet;
    private int state;

    /**
     * Sets right_tip to the empty string and selcet to false. In this constructor children comes
     * before isExpand, but in the right_tip constructors it comes after.
     */
    public ExpandableGroupEntity(int position, String header, ArrayList<Object> children, boolean isExpand, int state) {
        this(position, header, "", isExpand, children, false, state);
    }

    /**
     * Returns the list held by reference, so adding to the returned list changes this group's
     * children directly.
     */
    public ArrayList<Object> getChildren() {
        return this.children;
    }

    public String getHeader() {
        return this.header;
    }

    public int getPosition() {
        return this.position;
    }

    public String getRight_tip() {
        return this.right_tip;
    }

    public int getState() {
        return this.state;
    }

    public boolean isExpand() {
        return this.isExpand;
    }

    public boolean isSelcet() {
        return this.selcet;
    }

    public void setChildren(ArrayList<Object> children) {
        this.children = children;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRight_tip(String right_tip) {
        this.right_tip = right_tip;
    }

    public void setSelcet(boolean selcet) {
        this.selcet = selcet;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Prints right_tip under the label footer and selcet under the label select, and leaves
        // position out.
        return "ExpandableGroupEntity{header='" + this.header + '\'' + ", footer='" + this.right_tip + '\'' + ", children=" + this.children + ", isExpand=" + this.isExpand + ", select=" + this.selcet + ", state=" + this.state + '}';
    }

    public ExpandableGroupEntity(int position, String header, ArrayList<Object> children, boolean isExpand, boolean selcet, int state) {
        this(position, header, "", isExpand, children, selcet, state);
    }

    /**
     * Takes right_tip before isExpand and children, and sets selcet to false.
     */
    public ExpandableGroupEntity(int position, String header, String right_tip, boolean isExpand, ArrayList<Object> children, int state) {
        this(position, header, right_tip, isExpand, children, false, state);
    }

    public ExpandableGroupEntity(int position, String header, String right_tip, boolean isExpand, ArrayList<Object> children, boolean selcet, int state) {
        this.position = position;
        this.header = header;
        this.right_tip = right_tip;
        this.children = children;
        this.isExpand = isExpand;
        this.selcet = selcet;
        this.state = state;
    }
}
