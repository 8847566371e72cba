/*
 * Picture j on a name screen shows entry j of these arrays. The screen passes that j on to its
 * editor as a decimal string extra.
 */
package com.ralnefen;

/**
 * The pictures that names are written on: mThumbIds1 for one name, mThumbIds2 for two.
 */
public class Util {
    public static int[] mThumbIds1 = {R.drawable.one_name_1, R.drawable.one_name_2, R.drawable.one_name_3};
    public static int[] mThumbIds2 = {R.drawable.two_names_1, R.drawable.two_names_2, R.drawable.two_names_3};
}
