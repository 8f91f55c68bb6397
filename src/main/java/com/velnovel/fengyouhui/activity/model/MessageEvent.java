package com.velnovel.fengyouhui.activity.model;

public class MessageEvent {
    private int value;
    private Object id;

    public MessageEvent(int value,Object id){
        this.id=id;
        this.value=value;
    }
    /**
     * Returns the Object passed second to the constructor, not the int.
     */
    public Object getValue() {
        return id;
    }

    /**
     * Returns the int passed first to the constructor.
     */
    public int getId(){
        return value;
    }

    /**
     * The unread count carried as the second constructor argument; 0 when that is not a number.
     */
    public int getMessageCount() {
        return id instanceof Integer ? (Integer) id : 0;
    }

    /**
     * The int passed first to the constructor, under the names the subscribers read it by.
     */
    public int getCode() {
        return value;
    }

    public int getType() {
        return value;
    }

    public int getEventType() {
        return value;
    }

    /**
     * The Object passed second to the constructor.
     */
    public Object getData() {
        return id;
    }
}
