/*
 * Holds fixed build settings as constants: descriptive strings for edition, region, package, build
 * id and a set of versions, two int reference dimensions, three credential strings and a long run
 * of boolean flags. Every field is a static final primitive or String set from a literal, so javac
 * inlines each value into the classes that read it, and callers see a change only after
 * recompiling. The class declares no methods and no constructor, so it gets Java's default public
 * no-argument one, though an instance offers nothing beyond the static fields. A flag that is
 * false lets javac leave out a block guarded only by it.
 */
package dorrelor;

/**
 * Being final, the class cannot be subclassed; its members are read as DorreLorConfig followed by
 * the field name.
 */
public final class DorreLorConfig {
    /**
     * edition, region and packageName are plain text; compare them with equals, and note that
     * edition.equals("TOB") is false here because String comparison is case-sensitive.
     */
    public static final String edition = "tob";

    public static final String region = "global";

    public static final String packageName = "com.bytedance.ies.nlemediapublic";

    /**
     * This holds the same text as TeltaDorBuildConfig.buildType, "release", but the two are
     * separate constants and nothing links them, so changing one leaves the other as it is.
     */
    public static final String buildType = "release";

    /**
     * A single String of underscore-separated segments; code that needs one segment must split it,
     * and buildId.split("_") yields four parts for this value.
     */
    public static final String buildId = "202412261430_1_202412261430_13d33f71378";

    public static final String sdkName = "dalrivio";

    public static final String buildVersion = "17.5.0.4";

    public static final String sdkVersion = "17.5.0.0";

    public static final String engineVersionFull = "3.5.1.full";

    /**
     * tobVersion starts with the same digits as sdkVersion, but sdkVersion.equals(tobVersion) is
     * false because of the "-tob" suffix.
     */
    public static final String tobVersion = "17.5.0.0-tob";

    public static final String toolVersion = "17.4.2";

    public static final String patchVersion = "1.8.4.5-TTP";

    public static final String componentVersion = "1.8.4.2";

    public static final String kitVersion = "2.8.4-alpha.1-tobonekit";

    public static final String libraryVersion = "1.0.1-rc.3";

    public static final String ttpVersion = "1.6.8.2-TTP";

    public static final String moduleVersion = "1.6.1";

    /**
     * appId is a String, not an int; Integer.parseInt(appId) gives 1000153, and only after such a
     * conversion can it be compared numerically.
     */
    public static final String appId = "1000153";

    /**
     * Stored as text rather than a boolean, so a check must read "on".equals(toggleState); a value
     * such as "ON" would not match, since equals is case-sensitive.
     */
    public static final String toggleState = "on";

    /**
     * referenceWidth and referenceHeight are ints, so referenceWidth / referenceHeight is integer
     * division and yields 0 (1180 / 1680); a ratio needs a floating-point operand, e.g.
     * referenceWidth / (float) referenceHeight, which is about 0.702. With both operands constant,
     * javac folds such an expression to its result at compile time.
     */
    public static final int referenceWidth = 1180;

    public static final int referenceHeight = 1680;

    /**
     * Like every String here, each credential is a compile-time constant, so its text is copied
     * into every class file that reads it, not only kept in this one.
     */
    public static final String credentialA = "CREDENTIAL_A_PLACEHOLDER";

    public static final String credentialB = "CREDENTIAL_B_PLACEHOLDER";

    public static final String credentialC = "CREDENTIAL_C_PLACEHOLDER";

    /**
     * The first twenty-six flags are named by a single capital letter, A to Z. In a test such as
     * if (DorreLorConfig.featureFlagA), a false constant lets javac drop the guarded block from
     * the class file, and a true one does the same for any else branch.
     */
    public static final boolean featureFlagA = false;

    public static final boolean featureFlagB = true;

    public static final boolean featureFlagC = true;

    public static final boolean featureFlagD = true;

    public static final boolean featureFlagE = false;

    public static final boolean featureFlagF = false;

    public static final boolean featureFlagG = false;

    public static final boolean featureFlagH = false;

    public static final boolean featureFlagI = false;

    public static final boolean featureFlagJ = false;

    public static final boolean featureFlagK = false;

    public static final boolean featureFlagL = false;

    public static final boolean featureFlagM = false;

    public static final boolean featureFlagN = false;

    public static final boolean featureFlagO = true;

    public static final boolean featureFlagP = false;

    public static final boolean featureFlagQ = true;

    public static final boolean featureFlagR = true;

    public static final boolean featureFlagS = true;

    public static final boolean featureFlagT = false;

    public static final boolean featureFlagU = true;

    public static final boolean featureFlagV = false;

    public static final boolean featureFlagW = true;

    public static final boolean featureFlagX = false;

    public static final boolean featureFlagY = false;

    public static final boolean featureFlagZ = true;

    /**
     * The digit-suffixed sets are fields apart from the single-letter flags, so featureFlagA0 and
     * featureFlagA can differ, and do here (false and false happen to agree, but featureFlagB is
     * true while featureFlagB0 is false). Most sets run 0 to 3, but the W, Y and Z sets stop at 2.
     */
    public static final boolean featureFlagA0 = false;

    public static final boolean featureFlagA1 = true;

    public static final boolean featureFlagA2 = true;

    public static final boolean featureFlagA3 = true;

    public static final boolean featureFlagB0 = false;

    public static final boolean featureFlagB1 = true;

    public static final boolean featureFlagB2 = true;

    public static final boolean featureFlagB3 = true;

    /**
     * featureFlagC0 to C3 are all true, as are the P0 to P3, R0 to R3 and V0 to V3 sets; a negated
     * test such as !featureFlagC0 is therefore constant false and its block can be left out at
     * compile time.
     */
    public static final boolean featureFlagC0 = true;

    public static final boolean featureFlagC1 = true;

    public static final boolean featureFlagC2 = true;

    public static final boolean featureFlagC3 = true;

    public static final boolean featureFlagD0 = false;

    public static final boolean featureFlagD1 = true;

    public static final boolean featureFlagD2 = false;

    public static final boolean featureFlagD3 = true;

    public static final boolean featureFlagE0 = true;

    public static final boolean featureFlagE1 = true;

    public static final boolean featureFlagE2 = true;

    public static final boolean featureFlagE3 = false;

    public static final boolean featureFlagF0 = true;

    public static final boolean featureFlagF1 = true;

    public static final boolean featureFlagF2 = false;

    public static final boolean featureFlagF3 = false;

    public static final boolean featureFlagG0 = true;

    public static final boolean featureFlagG1 = false;

    public static final boolean featureFlagG2 = false;

    public static final boolean featureFlagG3 = false;

    public static final boolean featureFlagH0 = true;

    public static final boolean featureFlagH1 = true;

    public static final boolean featureFlagH2 = true;

    public static final boolean featureFlagH3 = false;

    public static final boolean featureFlagI0 = true;

    public static final boolean featureFlagI1 = false;

    public static final boolean featureFlagI2 = false;

    public static final boolean featureFlagI3 = false;

    public static final boolean featureFlagJ0 = true;

    public static final boolean featureFlagJ1 = false;

    public static final boolean featureFlagJ2 = true;

    public static final boolean featureFlagJ3 = false;

    public static final boolean featureFlagK0 = false;

    public static final boolean featureFlagK1 = false;

    public static final boolean featureFlagK2 = true;

    public static final boolean featureFlagK3 = false;

    public static final boolean featureFlagL0 = false;

    public static final boolean featureFlagL1 = true;

    public static final boolean featureFlagL2 = false;

    public static final boolean featureFlagL3 = false;

    public static final boolean featureFlagM0 = true;

    public static final boolean featureFlagM1 = false;

    public static final boolean featureFlagM2 = true;

    public static final boolean featureFlagM3 = false;

    public static final boolean featureFlagN0 = false;

    public static final boolean featureFlagN1 = true;

    public static final boolean featureFlagN2 = true;

    public static final boolean featureFlagN3 = false;

    public static final boolean featureFlagO0 = true;

    public static final boolean featureFlagO1 = true;

    public static final boolean featureFlagO2 = true;

    public static final boolean featureFlagO3 = false;

    public static final boolean featureFlagP0 = true;

    public static final boolean featureFlagP1 = true;

    public static final boolean featureFlagP2 = true;

    public static final boolean featureFlagP3 = true;

    public static final boolean featureFlagQ0 = false;

    public static final boolean featureFlagQ1 = true;

    public static final boolean featureFlagQ2 = false;

    public static final boolean featureFlagQ3 = true;

    public static final boolean featureFlagR0 = true;

    public static final boolean featureFlagR1 = true;

    public static final boolean featureFlagR2 = true;

    public static final boolean featureFlagR3 = true;

    public static final boolean featureFlagS0 = true;

    public static final boolean featureFlagS1 = false;

    public static final boolean featureFlagS2 = false;

    public static final boolean featureFlagS3 = true;

    public static final boolean featureFlagT0 = false;

    public static final boolean featureFlagT1 = true;

    public static final boolean featureFlagT2 = false;

    public static final boolean featureFlagT3 = true;

    public static final boolean featureFlagU0 = false;

    public static final boolean featureFlagU1 = false;

    public static final boolean featureFlagU2 = true;

    public static final boolean featureFlagU3 = false;

    public static final boolean featureFlagV0 = true;

    public static final boolean featureFlagV1 = true;

    public static final boolean featureFlagV2 = true;

    public static final boolean featureFlagV3 = true;

    public static final boolean featureFlagW0 = true;

    public static final boolean featureFlagW1 = false;

    public static final boolean featureFlagW2 = true;

    public static final boolean featureFlagX0 = true;

    public static final boolean featureFlagX1 = false;

    public static final boolean featureFlagX2 = true;

    public static final boolean featureFlagX3 = false;

    public static final boolean featureFlagY0 = true;

    public static final boolean featureFlagY1 = true;

    public static final boolean featureFlagY2 = true;

    public static final boolean featureFlagZ0 = false;

    public static final boolean featureFlagZ1 = true;

    public static final boolean featureFlagZ2 = false;

    /**
     * The lower-case series is uneven: some letters have a plain flag besides numbered ones, such
     * as featureFlagLowerF with featureFlagLowerF0 to F3; some have only numbered ones, such as
     * featureFlagLowerC0 to C3; and the B set runs to featureFlagLowerB4. Each name is its own
     * constant, so featureFlagLowerH (true) and featureFlagLowerH0 (false) differ.
     */
    public static final boolean featureFlagLowerA = false;

    public static final boolean featureFlagLowerA0 = true;

    public static final boolean featureFlagLowerA1 = true;

    public static final boolean featureFlagLowerA2 = true;

    public static final boolean featureFlagLowerA3 = false;

    public static final boolean featureFlagLowerB0 = true;

    public static final boolean featureFlagLowerB1 = true;

    public static final boolean featureFlagLowerB2 = true;

    public static final boolean featureFlagLowerB3 = true;

    public static final boolean featureFlagLowerB4 = true;

    public static final boolean featureFlagLowerC0 = false;

    public static final boolean featureFlagLowerC1 = true;

    public static final boolean featureFlagLowerC2 = false;

    public static final boolean featureFlagLowerC3 = true;

    /**
     * featureFlagLowerD0 to D3 and featureFlagLowerE0 to E3 are all false, so any block guarded
     * only by one of these eight flags can be omitted by the compiler.
     */
    public static final boolean featureFlagLowerD0 = false;

    public static final boolean featureFlagLowerD1 = false;

    public static final boolean featureFlagLowerD2 = false;

    public static final boolean featureFlagLowerD3 = false;

    public static final boolean featureFlagLowerE0 = false;

    public static final boolean featureFlagLowerE1 = false;

    public static final boolean featureFlagLowerE2 = false;

    public static final boolean featureFlagLowerE3 = false;

    public static final boolean featureFlagLowerF = false;

    public static final boolean featureFlagLowerF0 = false;

    public static final boolean featureFlagLowerF1 = true;

    public static final boolean featureFlagLowerF2 = false;

    public static final boolean featureFlagLowerF3 = false;

    public static final boolean featureFlagLowerG0 = true;

    public static final boolean featureFlagLowerG1 = true;

    public static final boolean featureFlagLowerG2 = true;

    public static final boolean featureFlagLowerG3 = false;

    public static final boolean featureFlagLowerH = true;

    public static final boolean featureFlagLowerH0 = false;

    public static final boolean featureFlagLowerH1 = false;

    public static final boolean featureFlagLowerH2 = true;

    public static final boolean featureFlagLowerH3 = true;

    public static final boolean featureFlagLowerI0 = false;

    public static final boolean featureFlagLowerI1 = true;

    public static final boolean featureFlagLowerI2 = false;

    public static final boolean featureFlagLowerI3 = true;

    public static final boolean featureFlagLowerJ0 = true;

    public static final boolean featureFlagLowerJ1 = false;

    public static final boolean featureFlagLowerJ2 = true;

    public static final boolean featureFlagLowerJ3 = false;

    public static final boolean featureFlagLowerK0 = false;

    public static final boolean featureFlagLowerK1 = true;

    public static final boolean featureFlagLowerK2 = true;

    public static final boolean featureFlagLowerK3 = true;

    public static final boolean featureFlagLowerL0 = false;

    public static final boolean featureFlagLowerL1 = false;

    public static final boolean featureFlagLowerL2 = true;

    public static final boolean featureFlagLowerL3 = true;

    public static final boolean featureFlagLowerM = true;

    public static final boolean featureFlagLowerM0 = false;

    public static final boolean featureFlagLowerM1 = true;

    public static final boolean featureFlagLowerM2 = false;

    public static final boolean featureFlagLowerM3 = true;

    public static final boolean featureFlagLowerN = false;

    public static final boolean featureFlagLowerN0 = false;

    public static final boolean featureFlagLowerN1 = false;

    public static final boolean featureFlagLowerN2 = false;

    public static final boolean featureFlagLowerN3 = true;

    public static final boolean featureFlagLowerO = true;

    public static final boolean featureFlagLowerO0 = true;

    public static final boolean featureFlagLowerO1 = false;

    public static final boolean featureFlagLowerO2 = true;

    public static final boolean featureFlagLowerO3 = true;

    public static final boolean featureFlagLowerP = false;

    public static final boolean featureFlagLowerP0 = false;

    public static final boolean featureFlagLowerP1 = true;

    public static final boolean featureFlagLowerP2 = true;

    public static final boolean featureFlagLowerP3 = false;

    public static final boolean featureFlagLowerQ = true;

    public static final boolean featureFlagLowerQ0 = false;

    public static final boolean featureFlagLowerQ1 = true;

    public static final boolean featureFlagLowerQ2 = true;

    public static final boolean featureFlagLowerQ3 = false;

    public static final boolean featureFlagLowerR = true;

    public static final boolean featureFlagLowerR0 = true;

    public static final boolean featureFlagLowerR1 = false;

    public static final boolean featureFlagLowerR2 = true;

    public static final boolean featureFlagLowerR3 = false;

    public static final boolean featureFlagLowerS = true;

    public static final boolean featureFlagLowerS0 = false;

    public static final boolean featureFlagLowerS1 = false;

    public static final boolean featureFlagLowerS2 = false;

    public static final boolean featureFlagLowerS3 = true;

    public static final boolean featureFlagLowerT = true;

    public static final boolean featureFlagLowerT0 = false;

    public static final boolean featureFlagLowerT1 = false;

    public static final boolean featureFlagLowerT2 = true;

    public static final boolean featureFlagLowerT3 = true;

    public static final boolean featureFlagLowerU = false;

    public static final boolean featureFlagLowerU0 = true;

    public static final boolean featureFlagLowerU1 = false;

    public static final boolean featureFlagLowerU2 = true;

    public static final boolean featureFlagLowerU3 = false;

    public static final boolean featureFlagLowerV = true;

    public static final boolean featureFlagLowerV0 = false;

    public static final boolean featureFlagLowerV1 = true;

    public static final boolean featureFlagLowerV2 = true;

    public static final boolean featureFlagLowerV3 = true;

    public static final boolean featureFlagLowerW = false;

    public static final boolean featureFlagLowerW0 = true;

    public static final boolean featureFlagLowerW1 = true;

    public static final boolean featureFlagLowerW2 = false;

    public static final boolean featureFlagLowerW3 = false;

    public static final boolean featureFlagLowerX = true;

    public static final boolean featureFlagLowerX0 = false;

    public static final boolean featureFlagLowerX1 = true;

    public static final boolean featureFlagLowerX2 = true;

    public static final boolean featureFlagLowerX3 = true;

    /**
     * The lower-case Y set has no plain flag, while X before it and Z after it both have one:
     * featureFlagLowerX is true and featureFlagLowerZ is false.
     */
    public static final boolean featureFlagLowerY0 = false;

    public static final boolean featureFlagLowerY1 = true;

    public static final boolean featureFlagLowerY2 = true;

    public static final boolean featureFlagLowerY3 = false;

    public static final boolean featureFlagLowerZ = false;

    public static final boolean featureFlagLowerZ0 = false;

    public static final boolean featureFlagLowerZ1 = true;

    public static final boolean featureFlagLowerZ2 = false;

    public static final boolean featureFlagLowerZ3 = true;
}
