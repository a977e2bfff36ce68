/*
 * Holds public static int arrays of ids, grouped into lettered sets, with no methods; the class is
 * abstract, so it cannot be instantiated. Several sets are empty, and iterating over them yields
 * nothing. Some values appear in more than one set: 2130903139 is in both G and H, and 2130903742
 * is in both F and X.
 */
package app.styles;

public abstract class StyleableIds {
    public static final int[] styleableSetA = {};
    public static final int[] styleableSetB = {};
    public static final int[] styleableSetC = {};
    public static final int[] styleableSetD = {2130903210, 2130903230, 2130903231, 2130903232, 2130903915, 2130903936, 2130903937};
    public static final int[] styleableSetE = {2130903249, 2130903252};
    public static final int[] styleableSetF = {2130903250, 2130903742, 2130903916};
    public static final int[] styleableSetG = {2130903139, 2130903140};
    public static final int[] styleableSetH = {2130903139};
    public static final int[] styleableSetI = {2130903594, 2130903689};
    /**
     * Mixes small values, such as 16843017, with values around 2130903000 in the same array. U, V
     * and EE do the same.
     */
    public static final int[] styleableSetJ = {16843017, 16843264, 2130903517};
    public static final int[] styleableSetK = {2130903120, 2130903121, 2130903122, 2130903123};
    public static final int[] styleableSetL = {16843296, 2130903933, 2130903934};
    public static final int[] styleableSetM = {};
    public static final int[] styleableSetN = {2130903209, 2130903915, 2130903937};
    public static final int[] styleableSetO = {};
    public static final int[] styleableSetP = {};
    public static final int[] styleableSetQ = {};
    public static final int[] styleableSetR = {2130903183, 2130903203, 2130904162};
    /**
     * Repeats two of the three ids in styleableSetR, leaving out 2130903203.
     */
    public static final int[] styleableSetS = {2130903183, 2130904162};
    public static final int[] styleableSetT = {2130903918, 2130903921};
    public static final int[] styleableSetU = {16843958, 16844159, 2130903688};
    public static final int[] styleableSetV = {16842804, 16844159, 2130903688};
    public static final int[] styleableSetW = {2130903707, 2130903709, 2130903809, 2130903984, 2130904115};
    public static final int[] styleableSetX = {2130903742};
    public static final int[] styleableSetY = {2130903146};
    /**
     * At ten entries, the longest set here. Its ids rise in sequence, but 2130903344 is not among
     * them.
     */
    public static final int[] styleableSetZ = {2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903345, 2130903346, 2130903347, 2130903348, 2130903349};
    public static final int[] styleableSetAA = {};
    public static final int[] styleableSetBB = {};
    public static final int[] styleableSetCC = {2130904079};
    public static final int[] styleableSetDD = {};
    public static final int[] styleableSetEE = {16842804, 2130903430, 2130903431};
}
