package aa;

public final class l_2 {

    private l_2() {
    }

    public static boolean Y(String text, String other) {
        return strings.TextMatcher.matches(text, other);
    }
}
