package com.fenbelix.C3BT3OnLine;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
