/*
 * Builds a two-level region tree with no status field: a list of sheng entries, each holding its
 * own list of shi entries.
 */
package com.peldevik.thumb.bean;

import java.util.List;

public class Location {

    public List<ShengEntity> sheng;

    public static class ShengEntity {
        /**
         * parent_id : 0
         * id : 1
         * name : 北京
         * type : 1
         * shi : [{"parent_id":"1","id":"2","name":"北京","type":"2"}]
         */

        public String parent_id;
        public String id;
        public String name;
        public String type;
        public List<ShiEntity> shi;

        public static class ShiEntity {
            /**
             * parent_id : 1
             * id : 2
             * name : 北京
             * type : 2
             */

            public String parent_id;
            /**
             * A child links to its parent through parent_id. In the sample, the child's parent_id
             * 1 matches its parent's id 1, and its type is 2 against the parent's 1.
             */
            public String id;
            public String name;
            public String type;
        }
    }
}
