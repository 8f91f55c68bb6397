/*
 * Extends ResultStatus with a list of named groups, each holding an id, a name and a Knowledge
 * list.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class FYRoomKnowledgeResult extends ResultStatus {

    public List<FYRoomKnowledge> result_info;

    public class FYRoomKnowledge {
        public String id;
        public String name;
        public List<Knowledge> knowledgeList;
    }
}
