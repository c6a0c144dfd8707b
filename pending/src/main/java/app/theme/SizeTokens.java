package app.theme;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Central table of fixed size tokens. Dp sizes are kept as raw float and sp sizes as raw long
 * because Compose's Dp and TextUnit are Kotlin value classes that Java sees in their unboxed form.
 * Each field is computed once when the class loads, and every getter returns that stored primitive
 * without building a new object. Because the values are primitives, callers receive copies and
 * cannot change the table. Each name ends in its value, with "_" standing for the decimal point,
 * so dpSize12_5 holds 12.5 dp and fontSize0_5 holds 0.5 sp. Keep every new entry's name and value
 * in step, because callers choose a token by name and trust the number in it.
 */
public final class SizeTokens {
    /**
     * The dp block starts at zero. A zero Dp is a real size, not "unset", so a caller that uses
     * this token gets an empty extent rather than a fallback.
     */
    private static final float dpSize0 = Dp.constructor_impl((float) 0);
    /**
     * Fractional dp values are written as double literals and narrowed with a float cast before
     * wrapping. 0.5 is exact in binary, so this token is exactly half a dp.
     */
    private static final float dpSize0_5 = Dp.constructor_impl((float) .5);
    /**
     * The cast gives the nearest float, not exactly 0.7: (float) .7 is about 0.699999988. Code
     * that compares this token to another Dp built from 0.7f still matches, because both sides
     * round the same way. A hand-written decimal with more digits may not match.
     */
    private static final float dpSize0_7 = Dp.constructor_impl((float) .7);
    private static final float dpSize1 = Dp.constructor_impl((float) 1);
    private static final float dpSize2 = Dp.constructor_impl((float) 2);
    private static final float dpSize3 = Dp.constructor_impl((float) 3);
    private static final float dpSize4 = Dp.constructor_impl((float) 4);
    private static final float dpSize5 = Dp.constructor_impl((float) 5);
    private static final float dpSize6 = Dp.constructor_impl((float) 6);
    private static final float dpSize7 = Dp.constructor_impl((float) 7);
    private static final float dpSize8 = Dp.constructor_impl((float) 8);
    private static final float dpSize9 = Dp.constructor_impl((float) 9);
    private static final float dpSize10 = Dp.constructor_impl((float) 10);
    private static final float dpSize11 = Dp.constructor_impl((float) 11);
    private static final float dpSize12 = Dp.constructor_impl((float) 12);
    /**
     * 12.5, 14.5 and 17.5 are exact in float, so these half-step tokens carry no rounding, unlike
     * 0.7 above.
     */
    private static final float dpSize12_5 = Dp.constructor_impl((float) 12.5);
    private static final float dpSize13 = Dp.constructor_impl((float) 13);
    private static final float dpSize14 = Dp.constructor_impl((float) 14);
    private static final float dpSize14_5 = Dp.constructor_impl((float) 14.5);
    private static final float dpSize15 = Dp.constructor_impl((float) 15);
    private static final float dpSize16 = Dp.constructor_impl((float) 16);
    private static final float dpSize17 = Dp.constructor_impl((float) 17);
    private static final float dpSize17_5 = Dp.constructor_impl((float) 17.5);
    private static final float dpSize18 = Dp.constructor_impl((float) 18);
    private static final float dpSize19 = Dp.constructor_impl((float) 19);
    private static final float dpSize20 = Dp.constructor_impl((float) 20);
    private static final float dpSize21 = Dp.constructor_impl((float) 21);
    private static final float dpSize22 = Dp.constructor_impl((float) 22);
    private static final float dpSize23 = Dp.constructor_impl((float) 23);
    private static final float dpSize24 = Dp.constructor_impl((float) 24);
    private static final float dpSize25 = Dp.constructor_impl((float) 25);
    private static final float dpSize26 = Dp.constructor_impl((float) 26);
    private static final float dpSize27 = Dp.constructor_impl((float) 27);
    private static final float dpSize28 = Dp.constructor_impl((float) 28);
    private static final float dpSize29 = Dp.constructor_impl((float) 29);
    private static final float dpSize30 = Dp.constructor_impl((float) 30);
    private static final float dpSize31 = Dp.constructor_impl((float) 31);
    private static final float dpSize32 = Dp.constructor_impl((float) 32);
    private static final float dpSize33 = Dp.constructor_impl((float) 33);
    private static final float dpSize34 = Dp.constructor_impl((float) 34);
    private static final float dpSize35 = Dp.constructor_impl((float) 35);
    private static final float dpSize36 = Dp.constructor_impl((float) 36);
    private static final float dpSize37 = Dp.constructor_impl((float) 37);
    private static final float dpSize38 = Dp.constructor_impl((float) 38);
    private static final float dpSize39 = Dp.constructor_impl((float) 39);
    private static final float dpSize40 = Dp.constructor_impl((float) 40);
    private static final float dpSize41 = Dp.constructor_impl((float) 41);
    private static final float dpSize42 = Dp.constructor_impl((float) 42);
    private static final float dpSize43 = Dp.constructor_impl((float) 43);
    private static final float dpSize44 = Dp.constructor_impl((float) 44);
    private static final float dpSize45 = Dp.constructor_impl((float) 45);
    private static final float dpSize46 = Dp.constructor_impl((float) 46);
    private static final float dpSize47 = Dp.constructor_impl((float) 47);
    private static final float dpSize48 = Dp.constructor_impl((float) 48);
    private static final float dpSize49 = Dp.constructor_impl((float) 49);
    private static final float dpSize50 = Dp.constructor_impl((float) 50);
    private static final float dpSize51 = Dp.constructor_impl((float) 51);
    private static final float dpSize52 = Dp.constructor_impl((float) 52);
    private static final float dpSize53 = Dp.constructor_impl((float) 53);
    private static final float dpSize54 = Dp.constructor_impl((float) 54);
    private static final float dpSize55 = Dp.constructor_impl((float) 55);
    private static final float dpSize56 = Dp.constructor_impl((float) 56);
    private static final float dpSize57 = Dp.constructor_impl((float) 57);
    private static final float dpSize58 = Dp.constructor_impl((float) 58);
    private static final float dpSize59 = Dp.constructor_impl((float) 59);
    private static final float dpSize60 = Dp.constructor_impl((float) 60);
    private static final float dpSize61 = Dp.constructor_impl((float) 61);
    private static final float dpSize62 = Dp.constructor_impl((float) 62);
    private static final float dpSize63 = Dp.constructor_impl((float) 63);
    private static final float dpSize64 = Dp.constructor_impl((float) 64);
    private static final float dpSize65 = Dp.constructor_impl((float) 65);
    private static final float dpSize66 = Dp.constructor_impl((float) 66);
    private static final float dpSize67 = Dp.constructor_impl((float) 67);
    private static final float dpSize68 = Dp.constructor_impl((float) 68);
    private static final float dpSize69 = Dp.constructor_impl((float) 69);
    private static final float dpSize70 = Dp.constructor_impl((float) 70);
    private static final float dpSize71 = Dp.constructor_impl((float) 71);
    private static final float dpSize72 = Dp.constructor_impl((float) 72);
    private static final float dpSize73 = Dp.constructor_impl((float) 73);
    private static final float dpSize74 = Dp.constructor_impl((float) 74);
    private static final float dpSize75 = Dp.constructor_impl((float) 75);
    private static final float dpSize76 = Dp.constructor_impl((float) 76);
    private static final float dpSize77 = Dp.constructor_impl((float) 77);
    private static final float dpSize78 = Dp.constructor_impl((float) 78);
    private static final float dpSize79 = Dp.constructor_impl((float) 79);
    private static final float dpSize80 = Dp.constructor_impl((float) 80);
    private static final float dpSize81 = Dp.constructor_impl((float) 81);
    private static final float dpSize82 = Dp.constructor_impl((float) 82);
    private static final float dpSize83 = Dp.constructor_impl((float) 83);
    private static final float dpSize84 = Dp.constructor_impl((float) 84);
    private static final float dpSize85 = Dp.constructor_impl((float) 85);
    private static final float dpSize86 = Dp.constructor_impl((float) 86);
    private static final float dpSize87 = Dp.constructor_impl((float) 87);
    private static final float dpSize88 = Dp.constructor_impl((float) 88);
    private static final float dpSize89 = Dp.constructor_impl((float) 89);
    private static final float dpSize90 = Dp.constructor_impl((float) 90);
    private static final float dpSize91 = Dp.constructor_impl((float) 91);
    private static final float dpSize92 = Dp.constructor_impl((float) 92);
    private static final float dpSize93 = Dp.constructor_impl((float) 93);
    private static final float dpSize94 = Dp.constructor_impl((float) 94);
    private static final float dpSize95 = Dp.constructor_impl((float) 95);
    private static final float dpSize96 = Dp.constructor_impl((float) 96);
    private static final float dpSize97 = Dp.constructor_impl((float) 97);
    private static final float dpSize98 = Dp.constructor_impl((float) 98);
    private static final float dpSize99 = Dp.constructor_impl((float) 99);
    /**
     * Every whole dp from 0 to 100 has its own token. Past 100 the table is sparse and holds only
     * listed values, so a size such as 101 or 111 has no token and must be added here, in order,
     * before it is used.
     */
    private static final float dpSize100 = Dp.constructor_impl((float) 100);
    private static final float dpSize102 = Dp.constructor_impl((float) 102);
    private static final float dpSize104 = Dp.constructor_impl((float) 104);
    private static final float dpSize106 = Dp.constructor_impl((float) 106);
    private static final float dpSize108 = Dp.constructor_impl((float) 108);
    private static final float dpSize109 = Dp.constructor_impl((float) 109);
    private static final float dpSize110 = Dp.constructor_impl((float) 110);
    private static final float dpSize114 = Dp.constructor_impl((float) 114);
    private static final float dpSize120 = Dp.constructor_impl((float) 120);
    private static final float dpSize121 = Dp.constructor_impl((float) 121);
    /**
     * Holds the same 120 dp as dpSize120 but is a separate field. Changing one leaves the other at
     * 120, so screens that use different names can drift apart.
     */
    private static final float dpSizeAlt120 = Dp.constructor_impl((float) 120);
    private static final float dpSize123 = Dp.constructor_impl((float) 123);
    private static final float dpSize125 = Dp.constructor_impl((float) 125);
    private static final float dpSize128 = Dp.constructor_impl((float) 128);
    private static final float dpSize132 = Dp.constructor_impl((float) 132);
    private static final float dpSize135 = Dp.constructor_impl((float) 135);
    private static final float dpSize136 = Dp.constructor_impl((float) 136);
    private static final float dpSize142 = Dp.constructor_impl((float) 142);
    private static final float dpSize146 = Dp.constructor_impl((float) 146);
    private static final float dpSize148 = Dp.constructor_impl((float) 148);
    private static final float dpSize150 = Dp.constructor_impl((float) 150);
    private static final float dpSize153 = Dp.constructor_impl((float) 153);
    private static final float dpSize155 = Dp.constructor_impl((float) 155);
    private static final float dpSize160 = Dp.constructor_impl((float) 160);
    private static final float dpSize162 = Dp.constructor_impl((float) 162);
    private static final float dpSize163 = Dp.constructor_impl((float) 163);
    private static final float dpSize170 = Dp.constructor_impl((float) 170);
    private static final float dpSize171 = Dp.constructor_impl((float) 171);
    private static final float dpSize172 = Dp.constructor_impl((float) 172);
    private static final float dpSize174 = Dp.constructor_impl((float) 174);
    private static final float dpSize176 = Dp.constructor_impl((float) 176);
    private static final float dpSize178 = Dp.constructor_impl((float) 178);
    private static final float dpSize180 = Dp.constructor_impl((float) 180);
    private static final float dpSize182 = Dp.constructor_impl((float) 182);
    private static final float dpSize185 = Dp.constructor_impl((float) 185);
    private static final float dpSize194 = Dp.constructor_impl((float) 194);
    private static final float dpSize200 = Dp.constructor_impl((float) 200);
    private static final float dpSize202 = Dp.constructor_impl((float) 202);
    private static final float dpSize210 = Dp.constructor_impl((float) 210);
    private static final float dpSize215 = Dp.constructor_impl((float) 215);
    private static final float dpSize220 = Dp.constructor_impl((float) 220);
    private static final float dpSize230 = Dp.constructor_impl((float) 230);
    private static final float dpSize235 = Dp.constructor_impl((float) 235);
    private static final float dpSize240 = Dp.constructor_impl((float) 240);
    private static final float dpSize245 = Dp.constructor_impl((float) 245);
    private static final float dpSize251 = Dp.constructor_impl((float) 251);
    private static final float dpSize255 = Dp.constructor_impl((float) 255);
    private static final float dpSize260 = Dp.constructor_impl((float) 260);
    private static final float dpSize264 = Dp.constructor_impl((float) 264);
    private static final float dpSize268 = Dp.constructor_impl((float) 268);
    private static final float dpSize270 = Dp.constructor_impl((float) 270);
    private static final float dpSize275 = Dp.constructor_impl((float) 275);
    private static final float dpSize280 = Dp.constructor_impl((float) 280);
    private static final float dpSize290 = Dp.constructor_impl((float) 290);
    private static final float dpSize300 = Dp.constructor_impl((float) 300);
    private static final float dpSize316 = Dp.constructor_impl((float) 316);
    private static final float dpSize320 = Dp.constructor_impl((float) 320);
    private static final float dpSize323 = Dp.constructor_impl((float) 323);
    private static final float dpSize327 = Dp.constructor_impl((float) 327);
    private static final float dpSize335 = Dp.constructor_impl((float) 335);
    private static final float dpSize354 = Dp.constructor_impl((float) 354);
    private static final float dpSize378 = Dp.constructor_impl((float) 378);
    private static final float dpSize384 = Dp.constructor_impl((float) 384);
    private static final float dpSize397 = Dp.constructor_impl((float) 397);
    private static final float dpSize400 = Dp.constructor_impl((float) 400);
    private static final float dpSize402 = Dp.constructor_impl((float) 402);
    private static final float dpSize439 = Dp.constructor_impl((float) 439);
    private static final float dpSize450 = Dp.constructor_impl((float) 450);
    private static final float dpSize469 = Dp.constructor_impl((float) 469);
    private static final float dpSize480 = Dp.constructor_impl((float) 480);
    private static final float dpSize490 = Dp.constructor_impl((float) 490);
    private static final float dpSize500 = Dp.constructor_impl((float) 500);
    private static final float dpSize600 = Dp.constructor_impl((float) 600);
    /**
     * Largest dp token in the table. Nothing here clamps or scales it, so it renders at 630 dp on
     * every screen size.
     */
    private static final float dpSize630 = Dp.constructor_impl((float) 630);
    /**
     * The sp block starts with the only fractional font size. It goes through the Double overload
     * of getSp, which narrows to float, and every other entry uses the Int overload. Both
     * overloads give a TextUnit in sp, so the result compares equal across overloads for the same
     * value.
     */
    private static final long fontSize0_5 = TextUnitKt.getSp(0.5);
    /**
     * Each sp value is a packed long that holds both the unit type and the float value, not a
     * plain number of sp. Adding, scaling or comparing these longs with < or > as ordinary
     * integers gives meaningless results. Do the arithmetic on TextUnit through Compose, or on the
     * float value it exposes.
     */
    private static final long fontSize1 = TextUnitKt.getSp(1);
    private static final long fontSize2 = TextUnitKt.getSp(2);
    private static final long fontSize3 = TextUnitKt.getSp(3);
    private static final long fontSize4 = TextUnitKt.getSp(4);
    private static final long fontSize5 = TextUnitKt.getSp(5);
    private static final long fontSize6 = TextUnitKt.getSp(6);
    private static final long fontSize7 = TextUnitKt.getSp(7);
    private static final long fontSize8 = TextUnitKt.getSp(8);
    private static final long fontSize9 = TextUnitKt.getSp(9);
    private static final long fontSize10 = TextUnitKt.getSp(10);
    private static final long fontSize11 = TextUnitKt.getSp(11);
    private static final long fontSize12 = TextUnitKt.getSp(12);
    private static final long fontSize13 = TextUnitKt.getSp(13);
    private static final long fontSize14 = TextUnitKt.getSp(14);
    private static final long fontSize15 = TextUnitKt.getSp(15);
    private static final long fontSize16 = TextUnitKt.getSp(16);
    private static final long fontSize17 = TextUnitKt.getSp(17);
    private static final long fontSize18 = TextUnitKt.getSp(18);
    private static final long fontSize19 = TextUnitKt.getSp(19);
    private static final long fontSize20 = TextUnitKt.getSp(20);
    private static final long fontSize21 = TextUnitKt.getSp(21);
    private static final long fontSize22 = TextUnitKt.getSp(22);
    private static final long fontSize23 = TextUnitKt.getSp(23);
    private static final long fontSize24 = TextUnitKt.getSp(24);
    private static final long fontSize25 = TextUnitKt.getSp(25);
    private static final long fontSize26 = TextUnitKt.getSp(26);
    private static final long fontSize27 = TextUnitKt.getSp(27);
    private static final long fontSize28 = TextUnitKt.getSp(28);
    /**
     * Font sizes above 28 are sparse. Only 30, 32, 33, 34, 39, 40, 42 and 45 exist, so any other
     * size needs a new field and getter here.
     */
    private static final long fontSize30 = TextUnitKt.getSp(30);
    private static final long fontSize32 = TextUnitKt.getSp(32);
    private static final long fontSize33 = TextUnitKt.getSp(33);
    private static final long fontSize34 = TextUnitKt.getSp(34);
    private static final long fontSize39 = TextUnitKt.getSp(39);
    private static final long fontSize40 = TextUnitKt.getSp(40);
    private static final long fontSize42 = TextUnitKt.getSp(42);
    private static final long fontSize45 = TextUnitKt.getSp(45);

    /**
     * The getters are the only public way to read the table. Each returns the raw float, which
     * Compose treats as a Dp value of that many dp, so dpSize0 returns 0.0f. Kotlin callers see
     * these through the class's static accessors. Java callers that pass the float on must hand it
     * to APIs that take the unboxed Dp form.
     */
    public static final float getDpSize0() {
        return dpSize0;
    }

    /**
     * Returns 0.5f, the same value as the field, with no rounding added by the getter.
     */
    public static final float getDpSize0_5() {
        return dpSize0_5;
    }

    /**
     * Returns the already rounded float for 0.7, not an exact decimal. See the field note for the
     * rounding.
     */
    public static final float getDpSize0_7() {
        return dpSize0_7;
    }

    public static final float getDpSize1() {
        return dpSize1;
    }

    public static final float getDpSize2() {
        return dpSize2;
    }

    public static final float getDpSize3() {
        return dpSize3;
    }

    public static final float getDpSize4() {
        return dpSize4;
    }

    public static final float getDpSize5() {
        return dpSize5;
    }

    public static final float getDpSize6() {
        return dpSize6;
    }

    public static final float getDpSize7() {
        return dpSize7;
    }

    public static final float getDpSize8() {
        return dpSize8;
    }

    public static final float getDpSize9() {
        return dpSize9;
    }

    public static final float getDpSize10() {
        return dpSize10;
    }

    public static final float getDpSize11() {
        return dpSize11;
    }

    public static final float getDpSize12() {
        return dpSize12;
    }

    /**
     * Half-step token. Returns exactly 12.5f, because that value needs no rounding in float.
     */
    public static final float getDpSize12_5() {
        return dpSize12_5;
    }

    public static final float getDpSize13() {
        return dpSize13;
    }

    public static final float getDpSize14() {
        return dpSize14;
    }

    public static final float getDpSize14_5() {
        return dpSize14_5;
    }

    public static final float getDpSize15() {
        return dpSize15;
    }

    public static final float getDpSize16() {
        return dpSize16;
    }

    public static final float getDpSize17() {
        return dpSize17;
    }

    public static final float getDpSize17_5() {
        return dpSize17_5;
    }

    public static final float getDpSize18() {
        return dpSize18;
    }

    public static final float getDpSize19() {
        return dpSize19;
    }

    public static final float getDpSize20() {
        return dpSize20;
    }

    public static final float getDpSize21() {
        return dpSize21;
    }

    public static final float getDpSize22() {
        return dpSize22;
    }

    public static final float getDpSize23() {
        return dpSize23;
    }

    public static final float getDpSize24() {
        return dpSize24;
    }

    public static final float getDpSize25() {
        return dpSize25;
    }

    public static final float getDpSize26() {
        return dpSize26;
    }

    public static final float getDpSize27() {
        return dpSize27;
    }

    public static final float getDpSize28() {
        return dpSize28;
    }

    public static final float getDpSize29() {
        return dpSize29;
    }

    public static final float getDpSize30() {
        return dpSize30;
    }

    public static final float getDpSize31() {
        return dpSize31;
    }

    public static final float getDpSize32() {
        return dpSize32;
    }

    public static final float getDpSize33() {
        return dpSize33;
    }

    public static final float getDpSize34() {
        return dpSize34;
    }

    public static final float getDpSize35() {
        return dpSize35;
    }

    public static final float getDpSize36() {
        return dpSize36;
    }

    public static final float getDpSize37() {
        return dpSize37;
    }

    public static final float getDpSize38() {
        return dpSize38;
    }

    public static final float getDpSize39() {
        return dpSize39;
    }

    public static final float getDpSize40() {
        return dpSize40;
    }

    public static final float getDpSize41() {
        return dpSize41;
    }

    public static final float getDpSize42() {
        return dpSize42;
    }

    public static final float getDpSize43() {
        return dpSize43;
    }

    public static final float getDpSize44() {
        return dpSize44;
    }

    public static final float getDpSize45() {
        return dpSize45;
    }

    public static final float getDpSize46() {
        return dpSize46;
    }

    public static final float getDpSize47() {
        return dpSize47;
    }

    public static final float getDpSize48() {
        return dpSize48;
    }

    public static final float getDpSize49() {
        return dpSize49;
    }

    public static final float getDpSize50() {
        return dpSize50;
    }

    public static final float getDpSize51() {
        return dpSize51;
    }

    public static final float getDpSize52() {
        return dpSize52;
    }

    public static final float getDpSize53() {
        return dpSize53;
    }

    public static final float getDpSize54() {
        return dpSize54;
    }

    public static final float getDpSize55() {
        return dpSize55;
    }

    public static final float getDpSize56() {
        return dpSize56;
    }

    public static final float getDpSize57() {
        return dpSize57;
    }

    public static final float getDpSize58() {
        return dpSize58;
    }

    public static final float getDpSize59() {
        return dpSize59;
    }

    public static final float getDpSize60() {
        return dpSize60;
    }

    public static final float getDpSize61() {
        return dpSize61;
    }

    public static final float getDpSize62() {
        return dpSize62;
    }

    public static final float getDpSize63() {
        return dpSize63;
    }

    public static final float getDpSize64() {
        return dpSize64;
    }

    public static final float getDpSize65() {
        return dpSize65;
    }

    public static final float getDpSize66() {
        return dpSize66;
    }

    public static final float getDpSize67() {
        return dpSize67;
    }

    public static final float getDpSize68() {
        return dpSize68;
    }

    public static final float getDpSize69() {
        return dpSize69;
    }

    public static final float getDpSize70() {
        return dpSize70;
    }

    public static final float getDpSize71() {
        return dpSize71;
    }

    public static final float getDpSize72() {
        return dpSize72;
    }

    public static final float getDpSize73() {
        return dpSize73;
    }

    public static final float getDpSize74() {
        return dpSize74;
    }

    public static final float getDpSize75() {
        return dpSize75;
    }

    public static final float getDpSize76() {
        return dpSize76;
    }

    public static final float getDpSize77() {
        return dpSize77;
    }

    public static final float getDpSize78() {
        return dpSize78;
    }

    public static final float getDpSize79() {
        return dpSize79;
    }

    public static final float getDpSize80() {
        return dpSize80;
    }

    public static final float getDpSize81() {
        return dpSize81;
    }

    public static final float getDpSize82() {
        return dpSize82;
    }

    public static final float getDpSize83() {
        return dpSize83;
    }

    public static final float getDpSize84() {
        return dpSize84;
    }

    public static final float getDpSize85() {
        return dpSize85;
    }

    public static final float getDpSize86() {
        return dpSize86;
    }

    public static final float getDpSize87() {
        return dpSize87;
    }

    public static final float getDpSize88() {
        return dpSize88;
    }

    public static final float getDpSize89() {
        return dpSize89;
    }

    public static final float getDpSize90() {
        return dpSize90;
    }

    public static final float getDpSize91() {
        return dpSize91;
    }

    public static final float getDpSize92() {
        return dpSize92;
    }

    public static final float getDpSize93() {
        return dpSize93;
    }

    public static final float getDpSize94() {
        return dpSize94;
    }

    public static final float getDpSize95() {
        return dpSize95;
    }

    public static final float getDpSize96() {
        return dpSize96;
    }

    public static final float getDpSize97() {
        return dpSize97;
    }

    public static final float getDpSize98() {
        return dpSize98;
    }

    public static final float getDpSize99() {
        return dpSize99;
    }

    /**
     * Last getter of the dense 0..100 run. Every getter after this follows the sparse list of
     * fields, so only the sizes that exist as fields are reachable.
     */
    public static final float getDpSize100() {
        return dpSize100;
    }

    public static final float getDpSize102() {
        return dpSize102;
    }

    public static final float getDpSize104() {
        return dpSize104;
    }

    public static final float getDpSize106() {
        return dpSize106;
    }

    public static final float getDpSize108() {
        return dpSize108;
    }

    public static final float getDpSize109() {
        return dpSize109;
    }

    public static final float getDpSize110() {
        return dpSize110;
    }

    public static final float getDpSize114() {
        return dpSize114;
    }

    public static final float getDpSize120() {
        return dpSize120;
    }

    public static final float getDpSize121() {
        return dpSize121;
    }

    /**
     * Returns the same float as getDpSize120 today, but it reads its own field. Callers that must
     * stay the same size as dpSize120 should use getDpSize120 itself.
     */
    public static final float getDpSizeAlt120() {
        return dpSizeAlt120;
    }

    public static final float getDpSize123() {
        return dpSize123;
    }

    public static final float getDpSize125() {
        return dpSize125;
    }

    public static final float getDpSize128() {
        return dpSize128;
    }

    public static final float getDpSize132() {
        return dpSize132;
    }

    public static final float getDpSize135() {
        return dpSize135;
    }

    public static final float getDpSize136() {
        return dpSize136;
    }

    public static final float getDpSize142() {
        return dpSize142;
    }

    public static final float getDpSize146() {
        return dpSize146;
    }

    public static final float getDpSize148() {
        return dpSize148;
    }

    public static final float getDpSize150() {
        return dpSize150;
    }

    public static final float getDpSize153() {
        return dpSize153;
    }

    public static final float getDpSize155() {
        return dpSize155;
    }

    public static final float getDpSize160() {
        return dpSize160;
    }

    public static final float getDpSize162() {
        return dpSize162;
    }

    public static final float getDpSize163() {
        return dpSize163;
    }

    public static final float getDpSize170() {
        return dpSize170;
    }

    public static final float getDpSize171() {
        return dpSize171;
    }

    public static final float getDpSize172() {
        return dpSize172;
    }

    public static final float getDpSize174() {
        return dpSize174;
    }

    public static final float getDpSize176() {
        return dpSize176;
    }

    public static final float getDpSize178() {
        return dpSize178;
    }

    public static final float getDpSize180() {
        return dpSize180;
    }

    public static final float getDpSize182() {
        return dpSize182;
    }

    public static final float getDpSize185() {
        return dpSize185;
    }

    public static final float getDpSize194() {
        return dpSize194;
    }

    public static final float getDpSize200() {
        return dpSize200;
    }

    public static final float getDpSize202() {
        return dpSize202;
    }

    public static final float getDpSize210() {
        return dpSize210;
    }

    public static final float getDpSize215() {
        return dpSize215;
    }

    public static final float getDpSize220() {
        return dpSize220;
    }

    public static final float getDpSize230() {
        return dpSize230;
    }

    public static final float getDpSize235() {
        return dpSize235;
    }

    public static final float getDpSize240() {
        return dpSize240;
    }

    public static final float getDpSize245() {
        return dpSize245;
    }

    public static final float getDpSize251() {
        return dpSize251;
    }

    public static final float getDpSize255() {
        return dpSize255;
    }

    public static final float getDpSize260() {
        return dpSize260;
    }

    public static final float getDpSize264() {
        return dpSize264;
    }

    public static final float getDpSize268() {
        return dpSize268;
    }

    public static final float getDpSize270() {
        return dpSize270;
    }

    public static final float getDpSize275() {
        return dpSize275;
    }

    public static final float getDpSize280() {
        return dpSize280;
    }

    public static final float getDpSize290() {
        return dpSize290;
    }

    public static final float getDpSize300() {
        return dpSize300;
    }

    public static final float getDpSize316() {
        return dpSize316;
    }

    public static final float getDpSize320() {
        return dpSize320;
    }

    public static final float getDpSize323() {
        return dpSize323;
    }

    public static final float getDpSize327() {
        return dpSize327;
    }

    public static final float getDpSize335() {
        return dpSize335;
    }

    public static final float getDpSize354() {
        return dpSize354;
    }

    public static final float getDpSize378() {
        return dpSize378;
    }

    public static final float getDpSize384() {
        return dpSize384;
    }

    public static final float getDpSize397() {
        return dpSize397;
    }

    public static final float getDpSize400() {
        return dpSize400;
    }

    public static final float getDpSize402() {
        return dpSize402;
    }

    public static final float getDpSize439() {
        return dpSize439;
    }

    public static final float getDpSize450() {
        return dpSize450;
    }

    public static final float getDpSize469() {
        return dpSize469;
    }

    public static final float getDpSize480() {
        return dpSize480;
    }

    public static final float getDpSize490() {
        return dpSize490;
    }

    public static final float getDpSize500() {
        return dpSize500;
    }

    public static final float getDpSize600() {
        return dpSize600;
    }

    /**
     * Largest dp getter. It returns 630f as is, with no clamping or density handling here, because
     * Compose converts dp to pixels at layout time.
     */
    public static final float getDpSize630() {
        return dpSize630;
    }

    /**
     * Font getters return the packed TextUnit long unchanged. Pass it straight to Compose APIs
     * that take a TextUnit, and never treat it as a count of sp.
     */
    public static final long getFontSize0_5() {
        return fontSize0_5;
    }

    /**
     * From here on every value came from the Int overload of getSp. The long still carries the sp
     * unit and a float value, for example 1.0f sp for this token.
     */
    public static final long getFontSize1() {
        return fontSize1;
    }

    public static final long getFontSize2() {
        return fontSize2;
    }

    public static final long getFontSize3() {
        return fontSize3;
    }

    public static final long getFontSize4() {
        return fontSize4;
    }

    public static final long getFontSize5() {
        return fontSize5;
    }

    public static final long getFontSize6() {
        return fontSize6;
    }

    public static final long getFontSize7() {
        return fontSize7;
    }

    public static final long getFontSize8() {
        return fontSize8;
    }

    public static final long getFontSize9() {
        return fontSize9;
    }

    public static final long getFontSize10() {
        return fontSize10;
    }

    public static final long getFontSize11() {
        return fontSize11;
    }

    public static final long getFontSize12() {
        return fontSize12;
    }

    public static final long getFontSize13() {
        return fontSize13;
    }

    public static final long getFontSize14() {
        return fontSize14;
    }

    public static final long getFontSize15() {
        return fontSize15;
    }

    public static final long getFontSize16() {
        return fontSize16;
    }

    public static final long getFontSize17() {
        return fontSize17;
    }

    public static final long getFontSize18() {
        return fontSize18;
    }

    public static final long getFontSize19() {
        return fontSize19;
    }

    public static final long getFontSize20() {
        return fontSize20;
    }

    public static final long getFontSize21() {
        return fontSize21;
    }

    public static final long getFontSize22() {
        return fontSize22;
    }

    public static final long getFontSize23() {
        return fontSize23;
    }

    public static final long getFontSize24() {
        return fontSize24;
    }

    public static final long getFontSize25() {
        return fontSize25;
    }

    public static final long getFontSize26() {
        return fontSize26;
    }

    public static final long getFontSize27() {
        return fontSize27;
    }

    public static final long getFontSize28() {
        return fontSize28;
    }

    public static final long getFontSize30() {
        return fontSize30;
    }

    public static final long getFontSize32() {
        return fontSize32;
    }

    public static final long getFontSize33() {
        return fontSize33;
    }

    public static final long getFontSize34() {
        return fontSize34;
    }

    public static final long getFontSize39() {
        return fontSize39;
    }

    public static final long getFontSize40() {
        return fontSize40;
    }

    public static final long getFontSize42() {
        return fontSize42;
    }

    /**
     * Largest font token. It is stored as 45 sp, so it scales with the user's font scale setting
     * like every other sp value in this table.
     */
    public static final long getFontSize45() {
        return fontSize45;
    }

}
