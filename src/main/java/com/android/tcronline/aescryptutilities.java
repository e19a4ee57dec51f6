package com.android.tcronline;

/** Class module that main creates; the screens here call nothing of it. */
public class aescryptutilities {
}
