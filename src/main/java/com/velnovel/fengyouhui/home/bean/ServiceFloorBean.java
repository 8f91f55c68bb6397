/*
 * Describes service floors for the home page: each floor has a title, an optional more link and a
 * list of product items. Fields are private with getters only, so values arrive only through
 * deserialization, as when HomeMainDataBean is parsed, and callers cannot change them.
 */
package com.velnovel.fengyouhui.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务楼层实体类
 */

public class ServiceFloorBean implements Serializable {

    private int id;
    private String name;
    private String subName;
    private String moreUrl;
    /**
     * isDisplayMore and isLogin are int flags returned unchanged; the getters do not turn them
     * into booleans.
     */
    private int isDisplayMore;
    private int floorId;
    private int isLogin;
    private List<FloorItemBean> floorsList;

    public int getFloorId() {
        return floorId;
    }

    public List<FloorItemBean> getFloorsList() {
        return floorsList;
    }

    public int getId() {
        return id;
    }

    public int getIsDisplayMore() {
        return isDisplayMore;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    /**
     * One product tile in a floor; price and skuId are kept as strings exactly as parsed.
     */
    public static class FloorItemBean implements Serializable{

        private int id;
        private String imgUrl;
        private String url;
        private String productName;
        private String price;
        private String skuId;
        private int isLogin;

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getProductName() {
            return productName;
        }

        public String getPrice() {
            return price;
        }

        public String getSkuId() {
            return skuId;
        }

        public int getIsLogin() {
            return isLogin;
        }
    }
}
