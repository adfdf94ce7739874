/*
 * A callback that receives the list position of a tapped theme.
 */
package interfaces;

public interface ThemeClickListener {
    void onThemeClick(int position);
}
