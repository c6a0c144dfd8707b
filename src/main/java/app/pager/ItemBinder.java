/*
 * Binds one DATA item at a position and passes a STATE payload whose meaning each implementation
 * defines.
 */
package app.pager;

public interface ItemBinder<DATA, STATE> {
    void bind(DATA data, int position, STATE payload);
}
