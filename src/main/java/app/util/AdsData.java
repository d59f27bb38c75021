package app.util;

import b.d.a.a.d.p.c_2;

/** Unzips a downloaded pack: the app's one unzip, c_2.V0. */
public class AdsData {
    public static void unzip(String zipPath, String destDir) {
        c_2.V0(zipPath, destDir);
    }
}
