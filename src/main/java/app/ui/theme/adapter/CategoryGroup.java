/*
 * Pairs a section title with the template items listed under it.
 */
package app.ui.theme.adapter;

import java.util.List;

public class CategoryGroup  {
    public String title;
    public List<TemplateItem> items;

    public CategoryGroup(String title, List<TemplateItem> items) {
        this.title = title;
        this.items = items;

    }
}
