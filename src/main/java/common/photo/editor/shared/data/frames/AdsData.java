/*
 * Two static lists shared by several grid screens. Whoever fills them adds to both together so the
 * indexes stay paired, and both keep their entries until someone clears them.
 */
package common.photo.editor.shared.data.frames;

import java.util.ArrayList;

/**
 * The template lists of the frame, typography, magic-frame and photo-lab grids. Entry i of
 * previewPaths is the thumbnail of the template whose file or URL is entry i of backgroundPaths.
 */
public class AdsData {
    public static ArrayList<String> previewPaths = new ArrayList<>();
    public static ArrayList<String> backgroundPaths = new ArrayList<>();
}
