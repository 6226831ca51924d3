/*
 * Holds twenty-nine public static int arrays of fixed values and nothing else. Within every array
 * the values rise strictly from first to last and none repeats. A value's position is its index,
 * so inserting or reordering entries shifts the index of every later entry. The same value can sit
 * in several arrays, and each array is a separate object, so editing one leaves the others
 * unchanged.
 */
package app.attrs;

/**
 * Because the class is abstract and has only static members, it cannot be created with new, and
 * its arrays are reached through the class name.
 */
public abstract class StyleableIds {
   /**
    * Twenty-nine values. final fixes only the reference: elements can still be assigned, and the
    * change is seen by every reader. Ten of these values also occur in switchAttrs, and five in
    * cardAttrs.
    */
   public static final int[] themeAttrs = {
            2130968656,
            2130968663,
            2130968664,
            2130968883,
            2130968884,
            2130968885,
            2130968886,
            2130968887,
            2130968888,
            2130968929,
            2130968959,
            2130968960,
            2130968994,
            2130969122,
            2130969130,
            2130969136,
            2130969137,
            2130969141,
            2130969155,
            2130969179,
            2130969299,
            2130969424,
            2130969483,
            2130969503,
            2130969504,
            2130969628,
            2130969632,
            2130969760,
            2130969774
   };
   /**
    * Single-entry array, so its only index is 0.
    */
   public static final int[] bannerAttrs = {16842931};
   /**
    * Single entry; the same value also appears in drawerAttrs and spinnerAttrs.
    */
   public static final int[] calendarAttrs = {16843071};
   /**
    * Six values; all except the one at index 2 also occur in themeAttrs.
    */
   public static final int[] cardAttrs = {2130968656,
            2130968663,
            2130968800,
            2130969122,
            2130969632,
            2130969774
   };
   /**
    * Eight values; the first also sits at index 1 of visibilityAttrs.
    */
   public static final int[] chipAttrs = {
            16842994,
            2130968728,
            2130968731,
            2130969288,
            2130969289,
            2130969419,
            2130969566,
            2130969574
   };
   /**
    * Four values, none of them shared with another array here.
    */
   public static final int[] dialogAttrs = {16843033, 2130969596, 2130969757, 2130969758};
   /**
    * Four values; the first is the same value that calendarAttrs holds, and spinnerAttrs contains
    * it too.
    */
   public static final int[] drawerAttrs = {16843074, 2130969751, 2130969752, 2130969753};
   /**
    * Seven values; the first also heads imageAttrs and viewAttrs.
    */
   public static final int[] fontAttrs = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
   };
   /**
    * Twenty-two values; four of them, from index 16 onward skipping two, also form the last four
    * of searchAttrs.
    */
   public static final int[] imageAttrs = { 16842804,
            2130968649,
            2130968650,
            2130968651,
            2130968652,
            2130968653,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130968998,
            2130969063,
            2130969099,
            2130969108,
            2130969208,
            2130969281,
            2130969683,
            2130969732
   };
   /**
    * The largest table at 127 values; its second value is the first of toolbarAttrs, and it shares
    * one value with themeAttrs.
    */
   public static final int[] listAttrs = {
            16842839,
            16842926,
            2130968577,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968591,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968615,
            2130968622,
            2130968623,
            2130968624,
            2130968625,
            2130968647,
            2130968701,
            2130968720,
            2130968721,
            2130968722,
            2130968723,
            2130968724,
            2130968733,
            2130968734,
            2130968752,
            2130968763,
            2130968813,
            2130968814,
            2130968815,
            2130968817,
            2130968818,
            2130968819,
            2130968820,
            2130968845,
            2130968847,
            2130968869,
            2130968898,
            2130968950,
            2130968955,
            2130968956,
            2130968962,
            2130968967,
            2130968985,
            2130968986,
            2130968990,
            2130968991,
            2130968993,
            2130969136,
            2130969153,
            2130969284,
            2130969285,
            2130969286,
            2130969287,
            2130969290,
            2130969291,
            2130969292,
            2130969293,
            2130969294,
            2130969295,
            2130969296,
            2130969297,
            2130969298,
            2130969454,
            2130969455,
            2130969456,
            2130969482,
            2130969484,
            2130969508,
            2130969510,
            2130969511,
            2130969512,
            2130969533,
            2130969538,
            2130969540,
            2130969541,
            2130969585,
            2130969586,
            2130969644,
            2130969706,
            2130969708,
            2130969709,
            2130969710,
            2130969712,
            2130969713,
            2130969714,
            2130969715,
            2130969721,
            2130969722,
            2130969777,
            2130969778,
            2130969780,
            2130969781,
            2130969818,
            2130969828,
            2130969829,
            2130969830,
            2130969831,
            2130969832,
            2130969833,
            2130969834,
            2130969835,
            2130969836,
            2130969837
   };
   /**
    * Single entry at index 0.
    */
   public static final int[] menuAttrs = {2130968629};
   /**
    * Four values, none shared with another array here.
    */
   public static final int[] navAttrs = {
            16843016,
            2130968749,
            2130968750,
            2130968751
   };
   /**
    * Four values, none shared with another array here.
    */
   public static final int[] pagerAttrs = {16843015, 2130968725, 2130968735, 2130968736};
   /**
    * Eight values, none shared with another array here.
    */
   public static final int[] progressAttrs = {2130968643, 2130968644, 2130968684, 2130968812, 2130968976, 2130969115, 2130969584, 2130969735};
   /**
    * Nine values; the first also heads switchAttrs, and the one at index 5 also occurs in
    * themeAttrs.
    */
   public static final int[] scrollAttrs = {16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968960,
            2130968965,
            2130969364,
            2130969561
   };
   /**
    * Two values, at indices 0 and 1.
    */
   public static final int[] sliderAttrs = {16843436,
            16843437
   };
   /**
    * Six values; the first five also occur in textAttrs, but the last does not, because textAttrs
    * skips from the value just below it to the one just above.
    */
   public static final int[] tabAttrs = {16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
   };
   /**
    * Twenty-three values, holding five of the six from tabAttrs.
    */
   public static final int[] textAttrs = {16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968590,
            2130968610,
            2130968612,
            2130968631,
            2130968882,
            2130969148,
            2130969149,
            2130969433,
            2130969559,
            2130969783
   };
   /**
    * Nine values; the first matches the second of listAttrs.
    */
   public static final int[] toolbarAttrs = {16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969500,
            2130969622
   };
   /**
    * Three values; the first also sits at index 1 of windowAttrs.
    */
   public static final int[] toggleAttrs = {16843126, 16843465, 2130969443};
   /**
    * Two values, at indices 0 and 1.
    */
   public static final int[] tooltipAttrs = {2130969445, 2130969452};
   /**
    * Twenty-nine values; the one at index 1 recurs in badgeAttrs, and the one at index 11 recurs
    * in gravityAttrs.
    */
   public static final int[] viewAttrs = {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968634,
            2130968635,
            2130968648,
            2130968655,
            2130968665,
            2130968793,
            2130968874,
            2130968941,
            2130969117,
            2130969121,
            2130969129,
            2130969150,
            2130969211,
            2130969505,
            2130969506,
            2130969530,
            2130969531,
            2130969532,
            2130969627,
            2130969636,
            2130969812,
            2130969820
   };
   /**
    * Five values; the last also occurs in themeAttrs and switchAttrs.
    */
   public static final int[] windowAttrs = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969483
   };
   /**
    * Fourteen values; the one at index 2 also occurs in calendarAttrs and drawerAttrs.
    */
   public static final int[] spinnerAttrs = {16843044, 16843045, 16843074, 2130969565,
            2130969595, 2130969640, 2130969641, 2130969645, 2130969745, 2130969746, 2130969747, 2130969788, 2130969798, 2130969799};
   /**
    * Sixteen values; its last four also occur in imageAttrs.
    */
   public static final int[] searchAttrs = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969099, 2130969108,
            2130969683, 2130969732};
   /**
    * Thirty values, the second largest table, sharing ten values with themeAttrs.
    */
   public static final int[] switchAttrs = { 16842927, 16843072,
            2130968726, 2130968801, 2130968802, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887,
            2130968888, 2130969299, 2130969301, 2130969356, 2130969365, 2130969421, 2130969422,
            2130969483, 2130969628, 2130969630, 2130969631, 2130969760, 2130969764, 2130969765, 2130969766,
            2130969767, 2130969768, 2130969769, 2130969771, 2130969772};
   /**
    * Five values; the one at index 1 also occurs in viewAttrs.
    */
   public static final int[] badgeAttrs = {16842752, 16842970, 2130969447, 2130969450, 2130969734};
   /**
    * Three values; the one at index 1 also occurs in viewAttrs.
    */
   public static final int[] gravityAttrs = {16842964,
            2130968665,
            2130968666
   };
   /**
    * Three values; the first also occurs in tabAttrs and textAttrs.
    */
   public static final int[] visibilityAttrs = {16842960, 16842994, 16842995};
}
