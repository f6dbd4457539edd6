// Stand-in for the LuckyWheel library's LuckyItem (not served here): one sector of the wheel.
package rubikstudio.library.model;

/**
 * color is a String here, while the library's LuckyItem holds an int.
 */
public class LuckyItem {
    public String topText;
    /** A colour such as "#24A529". */
    public String color;
}
