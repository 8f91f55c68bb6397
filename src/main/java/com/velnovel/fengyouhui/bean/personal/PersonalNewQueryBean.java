/*
 * Wraps a list of QueryBean entries, each carrying a single code string; the list reference is
 * stored and returned as is and reads null until setQuery runs.
 */
package com.velnovel.fengyouhui.bean.personal;

import java.io.Serializable;
import java.util.List;

public class PersonalNewQueryBean implements Serializable {
    private List<QueryBean> query;

    public List<QueryBean> getQuery() {
        return query;
    }

    public void setQuery(List<QueryBean> query) {
        this.query = query;
    }

    public static class QueryBean implements Serializable {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
