/*
 * A three-level region tree that is read through getters only. Each CityBean holds a name, an area
 * code and a list of Child entries, and each Child holds ChildN leaves with a name and an area
 * code. Nothing in these classes sets the fields, so they stay null unless reflection fills them,
 * as a JSON converter does. An absent list comes back null, not empty.
 */
package com.selnetia.cddy.model;

import java.util.List;

public class CityBean {

    private String name;
    private String areaCode;
    private List<Child> child;

    public String getName() {
        return name;
    }

    public List<Child> getChild() {
        return child;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public static class Child {

        private String name;
        private String areaCode;
        private List<ChildN> child;

        public String getName() {
            return name;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public List<ChildN> getChild() {
            return child;
        }
    }

    public static class ChildN {

        private String areaCode;
        private String name;

        public String getAreaCode() {
            return areaCode;
        }

        public String getName() {
            return name;
        }
    }
}
