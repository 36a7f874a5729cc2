/*
 * Declares the read-only, position-based data that an expandable list shows: a count of groups, a
 * count of children per group, and the entry at a group or child position, each with an id, text
 * and a selectable flag.
 */
package com.zendetor.mathsformulasCalc;

/**
 * The groups and their children that the expandable list shows, by position.
 */
public abstract class ExpandableDataSource {

    /**
     * The common shape of both rows; groups and children differ only by subclass, so a caller can
     * tell them apart with instanceof.
     */
    public static abstract class ListEntry {
        public abstract long getId();

        public abstract String getText();

        public abstract boolean isSelectable();
    }

    public static abstract class GroupEntry extends ListEntry {
    }

    public static abstract class ChildEntry extends ListEntry {
    }

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract GroupEntry getGroupItem(int groupPosition);

    public abstract ChildEntry getChildItem(int groupPosition, int childPosition);
}
