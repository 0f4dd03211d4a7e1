package com.talvedex.net;

public final class EmptyHelper {
	
	public static void process(String url){
	}
	
}
