/*
 * Holds fixed build settings as public static final constants: boolean switches, version and
 * identity strings, and two integer build numbers. It has no methods and no state that changes at
 * run time.
 */
package com.bytedance.ies.nleeditor;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it.
 * Editing a value here only takes effect in a caller after that caller is also recompiled.
 */
public final class EditorBuildConfig {
    /**
     * The switches have no behaviour in this class; their whole effect lies in the code that reads
     * them. Because each is a constant, an if test on one lets the compiler leave out the branch
     * that can never run. Flipping a value therefore changes which code is compiled in, not only
     * which path runs.
     */
    public static final boolean flagA = false;
    public static final boolean flagA0 = false;
    public static final boolean flagA1 = true;
    public static final boolean flagA2 = true;
    public static final boolean flagA3 = true;
    public static final boolean flagB = true;
    public static final boolean flagB0 = false;
    public static final boolean flagB1 = true;
    public static final boolean flagB2 = true;
    public static final boolean flagB3 = true;
    public static final boolean flagC = true;
    public static final boolean flagC0 = true;
    public static final boolean flagC1 = true;
    public static final boolean flagC2 = true;
    public static final boolean flagC3 = true;
    public static final boolean flagD = true;
    public static final boolean flagD0 = false;
    public static final boolean flagD1 = true;
    public static final boolean flagD2 = false;
    public static final boolean flagD3 = true;
    public static final boolean flagE = false;
    public static final boolean flagE0 = true;
    public static final boolean flagE1 = true;
    public static final boolean flagE2 = true;
    public static final boolean flagE3 = false;
    public static final boolean flagF = false;
    public static final boolean flagF0 = true;
    public static final boolean flagF1 = true;
    public static final boolean flagF2 = false;
    public static final boolean flagF3 = false;
    public static final boolean flagG = false;
    public static final boolean flagG0 = true;
    public static final boolean flagG1 = false;
    public static final boolean flagG2 = false;
    public static final boolean flagG3 = false;
    public static final boolean flagH = false;
    public static final boolean flagH0 = true;
    public static final boolean flagH1 = true;
    public static final boolean flagH2 = true;
    public static final boolean flagH3 = false;
    public static final boolean flagI = false;
    public static final boolean flagI0 = true;
    public static final boolean flagI1 = false;
    public static final boolean flagI2 = false;
    public static final boolean flagI3 = false;
    public static final boolean flagJ = false;
    public static final boolean flagJ0 = true;
    public static final boolean flagJ1 = false;
    public static final boolean flagJ2 = true;
    public static final boolean flagJ3 = false;
    public static final boolean flagK = false;
    public static final boolean flagK0 = false;
    public static final boolean flagK1 = false;
    public static final boolean flagK2 = true;
    public static final boolean flagK3 = false;
    public static final boolean flagL = false;
    public static final boolean flagL0 = false;
    public static final boolean flagL1 = true;
    public static final boolean flagL2 = false;
    public static final boolean flagL3 = false;
    public static final boolean flagM = false;
    public static final boolean flagM0 = true;
    public static final boolean flagM1 = false;
    public static final boolean flagM2 = true;
    public static final boolean flagM3 = false;
    public static final boolean flagN = false;
    public static final boolean flagN0 = false;
    public static final boolean flagN1 = true;
    public static final boolean flagN2 = true;
    public static final boolean flagN3 = false;
    public static final boolean flagO = true;
    public static final boolean flagO0 = true;
    public static final boolean flagO1 = true;
    public static final boolean flagO2 = true;
    public static final boolean flagO3 = false;
    public static final boolean flagP = false;
    public static final boolean flagP0 = true;
    public static final boolean flagP1 = true;
    public static final boolean flagP2 = true;
    public static final boolean flagP3 = true;
    public static final boolean flagQ = true;
    public static final boolean flagQ0 = false;
    public static final boolean flagQ1 = true;
    public static final boolean flagQ2 = false;
    public static final boolean flagQ3 = true;
    public static final boolean flagR = true;
    public static final boolean flagR0 = true;
    public static final boolean flagR1 = true;
    public static final boolean flagR2 = true;
    public static final boolean flagR3 = true;
    public static final boolean flagS = true;
    public static final boolean flagS0 = true;
    public static final boolean flagS1 = false;
    public static final boolean flagS2 = false;
    public static final boolean flagS3 = true;
    public static final boolean flagT = false;
    public static final boolean flagT0 = false;
    public static final boolean flagT1 = true;
    public static final boolean flagT2 = false;
    public static final boolean flagT3 = true;
    public static final boolean flagU = true;
    public static final boolean flagU0 = false;
    public static final boolean flagU1 = false;
    public static final boolean flagU2 = true;
    public static final boolean flagU3 = false;
    public static final boolean flagV = false;
    public static final boolean flagV0 = true;
    public static final boolean flagV1 = true;
    public static final boolean flagV2 = true;
    public static final boolean flagV3 = true;
    public static final boolean flagW = true;
    public static final boolean flagW0 = true;
    public static final boolean flagW1 = false;
    public static final boolean flagW2 = true;
    public static final boolean flagX = false;
    public static final boolean flagX0 = true;
    public static final boolean flagX1 = false;
    public static final boolean flagX2 = true;
    public static final boolean flagX3 = false;
    public static final boolean flagY = false;
    public static final boolean flagY0 = true;
    public static final boolean flagY1 = true;
    public static final boolean flagY2 = true;
    public static final boolean flagZ = true;
    public static final boolean flagZ0 = false;
    public static final boolean flagZ1 = true;
    public static final boolean flagZ2 = false;
    /**
     * As with the fields above, a read of any of these compiles to the literal value, so reading
     * it neither loads nor initialises this class.
     */
    public static final boolean flagLowerA = false;
    public static final boolean flagLowerA0 = true;
    public static final boolean flagLowerA1 = true;
    public static final boolean flagLowerA2 = true;
    public static final boolean flagLowerA3 = false;
    public static final boolean flagLowerB0 = true;
    public static final boolean flagLowerB1 = true;
    public static final boolean flagLowerB2 = true;
    public static final boolean flagLowerB3 = true;
    public static final boolean flagLowerB4 = true;
    public static final boolean flagLowerC0 = false;
    public static final boolean flagLowerC1 = true;
    public static final boolean flagLowerC2 = false;
    public static final boolean flagLowerC3 = true;
    public static final boolean flagLowerD0 = false;
    public static final boolean flagLowerD1 = false;
    public static final boolean flagLowerD2 = false;
    public static final boolean flagLowerD3 = false;
    public static final boolean flagLowerE0 = false;
    public static final boolean flagLowerE1 = false;
    public static final boolean flagLowerE2 = false;
    public static final boolean flagLowerE3 = false;
    public static final boolean flagLowerF = false;
    public static final boolean flagLowerF0 = false;
    public static final boolean flagLowerF1 = true;
    public static final boolean flagLowerF2 = false;
    public static final boolean flagLowerF3 = false;
    public static final boolean flagLowerG0 = true;
    public static final boolean flagLowerG1 = true;
    public static final boolean flagLowerG2 = true;
    public static final boolean flagLowerG3 = false;
    public static final boolean flagLowerH = true;
    public static final boolean flagLowerH0 = false;
    public static final boolean flagLowerH1 = false;
    public static final boolean flagLowerH2 = true;
    public static final boolean flagLowerH3 = true;
    public static final boolean flagLowerI0 = false;
    public static final boolean flagLowerI1 = true;
    public static final boolean flagLowerI2 = false;
    public static final boolean flagLowerI3 = true;
    public static final boolean flagLowerJ0 = true;
    public static final boolean flagLowerJ1 = false;
    public static final boolean flagLowerJ2 = true;
    public static final boolean flagLowerJ3 = false;
    public static final boolean flagLowerK0 = false;
    public static final boolean flagLowerK1 = true;
    public static final boolean flagLowerK2 = true;
    public static final boolean flagLowerK3 = true;
    public static final boolean flagLowerL0 = false;
    public static final boolean flagLowerL1 = false;
    public static final boolean flagLowerL2 = true;
    public static final boolean flagLowerL3 = true;
    public static final boolean flagLowerM = true;
    public static final boolean flagLowerM0 = false;
    public static final boolean flagLowerM1 = true;
    public static final boolean flagLowerM2 = false;
    public static final boolean flagLowerM3 = true;
    public static final boolean flagLowerN = false;
    public static final boolean flagLowerN0 = false;
    public static final boolean flagLowerN1 = false;
    public static final boolean flagLowerN2 = false;
    public static final boolean flagLowerN3 = true;
    public static final boolean flagLowerO = true;
    public static final boolean flagLowerO0 = true;
    public static final boolean flagLowerO1 = false;
    public static final boolean flagLowerO2 = true;
    public static final boolean flagLowerO3 = true;
    public static final boolean flagLowerP = false;
    public static final boolean flagLowerP0 = false;
    public static final boolean flagLowerP1 = true;
    public static final boolean flagLowerP2 = true;
    public static final boolean flagLowerP3 = false;
    public static final boolean flagLowerQ = true;
    public static final boolean flagLowerQ0 = false;
    public static final boolean flagLowerQ1 = true;
    public static final boolean flagLowerQ2 = true;
    public static final boolean flagLowerQ3 = false;
    public static final boolean flagLowerR = true;
    public static final boolean flagLowerR0 = true;
    public static final boolean flagLowerR1 = false;
    public static final boolean flagLowerR2 = true;
    public static final boolean flagLowerR3 = false;
    public static final boolean flagLowerS = true;
    public static final boolean flagLowerS0 = false;
    public static final boolean flagLowerS1 = false;
    public static final boolean flagLowerS2 = false;
    public static final boolean flagLowerS3 = true;
    public static final boolean flagLowerT = true;
    public static final boolean flagLowerT0 = false;
    public static final boolean flagLowerT1 = false;
    public static final boolean flagLowerT2 = true;
    public static final boolean flagLowerT3 = true;
    public static final boolean flagLowerU = false;
    public static final boolean flagLowerU0 = true;
    public static final boolean flagLowerU1 = false;
    public static final boolean flagLowerU2 = true;
    public static final boolean flagLowerU3 = false;
    public static final boolean flagLowerV = true;
    public static final boolean flagLowerV0 = false;
    public static final boolean flagLowerV1 = true;
    public static final boolean flagLowerV2 = true;
    public static final boolean flagLowerV3 = true;
    public static final boolean flagLowerW = false;
    public static final boolean flagLowerW0 = true;
    public static final boolean flagLowerW1 = true;
    public static final boolean flagLowerW2 = false;
    public static final boolean flagLowerW3 = false;
    public static final boolean flagLowerX = true;
    public static final boolean flagLowerX0 = false;
    public static final boolean flagLowerX1 = true;
    public static final boolean flagLowerX2 = true;
    public static final boolean flagLowerX3 = true;
    public static final boolean flagLowerY0 = false;
    public static final boolean flagLowerY1 = true;
    public static final boolean flagLowerY2 = true;
    public static final boolean flagLowerY3 = false;
    public static final boolean flagLowerZ = false;
    public static final boolean flagLowerZ0 = false;
    public static final boolean flagLowerZ1 = true;
    public static final boolean flagLowerZ2 = false;
    public static final boolean flagLowerZ3 = true;
    /**
     * These are string literals, so the JVM interns them, and any identical literal elsewhere
     * refers to the same String object.
     */
    public static final String toggleOn = "on";
    public static final String regionGlobal = "global";
    /**
     * Version text is stored as is and never parsed here. The strings mix dotted numbers with
     * suffixes, so a plain string compare does not order them numerically: for example "1.10"
     * sorts before "1.8", because '1' is less than '8'.
     */
    public static final String toneKitVersion = "2.8.4-alpha.1-tobonekit";
    public static final String ttpVersion = "1.6.8.2-TTP";
    public static final String nativeVersion = "1.8.4.2";
    public static final String nativeTtpVersion = "1.8.4.5-TTP";
    public static final String editorLegacyVersion = "3.5.1.full";
    /**
     * buildVersion, tobBuildVersion and sdkVersion share leading numbers but differ in the last
     * part and the suffix; none is computed from another, so editing one leaves the others as they
     * are.
     */
    public static final String buildVersion = "17.5.0.4";
    public static final String tobBuildVersion = "17.5.0.0-tob";
    public static final String editorBaseVersion = "17.4.2";
    public static final String sdkVersion = "17.5.0.0";
    public static final String libraryVersion = "1.6.1";
    public static final String sdkName = "dalrivio";
    public static final String commitHash = "4f6d4f4349db74fc443ab1ce7d759f9df0f66a62";
    public static final String editorChannel = "tob";
    /**
     * Opaque literals that this class neither validates nor builds; their meaning lies only with
     * the code that reads them.
     */
    public static final String opaqueTokenG = "03a7f980c5c8e4a0f00r41sd7its002a6b5f";
    public static final String opaqueTokenH = "00r41sfb11p00663vlmh13yl2kbxem4o8";
    public static final String buildType = "release";
    public static final String buildIdentifier = "202412261430_1_202412261430_13d33f71378";
    /**
     * Equals the package declared at the top of this file, but nothing links the two, so renaming
     * the package does not update this string; they must be changed together to stay equal.
     */
    public static final String packageName = "com.bytedance.ies.nleeditor";
    /**
     * Plain int constants, inlined like the rest; nothing here derives one from the other or from
     * the version strings.
     */
    public static final int buildCode = 1680;
    public static final int buildNumber = 1180;
}
