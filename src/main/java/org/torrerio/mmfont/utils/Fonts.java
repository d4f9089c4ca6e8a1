/*
 * Holds font file names as shared string constants, so every caller refers to each file by the
 * same spelling.
 */
package org.torrerio.mmfont.utils;

public class Fonts {

    public static final String ZG = "zawgyi.ttf";
    public static final String YHK = "yunghkio.ttf";
    public static final String MY_MM = "MyMM.ttf";
    public static final String MSP = "msp.ttf";
    public static final String MM3 = "mm3.ttf";

    public static final String NOTO_REGULAR = "NotoSansMyanmar-Regular.ttf"; // Noto Sans Myanmar Regular
    public static final String NOTO_BOLD = "NotoSansMyanmar-Bold.ttf"; // Noto Sans Myanmar Bold

}
