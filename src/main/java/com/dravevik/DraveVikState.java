package com.dravevik;

import org.json.JSONObject;

final class DraveVikState {

	//Store banner json
	static JSONObject bannerJson;
	
	//Store target url
	static String target;
	
	//Store ad listener
	static DraveVikCallBack callBack;
	
}
