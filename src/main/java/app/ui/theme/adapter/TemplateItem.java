/*
 * A mutable holder for one template's display and navigation data. isPro is a nullable Boolean.
 */
package app.ui.theme.adapter;

public class TemplateItem {
    public String name;
    public String categoryId;
    public String preview;
    public String background;
    public int type;
    public Boolean isPro;
    public int sortOrder;
}
