/*
 * Roles in a call, doctor or user, each with a type key, a label and an index.
 */
package com.dratezo.call.model.enums

enum class VideoRoleType constructor(var type: String?, var value: String?, var index: String?){
    UN_KNOWN("UN_KNOWN", "未知", "00"),
    DOCTOR("DOCTOR", "医生", "01"),
    USER("USER", "用户", "02");
    companion object {
        /**
         * Returns the first constant whose type equals the key, else UN_KNOWN.
         */
        fun getType(type: String?): VideoRoleType {
            for (roleType in VideoRoleType.values()) {
                if (roleType.type == type) {
                    return roleType
                }
            }
            return UN_KNOWN
        }
    }
}
