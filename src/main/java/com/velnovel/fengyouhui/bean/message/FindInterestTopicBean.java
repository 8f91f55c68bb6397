package com.velnovel.fengyouhui.bean.message;

import java.io.Serializable;
import java.util.List;

public class FindInterestTopicBean implements Serializable {
    private List<InterestTopicBean> list;

    public List<InterestTopicBean> getList() {
        return list;
    }

    public void setList(List<InterestTopicBean> list) {
        this.list = list;
    }

    public static class InterestTopicBean implements Serializable {
        private String id;
        private String name;
        private String img;
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
