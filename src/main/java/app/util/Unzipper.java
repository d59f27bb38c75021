/*
 * Passes both paths unchanged to Shared.unzip, which does all the extraction work.
 */
package app.util;

import b.d.a.a.d.p.Shared;

/** Unzips a downloaded pack: the app's one unzip, Shared.unzip. */
public class Unzipper {
    public static void unzip(String zipPath, String destDir) {
        Shared.unzip(zipPath, destDir);
    }
}
