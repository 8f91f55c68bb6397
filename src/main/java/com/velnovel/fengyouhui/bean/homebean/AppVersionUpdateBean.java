/*
 * Describes an app update offer twice: five snake_case string fields at the top level and a nested
 * VersionBean with camelCase fields whose update type is an int, not a string. The two sets are
 * independent, so setting update_type does not touch version.updateType and readers must pick one
 * source. Version codes are strings, so comparing them with an installed version needs a numeric
 * parse, because string order puts "10" before "9".
 */
package com.velnovel.fengyouhui.bean.homebean;

import java.io.Serializable;

public class AppVersionUpdateBean implements Serializable {
    private String update_type;
    private String version_code;
    private String version_desc;
    private String version_path;
    private String version_name;
    /**
     * Null until setVersion runs, so reading version.getUpdateType() without a null check fails
     * when only the top-level fields were filled.
     */
    private VersionBean version;

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public String getVersion_path() {
        return version_path;
    }

    public void setVersion_path(String version_path) {
        this.version_path = version_path;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    /**
     * Mirrors four of the outer fields under camelCase names; it has no version name field.
     */
    public static class VersionBean implements Serializable {
        /**
         * An int that reads 0 until set, unlike the outer update_type, which is a string that
         * reads null.
         */
        private int updateType;
        private String versionCode;
        private String versionDesc;
        private String versionPath;

        public int getUpdateType() {
            return updateType;
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public String getVersionPath() {
            return versionPath;
        }

        public void setVersionPath(String versionPath) {
            this.versionPath = versionPath;
        }
    }
}
