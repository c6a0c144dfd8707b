/*
 * Plain mutable record of a label, count, weight and offset, with offset starting at zero.
 */
package model;

public class Record {

    public String label;
    public int count;
    public float weight;
    public int offset = 0;

}
