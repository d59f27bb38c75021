package b.a.a.a;

/** Starts a StringBuilder with the given text. */
public class a_2 {
    public static StringBuilder h(String text) {
        return new StringBuilder().append(text);
    }
}
