/*
 * Models a province, city and area tree. ProvinceItemsEntity holds the provinces, each
 * ProvinceEntity holds a name and its cities, and each CityEntity holds a name and its area names
 * as strings. The top-level Province, City and Area strings sit beside that tree as single values.
 * Every list is null until set, so readers such as the dialog and the wheel check for null before
 * iterating.
 */
package com.velnovel.fengyouhui.activity.shop.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Province/city/area tree read from the bundled address file.
 */
public class AddressDtailsEntity implements Serializable {
    public String Province;
    public String City;
    public String Area;
    /**
     * Root of the tree; a walk reads ProvinceItems.Province, then each province's getCity(), then
     * each city's getArea().
     */
    public ProvinceItemsEntity ProvinceItems;

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public ProvinceItemsEntity getProvinceItems() {
        return ProvinceItems;
    }

    public void setProvinceItems(ProvinceItemsEntity ProvinceItems) {
        this.ProvinceItems = ProvinceItems;
    }

    public static class ProvinceItemsEntity implements Serializable {
        /**
         * A public list with no getter, so it is read directly as a field.
         */
        public List<ProvinceEntity> Province;
    }

    public static class ProvinceEntity implements Serializable {
        /**
         * Private, unlike CityEntity's public fields, so province names are reached only through
         * getName.
         */
        private String Name;
        private List<CityEntity> City;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public List<CityEntity> getCity() {
            return City;
        }

        public void setCity(List<CityEntity> City) {
            this.City = City;
        }

        public static class CityEntity implements Serializable {
            public String Name;
            /**
             * Area names are bare strings, matched elsewhere with equals or indexOf, so spelling
             * and spacing must match exactly.
             */
            public List<String> Area;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public List<String> getArea() {
                return Area;
            }

            public void setArea(List<String> Area) {
                this.Area = Area;
            }
        }
    }
}
