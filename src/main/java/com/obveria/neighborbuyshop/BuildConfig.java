package com.obveria.neighborbuyshop;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
