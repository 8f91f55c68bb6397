/*
 * Wraps a result_status string and one ResultInfoBean holding habit values and history groups.
 * Four habit groups (smoking, drinking, drinking water, sleep) each have a value string, a type
 * string and a list of id/name options. Four history groups (past medical, drug allergy, food
 * allergy, family) each have a summary string, a status string and a list of entries with choice
 * and other flags. The eight element classes are separate static types even where their fields
 * match, so an entry of one list type cannot be placed in another list.
 */
package com.velnovel.fengyouhui.bean.medicalrecord;

import java.io.Serializable;
import java.util.List;

public class HealthStateListBean implements Serializable {
    private String result_status;
    /**
     * One object rather than a list. It is null when absent from the input, so callers must check
     * it before reading any group.
     */
    private ResultInfoBean result_info;

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public ResultInfoBean getResult_info() {
        return result_info;
    }

    public void setResult_info(ResultInfoBean result_info) {
        this.result_info = result_info;
    }

    /**
     * Static, so it needs no enclosing HealthStateListBean instance and can be built or serialized
     * on its own.
     */
    public static class ResultInfoBean implements Serializable {
        /**
         * smoking, drinking, drinkingWater and sleep each hold the current value of a habit as a
         * String. Nothing here checks that the value matches an id or name in the matching option
         * list.
         */
        private String smoking;
        private String drinking;
        private String drinkingWater;
        private String sleep;
        /**
         * The four *Type strings are separate from the value strings above; setting one never
         * changes the other.
         */
        private String drinkingWaterType;
        private String drinkingType;
        private String sleepType;
        private String smokingType;
        /**
         * Each history group keeps three parts side by side: a *_str text, a *Status string and a
         * list of entries. None is derived from another here, so code that edits a list must also
         * update the text and status if they are meant to agree.
         */
        private String past_medical_history_str;
        /**
         * Status fields are Strings, not ints or booleans, so comparisons must use equals on the
         * text; == would compare references.
         */
        private String pastMedicalHistoryStatus;
        private String history_of_drug_allergy_str;
        private String historyOfDrugAllergyStatus;
        private String history_of_food_allergy_str;
        private String historyOfFoodAllergyStatus;
        private String family_history_str;
        private String familyHistoryStatus;
        /**
         * The list fields keep snake_case names, so renaming one changes the key that a mapper
         * matching by field name looks for.
         */
        private List<FamilyHistoryBean> family_history;
        private List<HistoryOfDrugAllergyBean> history_of_drug_allergy;
        private List<HistoryOfFoodAllergyBean> history_of_food_allergy;
        private List<PastMedicalHistoryBean> past_medical_history;
        /**
         * The four option lists share the same id/name shape but use distinct element classes.
         */
        private List<SmokingListBean> smoking_list;
        private List<DrinkingListBean> drinking_list;
        private List<DrinkingWaterListBean> drinking_water_list;
        private List<SleepListBean> sleep_list;

        public String getSmoking() {
            return smoking;
        }

        public void setSmoking(String smoking) {
            this.smoking = smoking;
        }

        public String getDrinking() {
            return drinking;
        }

        public void setDrinking(String drinking) {
            this.drinking = drinking;
        }

        public String getDrinkingWater() {
            return drinkingWater;
        }

        public void setDrinkingWater(String drinkingWater) {
            this.drinkingWater = drinkingWater;
        }

        public String getSleep() {
            return sleep;
        }

        public void setSleep(String sleep) {
            this.sleep = sleep;
        }

        public String getDrinkingWaterType() {
            return drinkingWaterType;
        }

        public void setDrinkingWaterType(String drinkingWaterType) {
            this.drinkingWaterType = drinkingWaterType;
        }

        /**
         * drinkingType is read and written on its own and does not change drinking.
         */
        public String getDrinkingType() {
            return drinkingType;
        }

        public void setDrinkingType(String drinkingType) {
            this.drinkingType = drinkingType;
        }

        public String getSleepType() {
            return sleepType;
        }

        public void setSleepType(String sleepType) {
            this.sleepType = sleepType;
        }

        public String getSmokingType() {
            return smokingType;
        }

        public void setSmokingType(String smokingType) {
            this.smokingType = smokingType;
        }

        /**
         * Returns the stored text as is, which is null when never set.
         */
        public String getPast_medical_history_str() {
            return past_medical_history_str;
        }

        public void setPast_medical_history_str(String past_medical_history_str) {
            this.past_medical_history_str = past_medical_history_str;
        }

        public String getPastMedicalHistoryStatus() {
            return pastMedicalHistoryStatus;
        }

        public void setPastMedicalHistoryStatus(String pastMedicalHistoryStatus) {
            this.pastMedicalHistoryStatus = pastMedicalHistoryStatus;
        }

        /**
         * Returns the drug allergy summary text; it is not rebuilt from history_of_drug_allergy.
         */
        public String getHistory_of_drug_allergy_str() {
            return history_of_drug_allergy_str;
        }

        public void setHistory_of_drug_allergy_str(String history_of_drug_allergy_str) {
            this.history_of_drug_allergy_str = history_of_drug_allergy_str;
        }

        public String getHistoryOfDrugAllergyStatus() {
            return historyOfDrugAllergyStatus;
        }

        public void setHistoryOfDrugAllergyStatus(String historyOfDrugAllergyStatus) {
            this.historyOfDrugAllergyStatus = historyOfDrugAllergyStatus;
        }

        public String getHistory_of_food_allergy_str() {
            return history_of_food_allergy_str;
        }

        public void setHistory_of_food_allergy_str(String history_of_food_allergy_str) {
            this.history_of_food_allergy_str = history_of_food_allergy_str;
        }

        public String getHistoryOfFoodAllergyStatus() {
            return historyOfFoodAllergyStatus;
        }

        /**
         * Stores the status text as given; empty or null values are accepted.
         */
        public void setHistoryOfFoodAllergyStatus(String historyOfFoodAllergyStatus) {
            this.historyOfFoodAllergyStatus = historyOfFoodAllergyStatus;
        }

        public String getFamily_history_str() {
            return family_history_str;
        }

        public void setFamily_history_str(String family_history_str) {
            this.family_history_str = family_history_str;
        }

        public String getFamilyHistoryStatus() {
            return familyHistoryStatus;
        }

        public void setFamilyHistoryStatus(String familyHistoryStatus) {
            this.familyHistoryStatus = familyHistoryStatus;
        }

        public List<FamilyHistoryBean> getFamily_history() {
            return family_history;
        }

        /**
         * Stores the given list reference, not a copy, so later changes to the caller's list are
         * seen through this bean.
         */
        public void setFamily_history(List<FamilyHistoryBean> family_history) {
            this.family_history = family_history;
        }

        /**
         * Returns the bean's own list, so adding or removing entries through it changes this
         * object.
         */
        public List<HistoryOfDrugAllergyBean> getHistory_of_drug_allergy() {
            return history_of_drug_allergy;
        }

        public void setHistory_of_drug_allergy(List<HistoryOfDrugAllergyBean> history_of_drug_allergy) {
            this.history_of_drug_allergy = history_of_drug_allergy;
        }

        public List<HistoryOfFoodAllergyBean> getHistory_of_food_allergy() {
            return history_of_food_allergy;
        }

        /**
         * Stores the given food allergy list reference; a null argument leaves the field null.
         */
        public void setHistory_of_food_allergy(List<HistoryOfFoodAllergyBean> history_of_food_allergy) {
            this.history_of_food_allergy = history_of_food_allergy;
        }

        public List<PastMedicalHistoryBean> getPast_medical_history() {
            return past_medical_history;
        }

        public void setPast_medical_history(List<PastMedicalHistoryBean> past_medical_history) {
            this.past_medical_history = past_medical_history;
        }

        /**
         * Returns the stored smoking options list, which may be null.
         */
        public List<SmokingListBean> getSmoking_list() {
            return smoking_list;
        }

        public void setSmoking_list(List<SmokingListBean> smoking_list) {
            this.smoking_list = smoking_list;
        }

        public List<DrinkingListBean> getDrinking_list() {
            return drinking_list;
        }

        public void setDrinking_list(List<DrinkingListBean> drinking_list) {
            this.drinking_list = drinking_list;
        }

        /**
         * Returns the drinking water options list itself, not a copy.
         */
        public List<DrinkingWaterListBean> getDrinking_water_list() {
            return drinking_water_list;
        }

        public void setDrinking_water_list(List<DrinkingWaterListBean> drinking_water_list) {
            this.drinking_water_list = drinking_water_list;
        }

        /**
         * Returns the stored sleep options list, which is null until set.
         */
        public List<SleepListBean> getSleep_list() {
            return sleep_list;
        }

        public void setSleep_list(List<SleepListBean> sleep_list) {
            this.sleep_list = sleep_list;
        }

        /**
         * One entry of the family history list. Its flags are ints and its text fields are plain
         * strings, all stored without checks.
         */
        public static class FamilyHistoryBean implements Serializable {
            /**
             * is_other is an int flag with no range check; any int is stored.
             */
            private int is_other;
            /**
             * other is independent of is_other here: it can be set while the flag is 0, or the
             * other way round.
             */
            private String other;
            /**
             * is_choice reads 0 when never set, which looks the same as an explicit 0.
             */
            private int is_choice;
            private String parameter_name;
            /**
             * id and parameter_id are two separate String fields; nothing here links them or
             * checks one against the other.
             */
            private String id;
            private String parameter_id;
            /**
             * type is a String, and no fixed set of values is enforced here.
             */
            private String type;

            public int getIs_other() {
                return is_other;
            }

            public void setIs_other(int is_other) {
                this.is_other = is_other;
            }

            public String getOther() {
                return other;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public int getIs_choice() {
                return is_choice;
            }

            public void setIs_choice(int is_choice) {
                this.is_choice = is_choice;
            }

            public String getParameter_name() {
                return parameter_name;
            }

            public void setParameter_name(String parameter_name) {
                this.parameter_name = parameter_name;
            }

            public String getId() {
                return id;
            }

            /**
             * Stores the id as given; duplicates across entries are not detected here.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getParameter_id() {
                return parameter_id;
            }

            public void setParameter_id(String parameter_id) {
                this.parameter_id = parameter_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Has the same seven fields as FamilyHistoryBean but is a distinct class. A
         * FamilyHistoryBean cannot go into this list, and converting between them needs a
         * field-by-field copy.
         */
        public static class HistoryOfDrugAllergyBean implements Serializable {
            private int is_other;
            private String other;
            private int is_choice;
            private String parameter_name;
            private String id;
            private String parameter_id;
            private String type;

            public int getIs_other() {
                return is_other;
            }

            public void setIs_other(int is_other) {
                this.is_other = is_other;
            }

            public String getOther() {
                return other;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public int getIs_choice() {
                return is_choice;
            }

            public void setIs_choice(int is_choice) {
                this.is_choice = is_choice;
            }

            public String getParameter_name() {
                return parameter_name;
            }

            public void setParameter_name(String parameter_name) {
                this.parameter_name = parameter_name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParameter_id() {
                return parameter_id;
            }

            public void setParameter_id(String parameter_id) {
                this.parameter_id = parameter_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Another class with the same seven fields. A change to one of the four history entry
         * classes is not picked up by the others, so shared edits must be repeated in each.
         */
        public static class HistoryOfFoodAllergyBean implements Serializable {
            private int is_other;
            private String other;
            private int is_choice;
            private String parameter_name;
            private String id;
            private String parameter_id;
            private String type;

            public int getIs_other() {
                return is_other;
            }

            public void setIs_other(int is_other) {
                this.is_other = is_other;
            }

            public String getOther() {
                return other;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public int getIs_choice() {
                return is_choice;
            }

            /**
             * Any int is accepted; nothing limits is_choice to 0 or 1.
             */
            public void setIs_choice(int is_choice) {
                this.is_choice = is_choice;
            }

            public String getParameter_name() {
                return parameter_name;
            }

            public void setParameter_name(String parameter_name) {
                this.parameter_name = parameter_name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParameter_id() {
                return parameter_id;
            }

            public void setParameter_id(String parameter_id) {
                this.parameter_id = parameter_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Entry type for past_medical_history, with the same fields and the same unchecked int
         * flags as the other history entries.
         */
        public static class PastMedicalHistoryBean implements Serializable {
            /**
             * is_other reads 0 when absent from the input.
             */
            private int is_other;
            private String other;
            private int is_choice;
            private String parameter_name;
            private String id;
            private String parameter_id;
            private String type;

            public int getIs_other() {
                return is_other;
            }

            public void setIs_other(int is_other) {
                this.is_other = is_other;
            }

            public String getOther() {
                return other;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public int getIs_choice() {
                return is_choice;
            }

            public void setIs_choice(int is_choice) {
                this.is_choice = is_choice;
            }

            public String getParameter_name() {
                return parameter_name;
            }

            public void setParameter_name(String parameter_name) {
                this.parameter_name = parameter_name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParameter_id() {
                return parameter_id;
            }

            public void setParameter_id(String parameter_id) {
                this.parameter_id = parameter_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Option for the smoking habit: a name and a String id, both stored as given.
         */
        public static class SmokingListBean implements Serializable {
            private String parameter_name;
            private String id;

            public String getParameter_name() {
                return parameter_name;
            }

            public void setParameter_name(String parameter_name) {
                this.parameter_name = parameter_name;
            }

            /**
             * The id is a String, so ids compare with equals, and "01" and "1" are different
             * values.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Option for drinking, with the same two fields as SmokingListBean but a distinct type.
         */
        public static class DrinkingListBean implements Serializable {
            private String parameter_name;
            private String id;

            public String getParameter_name() {
                return parameter_name;
            }

            public void setParameter_name(String parameter_name) {
                this.parameter_name = parameter_name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Option for drinking water, with the same id/name shape as the other option classes.
         */
        public static class DrinkingWaterListBean implements Serializable {
            private String parameter_name;
            private String id;

            public String getParameter_name() {
                return parameter_name;
            }

            public void setParameter_name(String parameter_name) {
                this.parameter_name = parameter_name;
            }

            public String getId() {
                return id;
            }

            /**
             * Stores the id string as given, empty or null included.
             */
            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Option for sleep. Like the other three option classes it is static and Serializable and
         * does not override equals, so two options with equal fields are still different objects
         * to equals and to collections.
         */
        public static class SleepListBean implements Serializable {
            private String parameter_name;
            private String id;

            public String getParameter_name() {
                return parameter_name;
            }

            public void setParameter_name(String parameter_name) {
                this.parameter_name = parameter_name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
