/*
 * One grid entry: a drawable id plus a selection value, starting at zero.
 */
package app.filter.ui;

public class FilterItem {
    public int imageRes = 0;
    public int selected = 0;
    public FilterItem( int res ){
        imageRes = res;
        selected = 0;
    }
}
