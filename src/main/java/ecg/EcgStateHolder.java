/*
 * Mutable holder for one int, readable and writable directly or through setValue.
 */
package ecg;

public class EcgStateHolder {
    public int value;

    public void setValue(int value) {
        this.value = value;
    }
}
