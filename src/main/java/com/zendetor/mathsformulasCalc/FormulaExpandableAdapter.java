/*
 * Builds the fixed two-level menu of formula topics once, in the constructor, and serves it to an
 * expandable list by position. initData pairs each group title with a list of child titles by
 * index and wraps them as FormulaGroup and FormulaItem entries. These are stored in groups as
 * Pair(group, children). Group ids equal group positions, while child ids come from a per-group
 * counter and restart at 0 in each group. The getters only read groups, which nothing changes
 * after construction.
 */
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
     * Each pair holds a group entry in first and its children, in display order, in second.
     * Because this is a LinkedList, each get by position walks the list from one end.
     */
    private List<Pair<GroupEntry, List<ChildEntry>>> groups;
    private int selectedGroupIndex = -1;
    private long selectedChildId = -1;
    private int selectedChildIndex = -1;

    /**
     * The data is built once here, so the list has its full contents as soon as the object exists.
     */
    public FormulaExpandableAdapter() {
        initData();
    }

    /**
     * Any edit here must keep groupTitles and groupChildren in step: a new title needs a child
     * list added at the same index. The order of groupChildren, not the order the lists are
     * declared in, decides which children a title gets.
     */
    private void initData() {
        // Group titles. Title i is paired with groupChildren entry i, so both lists must have the
        // same length and order.
        ArrayList<String> groupTitles = new ArrayList<>();

        // There are fifteen titles, so getGroupCount returns 15.
        groupTitles.add("Algebra");
        groupTitles.add("Geometry");
        groupTitles.add("Analytical Geometry");
        groupTitles.add("Derivative");
        groupTitles.add("Integration");
        groupTitles.add("Trigonometry");
        groupTitles.add("Laplace");
        groupTitles.add("Fourier");
        groupTitles.add("Series");
        groupTitles.add("Numerical Methods");
        groupTitles.add("Vector Calculas");
        groupTitles.add("Probability");
        groupTitles.add("Beta gamma");
        groupTitles.add("Z - Transform");
        groupTitles.add("OTHER");

        List<String> algebra = new ArrayList<>();
        algebra.add("Factoring Formulas");
        algebra.add("Product Formulas");
        algebra.add("Roots Formulas");
        algebra.add("Powers Formulas");
        algebra.add("logarithm Formulas");
        algebra.add("Useful equations");
        algebra.add("Complex numbers");
        algebra.add("Binomial theorem");

        List<String> geometry = new ArrayList<>();
        geometry.add("Cone");
        geometry.add("Cylinder");
        geometry.add("Isosceles Triangle");
        geometry.add("Equilateral Triangle");
        geometry.add("Square");
        geometry.add("Sphere");
        geometry.add("Rectangle");
        geometry.add("Rhombus");
        geometry.add("Parallelogram");
        geometry.add("trapezoid");

        List<String> derivative = new ArrayList<>();
        derivative.add("Limits Formulas");
        derivative.add("Properties of Derivative");
        derivative.add("General Derivative Formulas");
        derivative.add("Trigonometric functions");
        derivative.add("Inverse Trigonometric functions");
        derivative.add("Hyperbolic functions");
        derivative.add("Inverse Hyperbolic funtions");


        List<String> integration = new ArrayList<>();
        integration.add("Properties of integration");
        integration.add("Integration of Rational Functions");
        integration.add("Integration of Trigonometric Functions");
        integration.add("Integration of Hyperbolic Functions");
        integration.add("Integration of Exponential and log functions");

        List<String> trigonometry = new ArrayList<>();
        trigonometry.add("Basics");
        trigonometry.add("General");
        trigonometry.add("Sine rule Cosine rule");
        trigonometry.add("Table of angle");
        trigonometry.add("Angle transformation");
        trigonometry.add("Half/Double/Multiple angle");
        trigonometry.add("Sum of functions");
        trigonometry.add("Product of functions");
        trigonometry.add("Powers of functions");
        trigonometry.add("Euler's formula");
        trigonometry.add("Allied angle table");
        trigonometry.add("Negative angle identities");

        List<String> laplace = new ArrayList<>();
        laplace.add("Properties of Laplace Transform");
        laplace.add("Functions of Laplace Transform");

        List<String> fourier = new ArrayList<>();
        fourier.add("Fourier series");
        fourier.add("Fourier transform operations");
        fourier.add("Table of Fourier transform");

        List<String> series = new ArrayList<>();
        series.add("Arithmetic series");
        series.add("Geometric series");
        series.add("Finite series");
        series.add("Binomial series");
        series.add("Power series expansions");

        List<String> numericalMethods = new ArrayList<>();
        numericalMethods.add("Lagrange, Newton's Interpolation");
        numericalMethods.add("Newton's forward/backward difference");
        numericalMethods.add("Numerical integration");
        numericalMethods.add("Roots of equation");

        List<String> vectorCalculus = new ArrayList<>();
        vectorCalculus.add("Vector identities");

        List<String> analyticalGeometry = new ArrayList<>();
        analyticalGeometry.add("2-D coordinate system");
        analyticalGeometry.add("Circle");
        analyticalGeometry.add("Hyperbola");
        analyticalGeometry.add("Ellipse");
        analyticalGeometry.add("Parabola");


        List<String> probability = new ArrayList<>();
        probability.add("Basics ");
        probability.add( "Expectation");
        probability.add( "Variance");
        probability.add( "Distributions");
        probability.add( "Permutations");
        probability.add( "Combinations");

        List<String> betaGamma = new ArrayList<>();
        betaGamma.add("Beta functions");
        betaGamma.add("Gamma functions");
        betaGamma.add("Beta-Gamma relation");

        List<String> zTransform = new ArrayList<>();
        zTransform.add("Properties of z-transform");
        zTransform.add("Common pairs");
        List<String> other = new ArrayList<>();
        other.add("SHARE with Friends");
        other.add("REQUEST More Formulas");
        other.add("Report formula ERROR");
        other.add("LIKE us on Facebook");
        other.add("RATE this Application");

        // Children are matched to titles by position. A shorter list throws in the loop below.
        List<List<String>> groupChildren = new ArrayList<>();
        // analyticalGeometry is declared after integration but is added third here, matching its
        // title at index 2.
        groupChildren.add(algebra);
        groupChildren.add(geometry);
        groupChildren.add(analyticalGeometry);
        groupChildren.add(derivative);
        groupChildren.add(integration);
        groupChildren.add(trigonometry);
        groupChildren.add(laplace);
        groupChildren.add(fourier);
        groupChildren.add(series);
        groupChildren.add(numericalMethods);
        groupChildren.add(vectorCalculus);
        groupChildren.add(probability);
        groupChildren.add(betaGamma);
        groupChildren.add(zTransform);
        groupChildren.add(other);

        groups = new LinkedList<>();
        // Example: at groupIndex 1 the title is "Geometry" and the list is geometry. That gives
        // group id 1 and ten children with ids 0 to 9.
        for (int groupIndex = 0; groupIndex < groupTitles.size(); groupIndex++) {
            String groupTitle = groupTitles.get(groupIndex);

            // The group id is its position in groupTitles, so the ids run 0 to 14.
            FormulaGroup thisGroup = new FormulaGroup(groupIndex, groupTitle);
            // Each group gets a fresh child list, so no two groups share a list.
            List<ChildEntry> thisGroupItems = new ArrayList<>();

            for (int childIndex = 0; childIndex < groupChildren.get(groupIndex).size(); childIndex++) {
                // nextChildId returns the counter and then increments it, so child ids within a
                // group are 0, 1, 2 and so on, in list order. They are not unique across groups.
                long childId = thisGroup.nextChildId();
                String childTitle = groupChildren.get(groupIndex).get(childIndex);
                thisGroupItems.add(new FormulaItem(childId, childTitle));
            }

            // The Pair is built with the base types GroupEntry and ChildEntry so that it matches
            // the declared type of groups.
            groups.add(new Pair<GroupEntry, List<ChildEntry>>(thisGroup, thisGroupItems));
        }
    }

    @Override
    public int getGroupCount() {
        // Returns 15 for the data built in initData.
        return groups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Unlike getGroupItem, there is no explicit range check; a bad position throws from List.get.
        return groups.get(groupPosition).second.size();
    }

    @Override
    public GroupEntry getGroupItem(int groupPosition) {
        // The explicit check gives an exception message that names the bad position.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        // Only first, the group entry, is returned; its children are reached through getChildItem.
        return groups.get(groupPosition).first;
    }

    @Override
    public ChildEntry getChildItem(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        List<ChildEntry> group = groups.get(groupPosition).second;

        // Example: getChildItem(1, 3) passes both checks, since Geometry has ten children, and
        // returns "Equilateral Triangle" with id 3.
        if (childPosition < 0 || childPosition >= group.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }

        return group.get(childPosition);
    }



    /**
     * Data item representing a group.
     */
    public static final class FormulaGroup extends GroupEntry {
        private final long groupId;
        private final String groupTitle;
        private boolean expanded;
        /**
         * The next child id to hand out; it starts at 0 for every group.
         */
        private long childIdCounter;

        /**
         * groupId here is the group's index in the title list, as passed from initData.
         */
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
            return expanded;
        }

        /**
         * Post-increment means the first call returns 0 and the second returns 1; each call uses
         * up an id.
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
         * Unique only within its own group, since each group's counter starts at 0.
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
