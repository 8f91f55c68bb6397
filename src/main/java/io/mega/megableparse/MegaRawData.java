/*
 * Raw optical sample with red and infrared values and, when available, ambient light. Ambient uses
 * -1 to mean absent: the two-value constructor leaves it at -1, and toString then drops it from
 * the output.
 */
package io.mega.megableparse;

public class MegaRawData {

    /**
     * 红光值
     */
    private int red             = -1;
    /**
     * 红外值
     */
    private int infrared        = 1;
    /**
     * 环境光
     */
    private int ambient         = -1;

    public MegaRawData(int red, int infrared) {
        this.red        = red;
        this.infrared   = infrared;
    }

    public MegaRawData(int red, int infrared, int ambient) {
        this.red        = red;
        this.infrared   = infrared;
        this.ambient    = ambient;
    }

    public int getAmbient() {
        return ambient;
    }

    public int getInfrared() {
        return infrared;
    }

    public int getRed() {
        return red;
    }

    public void setAmbient(int ambient) {
        this.ambient = ambient;
    }

    public void setInfrared(int infrared) {
        this.infrared = infrared;
    }

    public void setRed(int red) {
        this.red = red;
    }

    @Override
    public String toString() {
        // A real ambient reading of -1 is also treated as absent and left out of the text.
        if (ambient == -1) {
            return "MegaRawData{" +
                    "red="         + red +
                    ", infrared="  + infrared +
                    '}';
        } else {
            return "MegaRawData{" +
                    "red="         + red +
                    ", infrared="  + infrared +
                    ", ambient="   + ambient +
                    '}';
        }

    }

}
