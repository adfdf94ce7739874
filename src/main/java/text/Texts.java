package text;

public final class Texts {

    private Texts() {
    }

    public static boolean sameText(String text, String other) {
        return text != null && text.equalsIgnoreCase(other);
    }
}
