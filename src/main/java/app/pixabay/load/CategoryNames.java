package app.pixabay.load;

import java.util.ArrayList;

public class CategoryNames {
    // The stock-photo lists: Preview and BG of each entry of the fetched list, parallel by index.
    public static ArrayList<Object> previewUrls = new ArrayList<>();
    public static ArrayList<Object> backgroundUrls = new ArrayList<>();
}
