package com.zendetor.mathsformulasCalc;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Provides the formula groups and their items for the expandable list.
 */
public class FormulaExpandableAdapter extends ExpandableDataSource {

    /**
     * Each pair holds a group and its children; list order is display order.
     */
    private List<Pair<GroupEntry, List<ChildEntry>>> groups;
    private int selectedGroupIndex = -1;
    private long selectedChildId = -1;
    private int selectedChildIndex = -1;

    public FormulaExpandableAdapter() {
        initData();
    }

    private void initData() {
        // Group titles. Title i is paired with children1 entry i, so both lists must have the same
        // length and order.
        ArrayList<String> groups1 = new ArrayList<>();

        groups1.add("Algebra");
        groups1.add("Geometry");
        groups1.add("Analytical Geometry");
        groups1.add("Derivative");
        groups1.add("Integration");
        groups1.add("Trigonometry");
        groups1.add("Laplace");
        groups1.add("Fourier");
        groups1.add("Series");
        groups1.add("Numerical Methods");
        groups1.add("Vector Calculas");
        groups1.add("Probability");
        groups1.add("Beta gamma");
        groups1.add("Z - Transform");
        groups1.add("OTHER");

        List<String> group111 = new ArrayList<>();
        group111.add("Factoring Formulas");
        group111.add("Product Formulas");
        group111.add("Roots Formulas");
        group111.add("Powers Formulas");
        group111.add("logarithm Formulas");
        group111.add("Useful equations");
        group111.add("Complex numbers");
        group111.add("Binomial theorem");

        List<String> group121 = new ArrayList<>();
        group121.add("Cone");
        group121.add("Cylinder");
        group121.add("Isosceles Triangle");
        group121.add("Equilateral Triangle");
        group121.add("Square");
        group121.add("Sphere");
        group121.add("Rectangle");
        group121.add("Rhombus");
        group121.add("Parallelogram");
        group121.add("trapezoid");

        List<String> group13 = new ArrayList<>();
        group13.add("Limits Formulas");
        group13.add("Properties of Derivative");
        group13.add("General Derivative Formulas");
        group13.add("Trigonometric functions");
        group13.add("Inverse Trigonometric functions");
        group13.add("Hyperbolic functions");
        group13.add("Inverse Hyperbolic funtions");


        List<String> group14 = new ArrayList<>();
        group14.add("Properties of integration");
        group14.add("Integration of Rational Functions");
        group14.add("Integration of Trigonometric Functions");
        group14.add("Integration of Hyperbolic Functions");
        group14.add("Integration of Exponential and log functions");

        List<String> group151 = new ArrayList<>();
        group151.add("Basics");
        group151.add("General");
        group151.add("Sine rule Cosine rule");
        group151.add("Table of angle");
        group151.add("Angle transformation");
        group151.add("Half/Double/Multiple angle");
        group151.add("Sum of functions");
        group151.add("Product of functions");
        group151.add("Powers of functions");
        group151.add("Euler's formula");
        group151.add("Allied angle table");
        group151.add("Negative angle identities");

        List<String> group16 = new ArrayList<>();
        group16.add("Properties of Laplace Transform");
        group16.add("Functions of Laplace Transform");

        List<String> group17 = new ArrayList<>();
        group17.add("Fourier series");
        group17.add("Fourier transform operations");
        group17.add("Table of Fourier transform");

        List<String> group18 = new ArrayList<>();
        group18.add("Arithmetic series");
        group18.add("Geometric series");
        group18.add("Finite series");
        group18.add("Binomial series");
        group18.add("Power series expansions");

        List<String> group19 = new ArrayList<>();
        group19.add("Lagrange, Newton's Interpolation");
        group19.add("Newton's forward/backward difference");
        group19.add("Numerical integration");
        group19.add("Roots of equation");

        List<String> group110 = new ArrayList<>();
        group110.add("Vector identities");

        List<String> group112 = new ArrayList<>();
        group112.add("2-D coordinate system");
        group112.add("Circle");
        group112.add("Hyperbola");
        group112.add("Ellipse");
        group112.add("Parabola");


        List<String> group113 = new ArrayList<>();
        group113.add("Basics ");
        group113.add( "Expectation");
        group113.add( "Variance");
        group113.add( "Distributions");
        group113.add( "Permutations");
        group113.add( "Combinations");

        List<String> group114 = new ArrayList<>();
        group114.add("Beta functions");
        group114.add("Gamma functions");
        group114.add("Beta-Gamma relation");

        List<String> group115 = new ArrayList<>();
        group115.add("Properties of z-transform");
        group115.add("Common pairs");
        List<String> group116 = new ArrayList<>();
        group116.add("SHARE with Friends");
        group116.add("REQUEST More Formulas");
        group116.add("Report formula ERROR");
        group116.add("LIKE us on Facebook");
        group116.add("RATE this Application");

        // Children are matched to titles by position here, not by variable name: group112 is
        // third, under "Analytical Geometry". A shorter list throws in the loop below.
        List<List<String>> children1 = new ArrayList<>();
        children1.add(group111);
        children1.add(group121);
        children1.add(group112);
        children1.add(group13);
        children1.add(group14);
        children1.add(group151);
        children1.add(group16);
        children1.add(group17);
        children1.add(group18);
        children1.add(group19);
        children1.add(group110);
        children1.add(group113);
        children1.add(group114);
        children1.add(group115);
        children1.add(group116);

        groups = new LinkedList<>();
        for (int groupIndex = 0; groupIndex < groups1.size(); groupIndex++) {
            String groupTitle = groups1.get(groupIndex);

            // The group id is its position in groups1, so the ids run 0 to 14.
            FormulaGroup thisGroup = new FormulaGroup(groupIndex, groupTitle);
            List<ChildEntry> thisGroupItems = new ArrayList<>();

            for (int childIndex = 0; childIndex < children1.get(groupIndex).size(); childIndex++) {
                // Child ids restart at 0 in every group, so they are unique only within a group.
                // For example, the first child of each group has id 0.
                long childId = thisGroup.nextChildId();
                String childTitle = children1.get(groupIndex).get(childIndex);
                thisGroupItems.add(new FormulaItem(childId, childTitle));
            }

            groups.add(new Pair<GroupEntry, List<ChildEntry>>(thisGroup, thisGroupItems));
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Unlike getGroupItem, there is no explicit range check; a bad position throws from List.get.
        return groups.get(groupPosition).second.size();
    }

    @Override
    public GroupEntry getGroupItem(int groupPosition) {
        // Rejects positions outside 0 to getGroupCount() - 1 with a message naming the value.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        return groups.get(groupPosition).first;
    }

    @Override
    public ChildEntry getChildItem(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        List<ChildEntry> group = groups.get(groupPosition).second;

        // Bounds are checked against this group's own size, which differs from group to group.
        if (childPosition < 0 || childPosition >= group.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }

        return group.get(childPosition);
    }



    /**
     * Data item representing a group.
     */
    public static final class FormulaGroup extends GroupEntry {
        /**
         * The id comes from the group's index, and the counter issues ids to that group's
         * children.
         */
        private final long groupId;
        private final String groupTitle;
        private boolean expanded;
        private long childIdCounter;

        FormulaGroup(long groupId, String groupTitle) {
            this.groupId = groupId;
            this.groupTitle = groupTitle;

            this.childIdCounter = 0;
        }

        @Override
        public long getId() {
            return groupId;
        }

        @Override
        public String getText() {
            return groupTitle;
        }

        @Override
        public boolean isSelectable() {
            // Selectable only while the expanded flag is set.
            return expanded;
        }

        /**
         * Post-increment: the first call returns 0, then 1, and so on.
         */
        public long nextChildId() {
            return childIdCounter++;
        }
    }

    /**
     * Data item representing a child.
     */
    public static final class FormulaItem extends ChildEntry {
        /**
         * The child id is unique only within its parent group.
         */
        private long childId;
        private final String title;
        private boolean selected;

        FormulaItem(long childId, String title) {
            this.childId = childId;
            this.title = title;
        }

        @Override
        public long getId() {
            return childId;
        }

        @Override
        public String getText() {
            return title;
        }

        @Override
        public boolean isSelectable() {
            return selected;
        }
    }

}
