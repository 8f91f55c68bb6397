// Stand-in for LiteOrm's AssignType (com.litesuits.orm.db.enums): who sets a primary key's value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
