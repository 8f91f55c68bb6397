/*
 * Holds one gift event: sender name, gift name, gift picture string and count, with a getter and
 * setter for each. It implements Serializable, so it can be written with Java serialization.
 * GiftControl builds its row text from the sender, the name and the count.
 */
package com.velnovel.fengyouhui.views.gift;

import java.io.Serializable;

/**
 * A gift shown in the live room: name, its image, who sent it and how many.
 */
public class GiftModel implements Serializable {
    private String sendUserName;
    private String giftName;
    private String giftPic;
    private int giftCount;

    /**
     * The arguments come in sender, name, picture, count order, which differs from the field
     * assignment order.
     */
    public GiftModel(String sendUserName, String giftName, String giftPic, int giftCount) {
        this.giftName = giftName;
        this.giftPic = giftPic;
        this.sendUserName = sendUserName;
        this.giftCount = giftCount;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
