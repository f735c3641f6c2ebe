/*
 * Holds 405 named int constants in sets keyed by a suffix (none, or 0 through 6), each suffix
 * split into a drawableLower and a drawableUpper set running A to Z, except drawableUpper6, which
 * stops at O. Every value is distinct, and within each set the values rise strictly from A onward.
 * Across sets the value order is fixed: each drawableLower set lies wholly below the drawableUpper
 * set of the same suffix, which lies wholly below the next suffix's drawableLower set. All members
 * are compile-time constants, so javac copies their values into each class that reads them.
 */
package com.lansano.otpublishers.headless;

/**
 * Within each suffix the drawableUpper set is declared before the drawableLower set, the reverse
 * of their value order. The class is final, with no state, and keeps the implicit public
 * constructor. Because readers hold copied values, changing a number here reaches another class
 * only when that class is recompiled as well; a class left uncompiled keeps the old number with no
 * error. Distinct values also mean any of these constants could share one switch as case labels
 * without a duplicate-label compile error.
 */
public final class DrawableResourceIds {

    public static final int drawableUpperA = 2131230829;
    public static final int drawableUpperB = 2131230831;
    public static final int drawableUpperC = 2131230833;
    public static final int drawableUpperD = 2131230834;
    public static final int drawableUpperE = 2131230835;
    public static final int drawableUpperF = 2131230836;
    public static final int drawableUpperG = 2131230837;
    public static final int drawableUpperH = 2131230838;
    public static final int drawableUpperI = 2131230852;
    public static final int drawableUpperJ = 2131230853;
    public static final int drawableUpperK = 2131230854;
    public static final int drawableUpperL = 2131230855;
    public static final int drawableUpperM = 2131230856;
    public static final int drawableUpperN = 2131230857;
    public static final int drawableUpperO = 2131230858;
    public static final int drawableUpperP = 2131230859;
    public static final int drawableUpperQ = 2131230860;
    public static final int drawableUpperR = 2131230861;
    public static final int drawableUpperS = 2131230862;
    public static final int drawableUpperT = 2131230863;
    public static final int drawableUpperU = 2131230864;
    public static final int drawableUpperV = 2131230866;
    public static final int drawableUpperW = 2131230867;
    public static final int drawableUpperX = 2131230869;
    public static final int drawableUpperY = 2131230870;
    public static final int drawableUpperZ = 2131230871;

    /**
     * Holds the smallest member of the class, 2131230734. A through T are 20 consecutive values
     * ending at 2131230753. U then jumps by 66 to 2131230819, and V, W and X follow one by one. Y
     * skips one value to 2131230824 and Z skips three to 2131230828, which leaves drawableUpperA
     * exactly one above.
     */
    public static final int drawableLowerA = 2131230734;
    public static final int drawableLowerB = 2131230735;
    public static final int drawableLowerC = 2131230736;
    public static final int drawableLowerD = 2131230737;
    public static final int drawableLowerE = 2131230738;
    public static final int drawableLowerF = 2131230739;
    public static final int drawableLowerG = 2131230740;
    public static final int drawableLowerH = 2131230741;
    public static final int drawableLowerI = 2131230742;
    public static final int drawableLowerJ = 2131230743;
    public static final int drawableLowerK = 2131230744;
    public static final int drawableLowerL = 2131230745;
    public static final int drawableLowerM = 2131230746;
    public static final int drawableLowerN = 2131230747;
    public static final int drawableLowerO = 2131230748;
    public static final int drawableLowerP = 2131230749;
    public static final int drawableLowerQ = 2131230750;
    public static final int drawableLowerR = 2131230751;
    public static final int drawableLowerS = 2131230752;
    public static final int drawableLowerT = 2131230753;
    public static final int drawableLowerU = 2131230819;
    public static final int drawableLowerV = 2131230820;
    public static final int drawableLowerW = 2131230821;
    public static final int drawableLowerX = 2131230822;
    public static final int drawableLowerY = 2131230824;
    public static final int drawableLowerZ = 2131230828;

    public static final int drawableUpperA0 = 2131230922;
    public static final int drawableUpperB0 = 2131230938;
    public static final int drawableUpperC0 = 2131230939;
    public static final int drawableUpperD0 = 2131230940;
    public static final int drawableUpperE0 = 2131230941;
    public static final int drawableUpperF0 = 2131230942;
    public static final int drawableUpperG0 = 2131230943;
    public static final int drawableUpperH0 = 2131230944;
    public static final int drawableUpperI0 = 2131231058;
    public static final int drawableUpperJ0 = 2131231059;
    public static final int drawableUpperK0 = 2131231060;
    public static final int drawableUpperL0 = 2131231061;
    public static final int drawableUpperM0 = 2131231062;
    public static final int drawableUpperN0 = 2131231063;
    public static final int drawableUpperO0 = 2131231064;
    public static final int drawableUpperP0 = 2131231065;
    public static final int drawableUpperQ0 = 2131231066;
    public static final int drawableUpperR0 = 2131231067;
    public static final int drawableUpperS0 = 2131231068;
    public static final int drawableUpperT0 = 2131231077;
    public static final int drawableUpperU0 = 2131231078;
    public static final int drawableUpperV0 = 2131231079;
    public static final int drawableUpperW0 = 2131231080;
    public static final int drawableUpperX0 = 2131231081;
    public static final int drawableUpperY0 = 2131231099;
    public static final int drawableUpperZ0 = 2131231111;

    /**
     * Starts at 2131230872, one above drawableUpperZ (2131230871), and ends at 2131230921, one
     * below drawableUpperA0. A and B are adjacent. Five values are skipped before C and thirteen
     * before D, and D through P form a 13-value run ending at 2131230905. One value is skipped
     * before Q, four before V and one before Z, while Q through U and V through Y are consecutive.
     */
    public static final int drawableLowerA0 = 2131230872;
    public static final int drawableLowerB0 = 2131230873;
    public static final int drawableLowerC0 = 2131230879;
    public static final int drawableLowerD0 = 2131230893;
    public static final int drawableLowerE0 = 2131230894;
    public static final int drawableLowerF0 = 2131230895;
    public static final int drawableLowerG0 = 2131230896;
    public static final int drawableLowerH0 = 2131230897;
    public static final int drawableLowerI0 = 2131230898;
    public static final int drawableLowerJ0 = 2131230899;
    public static final int drawableLowerK0 = 2131230900;
    public static final int drawableLowerL0 = 2131230901;
    public static final int drawableLowerM0 = 2131230902;
    public static final int drawableLowerN0 = 2131230903;
    public static final int drawableLowerO0 = 2131230904;
    public static final int drawableLowerP0 = 2131230905;
    public static final int drawableLowerQ0 = 2131230907;
    public static final int drawableLowerR0 = 2131230908;
    public static final int drawableLowerS0 = 2131230909;
    public static final int drawableLowerT0 = 2131230910;
    public static final int drawableLowerU0 = 2131230911;
    public static final int drawableLowerV0 = 2131230916;
    public static final int drawableLowerW0 = 2131230917;
    public static final int drawableLowerX0 = 2131230918;
    public static final int drawableLowerY0 = 2131230919;
    public static final int drawableLowerZ0 = 2131230921;

    /**
     * Runs 2131231179 to 2131231251, with drawableLowerZ1 one below and drawableLowerA2 one above.
     * Four values are skipped before B, and then B through L are eleven consecutive values. Eight
     * values are skipped before M, and one before each of N, O and W. Four are skipped before U,
     * and 28 lie between W (2131231220) and X (2131231249), after which X, Y and Z are
     * consecutive.
     */
    public static final int drawableUpperA1 = 2131231179;
    public static final int drawableUpperB1 = 2131231184;
    public static final int drawableUpperC1 = 2131231185;
    public static final int drawableUpperD1 = 2131231186;
    public static final int drawableUpperE1 = 2131231187;
    public static final int drawableUpperF1 = 2131231188;
    public static final int drawableUpperG1 = 2131231189;
    public static final int drawableUpperH1 = 2131231190;
    public static final int drawableUpperI1 = 2131231191;
    public static final int drawableUpperJ1 = 2131231192;
    public static final int drawableUpperK1 = 2131231193;
    public static final int drawableUpperL1 = 2131231194;
    public static final int drawableUpperM1 = 2131231203;
    public static final int drawableUpperN1 = 2131231205;
    public static final int drawableUpperO1 = 2131231207;
    public static final int drawableUpperP1 = 2131231208;
    public static final int drawableUpperQ1 = 2131231209;
    public static final int drawableUpperR1 = 2131231210;
    public static final int drawableUpperS1 = 2131231211;
    public static final int drawableUpperT1 = 2131231212;
    public static final int drawableUpperU1 = 2131231217;
    public static final int drawableUpperV1 = 2131231218;
    public static final int drawableUpperW1 = 2131231220;
    public static final int drawableUpperX1 = 2131231249;
    public static final int drawableUpperY1 = 2131231250;
    public static final int drawableUpperZ1 = 2131231251;

    /**
     * Starts one above drawableUpperZ0, at 2131231112, and A through O are fifteen consecutive
     * values up to 2131231126. Later members spread out: one value is skipped before P, two before
     * Q, nine before R, 21 before V and eight before Z (2131231178). Z sits one below
     * drawableUpperA1, and R to U and V to Y are each consecutive.
     */
    public static final int drawableLowerA1 = 2131231112;
    public static final int drawableLowerB1 = 2131231113;
    public static final int drawableLowerC1 = 2131231114;
    public static final int drawableLowerD1 = 2131231115;
    public static final int drawableLowerE1 = 2131231116;
    public static final int drawableLowerF1 = 2131231117;
    public static final int drawableLowerG1 = 2131231118;
    public static final int drawableLowerH1 = 2131231119;
    public static final int drawableLowerI1 = 2131231120;
    public static final int drawableLowerJ1 = 2131231121;
    public static final int drawableLowerK1 = 2131231122;
    public static final int drawableLowerL1 = 2131231123;
    public static final int drawableLowerM1 = 2131231124;
    public static final int drawableLowerN1 = 2131231125;
    public static final int drawableLowerO1 = 2131231126;
    public static final int drawableLowerP1 = 2131231128;
    public static final int drawableLowerQ1 = 2131231131;
    public static final int drawableLowerR1 = 2131231141;
    public static final int drawableLowerS1 = 2131231142;
    public static final int drawableLowerT1 = 2131231143;
    public static final int drawableLowerU1 = 2131231144;
    public static final int drawableLowerV1 = 2131231166;
    public static final int drawableLowerW1 = 2131231167;
    public static final int drawableLowerX1 = 2131231168;
    public static final int drawableLowerY1 = 2131231169;
    public static final int drawableLowerZ1 = 2131231178;

    /**
     * 26 names over the 30 values 2131231382 to 2131231411, with only four skipped, one each
     * before F, G, J and R. A sits one above drawableLowerZ2 and Z one below drawableLowerA3, so
     * no value lies between this set and either neighbour.
     */
    public static final int drawableUpperA2 = 2131231382;
    public static final int drawableUpperB2 = 2131231383;
    public static final int drawableUpperC2 = 2131231384;
    public static final int drawableUpperD2 = 2131231385;
    public static final int drawableUpperE2 = 2131231386;
    public static final int drawableUpperF2 = 2131231388;
    public static final int drawableUpperG2 = 2131231390;
    public static final int drawableUpperH2 = 2131231391;
    public static final int drawableUpperI2 = 2131231392;
    public static final int drawableUpperJ2 = 2131231394;
    public static final int drawableUpperK2 = 2131231395;
    public static final int drawableUpperL2 = 2131231396;
    public static final int drawableUpperM2 = 2131231397;
    public static final int drawableUpperN2 = 2131231398;
    public static final int drawableUpperO2 = 2131231399;
    public static final int drawableUpperP2 = 2131231400;
    public static final int drawableUpperQ2 = 2131231401;
    public static final int drawableUpperR2 = 2131231403;
    public static final int drawableUpperS2 = 2131231404;
    public static final int drawableUpperT2 = 2131231405;
    public static final int drawableUpperU2 = 2131231406;
    public static final int drawableUpperV2 = 2131231407;
    public static final int drawableUpperW2 = 2131231408;
    public static final int drawableUpperX2 = 2131231409;
    public static final int drawableUpperY2 = 2131231410;
    public static final int drawableUpperZ2 = 2131231411;

    /**
     * Spans 2131231252 to 2131231381, which is 130 values for 26 names. A sits one above
     * drawableUpperZ1, and nine values are skipped before B. C to F, G to M and N to Q are
     * consecutive runs. Between Q (2131231287) and R (2131231348) 60 values are skipped, and gaps
     * of one or 21 follow through to Z, which sits one below drawableUpperA2.
     */
    public static final int drawableLowerA2 = 2131231252;
    public static final int drawableLowerB2 = 2131231262;
    public static final int drawableLowerC2 = 2131231264;
    public static final int drawableLowerD2 = 2131231265;
    public static final int drawableLowerE2 = 2131231266;
    public static final int drawableLowerF2 = 2131231267;
    public static final int drawableLowerG2 = 2131231274;
    public static final int drawableLowerH2 = 2131231275;
    public static final int drawableLowerI2 = 2131231276;
    public static final int drawableLowerJ2 = 2131231277;
    public static final int drawableLowerK2 = 2131231278;
    public static final int drawableLowerL2 = 2131231279;
    public static final int drawableLowerM2 = 2131231280;
    public static final int drawableLowerN2 = 2131231284;
    public static final int drawableLowerO2 = 2131231285;
    public static final int drawableLowerP2 = 2131231286;
    public static final int drawableLowerQ2 = 2131231287;
    public static final int drawableLowerR2 = 2131231348;
    public static final int drawableLowerS2 = 2131231350;
    public static final int drawableLowerT2 = 2131231372;
    public static final int drawableLowerU2 = 2131231374;
    public static final int drawableLowerV2 = 2131231376;
    public static final int drawableLowerW2 = 2131231377;
    public static final int drawableLowerX2 = 2131231378;
    public static final int drawableLowerY2 = 2131231380;
    public static final int drawableLowerZ2 = 2131231381;

    public static final int drawableUpperA3 = 2131231452;
    public static final int drawableUpperB3 = 2131231453;
    public static final int drawableUpperC3 = 2131231457;
    public static final int drawableUpperD3 = 2131231458;
    public static final int drawableUpperE3 = 2131231459;
    public static final int drawableUpperF3 = 2131231460;
    public static final int drawableUpperG3 = 2131231467;
    public static final int drawableUpperH3 = 2131231468;
    public static final int drawableUpperI3 = 2131231474;
    public static final int drawableUpperJ3 = 2131231475;
    public static final int drawableUpperK3 = 2131231476;
    public static final int drawableUpperL3 = 2131231477;
    public static final int drawableUpperM3 = 2131231478;
    public static final int drawableUpperN3 = 2131231479;
    public static final int drawableUpperO3 = 2131231480;
    public static final int drawableUpperP3 = 2131231481;
    public static final int drawableUpperQ3 = 2131231496;
    public static final int drawableUpperR3 = 2131231497;
    public static final int drawableUpperS3 = 2131231498;
    public static final int drawableUpperT3 = 2131231510;
    public static final int drawableUpperU3 = 2131231511;
    public static final int drawableUpperV3 = 2131231512;
    public static final int drawableUpperW3 = 2131231513;
    public static final int drawableUpperX3 = 2131231514;
    public static final int drawableUpperY3 = 2131231515;
    public static final int drawableUpperZ3 = 2131231516;

    public static final int drawableLowerA3 = 2131231412;
    public static final int drawableLowerB3 = 2131231413;
    public static final int drawableLowerC3 = 2131231414;
    public static final int drawableLowerD3 = 2131231415;
    public static final int drawableLowerE3 = 2131231417;
    public static final int drawableLowerF3 = 2131231418;
    public static final int drawableLowerG3 = 2131231419;
    public static final int drawableLowerH3 = 2131231420;
    public static final int drawableLowerI3 = 2131231422;
    public static final int drawableLowerJ3 = 2131231423;
    public static final int drawableLowerK3 = 2131231424;
    public static final int drawableLowerL3 = 2131231425;
    public static final int drawableLowerM3 = 2131231426;
    public static final int drawableLowerN3 = 2131231428;
    public static final int drawableLowerO3 = 2131231429;
    public static final int drawableLowerP3 = 2131231430;
    public static final int drawableLowerQ3 = 2131231431;
    public static final int drawableLowerR3 = 2131231432;
    public static final int drawableLowerS3 = 2131231433;
    public static final int drawableLowerT3 = 2131231435;
    public static final int drawableLowerU3 = 2131231444;
    public static final int drawableLowerV3 = 2131231445;
    public static final int drawableLowerW3 = 2131231446;
    public static final int drawableLowerX3 = 2131231447;
    public static final int drawableLowerY3 = 2131231448;
    public static final int drawableLowerZ3 = 2131231449;

    public static final int drawableUpperA4 = 2131231610;
    public static final int drawableUpperB4 = 2131231612;
    public static final int drawableUpperC4 = 2131231614;
    public static final int drawableUpperD4 = 2131231618;
    public static final int drawableUpperE4 = 2131231620;
    public static final int drawableUpperF4 = 2131231643;
    public static final int drawableUpperG4 = 2131231654;
    public static final int drawableUpperH4 = 2131231655;
    public static final int drawableUpperI4 = 2131231656;
    public static final int drawableUpperJ4 = 2131231674;
    public static final int drawableUpperK4 = 2131231675;
    public static final int drawableUpperL4 = 2131231676;
    public static final int drawableUpperM4 = 2131231677;
    public static final int drawableUpperN4 = 2131231678;
    public static final int drawableUpperO4 = 2131231679;
    public static final int drawableUpperP4 = 2131231680;
    public static final int drawableUpperQ4 = 2131231681;
    public static final int drawableUpperR4 = 2131231682;
    public static final int drawableUpperS4 = 2131231683;
    public static final int drawableUpperT4 = 2131231684;
    public static final int drawableUpperU4 = 2131231685;
    public static final int drawableUpperV4 = 2131231686;
    public static final int drawableUpperW4 = 2131231687;
    public static final int drawableUpperX4 = 2131231688;
    public static final int drawableUpperY4 = 2131231689;
    public static final int drawableUpperZ4 = 2131231691;

    /**
     * Starts at 2131231518, with one unnamed value after drawableUpperZ3. Only C to M (eleven
     * values up to 2131231532), R and S, T and U, and W to Y are consecutive. The remaining steps,
     * in order from A, are 2, 2, 2, 3, 8, 2, 17, 8, 2, 4 and 2. Z closes at 2131231584, 25 values
     * short of drawableUpperA4.
     */
    public static final int drawableLowerA4 = 2131231518;
    public static final int drawableLowerB4 = 2131231520;
    public static final int drawableLowerC4 = 2131231522;
    public static final int drawableLowerD4 = 2131231523;
    public static final int drawableLowerE4 = 2131231524;
    public static final int drawableLowerF4 = 2131231525;
    public static final int drawableLowerG4 = 2131231526;
    public static final int drawableLowerH4 = 2131231527;
    public static final int drawableLowerI4 = 2131231528;
    public static final int drawableLowerJ4 = 2131231529;
    public static final int drawableLowerK4 = 2131231530;
    public static final int drawableLowerL4 = 2131231531;
    public static final int drawableLowerM4 = 2131231532;
    public static final int drawableLowerN4 = 2131231534;
    public static final int drawableLowerO4 = 2131231537;
    public static final int drawableLowerP4 = 2131231545;
    public static final int drawableLowerQ4 = 2131231547;
    public static final int drawableLowerR4 = 2131231564;
    public static final int drawableLowerS4 = 2131231565;
    public static final int drawableLowerT4 = 2131231573;
    public static final int drawableLowerU4 = 2131231574;
    public static final int drawableLowerV4 = 2131231576;
    public static final int drawableLowerW4 = 2131231580;
    public static final int drawableLowerX4 = 2131231581;
    public static final int drawableLowerY4 = 2131231582;
    public static final int drawableLowerZ4 = 2131231584;

    /**
     * A through X are 24 consecutive values starting at 2131231723, one above drawableLowerZ5.
     * Only one value is skipped before Y, so 26 names cover 27 values, the fewest skipped of any
     * A-to-Z set, a tie with drawableLower6. Five unnamed values then separate Z (2131231749) from
     * drawableLowerA6.
     */
    public static final int drawableUpperA5 = 2131231723;
    public static final int drawableUpperB5 = 2131231724;
    public static final int drawableUpperC5 = 2131231725;
    public static final int drawableUpperD5 = 2131231726;
    public static final int drawableUpperE5 = 2131231727;
    public static final int drawableUpperF5 = 2131231728;
    public static final int drawableUpperG5 = 2131231729;
    public static final int drawableUpperH5 = 2131231730;
    public static final int drawableUpperI5 = 2131231731;
    public static final int drawableUpperJ5 = 2131231732;
    public static final int drawableUpperK5 = 2131231733;
    public static final int drawableUpperL5 = 2131231734;
    public static final int drawableUpperM5 = 2131231735;
    public static final int drawableUpperN5 = 2131231736;
    public static final int drawableUpperO5 = 2131231737;
    public static final int drawableUpperP5 = 2131231738;
    public static final int drawableUpperQ5 = 2131231739;
    public static final int drawableUpperR5 = 2131231740;
    public static final int drawableUpperS5 = 2131231741;
    public static final int drawableUpperT5 = 2131231742;
    public static final int drawableUpperU5 = 2131231743;
    public static final int drawableUpperV5 = 2131231744;
    public static final int drawableUpperW5 = 2131231745;
    public static final int drawableUpperX5 = 2131231746;
    public static final int drawableUpperY5 = 2131231748;
    public static final int drawableUpperZ5 = 2131231749;

    /**
     * Fills 2131231692 to 2131231722, with no value between it and either drawableUpperZ4 below or
     * drawableUpperA5 above. A through T are 20 consecutive values. After that, one value is
     * skipped before each of U, V and X and two before W, while X, Y and Z are consecutive.
     */
    public static final int drawableLowerA5 = 2131231692;
    public static final int drawableLowerB5 = 2131231693;
    public static final int drawableLowerC5 = 2131231694;
    public static final int drawableLowerD5 = 2131231695;
    public static final int drawableLowerE5 = 2131231696;
    public static final int drawableLowerF5 = 2131231697;
    public static final int drawableLowerG5 = 2131231698;
    public static final int drawableLowerH5 = 2131231699;
    public static final int drawableLowerI5 = 2131231700;
    public static final int drawableLowerJ5 = 2131231701;
    public static final int drawableLowerK5 = 2131231702;
    public static final int drawableLowerL5 = 2131231703;
    public static final int drawableLowerM5 = 2131231704;
    public static final int drawableLowerN5 = 2131231705;
    public static final int drawableLowerO5 = 2131231706;
    public static final int drawableLowerP5 = 2131231707;
    public static final int drawableLowerQ5 = 2131231708;
    public static final int drawableLowerR5 = 2131231709;
    public static final int drawableLowerS5 = 2131231710;
    public static final int drawableLowerT5 = 2131231711;
    public static final int drawableLowerU5 = 2131231713;
    public static final int drawableLowerV5 = 2131231715;
    public static final int drawableLowerW5 = 2131231718;
    public static final int drawableLowerX5 = 2131231720;
    public static final int drawableLowerY5 = 2131231721;
    public static final int drawableLowerZ5 = 2131231722;

    /**
     * The only set that stops short of Z: it names A through O, fifteen constants. One value lies
     * between drawableLowerZ6 (2131231781) and A. A and B are adjacent, and C to L are ten
     * consecutive values after one skipped value. M follows after another single skip, and eight
     * values are skipped before N. O, at 2131231807, is the largest value in the class.
     */
    public static final int drawableUpperA6 = 2131231783;
    public static final int drawableUpperB6 = 2131231784;
    public static final int drawableUpperC6 = 2131231786;
    public static final int drawableUpperD6 = 2131231787;
    public static final int drawableUpperE6 = 2131231788;
    public static final int drawableUpperF6 = 2131231789;
    public static final int drawableUpperG6 = 2131231790;
    public static final int drawableUpperH6 = 2131231791;
    public static final int drawableUpperI6 = 2131231792;
    public static final int drawableUpperJ6 = 2131231793;
    public static final int drawableUpperK6 = 2131231794;
    public static final int drawableUpperL6 = 2131231795;
    public static final int drawableUpperM6 = 2131231797;
    public static final int drawableUpperN6 = 2131231806;
    public static final int drawableUpperO6 = 2131231807;

    /**
     * A starts at 2131231755, five values above drawableUpperZ5, and A through Y are 25
     * consecutive values ending at 2131231779. Z skips one value to reach 2131231781, which leaves
     * one unnamed value below drawableUpperA6.
     */
    public static final int drawableLowerA6 = 2131231755;
    public static final int drawableLowerB6 = 2131231756;
    public static final int drawableLowerC6 = 2131231757;
    public static final int drawableLowerD6 = 2131231758;
    public static final int drawableLowerE6 = 2131231759;
    public static final int drawableLowerF6 = 2131231760;
    public static final int drawableLowerG6 = 2131231761;
    public static final int drawableLowerH6 = 2131231762;
    public static final int drawableLowerI6 = 2131231763;
    public static final int drawableLowerJ6 = 2131231764;
    public static final int drawableLowerK6 = 2131231765;
    public static final int drawableLowerL6 = 2131231766;
    public static final int drawableLowerM6 = 2131231767;
    public static final int drawableLowerN6 = 2131231768;
    public static final int drawableLowerO6 = 2131231769;
    public static final int drawableLowerP6 = 2131231770;
    public static final int drawableLowerQ6 = 2131231771;
    public static final int drawableLowerR6 = 2131231772;
    public static final int drawableLowerS6 = 2131231773;
    public static final int drawableLowerT6 = 2131231774;
    public static final int drawableLowerU6 = 2131231775;
    public static final int drawableLowerV6 = 2131231776;
    public static final int drawableLowerW6 = 2131231777;
    public static final int drawableLowerX6 = 2131231778;
    public static final int drawableLowerY6 = 2131231779;
    public static final int drawableLowerZ6 = 2131231781;
}
