/*
 * Holds a tree of plain mutable data with no behaviour of its own. A PersonalNewBean owns one
 * DecorationBean, one DimensionBean and one ResourceModuleBean, and the module in turn owns a list
 * of ResourcesBean entries. Every getter returns its field exactly as stored and every setter
 * replaces it, so no value is validated, defaulted, copied or derived anywhere in the tree. All
 * five classes implement Serializable, so an instance can go through Java serialization as a whole
 * as long as each value held in an Object or List field is itself serializable at run time;
 * otherwise writing it throws NotSerializableException.
 */
package com.velnovel.fengyouhui.bean.personal;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's structure. Adding, removing or retyping a field changes it, and instances serialized
 * before the change then fail to deserialize with InvalidClassException. No equals or hashCode is
 * overridden either, so two instances with identical fields compare unequal and hash apart.
 */
public class PersonalNewBean implements Serializable {

    /**
     * Fields typed as Object accept any value, so a caller must test the runtime type with
     * instanceof before casting; a wrong guess fails only at the cast with ClassCastException,
     * never at the setter.
     */
    private Object boothBuriedPointRespList;
    private String code;
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private String custom5;
    /**
     * The three nested beans start as null and stay null until their setters run, so chains such
     * as getResourceModule().getResources() need a null check at each step.
     */
    private DecorationBean decoration;
    private DimensionBean dimension;
    private String name;
    private String paramBinding;
    private ResourceModuleBean resourceModule;
    private String style;
    /**
     * Boxed Boolean, so it is null until set; unboxing it directly, as in an if on
     * getSupportVisualEdit(), throws NullPointerException in that case, unlike the int fields,
     * which read as 0.
     */
    private Boolean supportVisualEdit;
    private String template;
    /**
     * A primitive int cannot be absent: a bean whose setType was never called reports 0, which
     * cannot be told apart from an explicit 0.
     */
    private int type;
    private String visualComponentName;

    public Object getBoothBuriedPointRespList() {
        return boothBuriedPointRespList;
    }

    public String getCode() {
        return code;
    }

    public String getCustom1() {
        return custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public String getCustom3() {
        return custom3;
    }

    public String getCustom4() {
        return custom4;
    }

    public String getCustom5() {
        return custom5;
    }

    public DecorationBean getDecoration() {
        return decoration;
    }

    public DimensionBean getDimension() {
        return dimension;
    }

    public String getName() {
        return name;
    }

    public String getParamBinding() {
        return paramBinding;
    }

    public ResourceModuleBean getResourceModule() {
        return resourceModule;
    }

    public String getStyle() {
        return style;
    }

    public Boolean getSupportVisualEdit() {
        return supportVisualEdit;
    }

    public String getTemplate() {
        return template;
    }

    public int getType() {
        return type;
    }

    public Object getVisualComponentName() {
        return visualComponentName;
    }

    /**
     * Setters store the exact reference passed in, including null, so the caller and the bean
     * share that object afterwards.
     */
    public void setBoothBuriedPointRespList(Object boothBuriedPointRespList) {
        this.boothBuriedPointRespList = boothBuriedPointRespList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public void setCustom5(String custom5) {
        this.custom5 = custom5;
    }

    public void setDecoration(DecorationBean decoration) {
        this.decoration = decoration;
    }

    public void setDimension(DimensionBean dimension) {
        this.dimension = dimension;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParamBinding(String paramBinding) {
        this.paramBinding = paramBinding;
    }

    public void setResourceModule(ResourceModuleBean resourceModule) {
        this.resourceModule = resourceModule;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSupportVisualEdit(Boolean supportVisualEdit) {
        this.supportVisualEdit = supportVisualEdit;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVisualComponentName(String visualComponentName) {
        this.visualComponentName = visualComponentName;
    }

    /**
     * Static nested class, so it needs no enclosing PersonalNewBean and can be created with new
     * PersonalNewBean.DimensionBean(); it only becomes part of the tree once passed to
     * setDimension.
     */
    public static class DimensionBean implements Serializable{

        /**
         * height and width are primitive ints defaulting to 0, while the three margins are Object
         * and default to null, so a freshly built instance has zero size and no margins rather
         * than missing ones.
         */
        private int height;
        private Object marginInside;
        private Object marginX;
        private Object marginY;
        private int width;

        public int getHeight() {
            return height;
        }

        public Object getMarginInside() {
            return marginInside;
        }

        public Object getMarginX() {
            return marginX;
        }

        public Object getMarginY() {
            return marginY;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setMarginInside(Object marginInside) {
            this.marginInside = marginInside;
        }

        public void setMarginX(Object marginX) {
            this.marginX = marginX;
        }

        public void setMarginY(Object marginY) {
            this.marginY = marginY;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Every field here is a wrapper or Object, so an unset decoration is all nulls; nothing in the
     * class fills in a default title, icon or link.
     */
    public static class DecorationBean implements Serializable{
        private Object arrowText;
        private Object icon;
        private Object link;
        /**
         * redSpot and withArrow are boxed Booleans; treat null as a separate case before unboxing,
         * since that is their state on a new instance.
         */
        private Boolean redSpot;
        private Object subIcon;
        private Object subTitle;
        private Object subTitleLocation;
        private Object title;
        private Boolean withArrow;

        public Object getArrowText() {
            return arrowText;
        }

        public Object getIcon() {
            return icon;
        }

        public Object getLink() {
            return link;
        }

        public Boolean getRedSpot() {
            return redSpot;
        }

        public Object getSubIcon() {
            return subIcon;
        }

        public Object getSubTitle() {
            return subTitle;
        }

        public Object getSubTitleLocation() {
            return subTitleLocation;
        }

        public Object getTitle() {
            return title;
        }

        public Boolean getWithArrow() {
            return withArrow;
        }

        public void setArrowText(Object arrowText) {
            this.arrowText = arrowText;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public void setLink(Object link) {
            this.link = link;
        }

        public void setRedSpot(Boolean redSpot) {
            this.redSpot = redSpot;
        }

        public void setSubIcon(Object subIcon) {
            this.subIcon = subIcon;
        }

        public void setSubTitle(Object subTitle) {
            this.subTitle = subTitle;
        }

        public void setSubTitleLocation(Object subTitleLocation) {
            this.subTitleLocation = subTitleLocation;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public void setWithArrow(Boolean withArrow) {
            this.withArrow = withArrow;
        }
    }

    /**
     * Groups the resource entries of one PersonalNewBean. It holds the list of ResourcesBean but
     * keeps no back reference to the owning bean, so the owner cannot be reached from a module
     * alone.
     */
    public static class ResourceModuleBean implements Serializable{

        private String bizLine;
        private String code;
        private Object dictParentCode;
        /**
         * Primitive id, 0 when unset. Nothing in this file checks that it matches the
         * resourceModuleId of the entries in resources, so keeping the two in step is up to
         * whoever fills them.
         */
        private int id;
        private Object label;
        private Object maxVersion;
        private Object minVersion;
        private Object moreJumpType;
        private Object moreLoginRequired;
        private Object moreNativeHeadRequired;
        private Object moreUrl;
        private Object name;
        private Object oneValidResourceRequired;
        private int resourceDefaultType;
        private Object resourceGroups;
        /**
         * Both list fields are null, not empty, until set. Their getters hand back the same list
         * object, so adding to or clearing the returned list changes this module directly.
         */
        private List<String> resourceMaintenanceAbles;
        private Object resourceModuleCondition;
        private List<ResourcesBean> resources;
        private Boolean showMore;
        /**
         * status is an int with default 0; its values are not checked or interpreted anywhere in
         * these classes.
         */
        private int status;
        private Object tips;
        private Object validResourceLimit;
        private Object validResourceLimitMatched;
        private Object wxAppId;

        public String getBizLine() {
            return bizLine;
        }

        public String getCode() {
            return code;
        }

        public Object getDictParentCode() {
            return dictParentCode;
        }

        public int getId() {
            return id;
        }

        public Object getLabel() {
            return label;
        }

        public Object getMaxVersion() {
            return maxVersion;
        }

        public Object getMinVersion() {
            return minVersion;
        }

        public Object getMoreJumpType() {
            return moreJumpType;
        }

        public Object getMoreLoginRequired() {
            return moreLoginRequired;
        }

        public Object getMoreNativeHeadRequired() {
            return moreNativeHeadRequired;
        }

        public Object getMoreUrl() {
            return moreUrl;
        }

        public Object getName() {
            return name;
        }

        public Object getOneValidResourceRequired() {
            return oneValidResourceRequired;
        }

        public int getResourceDefaultType() {
            return resourceDefaultType;
        }

        public Object getResourceGroups() {
            return resourceGroups;
        }

        public List<String> getResourceMaintenanceAbles() {
            return resourceMaintenanceAbles;
        }

        public Object getResourceModuleCondition() {
            return resourceModuleCondition;
        }

        public List<ResourcesBean> getResources() {
            return resources;
        }

        public Boolean getShowMore() {
            return showMore;
        }

        public int getStatus() {
            return status;
        }

        public Object getTips() {
            return tips;
        }

        public Object getValidResourceLimit() {
            return validResourceLimit;
        }

        public Object getValidResourceLimitMatched() {
            return validResourceLimitMatched;
        }

        public Object getWxAppId() {
            return wxAppId;
        }

        public void setBizLine(String bizLine) {
            this.bizLine = bizLine;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDictParentCode(Object dictParentCode) {
            this.dictParentCode = dictParentCode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabel(Object label) {
            this.label = label;
        }

        public void setMaxVersion(Object maxVersion) {
            this.maxVersion = maxVersion;
        }

        public void setMinVersion(Object minVersion) {
            this.minVersion = minVersion;
        }

        public void setMoreJumpType(Object moreJumpType) {
            this.moreJumpType = moreJumpType;
        }

        public void setMoreLoginRequired(Object moreLoginRequired) {
            this.moreLoginRequired = moreLoginRequired;
        }

        public void setMoreNativeHeadRequired(Object moreNativeHeadRequired) {
            this.moreNativeHeadRequired = moreNativeHeadRequired;
        }

        public void setMoreUrl(Object moreUrl) {
            this.moreUrl = moreUrl;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public void setOneValidResourceRequired(Object oneValidResourceRequired) {
            this.oneValidResourceRequired = oneValidResourceRequired;
        }

        public void setResourceDefaultType(int resourceDefaultType) {
            this.resourceDefaultType = resourceDefaultType;
        }

        public void setResourceGroups(Object resourceGroups) {
            this.resourceGroups = resourceGroups;
        }

        /**
         * setResourceMaintenanceAbles and setResources keep the caller's list, not a copy, so
         * later changes the caller makes to that list show up in this module.
         */
        public void setResourceMaintenanceAbles(List<String> resourceMaintenanceAbles) {
            this.resourceMaintenanceAbles = resourceMaintenanceAbles;
        }

        public void setResourceModuleCondition(Object resourceModuleCondition) {
            this.resourceModuleCondition = resourceModuleCondition;
        }

        public void setResources(List<ResourcesBean> resources) {
            this.resources = resources;
        }

        public void setShowMore(Boolean showMore) {
            this.showMore = showMore;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTips(Object tips) {
            this.tips = tips;
        }

        public void setValidResourceLimit(Object validResourceLimit) {
            this.validResourceLimit = validResourceLimit;
        }

        public void setValidResourceLimitMatched(Object validResourceLimitMatched) {
            this.validResourceLimitMatched = validResourceLimitMatched;
        }

        public void setWxAppId(Object wxAppId) {
            this.wxAppId = wxAppId;
        }

        /**
         * Static nested class inside ResourceModuleBean, so code outside refers to it as
         * PersonalNewBean.ResourceModuleBean.ResourcesBean and can create it without any outer
         * instance.
         */
        public static class ResourcesBean implements Serializable{

            private String bgmUrl;
            private String binding;
            private Object bizKey;
            private Object describe;
            /**
             * effectiveAt and expireAt are stored as plain Object values. Nothing here compares
             * them with the current time, so an expired entry is kept and returned like any other.
             */
            private Object effectiveAt;
            private Object expireAt;
            private int groupId;
            private int id;
            private int jumpType;
            private String jumpUrl;
            /**
             * loginRequired and nativeHeadRequired are boxed and may be null, as with the other
             * Boolean fields in this file.
             */
            private Boolean loginRequired;
            private String name;
            private Boolean nativeHeadRequired;
            private Object resourceConditionRespList;
            /**
             * resourceModuleId is only stored; it is neither derived from nor checked against the
             * enclosing ResourceModuleBean's id.
             */
            private int resourceModuleId;
            /**
             * sort is a stored number only. The resources list is never reordered here, so entries
             * come out of getResources() in the order the list was built.
             */
            private int sort;
            private int status;
            private Object subBgmUrl;
            private Object subName;
            private int type;
            /**
             * This wxAppId is a separate field from ResourceModuleBean's wxAppId; setting one does
             * not touch the other.
             */
            private Object wxAppId;

            public String getBgmUrl() {
                return bgmUrl;
            }

            public String getBinding() {
                return binding;
            }

            public Object getBizKey() {
                return bizKey;
            }

            public Object getDescribe() {
                return describe;
            }

            public Object getEffectiveAt() {
                return effectiveAt;
            }

            public Object getExpireAt() {
                return expireAt;
            }

            /**
             * groupId, id, jumpType, status and type are primitive ints, so each reads as 0 on an
             * entry where it was never set.
             */
            public int getGroupId() {
                return groupId;
            }

            public int getId() {
                return id;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public Boolean getLoginRequired() {
                return loginRequired;
            }

            public String getName() {
                return name;
            }

            public Boolean getNativeHeadRequired() {
                return nativeHeadRequired;
            }

            /**
             * resourceConditionRespList is declared as Object rather than a List, so any list it
             * holds must be cast after an instanceof check before its elements can be read.
             */
            public Object getResourceConditionRespList() {
                return resourceConditionRespList;
            }

            public int getResourceModuleId() {
                return resourceModuleId;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public Object getSubBgmUrl() {
                return subBgmUrl;
            }

            public Object getSubName() {
                return subName;
            }

            public int getType() {
                return type;
            }

            public Object getWxAppId() {
                return wxAppId;
            }

            public void setBgmUrl(String bgmUrl) {
                this.bgmUrl = bgmUrl;
            }

            public void setBinding(String binding) {
                this.binding = binding;
            }

            public void setBizKey(Object bizKey) {
                this.bizKey = bizKey;
            }

            public void setDescribe(Object describe) {
                this.describe = describe;
            }

            public void setEffectiveAt(Object effectiveAt) {
                this.effectiveAt = effectiveAt;
            }

            public void setExpireAt(Object expireAt) {
                this.expireAt = expireAt;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public void setLoginRequired(Boolean loginRequired) {
                this.loginRequired = loginRequired;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNativeHeadRequired(Boolean nativeHeadRequired) {
                this.nativeHeadRequired = nativeHeadRequired;
            }

            public void setResourceConditionRespList(Object resourceConditionRespList) {
                this.resourceConditionRespList = resourceConditionRespList;
            }

            public void setResourceModuleId(int resourceModuleId) {
                this.resourceModuleId = resourceModuleId;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubBgmUrl(Object subBgmUrl) {
                this.subBgmUrl = subBgmUrl;
            }

            public void setSubName(Object subName) {
                this.subName = subName;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setWxAppId(Object wxAppId) {
                this.wxAppId = wxAppId;
            }
        }
    }
}
