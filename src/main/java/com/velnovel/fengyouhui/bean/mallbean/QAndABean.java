/*
 * Holds one question-and-answer pair as two strings, set together by the only constructor and
 * changeable through setters.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

/**Q & A 问答格式*/
public class QAndABean implements Serializable
{
    /**
     * Fixed stream version; changing it breaks reading back previously serialized copies.
     */
    private static final long serialVersionUID = -2003006932635288362L;
    
    private String title;
    private String decstion;
    
    /**
     * No no-argument constructor exists, so both texts are given at creation; neither is checked,
     * so null passes through.
     */
    public QAndABean(String title, String decstion)
    {
        this.title = title;
        this.decstion = decstion;
    }
    
    public String getDecstion()
    {
        return decstion;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setDecstion(String decstion)
    {
        this.decstion = decstion;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
}
