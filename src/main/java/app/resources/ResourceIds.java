/*
 * Holds named integer constants and integer arrays in one final class with no methods and no
 * instance state, read by other code through static field access. The RES_ fields are small values
 * from 0 to 49, many shared by several names, and within each digit suffix they mostly rise by one
 * in short runs that restart at 0. Each STYLEABLE_ array holds large values in strictly ascending
 * order with no repeats. No suffix after RES_ or STYLEABLE_ is used under both prefixes, so RES_y0
 * and STYLEABLE_y4 exist but RES_y4 does not.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but since every member is static an instance carries nothing of its own.
 */
public final class ResourceIds {
  /**
   * Each RES_ field is a static final int with a literal initializer, which makes it a
   * compile-time constant. The compiler copies its value into every class that reads it, and such
   * a read does not trigger initialization of ResourceIds. A changed value therefore reaches a
   * caller only after that caller is recompiled too.
   */
  public static final int RES_A0= 28;
  /**
   * Values are not unique: RES_A1, RES_A2, RES_D, RES_D2 and many others all equal 0. Java rejects
   * duplicate case constants, so two equal names can never both label cases in one switch, and a
   * stored value alone cannot tell which of the equal names produced it.
   */
  public static final int RES_A1= 0;
  public static final int RES_A2= 0;
  /**
   * RES_A3 to RES_G3 run from 3 to 9 without a gap. A separate run, RES_J3 to RES_O3, restarts at
   * 0 and reaches 5, so RES_A3 and RES_M3 both hold 3.
   */
  public static final int RES_A3= 3;
  /**
   * RES_A4 to RES_J4 count 1 to 10, then RES_K4 is 12 and RES_L4 is 14, so 11 and 13 are skipped
   * in this run. The later run RES_N4 to RES_Z4 restarts at 0 and does reach 11 with RES_Y4 and 12
   * with RES_Z4.
   */
  public static final int RES_A4= 1;
  public static final int RES_A5= 39;
  public static final int RES_B0= 29;
  /**
   * RES_A1, RES_B1 and RES_C1 give 0, 1 and 2. The same three values recur under RES_L1, RES_M1
   * and RES_N1, at the start of a longer run that ends with RES_Z1 = 14.
   */
  public static final int RES_B1= 1;
  public static final int RES_B2= 1;
  public static final int RES_B3= 4;
  public static final int RES_B4= 2;
  public static final int RES_B5= 40;
  public static final int RES_C0= 30;
  public static final int RES_C1= 2;
  public static final int RES_C3= 5;
  public static final int RES_C4= 3;
  public static final int RES_C5= 41;
  /**
   * Names with no digit suffix form runs that start at 0 and rise by one with the letter: RES_D to
   * RES_H give 0 to 4, RES_L to RES_U give 0 to 9, RES_Y and RES_Z give 0 and 1, RES_l to RES_s
   * give 0 to 7, and RES_v and RES_w give 0 and 1.
   */
  public static final int RES_D= 0;
  public static final int RES_D0= 31;
  public static final int RES_D2= 0;
  public static final int RES_D3= 6;
  public static final int RES_D4= 4;
  public static final int RES_D5= 42;
  public static final int RES_E= 1;
  public static final int RES_E0= 32;
  public static final int RES_E3= 7;
  public static final int RES_E4= 5;
  /**
   * RES_A5 to RES_D5 take 39 to 42 and RES_E5 jumps to 45, so no 5-suffixed name holds 43 or 44.
   * RES_F5 to RES_I5 then climb to 49, the largest RES_ value.
   */
  public static final int RES_E5= 45;
  public static final int RES_F= 2;
  public static final int RES_F0= 33;
  public static final int RES_F2= 0;
  public static final int RES_F3= 8;
  public static final int RES_F4= 6;
  public static final int RES_F5= 46;
  public static final int RES_G= 3;
  public static final int RES_G0= 34;
  public static final int RES_G2= 1;
  public static final int RES_G3= 9;
  public static final int RES_G4= 7;
  public static final int RES_G5= 47;
  public static final int RES_H= 4;
  public static final int RES_H0= 35;
  public static final int RES_H4= 8;
  public static final int RES_H5= 48;
  /**
   * RES_I0 is 37, one step past the run RES_A0 = 28 to RES_H0 = 35, so no 0-suffixed name holds
   * 36. RES_J0 and RES_K0 continue with 38 and 39.
   */
  public static final int RES_I0= 37;
  public static final int RES_I2= 0;
  public static final int RES_I4= 9;
  public static final int RES_I5= 49;
  public static final int RES_J0= 38;
  public static final int RES_J2= 1;
  public static final int RES_J3= 0;
  public static final int RES_J4= 10;
  public static final int RES_K0= 39;
  public static final int RES_K3= 1;
  public static final int RES_K4= 12;
  public static final int RES_K5= 0;
  /**
   * One letter's names take values from different runs, for example RES_L = 0, RES_L1 = 0, RES_L2
   * = 0, RES_L3 = 2, RES_L4 = 14 and RES_L5 = 1. Each value follows the run of names that share
   * its suffix, not its letter.
   */
  public static final int RES_L= 0;
  public static final int RES_L1= 0;
  public static final int RES_L2= 0;
  public static final int RES_L3= 2;
  public static final int RES_L4= 14;
  public static final int RES_L5= 1;
  public static final int RES_M= 1;
  /**
   * The 0-suffixed names restart here: RES_M0 to RES_R0 count 0 to 5. The lowercase run from
   * RES_a0 = 2 overlaps them, so RES_O0 and RES_a0 are both 2.
   */
  public static final int RES_M0= 0;
  public static final int RES_M1= 1;
  public static final int RES_M2= 1;
  public static final int RES_M3= 3;
  public static final int RES_M5= 2;
  public static final int RES_N= 2;
  public static final int RES_N0= 1;
  public static final int RES_N1= 2;
  public static final int RES_N2= 2;
  public static final int RES_N3= 4;
  public static final int RES_N4= 0;
  public static final int RES_O= 3;
  public static final int RES_O0= 2;
  public static final int RES_O1= 3;
  public static final int RES_O3= 5;
  public static final int RES_O4= 1;
  public static final int RES_P= 4;
  public static final int RES_P0= 3;
  public static final int RES_P1= 4;
  public static final int RES_P4= 2;
  public static final int RES_Q= 5;
  public static final int RES_Q0= 4;
  public static final int RES_Q1= 5;
  public static final int RES_Q4= 3;
  public static final int RES_R= 6;
  public static final int RES_R0= 5;
  public static final int RES_R1= 6;
  public static final int RES_R4= 4;
  public static final int RES_S= 7;
  public static final int RES_S1= 7;
  /**
   * RES_S2 starts a run at 0 that climbs by one to RES_Z2 = 7. RES_a2, RES_b2 and RES_c2 then jump
   * to 15, 18 and 19 rather than continuing at 8.
   */
  public static final int RES_S2= 0;
  public static final int RES_S4= 5;
  public static final int RES_T= 8;
  public static final int RES_T1= 8;
  public static final int RES_T2= 1;
  public static final int RES_T4= 6;
  public static final int RES_U= 9;
  public static final int RES_U1= 9;
  public static final int RES_U2= 2;
  public static final int RES_U4= 7;
  public static final int RES_V1= 10;
  public static final int RES_V2= 3;
  /**
   * RES_V3, RES_W3 and RES_X3 restart at 0 and give 0, 1 and 2. RES_Z3 is again 0, and RES_x3,
   * RES_y3 and RES_z3 repeat the same 0, 1, 2 triple.
   */
  public static final int RES_V3= 0;
  public static final int RES_V4= 8;
  public static final int RES_W1= 11;
  public static final int RES_W2= 4;
  public static final int RES_W3= 1;
  public static final int RES_W4= 9;
  public static final int RES_X1= 12;
  public static final int RES_X2= 5;
  public static final int RES_X3= 2;
  public static final int RES_X4= 10;
  public static final int RES_Y= 0;
  public static final int RES_Y1= 13;
  public static final int RES_Y2= 6;
  public static final int RES_Y4= 11;
  public static final int RES_Z= 1;
  public static final int RES_Z1= 14;
  public static final int RES_Z2= 7;
  public static final int RES_Z3= 0;
  public static final int RES_Z4= 12;
  /**
   * RES_a0 through RES_z0 give 2 to 27 in order, so the next value, 28, is the one RES_A0 holds.
   */
  public static final int RES_a0= 2;
  public static final int RES_a2= 15;
  /**
   * RES_a3 to RES_m3 count 8 to 20 by one, so their first two values repeat RES_F3 = 8 and RES_G3
   * = 9.
   */
  public static final int RES_a3= 8;
  /**
   * RES_a4 to RES_x4 count 1 to 24 by one. No RES_y4 exists, and RES_z4 drops back to 0.
   */
  public static final int RES_a4= 1;
  /**
   * RES_a5 through RES_z5 give 13 to 38 in order, which joins the uppercase run at RES_A5 = 39. No
   * 5-suffixed name holds any value from 3 to 12.
   */
  public static final int RES_a5= 13;
  public static final int RES_b0= 3;
  /**
   * RES_b1 and RES_c1 give 0 and 1. RES_e1 then restarts at 0 for a run that reaches RES_p1 = 11,
   * after which RES_q1 jumps to 14 and RES_r1 to 15.
   */
  public static final int RES_b1= 0;
  public static final int RES_b2= 18;
  public static final int RES_b3= 9;
  public static final int RES_b4= 2;
  public static final int RES_b5= 14;
  public static final int RES_c0= 4;
  public static final int RES_c1= 1;
  public static final int RES_c2= 19;
  public static final int RES_c3= 10;
  public static final int RES_c4= 3;
  public static final int RES_c5= 15;
  public static final int RES_d0= 5;
  public static final int RES_d3= 11;
  public static final int RES_d4= 4;
  public static final int RES_d5= 16;
  public static final int RES_e0= 6;
  public static final int RES_e1= 0;
  public static final int RES_e3= 12;
  public static final int RES_e4= 5;
  public static final int RES_e5= 17;
  public static final int RES_f0= 7;
  public static final int RES_f1= 1;
  /**
   * RES_f2 to RES_m2 count 1 to 8, and RES_o2 to RES_x2 restart at 0 and count to 9. Together with
   * RES_S2 to RES_Z2, most 2-suffixed values appear more than once.
   */
  public static final int RES_f2= 1;
  public static final int RES_f3= 13;
  public static final int RES_f4= 6;
  public static final int RES_f5= 18;
  public static final int RES_g0= 8;
  public static final int RES_g1= 2;
  public static final int RES_g2= 2;
  public static final int RES_g3= 14;
  public static final int RES_g4= 7;
  public static final int RES_g5= 19;
  public static final int RES_h0= 9;
  public static final int RES_h1= 3;
  public static final int RES_h2= 3;
  public static final int RES_h3= 15;
  public static final int RES_h4= 8;
  public static final int RES_h5= 20;
  public static final int RES_i0= 10;
  public static final int RES_i1= 4;
  public static final int RES_i2= 4;
  public static final int RES_i3= 16;
  public static final int RES_i4= 9;
  public static final int RES_i5= 21;
  public static final int RES_j0= 11;
  public static final int RES_j1= 5;
  public static final int RES_j2= 5;
  public static final int RES_j3= 17;
  public static final int RES_j4= 10;
  public static final int RES_j5= 22;
  public static final int RES_k0= 12;
  public static final int RES_k1= 6;
  public static final int RES_k2= 6;
  public static final int RES_k3= 18;
  public static final int RES_k4= 11;
  public static final int RES_k5= 23;
  public static final int RES_l= 0;
  public static final int RES_l0= 13;
  public static final int RES_l1= 7;
  public static final int RES_l2= 7;
  public static final int RES_l3= 19;
  public static final int RES_l4= 12;
  public static final int RES_l5= 24;
  public static final int RES_m= 1;
  public static final int RES_m0= 14;
  public static final int RES_m1= 8;
  public static final int RES_m2= 8;
  public static final int RES_m3= 20;
  public static final int RES_m4= 13;
  public static final int RES_m5= 25;
  public static final int RES_n= 2;
  public static final int RES_n0= 15;
  public static final int RES_n1= 9;
  public static final int RES_n4= 14;
  public static final int RES_n5= 26;
  public static final int RES_o= 3;
  public static final int RES_o0= 16;
  public static final int RES_o1= 10;
  public static final int RES_o2= 0;
  public static final int RES_o4= 15;
  public static final int RES_o5= 27;
  public static final int RES_p= 4;
  public static final int RES_p0= 17;
  public static final int RES_p1= 11;
  public static final int RES_p2= 1;
  public static final int RES_p4= 16;
  public static final int RES_p5= 28;
  public static final int RES_q= 5;
  public static final int RES_q0= 18;
  public static final int RES_q1= 14;
  public static final int RES_q2= 2;
  public static final int RES_q4= 17;
  public static final int RES_q5= 29;
  public static final int RES_r= 6;
  public static final int RES_r0= 19;
  public static final int RES_r1= 15;
  public static final int RES_r2= 3;
  public static final int RES_r4= 18;
  public static final int RES_r5= 30;
  public static final int RES_s= 7;
  public static final int RES_s0= 20;
  public static final int RES_s2= 4;
  public static final int RES_s3= 0;
  public static final int RES_s4= 19;
  public static final int RES_s5= 31;
  public static final int RES_t0= 21;
  public static final int RES_t1= 0;
  public static final int RES_t2= 5;
  public static final int RES_t4= 20;
  public static final int RES_t5= 32;
  public static final int RES_u0= 22;
  public static final int RES_u2= 6;
  public static final int RES_u3= 0;
  public static final int RES_u4= 21;
  public static final int RES_u5= 33;
  public static final int RES_v= 0;
  public static final int RES_v0= 23;
  public static final int RES_v1= 0;
  public static final int RES_v2= 7;
  public static final int RES_v4= 22;
  public static final int RES_v5= 34;
  public static final int RES_w= 1;
  public static final int RES_w0= 24;
  public static final int RES_w1= 1;
  public static final int RES_w2= 8;
  public static final int RES_w4= 23;
  public static final int RES_w5= 35;
  public static final int RES_x0= 25;
  public static final int RES_x2= 9;
  public static final int RES_x3= 0;
  public static final int RES_x4= 24;
  public static final int RES_x5= 36;
  public static final int RES_y0= 26;
  public static final int RES_y3= 1;
  public static final int RES_y5= 37;
  public static final int RES_z0= 27;
  public static final int RES_z3= 2;
  public static final int RES_z4= 0;
  public static final int RES_z5= 38;

  /**
   * Each STYLEABLE_ field is a public static final int[], so final only fixes which array the
   * field refers to. Any code can still overwrite an element, and every later reader sees the
   * change. These arrays are not compile-time constants: each is built once when ResourceIds is
   * initialized, and reading one triggers that initialization. Every array keeps its entries in
   * strictly ascending order. STYLEABLE_a holds 29 entries, at indexes 0 to 28.
   */
  public static final int[] STYLEABLE_a = new int[]{
    2130968656, 2130968663, 2130968664, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968855, 2130968875, 2130968876, 2130968904,
    2130968974, 2130968980, 2130968986, 2130968987, 2130968989, 2130969001, 2130969014, 2130969144, 2130969275, 2130969303, 2130969308, 2130969309, 2130969429,
    2130969432, 2130969576, 2130969586    };

  /**
   * STYLEABLE_b, STYLEABLE_c, STYLEABLE_V, STYLEABLE_s1, STYLEABLE_o3, STYLEABLE_r3, STYLEABLE_t3,
   * STYLEABLE_C2, STYLEABLE_R3, STYLEABLE_T3 and STYLEABLE_Q5 each have length 1. Only index 0 is
   * valid, and index 1 throws ArrayIndexOutOfBoundsException.
   */
  public static final int[] STYLEABLE_b = new int[]{16842931};

  public static final int[] STYLEABLE_c = new int[]{16843071};

  /**
   * STYLEABLE_d has length 0, so a loop over it runs zero times and any indexed read, even at
   * index 0, throws ArrayIndexOutOfBoundsException. The field itself is still a non-null array.
   */
  public static final int[] STYLEABLE_d = new int[]{};

  /**
   * Every entry of STYLEABLE_e except 2130968789 also appears in STYLEABLE_a. The shared entries
   * sit at different indexes in the two arrays, for example 2130969586 is index 5 here and index
   * 28 there.
   */
  public static final int[] STYLEABLE_e = new int[]{
    2130968656, 2130968663, 2130968789, 2130968974, 2130969432, 2130969586    };

  public static final int[] STYLEABLE_f = new int[]{2130968926, 2130969002};

  public static final int[] STYLEABLE_g = new int[]{
    16842994, 2130968711, 2130968712, 2130969132, 2130969133, 2130969271, 2130969379, 2130969382    };

  /**
   * STYLEABLE_h and STYLEABLE_Q3 hold the same six entries in the same order, but separate new
   * expressions create them. They are therefore two distinct arrays: == between them is false,
   * Arrays.equals is true, and writing an element of one leaves the other unchanged.
   */
  public static final int[] STYLEABLE_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

  public static final int[] STYLEABLE_i = new int[]{16842960, 16843161};

  public static final int[] STYLEABLE_j = new int[]{16843161, 16843849, 16843850, 16843851};

  public static final int[] STYLEABLE_k = new int[]{
    16842964, 16843919, 16844096, 2130968904, 2130968927, 2130969124, 2130969125, 2130969421    };

  public static final int[] STYLEABLE_t = new int[]{2130969415, 2130969416, 2130969418, 2130969419};

  public static final int[] STYLEABLE_u = new int[]{2130969121, 2130969122};

  public static final int[] STYLEABLE_x = new int[]{16843033, 2130969405, 2130969574, 2130969575};

  public static final int[] STYLEABLE_y = new int[]{16843074, 2130969563, 2130969564, 2130969565};

  public static final int[] STYLEABLE_z = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

  /**
   * 16842804 opens STYLEABLE_A and also opens STYLEABLE_z, STYLEABLE_X, STYLEABLE_K2 and
   * STYLEABLE_J5. Arrays may share values, and an entry's index only has meaning within its own
   * array.
   */
  public static final int[] STYLEABLE_A = new int[]{
    16842804, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968889, 2130968890, 2130968891, 2130968892, 2130968894, 2130968895, 2130968896,
    2130968897, 2130968907, 2130968954, 2130968957, 2130968967, 2130969055, 2130969126, 2130969528, 2130969555    };

  /**
   * STYLEABLE_B is the longest array here, with 127 entries at indexes 0 to 126. Its long
   * stretches of consecutive values, such as 2130968582 to 2130968594, still keep strict ascending
   * order.
   */
  public static final int[] STYLEABLE_B = new int[]{
    16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593,
    2130968594, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
    2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968619, 2130968621, 2130968622, 2130968623, 2130968624, 2130968650, 2130968688, 2130968704,
    2130968705, 2130968706, 2130968707, 2130968708, 2130968714, 2130968715, 2130968737, 2130968744, 2130968795, 2130968796, 2130968797, 2130968799, 2130968800, 2130968801,
    2130968802, 2130968809, 2130968810, 2130968817, 2130968835, 2130968872, 2130968873, 2130968874, 2130968877, 2130968879, 2130968899, 2130968900, 2130968901, 2130968902,
    2130968903, 2130968986, 2130969000, 2130969128, 2130969129, 2130969130, 2130969131, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
    2130969141, 2130969142, 2130969286, 2130969287, 2130969288, 2130969302, 2130969304, 2130969314, 2130969316, 2130969317, 2130969318, 2130969362, 2130969365, 2130969366,
    2130969367, 2130969398, 2130969399, 2130969499, 2130969539, 2130969541, 2130969542, 2130969543, 2130969545, 2130969546, 2130969547, 2130969548, 2130969551, 2130969552,
    2130969588, 2130969589, 2130969590, 2130969591, 2130969625, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635,
    2130969636    };

  public static final int[] STYLEABLE_C = new int[]{2130968657, 2130968667, 2130968669, 2130969192, 2130969279};

  public static final int[] STYLEABLE_I = new int[]{2130968665, 2130968904, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968981};

  public static final int[] STYLEABLE_J = new int[]{
    2130968665, 2130968904, 2130969006, 2130969009, 2130969011, 2130969012, 2130969015, 2130969027, 2130969028, 2130969029, 2130969054, 2130969231    };

  public static final int[] STYLEABLE_K = new int[]{
    16843840, 2130968665, 2130968677, 2130968678, 2130968679, 2130968680, 2130968682, 2130968683, 2130968685, 2130969369, 2130969372};

  public static final int[] STYLEABLE_V = new int[]{2130968625};

  public static final int[] STYLEABLE_W = new int[]{
    16843071, 16843072, 2130968725, 2130968726, 2130968727, 2130968729, 2130968730, 2130968731, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833};

  /**
   * STYLEABLE_X holds 40 entries. Ascending order places its six small entries first, at indexes 0
   * to 5, followed by 34 large ones that end with 2130969553 and 2130969556.
   */
  public static final int[] STYLEABLE_X = new int[]{
    16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968740, 2130968741, 2130968743, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750,
    2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968760, 2130968761, 2130968762, 2130968764, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786,
    2130968787, 2130968788, 2130968917, 2130968979, 2130968990, 2130968994, 2130969354, 2130969369, 2130969372, 2130969377, 2130969553, 2130969556    };

  public static final int[] STYLEABLE_L0 = new int[]{
    2130968739, 2130968756, 2130968757, 2130968758, 2130969383, 2130969384};

  public static final int[] STYLEABLE_S0 = new int[]{
    2130968792, 2130968793, 2130968834, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130969357, 2130969359, 2130969422, 2130969576,
    2130969577, 2130969587    };

  public static final int[] STYLEABLE_T0 = new int[]{2130969066, 2130969067};

  public static final int[] STYLEABLE_U0 = new int[]{16843173, 16843551, 16844359, 2130968626, 2130969053};

  public static final int[] STYLEABLE_V0 = new int[]{
    16843015, 2130968709, 2130968716, 2130968717};

  public static final int[] STYLEABLE_W0 = new int[]{2130969030, 2130969420};

  public static final int[] STYLEABLE_X0 = new int[]{16842931, 2130969063, 2130969064, 2130969065, 2130969109, 2130969118, 2130969119};

  public static final int[] STYLEABLE_Y0 = new int[]{2130968648, 2130968649, 2130968670, 2130968794, 2130968893, 2130968970, 2130969397, 2130969559};

  public static final int[] STYLEABLE_Z0 = new int[]{2130968904, 2130968935, 2130968979, 2130969377, 2130969381};

  public static final int[] STYLEABLE_a1 = new int[]{2130968674, 2130968675};

  public static final int[] STYLEABLE_d1 = new int[]{
    2130968665, 2130968666, 2130968687, 2130968904, 2130968917, 2130968942, 2130968943, 2130968979, 2130968988, 2130969193, 2130969306, 2130969354, 2130969369, 2130969372,
    2130969377, 2130969622    };

  public static final int[] STYLEABLE_s1 = new int[]{2130968674};

  public static final int[] STYLEABLE_u1 = new int[]{2130969023, 2130969127};

  public static final int[] STYLEABLE_x1 = new int[]{2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965};

  public static final int[] STYLEABLE_y1 = new int[]{
    16844082, 16844083, 16844095, 16844143, 16844144, 2130968956, 2130968966, 2130968967, 2130968968, 2130969597};

  public static final int[] STYLEABLE_z1 = new int[]{16843017, 16843264, 2130968969};

  public static final int[] STYLEABLE_D1 = new int[]{
    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051    };

  public static final int[] STYLEABLE_E1 = new int[]{16843173, 16844052};

  public static final int[] STYLEABLE_F1 = new int[]{
    16842927, 16842948, 16843046, 16843047, 16843048, 2130968876, 2130968878, 2130969230, 2130969376};

  public static final int[] STYLEABLE_G1 = new int[]{16842931, 16842996, 16842997, 16843137};

  public static final int[] STYLEABLE_H1 = new int[]{16843436, 16843437};

  public static final int[] STYLEABLE_I1 = new int[]{2130968658, 2130968659, 2130968660, 2130968661};

  public static final int[] STYLEABLE_J1 = new int[]{
    2130969170, 2130969171, 2130969172, 2130969173, 2130969174};

  public static final int[] STYLEABLE_K1 = new int[]{
    16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666, 2130968842, 2130968904, 2130968989, 2130968991, 2130968992, 2130968993, 2130968995, 2130968996,
    2130969354, 2130969369, 2130969372, 2130969424, 2130969425    };

  public static final int[] STYLEABLE_d2 = new int[]{2130968738, 2130969384};

  public static final int[] STYLEABLE_e2 = new int[]{16843277, 2130968859, 2130968860, 2130968861, 2130968862, 2130969315, 2130969639, 2130969640, 2130969641};

  public static final int[] STYLEABLE_n2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969007, 2130969016, 2130969017, 2130969024, 2130969025, 2130969029};

  public static final int[] STYLEABLE_y2 = new int[]{16843237, 2130968728, 2130968740, 2130968742, 2130969354, 2130969369, 2130969372, 2130969417, 2130969424, 2130969425};

  public static final int[] STYLEABLE_z2 = new int[]{2130968716, 2130969623};

  /**
   * STYLEABLE_C2 and STYLEABLE_T3 each hold only 2130969623, which is also the second entry of
   * STYLEABLE_z2. As with the other repeated contents, each field has its own array object.
   */
  public static final int[] STYLEABLE_C2 = new int[]{2130969623};

  public static final int[] STYLEABLE_E2 = new int[]{2130969369, 2130969372};

  public static final int[] STYLEABLE_H2 = new int[]{16844159, 2130969126};

  public static final int[] STYLEABLE_K2 = new int[]{16842804, 16844159, 2130969126};

  public static final int[] STYLEABLE_O2 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

  public static final int[] STYLEABLE_P2 = new int[]{
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968595, 2130968615, 2130968617,
    2130968627, 2130968822, 2130968995, 2130968996, 2130969280, 2130969375, 2130969592    };

  public static final int[] STYLEABLE_Q2 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969305, 2130969427};

  public static final int[] STYLEABLE_R2 = new int[]{
    16842964, 16842973, 16843039, 2130968904, 2130968973, 2130969006, 2130969008, 2130969010, 2130969011, 2130969012, 2130969013, 2130969016, 2130969017, 2130969018,
    2130969019, 2130969020, 2130969021, 2130969022, 2130969026, 2130969029, 2130969231    };

  public static final int[] STYLEABLE_n3 = new int[]{16843126, 16843465, 2130969281};

  public static final int[] STYLEABLE_o3 = new int[]{2130969414};

  public static final int[] STYLEABLE_p3 = new int[]{2130969282, 2130969285};

  public static final int[] STYLEABLE_q3 = new int[]{
    16842948, 16842987, 16842993, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130969062, 2130969352, 2130969388, 2130969406    };

  public static final int[] STYLEABLE_r3 = new int[]{2130969003};

  public static final int[] STYLEABLE_t3 = new int[]{2130968681};

  public static final int[] STYLEABLE_v3 = new int[]{
    16842970, 16843039, 16843296, 16843364, 2130968782, 2130968818, 2130968864, 2130968971, 2130968997, 2130969061, 2130969311, 2130969312, 2130969360, 2130969361,
    2130969428, 2130969433, 2130969626    };

  public static final int[] STYLEABLE_w3 = new int[]{
    2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847};

  public static final int[] STYLEABLE_H3 = new int[]{2130969386, 2130969387};

  public static final int[] STYLEABLE_I3 = new int[]{16843039, 2130968616, 2130968631, 2130968662, 2130968904, 2130969190};

  public static final int[] STYLEABLE_P3 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969303};

  public static final int[] STYLEABLE_Q3 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

  public static final int[] STYLEABLE_R3 = new int[]{16843161};

  public static final int[] STYLEABLE_S3 = new int[]{
    16843044, 16843045, 16843074, 2130969378, 2130969404, 2130969497, 2130969498, 2130969500, 2130969560, 2130969561, 2130969562, 2130969594, 2130969595, 2130969596};

  public static final int[] STYLEABLE_T3 = new int[]{2130969623};

  public static final int[] STYLEABLE_U3 = new int[]{16842754, 16842994, 16843087};

  /**
   * STYLEABLE_Y3 holds 25 entries from 2130969501 to 2130969526 but skips 2130969523. Index 21
   * holds 2130969522 and index 22 holds 2130969524, so the index is not the value minus 2130969501
   * past that point.
   */
  public static final int[] STYLEABLE_Y3 = new int[]{
    2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514,
    2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969524, 2130969525, 2130969526    };

  public static final int[] STYLEABLE_y4 = new int[]{
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968957, 2130968967, 2130969528, 2130969555    };

  /**
   * STYLEABLE_M4 has 50 entries. Its pair 2130969369, 2130969372 also appears, in the same order,
   * in STYLEABLE_K, STYLEABLE_X, STYLEABLE_d1, STYLEABLE_K1, STYLEABLE_y2 and STYLEABLE_E2.
   */
  public static final int[] STYLEABLE_M4 = new int[]{
    16842906, 16843088, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968848, 2130968849,
    2130968850, 2130968851, 2130968852, 2130968853, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968919, 2130968920, 2130968921, 2130968922,
    2130968923, 2130968924, 2130968975, 2130968976, 2130968977, 2130968978, 2130968982, 2130968983, 2130968984, 2130968985, 2130969289, 2130969290, 2130969291, 2130969292,
    2130969293, 2130969369, 2130969372, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413    };

  public static final int[] STYLEABLE_J5 = new int[]{16842804, 2130968915, 2130968916};

  public static final int[] STYLEABLE_N5 = new int[]{
    16842927, 16843072, 2130968710, 2130968790, 2130968791, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130969144, 2130969145, 2130969191,
    2130969231, 2130969273, 2130969274, 2130969303, 2130969429, 2130969430, 2130969431, 2130969576, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583,
    2130969584, 2130969585    };

  public static final int[] STYLEABLE_O5 = new int[]{16842752, 16842970, 2130969283, 2130969284, 2130969557};

  public static final int[] STYLEABLE_P5 = new int[]{16842964, 2130968665, 2130968666};

  public static final int[] STYLEABLE_Q5 = new int[]{16842948};

  /**
   * 16842960 opens STYLEABLE_R5 and STYLEABLE_i but sits at index 1 of STYLEABLE_O2 and index 2 of
   * STYLEABLE_P2, so one value can have different positions in different arrays. Static
   * initializers run in textual order, which makes this the last array built.
   */
  public static final int[] STYLEABLE_R5 = new int[]{16842960, 16842994, 16842995};
}
