/*
 * Holds a three-level tree of named entries, each with a linkageid. The first two levels carry a
 * child list, and the innermost ChildBeans level has none.
 */
package com.lanrirel.xgqb.bean;

import java.util.List;

public class Areas {

    public List<AreasBean> areas;

    public static class AreasBean {
        public String linkageid;
        public String name;
        public List<ChildBean> child;

        public static class ChildBean {
            public String linkageid;
            public String name;
            public List<ChildBeans> child;

            public static class ChildBeans {
                public String linkageid;
                public String name;
            }
        }
    }
}
